/*
 * Receives the byte counts of a running download and whether it has finished.
 */
package cn.seldenor.ezcx.client.apublic.download.listener;

/**
 * 下载文件进度条动态监听器
 */
public interface DownloadProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
