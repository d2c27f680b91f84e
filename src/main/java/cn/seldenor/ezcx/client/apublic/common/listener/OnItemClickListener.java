/*
 * Callback interface that reports a clicked item by its integer position.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
