/*
 * Binds each station entry to a list row, colouring the connector line, the marker and the station
 * name by the adapter's mode and by the entry's state. A checked entry then has its marker
 * replaced by a selection icon.
 */
package cn.seldenor.ezcx.intercitybus.adapter;

import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseRecyclerAdapter;
import cn.seldenor.ezcx.client.apublic.base.recycler.RecyclerViewHolder;
import cn.seldenor.ezcx.client.apublic.model.entity.StationBean;
import cn.seldenor.ezcx.intercitybus.R;

public class InterCityBusStationAdapter extends BaseRecyclerAdapter<StationBean.DataBean> {

    int mode;

    protected InterCityBusStationAdapter() {
        super(null,null,0);
    };

    @Override
    public void convert(RecyclerViewHolder holder, StationBean.DataBean bean) {
        // The connector line is hidden only on the last row, where layout position equals dataList
        // size minus one. With 5 stations, rows 0–3 show it and row 4 does not. Both branches set
        // visibility because rows are reused.
        if(holder.getLayoutPosition()==dataList.size()-1) {
            holder.setVisible(R.id.tv_xian, false);
        }else{
            holder.setVisible(R.id.tv_xian, true);
        }
        TextView tv_stationname= (TextView) holder.getView(R.id.tv_stationname);
        tv_stationname.setText(bean.getStationName());
        // With mode 0 every station is drawn green whatever its state. Otherwise states 0, 1, 2
        // and 3 pick green, yellow, red or blue. Any other state sets nothing, so the reused row
        // keeps its previous colours.
        if (mode==0){
            holder.setBackgroundRes(R.id.tv_xian, R.color.green_bus);
            holder.setBackgroundRes(R.id.iv_cicye, R.drawable.bus_cicye_green);
            tv_stationname.setTextColor(context.getResources().getColor(R.color.green_bus));
        }else {
            if (bean.getState() == 0) {
                holder.setBackgroundRes(R.id.tv_xian, R.color.green_bus);
                holder.setBackgroundRes(R.id.iv_cicye, R.drawable.bus_cicye_green);
                tv_stationname.setTextColor(context.getResources().getColor(R.color.green_bus));
            } else if (bean.getState() == 1) {
                holder.setBackgroundRes(R.id.tv_xian, R.color.yellow_bus);
                holder.setBackgroundRes(R.id.iv_cicye, R.drawable.bus_cicye_yellow);
                tv_stationname.setTextColor(context.getResources().getColor(R.color.yellow_bus));
            } else if (bean.getState() == 2) {
                holder.setBackgroundRes(R.id.tv_xian, R.color.red_pressed);
                holder.setBackgroundRes(R.id.iv_cicye, R.drawable.bus_cicye_red);
                tv_stationname.setTextColor(context.getResources().getColor(R.color.red_pressed));
            } else if (bean.getState() == 3) {
                holder.setBackgroundRes(R.id.tv_xian, R.color.blue_bus);
                holder.setBackgroundRes(R.id.iv_cicye, R.drawable.bus_cicye_blue);
                // In state 3 only the name text turns grey; the line and the marker stay blue.
                tv_stationname.setTextColor(context.getResources().getColor(R.color.gray_666));
            }
        }
        // This runs after the colour branch so the selection icon overrides the coloured marker.
        // An unchecked entry keeps the marker chosen above.
        if(bean.isCheck()){
            holder.setBackgroundRes(R.id.iv_cicye, R.mipmap.icon_cjc_select_on);
        }
    }

}
