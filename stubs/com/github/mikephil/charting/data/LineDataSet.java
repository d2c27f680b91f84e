// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** One line: its points, label, look and the y axis it is measured on. */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int color = Color.rgb(0x8C, 0xEA, 0xFF);
    private int circleColor = Color.rgb(0x8C, 0xEA, 0xFF);
    private int highlightColor = Color.rgb(0xFF, 0xBB, 0x73);
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    /** Line width in dp. */
    public void c(float width) {
        lineWidth = width;
    }

    /** Point circle radius in dp. */
    public void d(float radius) {
        circleRadius = radius;
    }

    /** Line colour. */
    public void g(int color) {
        this.color = color;
    }

    /** Point circle colour. */
    public void i(int color) {
        circleColor = color;
    }

    /** Colour of the highlight line drawn at a selected point. */
    public void j(int color) {
        highlightColor = color;
    }

    /** Whether point circles have a hole. */
    public void a(boolean hole) {
        drawCircleHole = hole;
    }

    /** Whether the y value is written above each point. */
    public void b(boolean draw) {
        drawValues = draw;
    }

    /** Colour of the written values. */
    public void h(int color) {
        valueTextColor = color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
