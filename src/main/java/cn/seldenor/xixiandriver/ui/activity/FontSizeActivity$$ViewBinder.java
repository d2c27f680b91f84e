/*
 * Binds FontSizeActivity's header, its three sample TextViews and its font-size slider to their
 * view ids, casting each view to its field type. unbind sets the same five fields back to null.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.widget.FontSizeView;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

public class FontSizeActivity$$ViewBinder<T extends FontSizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with this description string if hl_head is missing from source;
        // castView then checks that the view is a HeadLayout.
        target.mHlHead = (HeadLayout) finder.castView((View) finder.findRequiredView(source, R.id.hl_head, "field 'mHlHead'"), R.id.hl_head, "field 'mHlHead'");
        target.mTvFontSize1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_font_size1, "field 'mTvFontSize1'"), R.id.tv_font_size1, "field 'mTvFontSize1'");
        target.mTvFontSize2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_font_size2, "field 'mTvFontSize2'"), R.id.tv_font_size2, "field 'mTvFontSize2'");
        target.mTvFontSize3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_font_size3, "field 'mTvFontSize3'"), R.id.tv_font_size3, "field 'mTvFontSize3'");
        target.mFsvFontSize = (FontSizeView) finder.castView((View) finder.findRequiredView(source, R.id.fsv_font_size, "field 'mFsvFontSize'"), R.id.fsv_font_size, "field 'mFsvFontSize'");
    }

    @Override
    public void unbind(T target) {
        target.mHlHead = null;
        target.mTvFontSize1 = null;
        target.mTvFontSize2 = null;
        target.mTvFontSize3 = null;
        target.mFsvFontSize = null;
    }
}
