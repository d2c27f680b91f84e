/*
 * Fetches a URL with OkHttp on a new thread and streams the body to a fixed file in 8 KB chunks.
 * After each chunk the listener gets the bytes read so far, but only while the total is known and
 * not yet reached; at the end it gets one call with done set. A non-2xx answer or an I/O error is
 * only logged, and in that case the listener never gets a done call.
 */
package cn.seldenor.ezcx.client.apublic.download.manager;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.download.listener.DownloadProgressListener;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the app update into StorageUtils.getDownloadDir()/master.apk, where the update
 * dialogs install it from. The download runs on its own thread and reports its progress on that
 * thread.
 */
public class Downloader {

    private Downloader() {
    }

    public static void download(Context context, final String url, final DownloadProgressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each download writes over the file left by the previous one.
                File target = new File(StorageUtils.getDownloadDir(), "master.apk");
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    // isSuccessful means a 2xx code; any other answer closes the response and
                    // returns without telling the listener.
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        LogUtil.log("download failed: " + response.code() + " " + url);
                        return;
                    }
                    // This is -1 when the server sent no Content-Length, and the check below then
                    // skips every report inside the loop.
                    long total = body.contentLength();
                    long soFar = 0;
                    InputStream in = body.byteStream();
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(target);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            soFar += n;
                            // Example: with total 20000 and chunks of 8192, 8192 and 3616, the
                            // loop reports 8192 and 16384; the full 20000 is left to the done call
                            // below.
                            if (total > 0 && soFar < total) {
                                listener.onProgress(soFar, total, false);
                            }
                        }
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                        // Closing in finally frees the connection even when a write throws.
                        response.close();
                    }
                    // The last report is 100 %, also when the server sent no length.
                    long size = Math.max(soFar, 1);
                    listener.onProgress(size, size, true);
                } catch (IOException e) {
                    // Only logged; the listener hears nothing about the failure.
                    LogUtil.error("Downloader", e);
                }
            }
        }).start();
    }
}
