/*
 * Describes one item type: its layout id, a test that picks it for an item and position, and a
 * binding step that fills a RecyclerViewHolder.
 */
package cn.seldenor.ezcx.client.apublic.base.recycler;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(RecyclerViewHolder holder, T t, int position);
}
