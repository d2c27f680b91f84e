/*
 * Shows a finished order while it waits for the passenger's evaluation. The screen is started with
 * an order id and a stroke id, asks the presenter for the stroke's orders, and fills its views
 * from the order whose id matches. If any order in the stroke has is_service == 1, leaving by the
 * system back key, the header back button or the "later" button returns to the order detail
 * screen, by broadcast if it is open or by launching it. Otherwise those exits return to
 * MainActivity. The commit button hands the order to the evaluating screen. The phone and chat
 * icons are hidden in initData and get no click listener there.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ExpressbusAwaitEvaluatePresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tencent.imsdk.TIMConversationType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpressbusAwaitEvaluateAty extends BaseActivity<ExpressbusAwaitEvaluateAty, ExpressbusAwaitEvaluatePresenter> implements View.OnClickListener {
    /**
     * Stays null until showOrder finds a match, and the click handlers for price detail, commit
     * and chat read it without a null check.
     */
    OrdersBean order;
    int strokeId;
    int orderId;
    CircleImageView avatarView;
    TextView nameView;
    TextView startAddressView;
    TextView endAddressView;
    ImageView telView;
    ImageView chatView;
    TextView priceRemarkView;
    TextView routePriceView;
    TextView routeDetailedView;
    Button evaluateCommitButton, evaluateLaterButton;
    HeadLayout headLayout;

    /**
     * 0 or 1. It is set to 1 in showOrder and never set back to 0 here, so a later list without
     * service orders keeps it at 1.
     */
    int hasService = 0;
    /**
     * The changed mobile when one is set, otherwise the order's mobile. It supplies the last four
     * digits shown in nameView and the chat identity.
     */
    String contactPhone;
    private PopupDialog phonePopup;

    /**
     * 拨打电话dialog
     */
    private void showCallDialog() {

        // The popup is built once, on whatever activity ActivityHolder reports as current, and is
        // reused on later calls. Its confirm button reads order when it is clicked, preferring the
        // changed mobile over the original one.
        Activity topActivity = ActivityHolder.getCurrentActivity();

        if (this.phonePopup == null) {

            this.phonePopup = new PopupDialog(topActivity)
                    .setLayout(R.layout.pop_hint_phone).build();

            View view = this.phonePopup.getContentView();

            view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phonePopup.dismiss();

                    if (!StringUtil.isEmpty(order.getChange_mobile())) {
                        callPhone(order.getChange_mobile());
                    } else {
                        callPhone(order.getMobile());
                    }
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phonePopup.dismiss();
                }
            });
        }

        this.phonePopup.show();
    }

    /**
     * Shows the order whose id equals orderId. Without it in the list, only the button text is
     * set.
     */
    public void showOrder(List<OrdersBean> list) {
        if (list != null) {
            for (OrdersBean ordersBean : list) {
                // The first order with is_service == 1 sets the flag. That choice decides both the
                // later button's text and where every exit goes.
                if (ordersBean.getIs_service() == 1) {
                    hasService = 1;
                    break;
                }
            }

            if (hasService == 1) {
                evaluateLaterButton.setText(getString(R.string.see_off_the_next_passenger));
            } else {
                evaluateLaterButton.setText(getString(R.string.continue_to_order));
            }

            int i;
            // Stops at the first order whose id equals the id from the intent.
            for (i = 0; i < list.size(); i++) {
                if (list.get(i).getOrder_id() == orderId) {
                    order = list.get(i);
                    break;
                }
            }
        }
        if (order == null) {
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the order's
        // mobile.
        contactPhone = TextUtils.isEmpty(order.getChange_mobile()) ? order.getMobile() : order.getChange_mobile();

        Glide.with(this)
                .load(order.getAvatar())
                .transform(new BitmapTransformation[]{new CircleBitmapTransform(this)})
                .skipMemoryCache(true)
                .into(avatarView);
        // Appends the last four characters of contactPhone; for an 11-digit number, characters 7
        // to 10 are shown.
        nameView.setText(getString(R.string.end_of_number) + contactPhone.substring(contactPhone.length() - 4, contactPhone.length()));
        startAddressView.setText(order.getOrigin());
        // Friend-shake orders with no destination show "... ..." in its place. All other orders
        // show the destination as it is.
        if (order.getIs_friendshake() == 1){
            if (StringUtil.isEmpty(order.getDestination())){
                endAddressView.setText("... ...");
            }else {
                endAddressView.setText(order.getDestination());
            }
        }else {
            endAddressView.setText(order.getDestination());
        }

        // Status below 4 shows "waiting for payment" and 4 to 7 shows "paid". Any status above 7,
        // such as 8, leaves the text from the layout.
        if (order.getOrder_status()<4){

            priceRemarkView.setText(getString(R.string.waiting_for_passenger_payment));

        }else if (order.getOrder_status()>=4&&order.getOrder_status()<=7){

            priceRemarkView.setText(getString(R.string.passenger_paid));

        }



        // The price text appears twice: once inside the full sentence and once as the substring to
        // emphasise. A price of 25.5 gets the "25.5" part coloured and sized with 30.
        routePriceView.setText(SpannableUtil.highlight(
                this,
                SpannableUtil.MODE_COLOR_SIZE,
                R.color.btn_blue_pressed,
                30,
                getString(R.string.in_total) + order.getTransaction_price() + getString(R.string.rmb_yuan),
                new String[]{"" + order.getTransaction_price()}
        ));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expressbus_activity_not_evaluate;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();

        strokeId = getIntent().getIntExtra("mStrokeId", 0);
        // Same extra keys that start() writes; a missing one gives 0.
        orderId = getIntent().getIntExtra("order_id", 0);
        presenter.getOrders(strokeId);
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first, and the same routing as the later button follows.
        super.onBackPressed();
        if (hasService == 1) {
            if (ActivityHolder.isActivityOpen(ExpressbusOrderDetailActivity.class.getName())) {
                // When the detail screen is already open, this broadcast is how it learns to
                // continue. Otherwise it is launched fresh for the stroke.
                sendBroadcast(new Intent("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE"));
            } else {
                ExpressbusOrderDetailActivity.launch(this, strokeId);
            }
            finish();
        } else {
            if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {//回到MainActivity界面
                ActivityHolder.finishAllExcept(new String[] {"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
            } else {
                //页面栈里面没有MainActivity,跳转到MainActivity
                ActivityHolder.getInstance().finishAll();//清空页面栈中的所有页面
                Intent intent = (Intent) ActivityRouter.route(this, "activity://app.MainActivity");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.route_detailed) {
            //详细费用
            Intent i = new Intent(this, ExpressbusPriceDetailAty.class);
            i.putExtra("order_id", order.getOrder_id());
            startActivity(i);
        } else if (v.getId() == R.id.btn_evaluate_commit) {
            //评价提交评论
            ExpressbusEvaluatingAty.start(this, order, strokeId, hasService);
            finish();
        } else if (v.getId() == R.id.btn_evaluate_later) {
            //稍后评价
            //继续接单或者继续接下一单
            if (hasService == 1) {
                if (ActivityHolder.isActivityOpen(ExpressbusOrderDetailActivity.class.getName())) {
                    sendBroadcast(new Intent("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE"));
                } else {
                    ExpressbusOrderDetailActivity.launch(this, strokeId);
                }
                finish();
            } else {
                if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {//回到MainActivity界面
                    ActivityHolder.finishAllExcept(new String[] {"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
                } else {
                    //页面栈里面没有MainActivity,跳转到MainActivity
                    ActivityHolder.getInstance().finishAll();//清空页面栈中的所有页面
                    Intent intent = (Intent) ActivityRouter.route(this, "activity://app.MainActivity");
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.iv_tel) {
            //打电话
            showCallDialog();
        } else if (v.getId() == R.id.iv_chat) {
            //跳转聊天页面
            Intent intent = (Intent) ActivityRouter.route(this, "activity://app.ChatActivity");
            intent.putExtra("identify", contactPhone);
            intent.putExtra("nickName", order.getNickname());
            intent.putExtra("type", TIMConversationType.C2C);
            startActivity(intent);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.iv_name);
        startAddressView = findViewById(R.id.tv_start_address);
        endAddressView = findViewById(R.id.tv_end_address);
        telView = findViewById(R.id.iv_tel);
        chatView = findViewById(R.id.iv_chat);
        priceRemarkView = findViewById(R.id.tv_price_remark);
        routePriceView = findViewById(R.id.route_price);
        routeDetailedView = findViewById(R.id.route_detailed);
        evaluateCommitButton = findViewById(R.id.btn_evaluate_commit);
        evaluateLaterButton = findViewById(R.id.btn_evaluate_later);
        headLayout = findViewById(R.id.hl_head);

        // Repeats the onBackPressed routing without the superclass call.
        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                if (hasService == 1) {
                    if (ActivityHolder.isActivityOpen(ExpressbusOrderDetailActivity.class.getName())) {
                        sendBroadcast(new Intent("cn.seldenor.xixiandriver.EXPRESSNUS_CONTINUE"));
                    } else {
                        ExpressbusOrderDetailActivity.launch(ExpressbusAwaitEvaluateAty.this, strokeId);
                    }
                    finish();
                } else {
                    if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {//回到MainActivity界面
                        ActivityHolder.finishAllExcept(new String[] {"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
                    } else {
                        //页面栈里面没有MainActivity,跳转到MainActivity
                        ActivityHolder.getInstance().finishAll();//清空页面栈中的所有页面
                        Intent intent = (Intent) ActivityRouter.route(ExpressbusAwaitEvaluateAty.this, "activity://app.MainActivity");
                        startActivity(intent);
                    }
                }
            }
        });
        // Hidden here, so showCallDialog and the chat branch of onClick need another caller to
        // run.
        telView.setVisibility(View.GONE);
        chatView.setVisibility(View.GONE);

        routeDetailedView.setOnClickListener(this);
        evaluateCommitButton.setOnClickListener(this);
        evaluateLaterButton.setOnClickListener(this);

    }

    @Override
    protected ExpressbusAwaitEvaluatePresenter createPresenter() {
        return new ExpressbusAwaitEvaluatePresenter();
    }

    /**
     * Writes the two extras that disableRefresh reads back.
     */
    public static void start(Context context, int orderId, int strokeId) {
        Intent intent = new Intent(context, ExpressbusAwaitEvaluateAty.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("mStrokeId", strokeId);

        context.startActivity(intent);
    }
}
