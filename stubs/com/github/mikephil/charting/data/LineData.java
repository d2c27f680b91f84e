// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lines of a chart and their value ranges. */
public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();
    private float xMin;
    private float xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];
    private final boolean[] hasY = new boolean[2];

    public LineData(LineDataSet... sets) {
        if (sets != null) {
            dataSets.addAll(Arrays.asList(sets));
        }
        j();
    }

    /** Colour of the written values, for every line. */
    public void b(int color) {
        for (LineDataSet set : dataSets) {
            set.h(color);
        }
    }

    /** Size (sp) of the written values, for every line. */
    public void a(float size) {
        for (LineDataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /** Recomputes the value ranges after the points changed. */
    public void j() {
        boolean anyX = false;
        hasY[0] = false;
        hasY[1] = false;
        for (LineDataSet set : dataSets) {
            int side = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? 1 : 0;
            for (Entry e : set.getEntries()) {
                if (!anyX) {
                    xMin = e.getX();
                    xMax = e.getX();
                    anyX = true;
                } else {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                }
                if (!hasY[side]) {
                    yMin[side] = e.c();
                    yMax[side] = e.c();
                    hasY[side] = true;
                } else {
                    yMin[side] = Math.min(yMin[side], e.c());
                    yMax[side] = Math.max(yMax[side], e.c());
                }
            }
        }
        if (!anyX) {
            xMin = 0f;
            xMax = 0f;
        }
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** Smallest y of the lines on that axis (0 when none). */
    public float getYMin(YAxis.AxisDependency side) {
        int i = side == YAxis.AxisDependency.RIGHT ? 1 : 0;
        return hasY[i] ? yMin[i] : 0f;
    }

    /** Largest y of the lines on that axis (0 when none). */
    public float getYMax(YAxis.AxisDependency side) {
        int i = side == YAxis.AxisDependency.RIGHT ? 1 : 0;
        return hasY[i] ? yMax[i] : 0f;
    }
}
