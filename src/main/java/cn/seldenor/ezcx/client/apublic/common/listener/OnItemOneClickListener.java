/*
 * Callback interface shaped like OnItemClickListener, reporting an item's integer position.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface OnItemOneClickListener {
    void onItemClick(int position);
}
