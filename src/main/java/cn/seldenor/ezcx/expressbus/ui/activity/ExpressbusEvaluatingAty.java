/*
 * Rates one passenger of a stroke with stars, optional tags and a comment. The order comes from
 * the extras, or is loaded for the stroke in disableRefresh when absent, and showOrder fills in
 * the passenger's header. Committing sends the rating through the presenter, and
 * setEvaluateSuccess then leaves. The header back button, system back and a successful rating all
 * go through leave, which chooses between the stroke's order detail and the home screen based on
 * hasService.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.EvaluatePresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 评价乘客. Rates one passenger of a stroke: stars, tags and a comment. Without an order in the
 * extras the stroke's orders are loaded and the first one not yet rated is shown.
 */
public class ExpressbusEvaluatingAty extends BaseActivity<ExpressbusEvaluatingAty, EvaluatePresenter> implements View.OnClickListener {
    /**
     * The order being rated; null until the intent or the loaded list supplies one.
     */
    OrdersBean order;
    int strokeId;
    /**
     * 1 when another order of the stroke is still in service: leaving goes back to the order
     * detail instead of the home screen.
     */
    int hasService;

    HeadLayout headLayout;
    CircleImageView avatarView;
    TextView nameView;
    TextView startAddressView;
    TextView endAddressView;
    RatingBar rankBar;
    CheckBox labelOne, labelTwo, labelThree;
    EditText contentInput;
    Button commitButton;

    /**
     * order may be null; the stroke's orders are then loaded.
     */
    public static void start(Context context, OrdersBean order, int strokeId, int hasService) {
        Intent intent = new Intent(context, ExpressbusEvaluatingAty.class);
        intent.putExtra("order", order);
        intent.putExtra("mStrokeId", strokeId);
        intent.putExtra("hasService", hasService);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_evaluating;
    }

    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.iv_name);
        startAddressView = findViewById(R.id.tv_start_address);
        endAddressView = findViewById(R.id.tv_end_address);
        rankBar = findViewById(R.id.rb_rank);
        labelOne = findViewById(R.id.cb_label_one);
        labelTwo = findViewById(R.id.cb_label_two);
        labelThree = findViewById(R.id.cb_label_three);
        contentInput = findViewById(R.id.et_content);
        commitButton = findViewById(R.id.btn_evaluate_commit);

        headLayout.setTitle(getString(R.string.evaluate_passenger));
        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                leave();
            }
        });
        commitButton.setOnClickListener(this);

        // All three extras are read before anything is shown; strokeId and hasService default to 0
        // when missing.
        order = (OrdersBean) getIntent().getSerializableExtra("order");
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
        hasService = getIntent().getIntExtra("hasService", 0);
        // With no order in the extras, the header stays empty until onGetOrderDetailSuccess picks
        // one.
        if (order != null) {
            showOrder();
        }
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // Loads only when no order came with the intent, so a passed order is never replaced.
        if (order == null) {
            presenter.getOrderDetail(strokeId);
        }
    }

    public void onGetOrderDetailSuccess(List<OrdersBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Fallback when every order already has a comment: the first order is shown.
        order = list.get(0);
        for (OrdersBean item : list) {
            // Picks the first order with no comment at all, e.g. orders A (rated), B (no comment),
            // C (no comment) select B.
            if (item.getMy_comment() == null) {
                order = item;
                break;
            }
        }
        showOrder();
    }

    private void showOrder() {
        Glide.with(this).load(order.getAvatar()).into(avatarView);
        // A non-empty change_mobile is preferred over mobile; only the last four digits are shown,
        // and numbers shorter than four characters leave the name view unchanged.
        String phone = TextUtils.isEmpty(order.getChange_mobile()) ? order.getMobile() : order.getChange_mobile();
        if (phone != null && phone.length() >= 4) {
            nameView.setText(getString(R.string.end_of_number) + phone.substring(phone.length() - 4));
        }
        startAddressView.setText(order.getOrigin());
        endAddressView.setText(order.getDestination());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_evaluate_commit) {
            // A commit before any order is known does nothing.
            if (order == null) {
                return;
            }
            // Fractional stars are truncated, so 0.5 becomes 0 and is refused with a toast.
            int rank = (int) rankBar.getRating();
            if (rank < 1) {
                ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.please_choose_stars));
                return;
            }
            presenter.getCommonrouteList(order.getOrder_id(), rank, contentInput.getText().toString(), selectedLabels());
        }
    }

    /**
     * The checked tags, joined with commas.
     */
    private String selectedLabels() {
        StringBuilder labels = new StringBuilder();
        // Boxes are checked in a fixed order, so checked boxes with texts "A" and "C" give "A,C";
        // no checked boxes give an empty string.
        for (CheckBox box : new CheckBox[]{labelOne, labelTwo, labelThree}) {
            if (box.isChecked()) {
                if (labels.length() > 0) {
                    labels.append(",");
                }
                labels.append(box.getText());
            }
        }
        return labels.toString();
    }

    public void setEvaluateSuccess() {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.evaluate_success));
        leave();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through the finish() calls in leave.
        leave();
    }

    /**
     * Back to the stroke's order detail while another order is in service, otherwise home.
     */
    private void leave() {
        if (hasService == 1) {
            // An already open order detail is notified by broadcast instead of having a second
            // copy started.
            if (ActivityHolder.isActivityOpen(ExpressbusOrderDetailActivity.class.getName())) {
                sendBroadcast(new Intent("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE"));
            } else {
                // Otherwise the order detail for this stroke is started fresh.
                ExpressbusOrderDetailActivity.launch(this, strokeId);
            }
            finish();
        } else {
            // hasService is not 1: if the home screen is open every other screen is closed;
            // otherwise all are closed and home is opened through the router.
            if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
                ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
            } else {
                ActivityHolder.getInstance().finishAll();
                startActivity(ActivityRouter.route(this, "activity://app.MainActivity"));
            }
            finish();
        }
    }
}
