/*
 * Checks that after App.initSdks(), an exception that escapes another thread ends up in
 * logs/CrashHandler.txt under the app's files directory. The previous default uncaught-exception
 * handler is saved and put back in finally, so whatever handler initSdks leaves in place does not
 * outlive this test.
 */
package cn.seldenor.xixiandriver.crash;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.seldenor.xixiandriver.base.App;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashAfterTheSdksStartIsWrittenToTheCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            App.initSdks();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("order list broke");
            });
            crashing.start();
            // The uncaught-exception handler runs on the crashing thread before that thread ends,
            // so once join returns it has finished.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "logs/CrashHandler.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("IllegalStateException: order list broke"));
    }
}
