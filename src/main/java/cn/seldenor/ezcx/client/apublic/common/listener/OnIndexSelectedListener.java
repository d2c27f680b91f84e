/*
 * Callback interface through which a caller reports that an int index was selected.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface OnIndexSelectedListener {

    void onIndexSelected(int index);

}
