/*
 * Callback interface through which a caller is told an int index changed.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface OnIndexChangedListener {

    void onIndexChanged(int index);

}
