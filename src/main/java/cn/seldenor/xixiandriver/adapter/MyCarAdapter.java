/*
 * Lists the driver's registered cars in a swipe-menu RecyclerView. SwipeMenuAdapter asks
 * onCreateContentView for each row's content layout and passes that view to
 * onCompatCreateViewHolder. onBindViewHolder then hands each car to CarViewHolder.bind, which maps
 * the numeric state, service type and vehicle type to an icon and strings. The adapter reads the
 * list it was given directly rather than keeping its own copy.
 */
package cn.seldenor.xixiandriver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.common.listener.OnConfirmListener;
import cn.seldenor.ezcx.client.apublic.model.entity.ExpressMycarBean;
import cn.seldenor.xixiandriver.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MyCarAdapter extends SwipeMenuAdapter<MyCarAdapter.CarViewHolder> {
    /**
     * Held by reference as passed in; null counts as an empty list.
     */
    List<ExpressMycarBean.DataBean.CarsBean> cars;
    /**
     * context belongs to this adapter; holders use the context of their own views.
     */
    private Context context;

    public MyCarAdapter(Context context, List<ExpressMycarBean.DataBean.CarsBean> cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_select_item, parent, false);
    }

    @Override
    public CarViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CarViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        // Position indexes straight into cars; getItemCount keeps it within the list size.
        holder.bind(cars.get(position));
    }

    /**
     * Looks up the four row views once per holder and refills them from a CarsBean on each bind.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView nameText;
        TextView plateText;
        TextView serviceText;

        public CarViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.state_icon_image);
            nameText = (TextView) itemView.findViewById(R.id.car_name_text);
            plateText = (TextView) itemView.findViewById(R.id.car_number_text);
            serviceText = (TextView) itemView.findViewById(R.id.service_text);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Uses the row view's own context for strings. States 0, 1 and 2 each set a status icon as
         * the background; any other state leaves the background from this holder's previous
         * binding.
         */
        public void bind(ExpressMycarBean.DataBean.CarsBean carsBean) {
            Context context = itemView.getContext();
            if (carsBean.getState() == 0) {
                icon.setBackgroundResource(R.mipmap.ic_licensing_verification);

            } else if (carsBean.getState() == 1) {
                icon.setBackgroundResource(R.mipmap.ic_auditing);
            } else if (carsBean.getState() == 2) {
                icon.setBackgroundResource(R.mipmap.ic_audit_failure);
            }
            // Only service types 2, 3 and 12 set the text. Other values leave it empty.
            serviceText.setText("");
            if(carsBean.getService_type() == 2){
                serviceText.setText(context.getString(R.string.CTaxi));
            }
            if(carsBean.getService_type() == 3){
                serviceText.setText(context.getString(R.string.Cover_Vehicle));
            }
            if(carsBean.getService_type() == 12){
                serviceText.setText(context.getString(R.string.quick_car));
            }
            // typeLabel starts empty, so an unlisted type shows no label.
            String typeLabel = "";
            if (carsBean.getType() == 0) {
                typeLabel = context.getString(R.string.Net_appointment_car);
            } else if (carsBean.getType() == 1) {
                typeLabel = context.getString(2131624124);
            } else if (carsBean.getType() == 2) {
                typeLabel = context.getString(R.string.civil_car);
            }else if (carsBean.getType() == 3) {
                typeLabel = context.getString(R.string.prorep_car);
            }
            // Builds text such as "Sedan( white  label )": the version, then the colour and type
            // label inside brackets, separated by two spaces.
            nameText.setText(carsBean.getCar_version()+"( "+carsBean.getCar_color()+"  "+typeLabel+" )");
            plateText.setText(carsBean.getLicense_plate());
        }

        public void setOnItemClickListener(OnConfirmListener listener) {
        }
    }
}
