/*
 * End screen for a stroke whose last passenger has been served. After initData reads the stroke
 * id, disableRefresh asks the presenter for the stroke's completion info, and either load callback
 * writes the finished description. The continue button, the header back button and system back all
 * call goHome, which clears the back stack down to the home screen.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderCompleteInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.OrderCompletePresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import java.util.List;

/**
 * 行程结束. Shown when the last passenger of a stroke has been served; the driver goes back to
 * the home screen from here.
 */
public class ExpressbusOrderCompleteActivity extends BaseActivity<ExpressbusOrderCompleteActivity, OrderCompletePresenter> implements View.OnClickListener {
    /**
     * From the "mStrokeId" extra, or 0 when it is missing; used only for the completion load.
     */
    int strokeId;

    HeadLayout headLayout;
    TextView descView;
    Button continueButton;

    public static void start(Context context, int strokeId) {
        Intent intent = new Intent(context, ExpressbusOrderCompleteActivity.class);
        intent.putExtra("mStrokeId", strokeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expressnus_order_finish;
    }

    @Override
    protected OrderCompletePresenter createPresenter() {
        return new OrderCompletePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        descView = findViewById(R.id.tv_desc);
        continueButton = findViewById(R.id.btn_continue);

        headLayout.setTitle(getString(R.string.trip_finished));
        // The header back button goes home instead of back to the screens that led here.
        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                goHome();
            }
        });
        continueButton.setOnClickListener(this);
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // Uses the strokeId that initData has already read.
        presenter.getOrderCompleteInfo(strokeId);
    }

    public void onGetOrderCompleteInfoSuccess(OrderCompleteInfoBean bean) {
        // The text does not depend on the bean's contents.
        descView.setText(getString(R.string.trip_finished_desc));
    }

    /**
     * The stroke's orders, as ExpressbusOrderFinishPresenter loads them.
     */
    public void onGetOrderDetailSuccess(List<OrdersBean> orders) {
        descView.setText(getString(R.string.trip_finished_desc));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            goHome();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never returns to the stroke's earlier screens.
        goHome();
    }

    private void goHome() {
        // If the home screen is open, every other screen is closed; otherwise all screens are
        // closed and home is opened through the router.
        if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
            ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
        } else {
            ActivityHolder.getInstance().finishAll();
            startActivity(ActivityRouter.route(this, "activity://app.MainActivity"));
        }
        // Closes this screen in both branches.
        finish();
    }
}
