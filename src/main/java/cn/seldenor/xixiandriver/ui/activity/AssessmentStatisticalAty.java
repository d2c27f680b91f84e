/*
 * Shows the driver's assessment figures for one period at a time. Each tab click goes through
 * load, which marks the selected tab, builds the period's date map, shows the period text and asks
 * the presenter for figures of the cached user's current service type. The answer comes back
 * through DriverAssessInfoSuccess, which writes the four figure views. The day period is requested
 * once as the screen starts.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverAssessInfoBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SelectTimeUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.AssessmentStatisticalPresenter;

import java.util.Date;

/**
 * 考核统计: the driver's figures (orders, turnover rate, online time, service points) for today,
 * this week or this month, for the service type the driver is working in.
 */
public class AssessmentStatisticalAty extends BaseActivity<AssessmentStatisticalAty, AssessmentStatisticalPresenter>
        implements View.OnClickListener {
    HeadLayout headLayout;
    TextView dayTab;
    TextView weekTab;
    TextView monthTab;
    /**
     * Shows the same period text that the request's dates are built from.
     */
    TextView periodText;
    TextView orderNumText;
    TextView turnoverText;
    TextView onlineText;
    TextView servicePointText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assessment_of_statistical;
    }

    @Override
    protected AssessmentStatisticalPresenter createPresenter() {
        return new AssessmentStatisticalPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        dayTab = (TextView) findViewById(R.id.tv_day);
        weekTab = (TextView) findViewById(R.id.tv_week);
        monthTab = (TextView) findViewById(R.id.tv_month);
        periodText = (TextView) findViewById(R.id.tv_current_date);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        turnoverText = (TextView) findViewById(R.id.tv_turnover_rate);
        onlineText = (TextView) findViewById(R.id.tv_online_time);
        servicePointText = (TextView) findViewById(R.id.tv_service_point);
        headLayout.setTitle(getString(R.string.assessment_title));
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        // The views above must be found before this call, because load uses the tabs and
        // periodText.
        load(1);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view fall through all three tests and do nothing.
        if (v.getId() == R.id.tv_day) {
            load(1);
        } else if (v.getId() == R.id.tv_week) {
            load(2);
        } else if (v.getId() == R.id.tv_month) {
            load(3);
        }
    }

    /**
     * dateType 1 is today ("start" yyyy-MM-dd), 2 this week ("start" and "end" with times), 3 this
     * month ("start" yyyy-MM), as the passenger evaluation screen sends them.
     */
    private void load(int dateType) {
        dayTab.setSelected(dateType == 1);
        weekTab.setSelected(dateType == 2);
        monthTab.setSelected(dateType == 3);
        ArrayMap<String, Object> date = new ArrayMap<>();
        if (dateType == 1) {
            String day = DateUtil.format(new Date());
            date.put("start", day);
            periodText.setText(day);
        } else if (dateType == 2) {
            String week = SelectTimeUtils.getWeekDays(0);
            // For a week text "A——B" this yields start "A 00:00:00" and end "B 23:59:59"; without
            // the separator the array has one item, and both ends use the same day.
            String[] range = week.split("——");
            date.put("start", range[0] + " 00:00:00");
            date.put("end", range[range.length - 1] + " 23:59:59");
            periodText.setText(week);
        } else {
            String month = DateUtil.formatMonth(new Date());
            date.put("start", month);
            periodText.setText(month);
        }
        showLoading();
        // Precondition: a cached user with a car status, since both are dereferenced here without
        // a check.
        presenter.GetDriverAssessInfo(dateType, BaseApplication.getCachedUser().getCar_status().getService_type(), date);
    }

    public void DriverAssessInfoSuccess(DriverAssessInfoBean.DataBean data) {
        // A null answer leaves whatever figures the views showed before.
        if (data == null) {
            return;
        }
        orderNumText.setText(String.valueOf(data.getOrder_num()));
        // Turnover is shown as given plus "%", with no scaling by 100; the next line turns the
        // online value into hours, so 5400 becomes 1.5 before formatNumber and "h".
        turnoverText.setText(StringUtil.formatNumber(data.getTurnover_ratio()) + "%");
        // Seconds, like the home screen's online time.
        onlineText.setText(StringUtil.formatNumber(data.getOnline_hours() / 3600.0) + "h");
        servicePointText.setText(data.getService_point());
    }
}
