/*
 * Binds one FastScanListBean.DataBean per row: a circular avatar loaded with Glide, the user's
 * name, a gender icon, the last four characters of the phone number, a payment-status line,
 * receipt time with seat count, origin, destination and price. The base class calls convert for
 * each row with its holder and item. The protected constructor hands the base class no context,
 * data or layout.
 */
package cn.seldenor.xixiandriver.adapter;

import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.FastScanListBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.xixiandriver.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class FastscanListAdapter extends BaseRecyclerAdapter<FastScanListBean.DataBean> {
    protected FastscanListAdapter() {
        super(null, null, 0);
    }

    @Override
    public void convert(RecyclerViewHolder holder, FastScanListBean.DataBean item) {

        // Crops the avatar to a circle, skips Glide's memory cache and keeps only the transformed
        // result on disk.
        Glide.with(context)
                .load(item.getAvatar())
                .transform(new CircleBitmapTransform(context))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((CircleImageView) holder.getView(R.id.user_icon_image));

        holder.setText(2131297159, item.getUser_name());
        // Gender 1 picks the male icon; every other value, including 0, picks the female one.
        holder.setImageResource(R.id.gender_image, item.getGender() == 1 ? R.mipmap.ic_male_rider : R.mipmap.ic_female_rider);
        String mobile = item.getMobile();
        // Keeps the last four characters: for an 11-character number that is substring(7, 11). The
        // number must be non-null and at least four characters long.
        holder.setText(R.id.tel_text, context.getString(R.string.tel_tail_number) + mobile.substring(mobile.length() - 4, mobile.length()));

        TextView showMgsText = (TextView) holder.getView(R.id.show_msg_text);
        if (item.getPay_status() == 0) {
            showMgsText.setText(context.getString(R.string.show_time_text));
            showMgsText.setTextColor(context.getResources().getColor(R.color.colorMsg));
        } else {
            showMgsText.setText(context.getString(R.string.show_fastscan));
            showMgsText.setTextColor(context.getResources().getColor(R.color.app_theme));
        }
        // Joins month-day hour:minute from the receipt time, two spaces, the seat count and the
        // person suffix.
        String receiptTime = DateUtil.format("MM-dd HH:mm", item.getReceipt_time()) + "  " + item.getSeat_num() + context.getString(R.string.person);
        holder.setText(2131297211, receiptTime);
        holder.setText(2131297227, item.getOrigin());
        holder.setText(2131297117, item.getDestination());
        holder.setText(R.id.money_text, "¥" + item.getPrice());
    }


}
