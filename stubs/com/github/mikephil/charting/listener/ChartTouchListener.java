// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Turns touches on a chart into gestures: a tap selects the nearest point; every gesture is
 * reported to the chart's OnChartGestureListener.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /** What a gesture turned out to be. */
    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    private final LineChart chart;
    private final GestureDetector detector;
    private ChartGesture lastGesture = ChartGesture.NONE;

    public ChartTouchListener(LineChart chart) {
        this.chart = chart;
        this.detector = new GestureDetector(chart.getContext(), this);
        this.detector.setOnDoubleTapListener(this);
    }

    public ChartGesture getLastGesture() {
        return lastGesture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (l != null) {
                l.a(event, lastGesture);
            }
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (l != null) {
                l.b(event, lastGesture);
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        lastGesture = ChartGesture.SINGLE_TAP;
        chart.selectAt(e.getX(), e.getY());
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) {
            l.c(e);
        }
        return true;
    }

    /**
     * A double tap only records and reports the gesture here; MPAndroidChart's own touch listener
     * also zooms the chart in when double-tap zoom is on.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        lastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) {
            l.b(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) {
            l.a(e);
        }
    }

    /**
     * A drag is only reported and the chart does not move, whereas MPAndroidChart pans its
     * viewport; pinch zoom is not handled at all.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!chart.isDragEnabled()) {
            return false;
        }
        lastGesture = ChartGesture.DRAG;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) {
            l.a(e2, -distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastGesture = ChartGesture.FLING;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }
}
