package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.R;

/**
 * Shown the first time a driver goes on duty: it offers the guide to order pop-ups and the
 * setting that lets them appear. Each button closes the dialog before the listener runs.
 */
public class GuideDialog extends AppCompatDialog {

    public interface OnGuideActionListener {
        void onOpenGuide();

        void onRequestPermission();
    }

    private OnGuideActionListener listener;

    public GuideDialog(Context context) {
        super(context, R.style.WidgetPopupDialog);
        setContentView(R.layout.widget_guide_dialog);
        findViewById(R.id.btn_guide_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOpenGuide();
                }
            }
        });
        findViewById(R.id.btn_guide_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRequestPermission();
                }
            }
        });
        findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(OnGuideActionListener listener) {
        this.listener = listener;
    }
}
