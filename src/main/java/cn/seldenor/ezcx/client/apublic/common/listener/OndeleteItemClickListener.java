/*
 * Callback reporting a delete click with both a punch id and a position.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

/**
 * 删除点击item
 */
public interface OndeleteItemClickListener {
    void onItemClick(int punchId, int position);
}
