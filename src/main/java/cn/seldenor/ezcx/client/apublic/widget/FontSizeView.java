/*
 * Draws a horizontal track with six evenly spaced ticks, a label at each end and a round knob, all
 * placed from the view's size and padding on every draw. position holds the snapped step. knobX
 * holds the finger's x while dragging and is -1 otherwise, which tells onDraw to put the knob on
 * the step instead. Lifting or cancelling rounds the finger to the nearest step, resets knobX and
 * tells the listener only if the step changed. setDefaultPosition clamps its input and always
 * tells the listener.
 */
package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.R;

/**
 * A slider for the text size with six steps, from a small "A" on the left to a large "A" on the
 * right. The knob snaps to the nearest step when let go, and the listener hears each new step.
 */
public class FontSizeView extends View {

    public interface OnChangeCallbackListener {
        void onPositionChanged(int position);
    }

    private static final int STEPS = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickHeight;
    private final float knobRadius;
    private final float smallLabelSize;
    private final float largeLabelSize;
    private OnChangeCallbackListener listener;
    private int position;
    private float knobX = -1;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickHeight = dp(8);
        knobRadius = dp(12);
        smallLabelSize = sp(14);
        largeLabelSize = sp(24);
        linePaint.setColor(ContextCompat.getColor(context, R.color.widget_text_secondary));
        linePaint.setStrokeWidth(dp(1));
        knobPaint.setColor(ContextCompat.getColor(context, R.color.widget_surface));
        knobStrokePaint.setColor(ContextCompat.getColor(context, R.color.widget_accent));
        knobStrokePaint.setStyle(Paint.Style.STROKE);
        knobStrokePaint.setStrokeWidth(dp(2));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.widget_text_primary));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the knob to position (0 to 5) and tells the listener.
     */
    public void setDefaultPosition(int position) {
        // Out-of-range values land on the nearest end: -3 gives 0 and 9 gives 5. Resetting knobX
        // drops any drag in progress, so the knob is drawn on the new step.
        this.position = Math.max(0, Math.min(STEPS - 1, position));
        knobX = -1;
        invalidate();
        // Unlike a touch, this notifies the listener even when the step is the same as before.
        if (listener != null) {
            listener.onPositionChanged(this.position);
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for room for the large label, the knob's diameter and 16dp of spacing,
        // plus vertical padding. resolveSize lets an exact or smaller limit from the parent win.
        // The width is whatever the parent allows.
        int wanted = (int) (largeLabelSize + knobRadius * 2 + dp(16)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float lineStart() {
        // The track is inset by the knob radius plus 4dp on each side, so a knob at either end
        // stays inside the padding.
        return getPaddingLeft() + knobRadius + dp(4);
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - knobRadius - dp(4);
    }

    private float stepX(int step) {
        // The steps split the track into five equal gaps. With a track from 40 to 540, step 2 sits
        // at 40 + 500 * 2 / 5 = 240.
        return lineStart() + (lineEnd() - lineStart()) * step / (STEPS - 1);
    }

    private float lineY() {
        // The track sits a knob radius plus 4dp above the bottom padding, so the knob's lower edge
        // stays inside the view.
        return getHeight() - getPaddingBottom() - knobRadius - dp(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        labelPaint.setTextSize(smallLabelSize);
        // Both labels sit 6dp above the knob's top edge. Centre alignment puts each one over the
        // first or last step.
        canvas.drawText("A", stepX(0), y - knobRadius - dp(6), labelPaint);
        labelPaint.setTextSize(largeLabelSize);
        canvas.drawText("A", stepX(STEPS - 1), y - knobRadius - dp(6), labelPaint);
        canvas.drawLine(lineStart(), y, lineEnd(), y, linePaint);
        for (int i = 0; i < STEPS; i++) {
            float x = stepX(i);
            canvas.drawLine(x, y - tickHeight / 2, x, y + tickHeight / 2, linePaint);
        }
        float x = knobX >= 0 ? knobX : stepX(position);
        // The fill is drawn before the stroke so the accent ring lies on top of it.
        canvas.drawCircle(x, y, knobRadius, knobPaint);
        canvas.drawCircle(x, y, knobRadius, knobStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture while the view is disabled.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture away in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the knob jumps to the finger
            case MotionEvent.ACTION_MOVE:
                // The finger's x is clamped to the track, so the knob never leaves it.
                knobX = Math.max(lineStart(), Math.min(lineEnd(), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = Math.max(lineStart(), Math.min(lineEnd(), event.getX()));
                // This takes the fraction of the way along the track, times five, and rounds it.
                // With a track from 40 to 540, a lift at 330 gives (290 / 500) * 5 = 2.9, which
                // rounds to step 3.
                int nearest = Math.round((x - lineStart()) / (lineEnd() - lineStart()) * (STEPS - 1));
                knobX = -1;
                invalidate();
                if (nearest != position) {
                    position = nearest;
                    if (listener != null) {
                        listener.onPositionChanged(position);
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers going down, are consumed with no effect.
                return true;
        }
    }

    /**
     * Converts density-independent pixels to pixels for this screen. sp below works the same way
     * but also follows the user's font scale.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
