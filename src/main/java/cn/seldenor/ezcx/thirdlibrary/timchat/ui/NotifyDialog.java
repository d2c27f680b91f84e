package cn.seldenor.ezcx.thirdlibrary.timchat.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import cn.seldenor.ezcx.thirdlibrary.R;

/**
 * A notice with one button, for messages such as "signed in on another device". It cannot be
 * dismissed without pressing the button.
 */
public class NotifyDialog extends DialogFragment {

    private static final String TAG = "NotifyDialog";
    private static final String KEY_MESSAGE = "message";

    private DialogInterface.OnClickListener listener;

    /**
     * Shows message; listener runs when the button is pressed. The message survives the dialog
     * being re-created, the listener does not.
     */
    public void show(String message, FragmentManager manager, DialogInterface.OnClickListener listener) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        setArguments(args);
        this.listener = listener;
        setCancelable(false);
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments() == null ? null : getArguments().getString(KEY_MESSAGE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notify_dialog_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }
}
