// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Hears the gestures made on a chart, under the names the app implements. */
public interface OnChartGestureListener {
    /** A gesture starts (finger down). */
    void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A gesture ends (finger up), with what it turned out to be. */
    void b(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** Long press. */
    void a(MotionEvent me);

    /** Double tap. */
    void b(MotionEvent me);

    /** Single tap. */
    void c(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** Pinch: scale factors on x and y (this chart does not zoom, so it is never called). */
    void b(MotionEvent me, float scaleX, float scaleY);

    /** Drag: distance moved on x and y. */
    void a(MotionEvent me, float dX, float dY);
}
