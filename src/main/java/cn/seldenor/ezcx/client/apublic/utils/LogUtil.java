package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Logging to logcat, and to text files under the app's files folder ("logs/&lt;name&gt;.txt").
 * A file stays open after its first write until {@link #close()}.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    private static final Map<String, Writer> writers = new HashMap<>();

    private LogUtil() {
    }

    /**
     * Logs the calling method and its line, to trace that a place was reached.
     */
    public static void log() {
        Log.i(TAG, caller());
    }

    public static void log(String msg) {
        Log.i(TAG, caller() + ": " + msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs the throwable with its stack trace and appends it, with the time, to the file of this
     * name.
     */
    public static void error(String name, Throwable e) {
        Log.e(name, String.valueOf(e), e);
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        saveLog(name, "\n" + now() + "\n" + trace, true);
    }

    /**
     * Writes the text to the file of this name, after what it holds when append is true, in
     * place of it otherwise. Without a started application nothing is written.
     */
    public static synchronized void saveLog(String name, String text, boolean append) {
        try {
            Writer writer = writers.get(name);
            if (writer == null || !append) {
                if (writer != null) {
                    writer.close();
                }
                File file = logFile(name);
                if (file == null) {
                    return;
                }
                writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
                writers.put(name, writer);
            }
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            Log.e(TAG, "can't write log " + name, e);
        }
    }

    /**
     * Closes the open log files.
     */
    public static synchronized void close() {
        for (Writer writer : writers.values()) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e(TAG, "can't close a log", e);
            }
        }
        writers.clear();
    }

    private static File logFile(String name) {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "logs");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name.replaceAll("[^A-Za-z0-9_.-]", "_") + ".txt");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "Class.method(File:line)" of the code that called into this class.
     */
    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(LogUtil.class.getName())) {
                String cls = element.getClassName();
                return cls.substring(cls.lastIndexOf('.') + 1) + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }
}
