// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A line chart view: x axis, a left and a right y axis, a legend, and one line per data set,
 * measured on the y axis the set depends on. A tap selects the nearest point, which is marked
 * with the marker view. Zooming is not offered.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final List<Highlight> highlights = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final ChartTouchListener touchListener;

    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener valueSelectedListener;
    private OnChartGestureListener gestureListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /**
     * No code here reads these three flags, so pinch and scale gestures never zoom the chart,
     * whereas in MPAndroidChart these setters turn zooming on or off.
     */
    private boolean scaleEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean pinchZoom;
    /**
     * This starts as true here, while MPAndroidChart's default is false, so the grey content fill
     * is drawn unless setDrawGridBackground(false) is called.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private float phaseX = 1f;
    private ValueAnimator animator;

    // Ranges of the current layout.
    private float xMin;
    private float xMax;
    private float leftMin;
    private float leftMax;
    private float rightMin;
    private float rightMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchListener = new ChartTouchListener(this);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
        invalidate();
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        valueSelectedListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlights.clear();
        if (data != null) {
            data.j();
        }
        invalidate();
    }

    public LineData getLineData() {
        return data;
    }

    /** Animates the lines in from left to right over durationMillis. */
    public void a(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    /** Removes the data and any selection. */
    public void D() {
        data = null;
        highlights.clear();
        invalidate();
    }

    /** Re-reads the data after it changed. */
    public void l() {
        if (data != null) {
            data.j();
        }
        requestLayout();
        invalidate();
    }

    /** Marks these points; null or empty clears the marks. */
    public void highlightValues(Highlight[] values) {
        highlights.clear();
        if (values != null) {
            for (Highlight h : values) {
                if (h != null) {
                    highlights.add(h);
                }
            }
        }
        invalidate();
    }

    /** Selects the point nearest to the touch (by x first, then y). */
    public void selectAt(float touchX, float touchY) {
        if (!hasEntries()) {
            return;
        }
        computeLayout();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            for (Entry e : set.getEntries()) {
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(set, e.c()) - touchY);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        highlights.clear();
        if (best == null) {
            if (valueSelectedListener != null) {
                valueSelectedListener.onNothingSelected();
            }
        } else {
            Highlight h = new Highlight(best.getX(), best.c(), bestSet);
            highlights.add(h);
            if (valueSelectedListener != null) {
                valueSelectedListener.onValueSelected(best, h);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Drag only stops the parent from intercepting the gesture and never pans the chart,
        // unlike MPAndroidChart, where dragging moves a zoomed viewport.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null && dragEnabled) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return touchListener.onTouch(this, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (dp(300));
        int h = (int) (dp(200));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            text.setTypeface(null);
            text.setTextSize(dp(12));
            text.setColor(Color.rgb(247, 189, 51));
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, text);
            return;
        }
        computeLayout();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        drawAxisLines(canvas);
        drawYLabels(canvas, axisLeft, leftMin, leftMax, true);
        drawYLabels(canvas, axisRight, rightMin, rightMax, false);
        drawXLabels(canvas);

        int save = canvas.save();
        canvas.clipRect(content.left - dp(6), content.top - dp(6), content.right + dp(6), content.bottom + dp(6));
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        canvas.restoreToCount(save);

        drawHighlights(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void computeLayout() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float[] l = range(axisLeft, data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        leftMin = l[0];
        leftMax = l[1];
        float[] r = range(axisRight, data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
        rightMin = r[0];
        rightMax = r[1];

        float pad = dp(8);
        float left = pad;
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad;

        if (legend.isEnabled()) {
            float legendH = legendLines(getWidth() - 2 * pad).size() * lineHeight(legend) + dp(legend.getYOffset());
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendH;
            } else {
                bottom -= legendH;
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabels()) {
            float h = xLabelExtent() + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= h;
            } else {
                top += h;
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabels()) {
            left += maxLabelWidth(axisLeft, yValues(axisLeft, leftMin, leftMax)) + dp(axisLeft.getXOffset());
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabels()) {
            right -= maxLabelWidth(axisRight, yValues(axisRight, rightMin, rightMax)) + dp(axisRight.getXOffset());
        }
        if (right <= left) {
            right = left + 1;
        }
        if (bottom <= top) {
            bottom = top + 1;
        }
        content.set(left, top, right, bottom);
    }

    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        // The bounds are the exact data extremes or the axis's set minimum or maximum, with no
        // extra room, whereas MPAndroidChart's YAxis adds 10% space above and below by default; so
        // here the highest and lowest points sit on the content edges.
        float min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : dataMin;
        float max = axis.getAxisMaximum() != null ? axis.getAxisMaximum() : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(LineDataSet set, float y) {
        boolean right = set.getAxisDependency() == YAxis.AxisDependency.RIGHT;
        return pyOn(right ? rightMin : leftMin, right ? rightMax : leftMax, y);
    }

    private float pyOn(float min, float max, float y) {
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    private float[] yValues(AxisBase axis, float min, float max) {
        // Labels are always spread evenly from min to max, whether or not the count is forced,
        // while MPAndroidChart rounds the interval to a readable step unless the count is forced.
        // For example, min 0, max 10 and a count of 4 give 0, 3.33, 6.67 and 10.
        int n = axis.getLabelCount();
        float[] v = new float[n];
        for (int i = 0; i < n; i++) {
            v[i] = min + i * (max - min) / (n - 1);
        }
        return v;
    }

    private float[] xValues() {
        int n = xAxis.getLabelCount();
        if (xAxis.isForceLabelCount()) {
            float[] v = new float[n];
            for (int i = 0; i < n; i++) {
                v[i] = xMin + i * (xMax - xMin) / (n - 1);
            }
            return v;
        }
        // Unforced x labels step by ceil(range / (count - 1)), with a step of at least 1, starting
        // from xMin, rather than MPAndroidChart's rounded interval. For example, xMin 0, xMax 10
        // and a count of 6 give a step of 2 and the labels 0, 2, 4, 6, 8 and 10.
        float step = (float) Math.max(1.0, Math.ceil((xMax - xMin) / (n - 1)));
        List<Float> list = new ArrayList<>();
        for (float x = xMin; x <= xMax + 1e-3f; x += step) {
            list.add(x);
        }
        float[] v = new float[list.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = list.get(i);
        }
        return v;
    }

    private void useText(ComponentBase c) {
        text.setTypeface(c.getTypeface());
        text.setTextSize(sp(c.getTextSize()));
        text.setColor(c.getTextColor());
        text.setPathEffect(null);
    }

    private float lineHeight(ComponentBase c) {
        useText(c);
        Paint.FontMetrics fm = text.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float[] values) {
        useText(axis);
        float w = 0f;
        for (float v : values) {
            w = Math.max(w, text.measureText(axis.label(v)));
        }
        return w;
    }

    private float xLabelExtent() {
        float w = maxLabelWidth(xAxis, xValues());
        float h = lineHeight(xAxis);
        double a = Math.toRadians(xAxis.getLabelRotation());
        return (float) (Math.abs(w * Math.sin(a)) + Math.abs(h * Math.cos(a)));
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(axis.getGridColor());
        float[] dash = axis.getGridDash();
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
    }

    private void drawGrid(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawGridLines()) {
            gridPaint(xAxis);
            for (float x : xValues()) {
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
        }
        drawYGrid(canvas, axisLeft, leftMin, leftMax);
        drawYGrid(canvas, axisRight, rightMin, rightMax);
        paint.setPathEffect(null);
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float min, float max) {
        if (!axis.isEnabled() || !axis.isDrawGridLines()) {
            return;
        }
        gridPaint(axis);
        for (float v : yValues(axis, min, max)) {
            float y = pyOn(min, max, v);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLine()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLine()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLine()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float min, float max, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabels()) {
            return;
        }
        useText(axis);
        text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = text.getFontMetrics();
        float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
        for (float v : yValues(axis, min, max)) {
            float y = pyOn(min, max, v) - (fm.ascent + fm.descent) / 2f + dp(axis.getYOffset());
            canvas.drawText(axis.label(v), x, y, text);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabels()) {
            return;
        }
        useText(xAxis);
        Paint.FontMetrics fm = text.getFontMetrics();
        float rotation = xAxis.getLabelRotation();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float anchorY = bottom ? content.bottom + dp(xAxis.getYOffset()) : content.top - dp(xAxis.getYOffset());
        float spacing = xAxis.isGranularityEnabled() ? dp(xAxis.getMinLabelSpacing()) : 0f;
        float lastEnd = -Float.MAX_VALUE;
        for (float v : xValues()) {
            String label = xAxis.label(v);
            float w = text.measureText(label);
            float h = fm.descent - fm.ascent;
            float x = px(v);
            // Extent of the label along the axis, to skip labels that would overlap.
            double a = Math.toRadians(rotation);
            float along = (float) (Math.abs(w * Math.cos(a)) + Math.abs(h * Math.sin(a)));
            if (xAxis.isAvoidFirstLastClipping()) {
                x = Math.max(along / 2f, Math.min(getWidth() - along / 2f, x));
            }
            if (x - along / 2f < lastEnd + spacing) {
                continue;
            }
            lastEnd = x + along / 2f;
            int save = canvas.save();
            if (rotation == 0f) {
                text.setTextAlign(Paint.Align.CENTER);
                float y = bottom ? anchorY - fm.ascent : anchorY - fm.descent;
                canvas.drawText(label, x, y, text);
            } else {
                // Rotated labels hang from the axis, text running away from it.
                text.setTextAlign(bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.translate(x, anchorY);
                canvas.rotate(-rotation);
                canvas.drawText(label, 0f, -(fm.ascent + fm.descent) / 2f, text);
            }
            canvas.restoreToCount(save);
        }
    }

    private List<Entry> sorted(LineDataSet set) {
        List<Entry> list = new ArrayList<>(set.getEntries());
        Collections.sort(list, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Float.compare(a.getX(), b.getX());
            }
        });
        return list;
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = sorted(set);
        if (entries.isEmpty()) {
            return;
        }
        float limit = xMin + phaseX * (xMax - xMin);
        Path path = new Path();
        List<float[]> points = new ArrayList<>();
        for (Entry e : entries) {
            if (e.getX() > limit + 1e-4f) {
                break;
            }
            float x = px(e.getX());
            float y = py(set, e.c());
            if (points.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            points.add(new float[]{x, y, e.c()});
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);

        float r = dp(set.getCircleRadius());
        for (float[] p : points) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(p[0], p[1], r, paint);
            if (set.isDrawCircleHole()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p[0], p[1], r / 2f, paint);
            }
        }
        if (set.isDrawValues() && Color.alpha(set.getValueTextColor()) != 0) {
            text.setTypeface(null);
            text.setTextSize(sp(set.getValueTextSize()));
            text.setColor(set.getValueTextColor());
            text.setTextAlign(Paint.Align.CENTER);
            for (float[] p : points) {
                canvas.drawText(format(p[2]), p[0], p[1] - r - dp(2), text);
            }
        }
    }

    private static String format(float v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.format(Locale.US, "%.1f", v);
    }

    private void drawHighlights(Canvas canvas) {
        if (highlights.isEmpty() || data == null) {
            return;
        }
        List<LineDataSet> sets = data.getDataSets();
        for (Highlight h : highlights) {
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) {
                continue;
            }
            LineDataSet set = sets.get(h.getDataSetIndex());
            Entry entry = null;
            for (Entry e : set.getEntries()) {
                if (e.getX() == h.getX() && e.c() == h.getY()) {
                    entry = e;
                    break;
                }
            }
            if (entry == null) {
                continue;
            }
            float x = px(entry.getX());
            float y = py(set, entry.c());
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(dp(1));
            paint.setColor(set.getHighlightColor());
            // Only the vertical highlight line is drawn here, while MPAndroidChart's line data
            // sets also draw a horizontal one by default.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (marker != null) {
                marker.refreshContent(entry, h);
                marker.draw(canvas, x, y);
            }
        }
    }

    /** The legend's rows: each row a list of data set indexes. */
    private List<List<Integer>> legendLines(float width) {
        List<List<Integer>> lines = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        lines.add(row);
        if (data == null) {
            return lines;
        }
        useText(legend);
        float used = 0f;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            float w = legendItemWidth(sets.get(i));
            if (legend.isWordWrap() && !row.isEmpty() && used + w > width) {
                row = new ArrayList<>();
                lines.add(row);
                used = 0f;
            }
            row.add(i);
            used += w;
        }
        return lines;
    }

    private float legendItemWidth(LineDataSet set) {
        float form = legend.getForm() == Legend.LegendForm.NONE ? 0f : dp(8) + dp(4);
        String label = set.getLabel() == null ? "" : set.getLabel();
        return form + text.measureText(label) + dp(12);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || data == null) {
            return;
        }
        float pad = dp(8);
        List<List<Integer>> lines = legendLines(getWidth() - 2 * pad);
        useText(legend);
        text.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = text.getFontMetrics();
        float lineH = fm.descent - fm.ascent;
        float blockH = lines.size() * lineH;
        float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? pad
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER ? (getHeight() - blockH) / 2f
                : getHeight() - pad - blockH;
        List<LineDataSet> sets = data.getDataSets();
        for (int row = 0; row < lines.size(); row++) {
            float rowW = 0f;
            for (int i : lines.get(row)) {
                rowW += legendItemWidth(sets.get(i));
            }
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? pad + dp(legend.getXOffset())
                    : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? (getWidth() - rowW) / 2f
                    : getWidth() - pad - rowW;
            float baseline = top + row * lineH - fm.ascent;
            float mid = baseline + (fm.ascent + fm.descent) / 2f;
            for (int i : lines.get(row)) {
                LineDataSet set = sets.get(i);
                paint.setPathEffect(null);
                paint.setColor(set.getColor());
                switch (legend.getForm()) {
                    case LINE:
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(dp(2));
                        canvas.drawLine(x, mid, x + dp(8), mid, paint);
                        break;
                    case CIRCLE:
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(x + dp(4), mid, dp(4), paint);
                        break;
                    case SQUARE:
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(x, mid - dp(4), x + dp(8), mid + dp(4), paint);
                        break;
                    default:
                        break;
                }
                float tx = x + (legend.getForm() == Legend.LegendForm.NONE ? 0f : dp(12));
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), tx, baseline, text);
                x += legendItemWidth(set);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText().isEmpty()) {
            return;
        }
        useText(description);
        text.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), content.right - dp(description.getXOffset()),
                content.bottom - dp(description.getYOffset()), text);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float sp(float v) {
        return v * getResources().getDisplayMetrics().scaledDensity;
    }
}
