/*
 * Callback interface reporting an item position through onItemClick2 rather than onItemClick.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface OnItemTwoClickListener {
    void onItemClick2(int position);
}
