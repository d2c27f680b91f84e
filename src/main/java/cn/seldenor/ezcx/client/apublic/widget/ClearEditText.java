/*
 * Adds a clear icon to an AppCompat text field by putting a drawable in the end compound slot.
 * Whether the icon shows is worked out again after every focus change and every text change. The
 * touch handler acts only while that slot holds the icon, so what is drawn and what can be tapped
 * always match.
 */
package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.seldenor.ezcx.client.apublic.R;

/**
 * A text field with a clear button at its end, shown while the field has focus and text. A tap
 * on the button empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the platform's editTextStyle as the default style gives the field the theme's
        // normal EditText look, both in code and from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_clear);
        // Drawables set through setCompoundDrawables need explicit bounds. The icon's own size is
        // used, and its width is also the hit area checked in onTouchEvent.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the end slot holds the icon. The hit zone is
        // the icon's width, measured back from the right padding, over the full height. For
        // example, with width 600, right padding 20 and a 48-pixel icon, x from 532 to 580 clears
        // the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
            int buttonStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= buttonStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Returning true without calling super keeps the base field from also handling
                // this lift.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            // The super constructor sets the text before the drawable exists.
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are passed back unchanged so drawables set elsewhere are kept.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
