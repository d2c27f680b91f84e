/*
 * ButterKnife binder for UnRegisterUserActivity. bind looks up the required mHlHead view in the
 * source and casts it into the target's field, and unbind sets that field back to null.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

public class UnRegisterUserActivity$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.UnRegisterUserActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // field 'mHlHead'
        view = finder.findRequiredView(source, R.id.mHlHead, "field 'mHlHead'");
        target.mHlHead = (HeadLayout) finder.castView(view, R.id.mHlHead, "field 'mHlHead'");
    }

    @Override
    public void unbind(T target) {
        target.mHlHead = null;
    }
}
