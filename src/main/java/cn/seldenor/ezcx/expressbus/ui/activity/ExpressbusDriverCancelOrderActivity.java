/*
 * Lets the driver pick a cancel reason and cancel an order, warning first when a penalty applies.
 * initData finds the views and preselects the first reason, and disableRefresh fills the
 * description text. The commit button sends the order id and current reason to the presenter with
 * flag 0. onCancelInfo branches on is_responsible: for 1 or 2 it shows a dialog quoting liquidated
 * damages, whose confirm resends cancelOrder with flag 1. Any other value, or null data, loads the
 * stroke's orders, and onOrdersLoaded either closes this flow or returns to the main screen.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.QuxiaoBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ExpressbusDriverCancelPresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import java.util.List;

/**
 * 司机取消订单
 */

public class ExpressbusDriverCancelOrderActivity extends BaseActivity<ExpressbusDriverCancelOrderActivity, ExpressbusDriverCancelPresenter> implements View.OnClickListener {
    private HeadLayout headLayout;
    private RadioGroup reasonGroup;
    private RadioButton reasonOne;
    private RadioButton reasonTwo;
    private RadioButton reasonThree;
    private TextView commitText;
    private TextView descText;
    private String selectedReason;
    /**
     * Starts at 0 and is only set to 1, by onOrdersLoaded.
     */
    int hasService = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_driver_cancel_order;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // The prefix is styled on its own: SpannableUtil.highlight receives the full text plus the
        // prefix as the part to mark, with black colour and size 14.
        String prefix=getString(R.string.please_commit_the_reason_of_cancel);
        String suffix="\n"+ getString(R.string.driver_cancel_order_prompt);
        String content=prefix+suffix;

        CharSequence spannableString=SpannableUtil.highlight(this,SpannableUtil.MODE_COLOR_SIZE,R.color.black,14,content,new String[]{prefix});
        // descText must already have been found by initData before this runs, or this call would
        // throw.
        descText.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Sends whatever reason text is current and flag 0; the penalty dialog's confirm sends
            // the same request with flag 1.
            presenter.cancelOrder(getIntent().getIntExtra("orderId",0),selectedReason,0);
        }
    }

    @Override
    protected void initData() {
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        descText=(TextView)findViewById(R.id.tv_cancel_desc);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_reason);
        reasonOne = (RadioButton) findViewById(R.id.rb_reason_one);
        reasonTwo = (RadioButton) findViewById(R.id.rb_reason_two);
        reasonThree = (RadioButton) findViewById(R.id.rb_reason_three);
        commitText = (TextView) findViewById(R.id.tv_commit);
        // The field is seeded and the first button checked before the listener is attached, so
        // committing without touching the group still sends the first reason's text.
        selectedReason=reasonOne.getText().toString();
        reasonGroup.check(reasonOne.getId());
        // Each change copies the checked button's label, so the reason sent is the visible text,
        // not an id.
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == reasonOne.getId()) {
                    selectedReason =reasonOne.getText().toString();
                } else if (checkedId == reasonTwo.getId()) {
                    selectedReason=reasonTwo.getText().toString();
                } else if (checkedId == reasonThree.getId()) {
                    selectedReason=reasonThree.getText().toString();
                }
            }
        });
        commitText.setOnClickListener(this);

        // The header's right text opens the route target with type 9.
        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                Intent mIntent=(Intent)ActivityRouter.route(ExpressbusDriverCancelOrderActivity.this,"activity://app.AboutAty");
                mIntent.putExtra("type",9);
                startActivity(mIntent);
            }
        });

    }

    @Override
    protected ExpressbusDriverCancelPresenter createPresenter() {
        return new ExpressbusDriverCancelPresenter();
    }

    //取消订单回调
    public void onCancelInfo(QuxiaoBean.DataBean data) {
        if(data!=null){
            // Example: is_responsible 2 shows the penalty dialog and waits for the driver, while 0
            // skips straight to loading the stroke's orders.
            if ((data.getIs_responsible() == 1) || (data.getIs_responsible() == 2)) { //需扣违约金时先提示确认
                showPromptDialog(getString(R.string.deduction_to_remind) + "\n\n", getString(R.string.fee_deduction_remark) + data.getLiquidated_damages() + getString(R.string.penal_sum));
            } else {
                presenter.getStrokeOrders(getIntent().getIntExtra("mStrokeId",0));
            }
        }else{
            // Null cancel data is treated like no penalty and still moves on to the order check.
            presenter.getStrokeOrders(getIntent().getIntExtra("mStrokeId",0));
        }
    }
    private void showPromptDialog(String title, String message) {
        final View dialogView = View.inflate(this, R.layout.expressbus_dialog_eb_operate_order_prompt, null);
        // The dialog is built on ActivityHolder's current activity, while its view is inflated
        // with this activity; setCancelable(false) means only the two buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(ActivityHolder.getCurrentActivity())
                .setView(dialogView)
                .setCancelable(false)
                .create();
        // If either text is empty the layout's own description is left as is; otherwise the
        // message part is greyed inside the combined text.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            TextView descriptionText = ((TextView) dialogView.findViewById(R.id.tv_desc));
            CharSequence spannableString = SpannableUtil.highlight(getBaseContext(), SpannableUtil.MODE_COLOR, R.color.gray_666, title+message, new String[]{message});
            descriptionText.setText(spannableString);
        }
        TextView ensureText = (TextView) dialogView.findViewById(R.id.tv_ensure);
        TextView cancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);
        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the repeat request, so a second tap cannot reach
                // this handler.
                presenter.cancelOrder(getIntent().getIntExtra("orderId",0),selectedReason,1);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A null list means no navigation happens and this screen stays open.
     */
    public void onOrdersLoaded(List<OrdersBean> list,int orderNum) {
        if (list != null) {
            // Only the first in-service order matters; the loop breaks as soon as one has
            // is_service equal to 1.
            for (OrdersBean bus : list) {
                if (bus.getIs_service() == 1) {
                    hasService = 1;
                    break;
                }
            }
            if (hasService == 1) { //存在服务中的订单
                Intent intent = new Intent("DriverCancelorder");//广播通知订单已取消
                intent.putExtra("cancelOrderId",getIntent().getIntExtra("orderId",0));
                sendBroadcast(intent);
                // Other orders in the stroke still need service, so only this screen and the
                // stroke order list close and the rest of the stack stays.
                ActivityHolder.finishActivities(ExpressbusDriverCancelOrderActivity.class.getName(), ExpressbusStrokeOrderActivity.class.getName());
            } else {
                //若存在首页则关闭其他界面回到首页
                if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {
                    // Every tracked activity except the named main screen is finished, which lands
                    // the driver there.
                    ActivityHolder.finishAllExcept(new String[]{"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
                } else {//不存在首页，则关闭所有界面后打开首页
                    ActivityHolder.getInstance().finishAll();
                    // Everything is finished first, then the main screen is reopened through the
                    // router.
                    startActivity((Intent) ActivityRouter.route(this, "activity://app.MainActivity"));
                }
            }
        }
    }



}
