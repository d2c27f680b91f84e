package cn.seldenor.ezcx.client.apublic.common.listener;

/**
 * Called when the user confirms; type tells which outcome or item was confirmed.
 */
public interface OnConfirmListener {
    void onConfirm(int type);
}
