/*
 * Builds a guide popup in its constructor with three controls: a settings link, a partly
 * highlighted clickable guide text, and a close button. The settings link and the clickable text
 * forward to an optional OnClickListener, while close only dismisses the popup.
 */
package cn.seldenor.ezcx.client.apublic.widget;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;

/**
 * 弹窗订单功能引导弹窗
 */

public class TheGuideToPopupOrderWindow extends PopupDialog {
    /**
     * Null until setOnClickListener is called; taps before then do nothing because each handler
     * checks for null first.
     */
    private OnClickListener mListener;

    public TheGuideToPopupOrderWindow(Activity context) {
        super(context);
        // The layout id must be set before build(), and build() must run before initView(),
        // which reads the content view.
        setLayout(R.layout.pop_the_guide_to_order);
        build();
        initView();
    }

    private void initView() {
        View contentView = getContentView();
        // 点击跳转到设置页面
        contentView.findViewById(R.id.pop_to_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    mListener.toSettingPage();

                }
            }
        });
        // 设置文本中部分内容显示颜色
        TextView tvGuide = (TextView) contentView.findViewById(R.id.pop_guide);
        // The shown text is the click prompt followed by the guide title, and the guide title is
        // also passed on its own as the part to colour and make clickable.
        tvGuide.setText(SpannableUtil.changePartTextClick(context, R.color.colorAccent, tvGuide, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.showGuide();
                }
            }
        }, context.getResources().getString(R.string.click_to_see_guide) + context.getResources().getString(R.string.the_guide_to_popup_order), context.getResources().getString(R.string.the_guide_to_popup_order)));
        // 关闭弹窗
        contentView.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Neither callback dismisses the popup; the implementer decides whether to close it.
     */
    public interface OnClickListener {
        void toSettingPage();

        void showGuide();
    }
}
