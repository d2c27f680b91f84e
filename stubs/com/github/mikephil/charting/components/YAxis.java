// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.components;

/** A vertical axis, on the chart's left or right. */
public class YAxis extends AxisBase {
    /** Which vertical axis a line is measured on. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
        // Labels sit centred on their grid line unless moved with c(float).
        c(0f);
    }

    public AxisDependency getAxisDependency() {
        return side;
    }
}
