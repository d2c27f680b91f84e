// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its line, grid, labels, range and label formatter. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean limitLinesBehindData;
    private boolean granularityEnabled;
    private float minLabelSpacing = 0f;
    private int gridColor = Color.rgb(0xDD, 0xDD, 0xDD);
    private int axisLineColor = Color.GRAY;
    private float[] gridDash;
    private int labelCount = 6;
    private boolean forceLabelCount;
    private Float axisMinimum;
    private Float axisMaximum;
    private IAxisValueFormatter valueFormatter;

    /** Draws the axis line. */
    public void c(boolean draw) {
        drawAxisLine = draw;
    }

    /** Draws grid lines at the labels. */
    public void e(boolean draw) {
        drawGridLines = draw;
    }

    /** Draws the labels. */
    public void g(boolean draw) {
        drawLabels = draw;
    }

    /** Draws limit lines behind the data (kept; this chart has no limit lines). */
    public void d(boolean behind) {
        limitLinesBehindData = behind;
    }

    /** Keeps labels apart by at least the spacing set with f(float). */
    public void f(boolean enabled) {
        granularityEnabled = enabled;
    }

    /** Smallest space between two labels, in dp (used when f(true) is on). */
    public void f(float dp) {
        minLabelSpacing = dp;
    }

    /** Grid line colour. */
    public void c(int color) {
        gridColor = color;
    }

    /** Dashes the grid lines: dash length, gap length (dp), phase. */
    public void a(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Number of labels; force puts exactly that many, evenly from minimum to maximum. */
    public void a(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabelCount = force;
    }

    /** Fixes the lowest value of the axis. */
    public void e(float min) {
        axisMinimum = min;
    }

    /** Fixes the highest value of the axis. */
    public void d(float max) {
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label for value: the formatter's, or the number itself. */
    public String label(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public float getMinLabelSpacing() {
        return minLabelSpacing;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** The grid dash (length, gap, phase), or null for solid lines. */
    public float[] getGridDash() {
        return gridDash;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelCount() {
        return forceLabelCount;
    }

    /** The fixed minimum, or null to follow the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The fixed maximum, or null to follow the data. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
