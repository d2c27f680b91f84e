package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Folders and files the app writes to.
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

    /**
     * The file of a picture that a screen got back: the capture screen hands back a file path; a
     * picture from the gallery comes as a content address and is copied to a file of the app first.
     */
    public static String photoPath(Context context, Intent data, String fileName) {
        String path = data.getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(), fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ToastSingleUtil.showShort(context, context.getString(R.string.photo_not_read));
            return null;
        }
        return file.getAbsolutePath();
    }
}
