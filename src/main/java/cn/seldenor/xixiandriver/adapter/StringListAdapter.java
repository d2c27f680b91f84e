/*
 * Feeds a plain list of strings to an AdapterView through BaseAdapter. setData supplies both the
 * context used for inflation and the list, then refreshes.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.seldenor.xixiandriver.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    Context context;
    List<String> items;

    /**
     * Must run before rows are drawn, because getView needs both context and items.
     */
    public void setData(Context context, List<String> list) {
        this.context = context;
        this.items = list;
        List<String> strings = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null until setData has supplied a list.
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing the passed-in view. The text view's
        // id is image.
        view = View.inflate(context, cn.seldenor.xixiandriver.R.layout.string_view_item, null);
        TextView text = (TextView) view.findViewById(R.id.image);
        text.setText(items.get(i));
        return view;

    }

}
