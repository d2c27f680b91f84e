// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A small view (inflated from a layout) drawn above the selected point. Subclasses fill it in
 * refreshContent.
 */
public class MarkerView extends RelativeLayout {
    private LineChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
        chartView = chart;
    }

    public LineChart getChartView() {
        return chartView;
    }

    /** Called with the selected point before the marker is drawn. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Draws the marker centred above (posX, posY), kept inside the canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float left = posX - getWidth() / 2f;
        float top = posY - getHeight();
        left = Math.max(0f, Math.min(left, canvas.getWidth() - getWidth()));
        if (top < 0f) {
            top = posY;
        }
        int count = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(count);
    }
}
