/*
 * Connects the settings layout to SettingActivity. bind looks up each view by resource id, stores
 * ten of them in the activity's fields, and sends clicks from twelve of them to the one
 * onViewClicked handler, which tells them apart by view id. One view is kept only as a field and
 * gets no listener. Three views get a listener but no field. unbind clears the ten fields but
 * leaves the listeners on the views. The ids here must match those in the activity's @Bind and
 * @OnClick annotations.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be SettingActivity or any subclass. The binder writes the activity's fields directly, so
 * those fields cannot be private.
 */
public class SettingActivity$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.SettingActivity>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// findRequiredView throws if the id is not found in source. The description text is what
		// that error shows, naming the field and method that needed the view.
		view = finder.findRequiredView(source, 2131296959,
				"field 'settingGroupResetPassword' and method 'onViewClicked'");
		// castView casts the view to the field's declared type, here RelativeLayout. A view of
		// another type fails with an error in the same style.
		target.settingGroupResetPassword = finder.castView(view, 2131296959,
				"field 'settingGroupResetPassword'");
		// The debouncing listener drops a click that arrives while an earlier debounced click is
		// still pending, so a fast double tap starts the action only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296960,
				"field 'settingGroupSend' and method 'onViewClicked'");
		target.settingGroupSend = finder.castView(view, 2131296960,
				"field 'settingGroupSend'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296955,
				"field 'settingGroupConnection' and method 'onViewClicked'");
		target.settingGroupConnection = finder.castView(view, 2131296955,
				"field 'settingGroupConnection'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296953,
				"field 'settingGroupAbout' and method 'onViewClicked'");
		target.settingGroupAbout = finder.castView(view, 2131296953,
				"field 'settingGroupAbout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296954,
				"field 'settingGroupAgreement' and method 'onViewClicked'");
		target.settingGroupAgreement = finder.castView(view, 2131296954,
				"field 'settingGroupAgreement'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296956,
				"field 'settingGroupExit' and method 'onViewClicked'");
		target.settingGroupExit = finder.castView(view, 2131296956,
				"field 'settingGroupExit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131297305,
				"field 'unRegisterUser' and method 'onViewClicked'");
		target.unRegisterUser = finder.castView(view, 2131297305,
				"field 'unRegisterUser'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// This label is bound to a field but gets no click listener, so tapping it does nothing
		// here.
		view = finder.findRequiredView(source, 2131297140,
				"field 'mTvLanguageName'");
		target.mTvLanguageName = finder.castView(view, 2131297140,
				"field 'mTvLanguageName'");
		view = finder.findRequiredView(source, 2131296957,
				"field 'mSettingGroupLanguage' and method 'onViewClicked'");
		target.mSettingGroupLanguage = finder.castView(view, 2131296957,
				"field 'mSettingGroupLanguage'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296961,
				"field 'mSettingGroupTextsize' and method 'onViewClicked'");
		target.mSettingGroupTextsize = finder.castView(view, 2131296961,
				"field 'mSettingGroupTextsize'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// These three views are needed only for their clicks. They are looked up and wired but
		// never stored, and the description names only the method.
		view = finder.findRequiredView(source, 2131296958,
				"method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296963,
				"method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, 2131296962,
				"method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// After unbind each field is null until bind runs again, so the activity must not touch
		// them in between.
		target.settingGroupResetPassword = null;
		target.settingGroupSend = null;
		target.settingGroupConnection = null;
		target.settingGroupAbout = null;
		target.settingGroupAgreement = null;
		target.settingGroupExit = null;
		target.unRegisterUser = null;
		target.mTvLanguageName = null;
		target.mSettingGroupLanguage = null;
		target.mSettingGroupTextsize = null;
	}
}
