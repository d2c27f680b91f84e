package cn.seldenor.ezcx.client.apublic.update.listener;

/**
 * 下载文件进度条动态监听器
 */
public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
