/*
 * Binds recommendBtnShare from source into the activity's field and sends its clicks, through a
 * debouncing listener that drops rapid repeats, to target.onClick; unbind nulls the field again.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_btn_share, "field 'recommendBtnShare' and method 'onClick'");
    target.recommendBtnShare = finder.castView(view, R.id.recommend_btn_share, "field 'recommendBtnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the activity's reference to the view.
    target.recommendBtnShare = null;
  }
}
