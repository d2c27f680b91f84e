/*
 * Lists colour choices: each row shows the colour's name and paints a swatch from its value. The
 * chosen item's name is drawn in #50bd44 and all others in #656a73.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.ColorBean;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class TextView4Adapter extends BaseRecyclerAdapter<ColorBean.DataBean> {
    public TextView4Adapter(Context context, List<ColorBean.DataBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ColorBean.DataBean item) {
        TextView colorImage = (TextView) holder.getView(R.id.color_image);
        TextView colorText = (TextView) holder.getView(R.id.color_text);
        colorText.setText(item.getName());
        // The swatch changes only when value is non-empty and matches # followed by six characters
        // from the class, as #FF8800 does. Values such as #F80 or a colour name leave the
        // background unchanged.
        if (!TextUtils.isEmpty(item.getValue())) {
            if (item.getValue().matches("^#[0-9,a-f,A-F]{6}$")){
                // mutate() gives this view its own drawable state, so recolouring it leaves other
                // rows that share the resource untouched. The background must be a
                // GradientDrawable for the cast to succeed.
                GradientDrawable background = (GradientDrawable) colorImage.getBackground().mutate();
                background.setColor(Color.parseColor(item.getValue()));
            }
        }

        if (item.isColorClick()) {
            colorText.setTextColor(Color.parseColor("#50bd44"));
        } else {
            colorText.setTextColor(Color.parseColor("#656a73"));
        }

    }
}
