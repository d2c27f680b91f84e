/*
 * Shows every passenger of a finished stroke with the driver's rating, and lets the driver rate
 * any passenger not yet rated. The presenter loads the stroke's orders and calls
 * onGetOrderDetailSuccess, which builds one row per order. Submitting a rating goes through the
 * presenter to setEvaluateSuccess, which reloads the same stroke so that row switches to its rated
 * form. The continue button reports the car status through the presenter, and AccportorderSuccess
 * then clears the back stack down to the home screen.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.EvaluateFinishPresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 已完成行程. The passengers of a finished stroke with the driver's rating of each; a passenger
 * not yet rated can be rated here. "Continue taking orders" reports the car as taking express
 * orders again and goes home.
 */
public class ExpressbusEvaluateFinishAty extends BaseActivity<ExpressbusEvaluateFinishAty, EvaluateFinishPresenter> implements View.OnClickListener {
    /**
     * Read from the "mStrokeId" extra in initData, or 0 when the extra is missing; every load and
     * reload of the rows uses it.
     */
    int strokeId;

    HeadLayout headLayout;
    LinearLayout ordersLayout;
    Button continueButton;

    /**
     * The third argument (10 from the route list) is not used by this screen.
     */
    public static void start(Context context, int strokeId, int type) {
        Intent intent = new Intent(context, ExpressbusEvaluateFinishAty.class);
        // initData reads the id back under this same key.
        intent.putExtra("mStrokeId", strokeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_evaluate_finish;
    }

    @Override
    protected EvaluateFinishPresenter createPresenter() {
        return new EvaluateFinishPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        ordersLayout = findViewById(R.id.ll_orders);
        continueButton = findViewById(R.id.btn_continue);

        headLayout.setTitle(getString(R.string.trip_finished));
        continueButton.setOnClickListener(this);
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // First load of the rows, using the strokeId that initData read, with 0 as the rated order
        // id.
        presenter.onGetOrderDetailSuccess(strokeId, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            // car_status 1 = taking orders, service_type 2 = express
            presenter.Accportorder(1, 2);
        }
    }

    /**
     * One row per order of the stroke; orderid is the order just rated (0 on the first load).
     */
    public void onGetOrderDetailSuccess(List<OrdersBean> list, int orderid) {
        // Clears the previous rows so a reload after a rating replaces the list rather than
        // appending a second copy of every passenger.
        ordersLayout.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final OrdersBean order : list) {
            // Inflated without attaching, so the row takes the container's layout params; it is
            // added at the end of the loop body.
            View row = inflater.inflate(R.layout.expressbus_item_ride_evaluating, ordersLayout, false);
            Glide.with(this).load(order.getAvatar()).into((CircleImageView) row.findViewById(R.id.iv_avatar));
            // A non-empty change_mobile takes precedence over mobile.
            String phone = TextUtils.isEmpty(order.getChange_mobile()) ? order.getMobile() : order.getChange_mobile();
            // Shows only the last four digits, e.g. "13800001234" gives "1234"; a null or shorter
            // number leaves the layout's default text.
            if (phone != null && phone.length() >= 4) {
                ((TextView) row.findViewById(R.id.tv_phone_number)).setText(getString(R.string.end_of_number) + phone.substring(phone.length() - 4));
            }
            ((TextView) row.findViewById(R.id.tv_start)).setText(order.getOrigin());
            ((TextView) row.findViewById(R.id.tv_end)).setText(order.getDestination());
            ((TextView) row.findViewById(R.id.tv_price)).setText(order.getTransaction_price() + getString(R.string.rmb_yuan));

            View ratedLayout = row.findViewById(R.id.ll_rated);
            View rateLayout = row.findViewById(R.id.ll_rate);
            OrdersBean.MyCommentBean comment = order.getMy_comment();
            // A row counts as rated only when a comment exists and its rank is positive; a comment
            // with rank 0 still shows the rating form.
            if (comment != null && comment.getRank() > 0) {
                ratedLayout.setVisibility(View.VISIBLE);
                rateLayout.setVisibility(View.GONE);
                ((XLHRatingBar) row.findViewById(R.id.passenger_xin)).setCountSelected(comment.getRank());
                // Label and content are joined by a line break, e.g. "Punctual" and "Nice" give
                // "Punctual\nNice"; when only one is present it appears alone.
                StringBuilder text = new StringBuilder();
                if (!TextUtils.isEmpty(comment.getLabel())) {
                    text.append(comment.getLabel());
                }
                if (!TextUtils.isEmpty(comment.getContent())) {
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(comment.getContent());
                }
                ((TextView) row.findViewById(R.id.tv_comment)).setText(text.toString());
            } else {
                ratedLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.VISIBLE);
                final RatingBar rankBar = row.findViewById(R.id.rb_rank);
                final EditText contentInput = row.findViewById(R.id.et_content);
                row.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast drops fractions, so 3.5 stars sends 3 and 0.5 stars is rejected
                        // below as 0.
                        int rank = (int) rankBar.getRating();
                        if (rank < 1) {
                            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.please_choose_stars));
                            return;
                        }
                        // This row offers no tags, so an empty label string is sent; success comes
                        // back through setEvaluateSuccess.
                        presenter.getCommonrouteList(order.getOrder_id(), rank, contentInput.getText().toString(), "");
                    }
                });
            }
            ordersLayout.addView(row);
        }
    }

    /**
     * Reloads the stroke so the rated order shows its rating.
     */
    public void setEvaluateSuccess(int orderid) {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.evaluate_success));
        // Reloading rebuilds every row, so the order just rated now shows its stars and comment.
        presenter.onGetOrderDetailSuccess(strokeId, orderid);
    }

    public void AccportorderSuccess() {
        // When the home screen is already open, every other screen is closed; otherwise all
        // screens are closed and home is opened fresh.
        if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
            ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
        } else {
            ActivityHolder.getInstance().finishAll();
            startActivity(ActivityRouter.route(this, "activity://app.MainActivity"));
        }
        // Closes this screen in either branch.
        finish();
    }
}
