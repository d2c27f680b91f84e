/*
 * Shows a list whose rows can have different layouts, with one delegate chosen for each item.
 * getItemViewType finds the index of the first delegate that accepts the item and gives that index
 * to RecyclerView as the view type. onCreateViewHolder inflates that delegate's layout from the
 * index, and onBindViewHolder reads the index back from the holder so the same delegate fills the
 * row. The order of addItemViewDelegate calls therefore sets both a delegate's priority and its
 * view-type number.
 */
package cn.seldenor.ezcx.client.apublic.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows come in several kinds: each item is shown by the first delegate, in the
 * order they were added, whose isForViewType accepts it.
 */
public class RecyclerMultiAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected List<T> dataList;
    /**
     * Delegates are only ever appended, so the index of each one, which is its view type, never
     * changes.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<ItemViewDelegate<T>>();

    public RecyclerMultiAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * A null delegate is ignored.
     */
    public RecyclerMultiAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
        // Returns this so that several adds can be chained.
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        // Example: with delegates A then B that both accept an item, the type is 0 and A shows it;
        // B only gets the items that A refuses.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Each item must be accepted by some delegate, or laying out the list throws.
        throw new IllegalArgumentException("No delegate shows the item at position " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Uses the holder's stored view type rather than asking the delegates again, so the row is
        // filled by the delegate whose layout it was inflated from.
        delegates.get(holder.getItemViewType()).convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the methods above that read dataList are not reached for
        // it.
        return dataList == null ? 0 : dataList.size();
    }
}
