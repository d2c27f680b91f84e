/*
 * Connects UserGuideActivity's layout to its four guide labels. bind looks up each label by id,
 * stores it in the matching field and sends its clicks through a debouncing listener to onClick,
 * which tells them apart by view id. unbind clears the four fields but leaves the listeners on the
 * views.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserGuideActivity$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.UserGuideActivity>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// findRequiredView throws with this description if the layout lacks the id. castView then
		// checks that the view fits the TextView field.
		view = finder.findRequiredView(source, 2131297078,
				"field 'mTvCarrental' and method 'onClick'");
		target.mTvCarrental = finder.castView(view, 2131297078,
				"field 'mTvCarrental'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, 2131297124,
				"field 'mTvExpressbus' and method 'onClick'");
		target.mTvExpressbus = finder.castView(view, 2131297124,
				"field 'mTvExpressbus'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, 2131297242,
				"field 'mTvSubstitute' and method 'onClick'");
		target.mTvSubstitute = finder.castView(view, 2131297242,
				"field 'mTvSubstitute'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, 2131297246,
				"field 'mTvTaxi' and method 'onClick'");
		target.mTvTaxi = finder.castView(view, 2131297246, "field 'mTvTaxi'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// After this the activity must not use the labels until bind runs again.
		target.mTvCarrental = null;
		target.mTvExpressbus = null;
		target.mTvSubstitute = null;
		target.mTvTaxi = null;
	}
}
