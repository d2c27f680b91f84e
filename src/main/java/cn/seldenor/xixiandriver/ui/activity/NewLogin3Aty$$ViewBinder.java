/*
 * Binds the activity's six view fields to views looked up by resource id in the given source, and
 * sends clicks on the back icon, the resend link and the commit button to the activity's one
 * onClick. bind has to run before any of those fields is read. unbind sets every field back to
 * null so the activity stops referencing the views.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.ezcx.client.apublic.utils.PasswordView;
import cn.seldenor.xixiandriver.R;

public class NewLogin3Aty$$ViewBinder<T extends NewLogin3Aty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the same found view gets both the typed field and the
        // click listener.
        View view;
        // ButterKnife's findRequiredView throws when the id is absent, and the description string
        // names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops a rapid repeat tap, so one tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNewlogin3Remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_newlogin3_remark, "field 'tvNewlogin3Remark'"), R.id.tv_newlogin3_remark, "field 'tvNewlogin3Remark'");
        view = (View) finder.findRequiredView(source, R.id.tv_regain_obtin, "field 'tvRegainObtin' and method 'onClick'");
        target.tvRegainObtin = (TextView) finder.castView(view, R.id.tv_regain_obtin, "field 'tvRegainObtin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCountDown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown'"), R.id.tv_count_down, "field 'tvCountDown'");
        view = (View) finder.findRequiredView(source, R.id.usertlogin_commit, "field 'usertloginCommit' and method 'onClick'");
        target.usertloginCommit = (TextView) finder.castView(view, R.id.usertlogin_commit, "field 'usertloginCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pwPsw = (PasswordView) finder.castView((View) finder.findRequiredView(source, R.id.pw_psw, "field 'pwPsw'"), R.id.pw_psw, "field 'pwPsw'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvNewlogin3Remark = null;
        target.tvRegainObtin = null;
        target.tvCountDown = null;
        target.usertloginCommit = null;
        target.pwPsw = null;
    }
}
