/*
 * Shows a driver's passenger-evaluation statistics for one day, week or month as a line chart with
 * two series: scores on the left axis and order counts on the right. The day, week and month tabs
 * and the left and right arrows all rewrite the text in tvCurrentDate and then send a fresh query
 * map to the presenter. That displayed text is the shared state: every later step re-parses it,
 * including requestData, buildAxisLabels and the arrow handlers. When renderData receives a
 * result, it rebuilds the x-axis labels from the same text and lines the returned per-date values
 * up against those labels. It then resizes the right axis and redraws. initChart has to run before
 * renderData because it assigns the xAxis and rightAxis fields that renderData uses.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.common.listener.OnIndexChangedListener;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverEvaluationPassengersBean;
import cn.seldenor.ezcx.client.apublic.utils.MyMarkerView;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.SelectTimeUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.EvaluationPassengerPresenter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Index changes from OnIndexChangedListener go through requestData, which passes the index in the
 * presenter's second argument. The click handlers pass queryType in that slot instead.
 */
public class EvaluationPassengerAty extends BaseActivity<EvaluationPassengerAty, EvaluationPassengerPresenter> implements OnIndexChangedListener {

    protected Typeface typeface;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.ll_day)
    LinearLayout llDay;
    @Bind(R.id.ll_week)
    LinearLayout llWeek;
    @Bind(R.id.ll_month)
    LinearLayout llMonth;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_current_date)
    TextView tvCurrentDate;
    @Bind(R.id.iv_service_type)
    ImageView ivServiceType;
    @Bind(R.id.evaluation_chart)
    LineChart evaluationChart;
    @Bind(R.id.tv_amount_water)
    TextView tvAmountWater;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_day_line)
    TextView tvDayLine;
    @Bind(R.id.tv_week_line)
    TextView tvWeekLine;
    @Bind(R.id.tv_month_line)
    TextView tvMonthLine;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;

    String amountLabel;
    String orderLabel;

    XAxis xAxis;
    YAxis rightAxis;
    /**
     * The code's own comments map 1 to day, 2 to week and 3 to month. The default of 2 matches
     * onCreate, which shows and requests the current week.
     */
    int dateType = 2;//选择的日期类型
    Date startDate;
    Date endDate;
    /**
     * These are scratch values for the arrow handlers, overwritten by a fresh parse of
     * tvCurrentDate on each click. They do not carry the period between clicks.
     */
    Date anchorDate = null; //锚点日期
    Date anchorEndDate = null;// 选中的结束日期
    /**
     * A new map is built before each request, so keys from an earlier period type (such as "end"
     * after a week) never leak into a day or month query.
     */
    ArrayMap<String, Object> queryParams = null;
    /**
     * This is sent as the second presenter argument on every tab and arrow click. Nothing in this
     * class reassigns it.
     */
    int queryType = 2;

    /**
     * 根据当前日期类型请求数据
     */
    private void requestData(int position) {
        // Day and month periods send the displayed text unchanged as "start". Day text is in
        // yyyy-MM-dd form and month text in yyyy-MM form.
        if (dateType == 1 || dateType == 3) {
            queryParams = new ArrayMap<>();
            queryParams.put("start", tvCurrentDate.getText().toString());
            presenter.requestEvaluation(dateType, position, queryParams);
        } else if (dateType == 2) {
            // Week text is "start——end", joined by the double dash. Each half is widened to cover
            // whole days, so a range shown as A——B is queried from "A 00:00:00" to "B 23:59:59".
            String tempStrDate = tvCurrentDate.getText().toString();
            String start = tempStrDate.split("——")[0];
            String end = tempStrDate.split("——")[1];
            queryParams = new ArrayMap<>();
            queryParams.put("start", start + " 00:00:00");
            queryParams.put("end", end + " 23:59:59");
            presenter.requestEvaluation(dateType, position, queryParams);
        }

    }

    /**
     * Builds the x-axis labels for the current period as strings. renderData matches server dates
     * against these strings exactly, so their format must equal the server's date format. An
     * unknown dateType returns an empty list.
     */
    private List<String> buildAxisLabels(int dateType) {
        List<String> axisLabels = new ArrayList<>();
        if (dateType == 1) {//日
            axisLabels.clear();
            // The loop runs for i = 1 through 24, giving 24 labels "1" to "24", one for each hour
            // of the day.
            for (int i = 1; i < 25; i++) {
                axisLabels.add(i + "");
            }

        } else if (dateType == 2) {//周
            axisLabels.clear();

            String tempStrDate = tvCurrentDate.getText().toString();
            String start = tempStrDate.split("——")[0];
            String end = tempStrDate.split("——")[1];
            try {
                // The week bounds are parsed at midnight, so getDateRange yields one date per day
                // from start to end inclusive.
                startDate = DateUtil.parse(start, "yyyy-MM-dd");
                endDate = DateUtil.parse(end, "yyyy-MM-dd");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            List<Date> dateList = getDateRange(startDate, endDate);
            for (Date date : dateList) {
                axisLabels.add(DateUtil.format(date));
            }

        } else if (dateType == 3) {//月
            axisLabels.clear();
            String temStrDate = tvCurrentDate.getText().toString();
            // Month text comes from DateUtil.formatMonth and is parsed elsewhere as yyyy-MM, so
            // splitting on "-" gives the year and the month. Integer.valueOf turns a padded "05"
            // into 5.
            String year = temStrDate.split("-")[0];
            String month = temStrDate.split("-")[1];
            axisLabels.addAll(getDaysOfMonth(Integer.valueOf(year), Integer.valueOf(month)));
        }

        return axisLabels;

    }


    /**
     * Sets up the chart, axes, listeners, marker and legend once. It must follow ButterKnife.bind
     * and the typeface load, because it reads evaluationChart and typeface.
     */
    private void initChart() {
        evaluationChart.getDescription().a(false);
        evaluationChart.setTouchEnabled(true);
        evaluationChart.setDragEnabled(true);
        evaluationChart.setScaleEnabled(false);
        evaluationChart.setScaleXEnabled(true);
        //如果禁用,扩展可以在x轴和y轴分别完成
        evaluationChart.setPinchZoom(true);
        //可以任意缩放
        evaluationChart.setDrawGridBackground(false);
        //折线图内部背景的填充
        evaluationChart.setDrawBorders(false);
        //折线图内是否绘制边框
        evaluationChart.a(2000);
        //数据显示的动画
        evaluationChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                //数据点选中
            }

            @Override
            public void onNothingSelected() {
                //未选中任何数据点
            }
        });
        //添加图表和用户交互手势操作的监听
        evaluationChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void b(MotionEvent me) {

            }

            @Override
            public void c(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void a(MotionEvent me) {

            }

            @Override
            public void b(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void a(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void b(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // After any gesture that is not a single tap, all highlights are cleared. A point
                // selected before a drag or fling does not stay marked.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
                    evaluationChart.highlightValues((Highlight[]) null);
                }
            }


        });
        //设置图表被选中的一些监听
        MarkerView mv = new MyMarkerView(this, R.layout.item_custom_marker_view, 2);
        mv.setChartView(evaluationChart);
        evaluationChart.setMarker(mv);
        //设置图标的某个图形的标记（点击这个图形，出现一个说明框）

        xAxis = evaluationChart.getXAxis();
        xAxis.g(true);
        xAxis.c(false);
        xAxis.e(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.f(true);
        xAxis.f(10f);
        xAxis.setTypeface(typeface);
        xAxis.a(Color.parseColor("#A1A2A3"));
        xAxis.a(10f);
        xAxis.b(10f);
        xAxis.d(false);
        xAxis.b(false);

        YAxis leftAxis = evaluationChart.getAxisLeft();
        leftAxis.c(true);
        //Y轴
        leftAxis.e(true);
        //横向的线
        leftAxis.e(0f);
        //Y轴最小值
        leftAxis.g(true);
        leftAxis.setTypeface(typeface);
        leftAxis.a(10f);
        leftAxis.c(-9f);
        leftAxis.a(Color.parseColor("#A1A2A3"));
        // Left-axis labels come from ScoreAxisFormatter, which caps values at 5 and appends "分".
        leftAxis.setValueFormatter(new ScoreAxisFormatter());
        leftAxis.a(5, false);
        leftAxis.f(false);
        leftAxis.a(10f, 10f, 0f);
        //左侧Y轴

        rightAxis = evaluationChart.getAxisRight();
        rightAxis.c(false);
        //右侧Y轴
        rightAxis.e(true);
        rightAxis.c(Color.parseColor("#f5f5f5"));
        //右侧数轴
        rightAxis.d(30f);
        rightAxis.e(0f);
        // Right-axis labels are whole order counts with "单". renderData overrides this axis's
        // value from the data each time it draws.
        rightAxis.setValueFormatter(new OrderCountAxisFormatter());
        rightAxis.g(true);
        rightAxis.setTypeface(typeface);
        rightAxis.a(10f);
        rightAxis.c(-9f);
        rightAxis.a(Color.parseColor("#A1A2A3"));
        rightAxis.f(false);

        Legend l = evaluationChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(typeface);
        l.a(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.b(true);
    }


    /**
     * Renders one result set: labels first, then the two summary texts, then one entry per label
     * for each series, and finally the right-axis sizing before the data is set and redrawn.
     */
    public void renderData(DriverEvaluationPassengersBean.DataBean data) {

        List<String> labels = buildAxisLabels(dateType);
        xAxis.setValueFormatter(new LabelAxisFormatter(labels));
        xAxis.a(7, true);
        xAxis.i(90);
        float maxLeft = 0;
        Double allAveragePoint = data.getAvg_rank();
        int allOrder = data.getOrder_num();
        // The summary label text depends on the period type. For any other dateType the previous
        // labels are kept.
        if (dateType == 1) {
            amountLabel = getString(R.string.amount_point);
            orderLabel = getString(R.string.order_number);
        } else if (dateType == 2) {
            amountLabel = getString(R.string.amount_week_point);
            orderLabel = getString(R.string.order_week_number);
        } else if (dateType == 3) {
            amountLabel = getString(R.string.amount_month_point);
            orderLabel = getString(R.string.order_month_number);
        }
        // Each summary reads as the number, a newline, then the label. The label is passed as the
        // part for SpannableUtil to restyle with colour text_60 and size 12.
        tvAmountWater.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, R.color.text_60, 12, allAveragePoint + "\n" + amountLabel, new String[]{amountLabel}));
        tvOrderNumber.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, R.color.text_60, 12, allOrder + "\n" + orderLabel, new String[]{orderLabel}));

        // For each label index i, every everyday_rank item whose date string equals the label
        // becomes an entry at x = i. Labels with no match get a 0 entry. For example, a 7-day week
        // with 3 dates returned gives 7 entries, 4 of them 0. A date listed twice adds two entries
        // at the same x.
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            boolean b = false;
            for (int j = 0; j < data.getEveryday_rank().size(); j++) {
                if (data.getEveryday_rank().get(j).getDate().equals(labels.get(i))) {
                    values1.add(new Entry(i, data.getEveryday_rank().get(j).getValue(), labels.get(i)));
                    b = true;
                }
            }
            if (!b) values1.add(new Entry(i, 0, labels.get(i)));
        }
        ArrayList<Entry> values2 = new ArrayList<>();

        // Order counts are aligned to the labels the same way, so both series have one x position
        // per label and share the x-axis.
        for (int i = 0; i < labels.size(); i++) {
            boolean b = false;
            for (int j = 0; j < data.getEveryday_order().size(); j++) {
                if (data.getEveryday_order().get(j).getDate().equals(labels.get(i))) {
                    values2.add(new Entry(i, data.getEveryday_order().get(j).getValue(), labels.get(i)));
                    b = true;
                }
            }
            if (!b) values2.add(new Entry(i, 0f, labels.get(i)));
        }


        // maxLeft is the largest value found among the order entries, despite its name, and it
        // drives the right axis.
        for (int i = 0; i < values2.size(); i++) {
            if (maxLeft < values2.get(i).c()) {
                maxLeft = values2.get(i).c();
            }
        }
        // A floor of 3 applies. A peak of 2 orders still uses 3, while a peak of 8 uses 8.
        if (maxLeft <= 3f) {
            maxLeft = 3f;
        }
        rightAxis.d(maxLeft);
        // The cast truncates toward zero, so a peak of 8.6 is passed on as 8.
        rightAxis.a((int) maxLeft, false);
        // The new data replaces whatever the chart held, then the chart is told to refresh and
        // redraw with it.
        LineData chartData = buildChartData(values1, values2);
        evaluationChart.setData(chartData);
        evaluationChart.getLineData().j();
        evaluationChart.l();
        evaluationChart.invalidate();
    }


    /**
     * Each tab click resets the underline and the period text, then requests data. Arrow clicks
     * step the displayed period and request data for the new period.
     */
    @OnClick({R.id.iv_back, R.id.iv_service_type, R.id.ll_day, R.id.ll_week, R.id.ll_month, R.id.iv_left, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // The day tab jumps to today and requests it with "start" set to today's date.
            case R.id.ll_day://日
                tvDayLine.setVisibility(View.VISIBLE);
                tvWeekLine.setVisibility(View.INVISIBLE);
                tvMonthLine.setVisibility(View.INVISIBLE);
                tvCurrentDate.setText(DateUtil.format(new Date()));
                dateType = 1;
                queryParams = new ArrayMap<>();
                queryParams.put("start", DateUtil.format(new Date()));
                presenter.requestEvaluation(dateType, queryType, queryParams);
                break;

            // SelectTimeUtils.getWeekDays(0) supplies the current week as "start——end" text, which
            // is split back into whole-day query bounds.
            case R.id.ll_week:

                tvWeekLine.setVisibility(View.VISIBLE);
                tvDayLine.setVisibility(View.INVISIBLE);
                tvMonthLine.setVisibility(View.INVISIBLE);
                tvCurrentDate.setText(SelectTimeUtils.getWeekDays(0));
                dateType = 2;
                String tempStrDate = tvCurrentDate.getText().toString();
                String start = tempStrDate.split("——")[0];
                String end = tempStrDate.split("——")[1];
                queryParams = new ArrayMap<>();
                queryParams.put("start", start + " 00:00:00");
                queryParams.put("end", end + " 23:59:59");
                presenter.requestEvaluation(dateType, queryType, queryParams);
                break;

            // The month tab jumps to the current month, sending its yyyy-MM text as "start".
            case R.id.ll_month://月
                tvMonthLine.setVisibility(View.VISIBLE);
                tvWeekLine.setVisibility(View.INVISIBLE);
                tvDayLine.setVisibility(View.INVISIBLE);
                tvCurrentDate.setText(DateUtil.formatMonth(new Date()));
                dateType = 3;
                queryParams = new ArrayMap<>();
                queryParams.put("start", DateUtil.formatMonth(new Date()));
                presenter.requestEvaluation(dateType, queryType, queryParams);
                break;

            case R.id.iv_left:

                // Each branch re-parses the displayed text rather than using stored dates, so
                // tvCurrentDate alone records the current period. The query is then built from the
                // text just set.
                if (dateType == 1) {//日类型上一天
                    try {
                        anchorDate = DateUtil.parse(tvCurrentDate.getText().toString(), "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvCurrentDate.setText(DateUtil.format(DateUtil.shift(anchorDate, dateType, 1)));
                    queryParams = new ArrayMap<>();
                    queryParams.put("start", tvCurrentDate.getText().toString());
                    presenter.requestEvaluation(dateType, queryType, queryParams);

                } else if (dateType == 3) {//月类型上一个月
                    try {
                        anchorDate = DateUtil.parse(tvCurrentDate.getText().toString(), "yyyy-MM");

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvCurrentDate.setText(DateUtil.formatMonth(DateUtil.shift(anchorDate, 2, 1)));
                    queryParams = new ArrayMap<>();
                    queryParams.put("start", tvCurrentDate.getText().toString());
                    presenter.requestEvaluation(dateType, queryType, queryParams);
                } else if (dateType == 2) {//周类型上一周

                    String temporaryDate = tvCurrentDate.getText().toString();
                    String start1 = temporaryDate.split("——")[0];
                    String end1 = temporaryDate.split("——")[1];
                    try {
                        anchorDate = DateUtil.parse(start1, "yyyy-MM-dd");
                        anchorEndDate = DateUtil.parse(end1, "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Both ends of the week are shifted with the same arguments, so the range
                    // keeps its span while moving back.
                    tvCurrentDate.setText(DateUtil.format(DateUtil.shift(anchorDate, 1, 3)) + "——" + DateUtil.format(DateUtil.shift(anchorEndDate, 1, 3)));

                    // The new range is split again from the text, so the query bounds always match
                    // what is displayed.
                    String tempStrDate2 = tvCurrentDate.getText().toString();
                    String start2 = tempStrDate2.split("——")[0];
                    String end2 = tempStrDate2.split("——")[1];

                    queryParams = new ArrayMap<>();
                    queryParams.put("start", start2 + " 00:00:00");
                    queryParams.put("end", end2 + " 23:59:59");
                    presenter.requestEvaluation(dateType, queryType, queryParams);

                }
                break;

            // Forward steps stop at the present. Day stops when today is shown, month when the
            // current month is shown, and week when the current time lies inside the displayed
            // week.
            case R.id.iv_right:

                if (dateType == 1) {//日类型下一天
                    // The comparison is by formatted string, so it relies on DateUtil.format
                    // producing the same yyyy-MM-dd text that was displayed.
                    if (!DateUtil.format(new Date()).equals(tvCurrentDate.getText().toString())) {
                        try {
                            anchorDate = DateUtil.parse(tvCurrentDate.getText().toString(), "yyyy-MM-dd");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvCurrentDate.setText(DateUtil.format(DateUtil.shift(anchorDate, dateType, 2)) + "");
                        queryParams = new ArrayMap<>();
                        queryParams.put("start", tvCurrentDate.getText().toString());
                        presenter.requestEvaluation(dateType, queryType, queryParams);
                    }
                } else if (dateType == 3) {//月类型下一个月
                    try {
                        anchorDate = DateUtil.parse(tvCurrentDate.getText().toString(), "yyyy-MM");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The month is parsed before this guard, but the shift and request happen only
                    // when the displayed month differs from the current one.
                    if (!(tvCurrentDate.getText().toString().equals(DateUtil.formatMonth(new Date())))) {
                        tvCurrentDate.setText(DateUtil.formatMonth(DateUtil.shift(anchorDate, 2, 2)) + "");
                        queryParams = new ArrayMap<>();
                        queryParams.put("start", tvCurrentDate.getText().toString());
                        presenter.requestEvaluation(dateType, queryType, queryParams);
                    }
                } else if (dateType == 2) {//周类型下一周

                    String temporaryDateRight = tvCurrentDate.getText().toString();
                    String startRight = temporaryDateRight.split("——")[0];
                    String endRight = temporaryDateRight.split("——")[1];
                    try {
                        anchorDate = DateUtil.parse(startRight, "yyyy-MM-dd");
                        anchorEndDate = DateUtil.parse(endRight, "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // end is parsed at midnight, so adding 24 hours covers all of its last day.
                    // The week counts as current when start ≤ now < end + 24h, as a strict check.
                    // If the range is one full week ago, the condition is false and the step
                    // forward proceeds.
                    if (!((anchorDate.getTime() < System.currentTimeMillis()) && (anchorEndDate.getTime() + 24L * 60 * 60 * 1000 > System.currentTimeMillis()))) {
                        tvCurrentDate.setText(DateUtil.format(DateUtil.shift(anchorDate, 1, 4)) + "——" + DateUtil.format(DateUtil.shift(anchorEndDate, 1, 4)));

                        String tempStrDateRight2 = tvCurrentDate.getText().toString();

                        String startRight2 = tempStrDateRight2.split("——")[0];
                        String endRight2 = tempStrDateRight2.split("——")[1];

                        queryParams = new ArrayMap<>();
                        queryParams.put("start", startRight2 + " 00:00:00");
                        queryParams.put("end", endRight2 + " 23:59:59");
                        presenter.requestEvaluation(dateType, queryType, queryParams);

                    }
                }
                break;

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_evaluation_passengers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. Views are bound before initChart uses them, the typeface is
        // loaded before the axes take it, and the current week's text is set before any later
        // parse splits it.
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        ButterKnife.bind(this);

        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        String service_id = (String) SPUtils.get(this, "serviceTypeId", "");
        initChart();
        //初始化
        tvCurrentDate.setText(SelectTimeUtils.getWeekDays(0));

        // The first request uses period type 2 and second argument 2 with no query map, unlike the
        // clicks, which always send one.
        presenter.requestEvaluation(2, 2, null);


    }

    @Override
    protected EvaluationPassengerPresenter createPresenter() {
        return new EvaluationPassengerPresenter();
    }


    /**
     * 获取指定日期内的所有日期
     */
    public static List<Date> getDateRange(Date start, Date end) {
        // start is always the first element. One day is then added at a time while end is still
        // after the calendar time. With both bounds at midnight and seven days apart, the result
        // is 7 dates ending exactly on end. If start equals end, or is later, only start is
        // returned. If end has a time after midnight, one more day past it is included.
        List<Date> result = new ArrayList<>();
        result.add(start);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);

        // 测试此日期是否在指定日期之后
        while (end.after(calendar.getTime())) {
            calendar.add(Calendar.DATE, 1); //增加一天 日期滚动
            result.add(calendar.getTime());
        }
        return result;
    }

    /**
     * 获取某年某月的所有日期
     */
    public static List<String> getDaysOfMonth(int year, int month) {
        // Calendar months are zero-based, hence month - 1. The year and month are read back from
        // the calendar, so an out-of-range month rolls over; for example, month 13 gives January
        // of the next year.
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(year, month - 1, 1);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        // 当月最大天数
        int day_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= day_of_month; i++) {
            String string = null;
            // The month and the day are each zero-padded to two digits. For example, m = 5 and i =
            // 3 give year + "-05-03", matching the yyyy-MM-dd strings the server dates are
            // compared with.
            if (m < 10 && i < 10) string = (y + "-0" + m + "-0" + i);
            if (m < 10 && i >= 10) string = (y + "-0" + m + "-" + i);
            if (m >= 10 && i < 10) string = (y + "-" + m + "-0" + i);
            if (m >= 10 && i >= 10) string = (y + "-" + m + "-" + i);
            list.add(string);
        }
        return list;
    }

    public class LabelAxisFormatter implements IAxisValueFormatter {

        List<String> labels = new ArrayList<>();

        public LabelAxisFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // The x value is truncated and wrapped by the label count. With 24 labels, value 3.9
            // maps to index 3 and value 25 maps back to index 1.
            int index = (int) value % labels.size();
            return labels.get(index);
        }
    }

    public class ScoreAxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Any value above 5 is shown as 5, so a gridline at 6 still reads as the formatted 5
            // followed by "分".
            if (value > 5f) {
                value = 5f;
            }
            return StringUtil.formatScore(value) + "分";
        }
    }

    public class OrderCountAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The count is truncated toward zero, so 2.7 is shown as "2单".
            return (int) value + "单";
        }
    }


    /**
     * Builds two series from the aligned entries. The score series (values1) is bound to the left
     * axis and the order series (values2) to the right axis, matching the formatters set in
     * initChart.
     */
    private LineData buildChartData(ArrayList<Entry> values1, ArrayList<Entry> values2) {
        evaluationChart.D();
        //纵坐标左侧评分数据
        LineDataSet dataSetLeft = new LineDataSet(values1, getString(R.string.evaluation));

        dataSetLeft.c(2.5f);
        //图表的折线宽度
        dataSetLeft.d(2.5f);
        //图表圆点的大小
        dataSetLeft.g(Color.parseColor("#FFBE10"));
        //改变左侧折线的颜色
        dataSetLeft.i(Color.parseColor("#FFBE10"));
        //坐标对应x轴上线条的颜色
        dataSetLeft.j(Color.parseColor("#FFBE10"));

        //设置数据点的值是否圆点填充
        dataSetLeft.a(false);

        //设置数据点的值是否不为0就显示
        dataSetLeft.b(true);
        //设置数据点的值不为0，有标志进行标记
        dataSetLeft.h(0);

        //将数据添加到左侧Y轴上
        dataSetLeft.setAxisDependency(YAxis.AxisDependency.LEFT);

        //纵坐标右侧订单数量数据
        LineDataSet dataSetRight = new LineDataSet(values2, getString(R.string.order));
        // The order series uses the same widths and flags as the score series. Only its colour
        // differs.
        dataSetRight.c(2.5f);
        dataSetRight.d(2.5f);
        dataSetRight.g(Color.parseColor("#10DAFF"));
        //改变右侧折线的颜色
        dataSetRight.i(Color.parseColor("#10DAFF"));
        dataSetRight.j(Color.parseColor("#10DAFF"));
        dataSetRight.a(false);
        dataSetRight.b(true);
        //设置数据点的值不为0，有标志进行标记
        dataSetRight.h(0);
        //将数据添加到右侧Y轴上
        dataSetRight.setAxisDependency(YAxis.AxisDependency.RIGHT);


        //添加多条曲线的数据
        LineData data = new LineData(dataSetLeft, dataSetRight);
        data.b(Color.RED);
        data.a(9f);

        return data;
    }

    @Override
    public void onIndexChanged(int index) {
        // The index from the listener goes straight through as the request position. The current
        // dateType and the displayed period stay unchanged.
        requestData(index);
    }
}
