/*
 * Inflates a fixed layout into itself, keeps its four child views and applies the XML attributes
 * once in the constructor, then wires up the clicks. Each click handler reads its listener field
 * when the click happens, so listeners can be set or replaced at any time after construction. With
 * no back listener, the back button finishes the hosting activity, found by unwrapping the
 * context. The right text and image buttons do nothing until a listener is set.
 */
package cn.seldenor.ezcx.client.apublic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;

/**
 * The title bar of a screen: a back button on the left, the title in the middle and, on the
 * right, an optional text button or image button. Without a back listener the back button closes
 * the screen. In XML: hl_title, hl_rightText, hl_rightImage and hl_showBack.
 */
public class HeadLayout extends RelativeLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public interface OnRightImgClickListener {
        void onRightImgClick();
    }

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private OnBackClickListener backClickListener;
    private OnRightTextClickListener rightTextClickListener;
    private OnRightImgClickListener rightImgClickListener;

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated views as children of this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_head, this, true);
        backView = (ImageView) findViewById(R.id.iv_head_back);
        titleView = (TextView) findViewById(R.id.tv_head_title);
        rightTextView = (TextView) findViewById(R.id.tv_head_right);
        rightImageView = (ImageView) findViewById(R.id.iv_head_right);

        // Values come first from the XML attributes, then from the default style attribute. The
        // TypedArray must be recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadLayout, defStyleAttr, 0);
        // A missing title gives null, which leaves the title empty.
        titleView.setText(a.getString(R.styleable.HeadLayout_hl_title));
        String rightText = a.getString(R.styleable.HeadLayout_hl_rightText);
        // Only a given text makes the right text button visible; otherwise it keeps the visibility
        // it was inflated with.
        if (rightText != null) {
            setRightText(rightText);
        }
        int rightImage = a.getResourceId(R.styleable.HeadLayout_hl_rightImage, 0);
        // A resource id of 0 means the attribute is absent, so the image button keeps its inflated
        // visibility.
        if (rightImage != 0) {
            rightImageView.setImageResource(rightImage);
            rightImageView.setVisibility(VISIBLE);
        }
        setBackVisibility(a.getBoolean(R.styleable.HeadLayout_hl_showBack, true));
        a.recycle();

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                } else {
                    // The view's context may be a wrapper, such as a themed context, so it is
                    // unwrapped to reach the activity. If no activity is found, the tap does
                    // nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightTextClickListener != null) {
                    rightTextClickListener.onRightTextClick();
                }
            }
        });
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightImgClickListener != null) {
                    rightImgClickListener.onRightImgClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackVisibility(boolean visible) {
        // INVISIBLE keeps the back button's space in the layout, whereas setRightTextVisibility
        // uses GONE, which removes the view from the layout.
        backView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Replaces the default back action, which closes the screen.
     */
    public void setBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }

    /**
     * Shows text as the right-hand button.
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTextVisibility(boolean visible) {
        rightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Gives callers the view itself for changes the setters here do not cover, such as colour or
     * enabled state.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        rightTextClickListener = listener;
    }

    public void setOnRightImgClickListener(OnRightImgClickListener listener) {
        rightImgClickListener = listener;
    }

    private static Activity findActivity(Context context) {
        // Walks down the base contexts until it reaches an Activity. Reaching a context that is
        // not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
