package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The field for a verification code: digits only, at most {@link #MAX_LENGTH} of them.
 */
public class PasswordView extends AppCompatEditText {

    public static final int MAX_LENGTH = 6;

    public PasswordView(Context context) {
        super(context);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setSingleLine(true);
    }

    /**
     * The digits entered so far ("" when none).
     */
    public String getStrPassword() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Removes the digits entered.
     */
    public void clear() {
        setText("");
    }
}
