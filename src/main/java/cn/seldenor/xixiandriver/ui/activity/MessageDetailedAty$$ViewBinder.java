/*
 * Binds the three views of a MessageDetailedAty to its fields: the message text, the time text and
 * the image. bind looks each one up by id in source through the Finder and casts it to the field's
 * type. None of them get a click listener, and unbind nulls all three fields again.
 */
package cn.seldenor.xixiandriver.ui.activity;

import butterknife.ButterKnife;

import cn.seldenor.xixiandriver.R;

public class MessageDetailedAty$$ViewBinder<T extends MessageDetailedAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fails with the field's name in the error if the id is missing, so the layout in use must
    // contain all three views.
    target.itemHomeMessageTvMessage = finder.castView(finder.findRequiredView(source, R.id.item_home_message_tv_message, "field 'itemHomeMessageTvMessage'"), R.id.item_home_message_tv_message, "field 'itemHomeMessageTvMessage'");
    target.itemHomeMessageTvTimeClose = finder.castView(finder.findRequiredView(source, R.id.item_home_message_tv_time_close, "field 'itemHomeMessageTvTimeClose'"), R.id.item_home_message_tv_time_close, "field 'itemHomeMessageTvTimeClose'");
    target.ivImage = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    target.itemHomeMessageTvMessage = null;
    target.itemHomeMessageTvTimeClose = null;
    target.ivImage = null;
  }
}
