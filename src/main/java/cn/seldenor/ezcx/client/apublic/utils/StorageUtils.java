package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.os.Environment;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;

import java.io.File;

/**
 * Folders the app writes to.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The folder that downloaded updates (master.apk) are saved in: the app's own external
     * "Download" folder, or its internal "download" folder when there is no external storage.
     * It is created when missing.
     */
    public static File getDownloadDir() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
