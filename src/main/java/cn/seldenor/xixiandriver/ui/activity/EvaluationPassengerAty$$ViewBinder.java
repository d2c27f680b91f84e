/*
 * Connects the views of an EvaluationPassengerAty screen to its fields and its click handling.
 * bind looks up each view by id in the given source, casts it to the field's type and stores it on
 * the target; seven of these views also get a debouncing click listener that passes the clicked
 * view to the target's onClick. unbind sets all fifteen fields back to null, so bind must run
 * before the target uses any field, and unbind only after the target is done with them.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class EvaluationPassengerAty$$ViewBinder<T extends EvaluationPassengerAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each clickable view, so the same object gets both the field and the
        // listener.
        View view;
        // findRequiredView throws an exception naming this description when the id is missing, so
        // every bound id must exist in the layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending on the main thread, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same onClick with the view that was clicked, so
                // the target has to branch on that view.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_day, "field 'llDay' and method 'onClick'");
        target.llDay = finder.castView(view, R.id.ll_day, "field 'llDay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_week, "field 'llWeek' and method 'onClick'");
        target.llWeek = finder.castView(view, R.id.ll_week, "field 'llWeek'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onClick'");
        target.llMonth = finder.castView(view, R.id.ll_month, "field 'llMonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a listener are found and cast in one step.
        target.tvCurrentDate = finder.castView(finder.findRequiredView(source, R.id.tv_current_date, "field 'tvCurrentDate'"), R.id.tv_current_date, "field 'tvCurrentDate'");
        view = finder.findRequiredView(source, R.id.iv_service_type, "field 'ivServiceType' and method 'onClick'");
        target.ivServiceType = finder.castView(view, R.id.iv_service_type, "field 'ivServiceType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView casts to the field's declared type; a layout view of another type fails here,
        // with the description in the error message.
        target.evaluationChart = finder.castView(finder.findRequiredView(source, R.id.evaluation_chart, "field 'evaluationChart'"), R.id.evaluation_chart, "field 'evaluationChart'");
        target.tvAmountWater = finder.castView(finder.findRequiredView(source, R.id.tv_amount_water, "field 'tvAmountWater'"), R.id.tv_amount_water, "field 'tvAmountWater'");
        target.tvOrderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'"), R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvDayLine = finder.castView(finder.findRequiredView(source, R.id.tv_day_line, "field 'tvDayLine'"), R.id.tv_day_line, "field 'tvDayLine'");
        target.tvWeekLine = finder.castView(finder.findRequiredView(source, R.id.tv_week_line, "field 'tvWeekLine'"), R.id.tv_week_line, "field 'tvWeekLine'");
        target.tvMonthLine = finder.castView(finder.findRequiredView(source, R.id.tv_month_line, "field 'tvMonthLine'"), R.id.tv_month_line, "field 'tvMonthLine'");
        target.rlDate = finder.castView(finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'"), R.id.rl_date, "field 'rlDate'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the views go once the target no longer needs them; the
        // listeners set in bind are not removed.
        target.ivBack = null;
        target.llDay = null;
        target.llWeek = null;
        target.llMonth = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvCurrentDate = null;
        target.ivServiceType = null;
        target.evaluationChart = null;
        target.tvAmountWater = null;
        target.tvOrderNumber = null;
        target.tvDayLine = null;
        target.tvWeekLine = null;
        target.tvMonthLine = null;
        target.rlDate = null;
    }
}
