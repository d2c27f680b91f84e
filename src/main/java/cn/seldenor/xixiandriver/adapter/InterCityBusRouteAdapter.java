/*
 * Renders one intercity bus shift per row: departure time over licence plate, start and end
 * stations, estimated distance in kilometres and three seat counts. Every value comes from the
 * InterCityBusShift.DataBean handed to convert.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.InterCityBusShift;
import cn.seldenor.ezcx.client.apublic.utils.NumberUtil;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.xixiandriver.R;

import java.util.List;

public class InterCityBusRouteAdapter extends BaseRecyclerAdapter<InterCityBusShift.DataBean> {
    public InterCityBusRouteAdapter(Context context, List<InterCityBusShift.DataBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, InterCityBusShift.DataBean item) {
        // Keeps the first five characters of the departure time, so 08:30:00 becomes 08:30. It
        // then highlights the plate on the second line with a colour and a size of 10.
        holder.setText(R.id.time_and_no_text, SpannableUtil.highlight(context, SpannableUtil.MODE_COLOR_SIZE, 2131099741, 10, item.getFrequencyTime().substring(0, 5) + "\n" + item.getLicensePlate(), new String[]{item.getLicensePlate()}));
        holder.setText(R.id.start_station_text, item.getStartStationName());
        holder.setText(R.id.end_station_text, item.getEndStationName());
        // Mileage is divided by 1000.0, so 12500 is passed to formatNumber as 12.5 before the
        // kilometre suffix is added.
        holder.setText(R.id.distance_and_time_text, context.getString(R.string.closeTo) + StringUtil.formatNumber(item.getEstimatedMileage() / 1000.0) + context.getString(R.string.kilometer));
        holder.setText(R.id.shengyu_num_text, context.getString(R.string.shengyupiaoshu) + item.getSurplusSeatNum());
        // The booked count is total seats minus remaining seats minus one: 7 seats with 2 left
        // shows 4.
        int yuding = (int) NumberUtil.subtract(item.getSeatNum(), item.getSurplusSeatNum()) - 1;
        holder.setText(R.id.yuding_num_text, context.getString(R.string.yudingnunber) + yuding);
        holder.setText(R.id.piao_num_text, context.getString(R.string.piaoshunumber) + item.getSeatNum());

    }
}
