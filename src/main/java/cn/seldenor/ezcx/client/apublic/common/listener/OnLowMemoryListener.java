package cn.seldenor.ezcx.client.apublic.common.listener;

/**
 * <br> ClassName:   OnLowMemoryListener
 * <br> Description: 内存不足监听
 */
public interface OnLowMemoryListener {
    /**
     * 内存不足回调
     */
    void onLowMemoryReceived();
}
