package cn.seldenor.ezcx.client.apublic.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatDialog;

import cn.seldenor.ezcx.client.apublic.R;

/**
 * A small "Loading" dialog with a spinner, shown while a request runs. A tap outside does not
 * close it; the back key does.
 */
public class LoadingDialog extends AppCompatDialog {

    private final Context host;

    public LoadingDialog(Context context) {
        super(context, R.style.WidgetLoadingDialog);
        host = context;
        setContentView(R.layout.layout_progress_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing while the dialog is already showing or once its activity is finishing.
     */
    @Override
    public void show() {
        if (isShowing() || (host instanceof Activity && ((Activity) host).isFinishing())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
