package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.seldenor.ezcx.client.apublic.R;

/**
 * A dialog showing a layout of the caller's, set up in steps:
 * {@code new PopupDialog(activity).setLayout(R.layout.x).setWidth(w).setGravity(g).build()}.
 * The caller finds the layout's views through getContentView and wires them up. The window is
 * as wide as the layout unless setWidth says otherwise, and sits in the middle unless setGravity
 * says otherwise; its background is the layout's own.
 */
public class PopupDialog {

    protected Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private AppCompatDialog dialog;
    private View contentView;

    public PopupDialog(Context context) {
        this.context = context;
    }

    public PopupDialog setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * A size in pixels, or ViewGroup.LayoutParams.MATCH_PARENT (-1) for the screen's width.
     */
    public PopupDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * A Gravity value for where the window sits on the screen.
     */
    public PopupDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Makes the dialog from the settings so far; the layout must be set before.
     */
    public PopupDialog build() {
        dialog = new AppCompatDialog(context, R.style.WidgetPopupDialog);
        dialog.setContentView(layoutId);
        contentView = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * The root view of the layout; null before build.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Builds the dialog first if build was not called.
     */
    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
