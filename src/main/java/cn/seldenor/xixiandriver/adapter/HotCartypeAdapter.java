/*
 * Shows a list of vehicle entries in an adapter-backed view, one row per entry, each with a
 * circular logo and a name whose text color marks whether the entry is selected. The list is held
 * by reference and read on every getCount and getView call. So the caller changes the selection by
 * editing the entries' select flags and then asking the view to refresh.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.CartypeBean;
import cn.seldenor.xixiandriver.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class HotCartypeAdapter extends BaseAdapter {
    private Context context;
    private List<CartypeBean.DataBean.VehiclesBean> hotCitys;
    private LayoutInflater inflater;

    public HotCartypeAdapter(Context context, List<CartypeBean.DataBean.VehiclesBean> hotCitys) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.hotCitys = hotCitys;
    }

    @Override
    public int getCount() {
        return hotCitys.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;

        // A fresh row is inflated on every call and convertView is not used, so nothing from an
        // earlier row carries over. Passing null as the parent means the layout's root parameters
        // are not applied.
        view = inflater.inflate(R.layout.item_allcartype2, null);

        ImageView carhot_logo = (ImageView) view.findViewById(R.id.carhot_logo);

        TextView carhot_name = (TextView) view.findViewById(R.id.carhot_name);

        carhot_name.setText(hotCitys.get(position).getName());
        Glide.with(context)
                .load(hotCitys.get(position).getImg())
                .transform(new CircleBitmapTransform(context))
                .skipMemoryCache(true)// 不使用内存缓存
                .into(carhot_logo);
        // Selected entries get the first color and all other entries get the second.
        if (hotCitys.get(position).isSelect()) {
            carhot_name.setTextColor(Color.parseColor("#50bd44"));
        } else {
            carhot_name.setTextColor(Color.parseColor("#656a73"));
        }
        return view;
    }

}
