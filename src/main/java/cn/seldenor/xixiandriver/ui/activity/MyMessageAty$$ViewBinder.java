/*
 * Connects the views of a MyMessageAty to its fields. bind looks up each required view in the
 * source by resource id and casts it to the field's type, and unbind clears the same eight fields.
 * bind has to run before the activity reads any of these fields.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;

public class MyMessageAty$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.MyMessageAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted field description passed to
    // findRequiredView is the text used to report a layout that lacks that id.
    View view;
    view = finder.findRequiredView(source, 2131297244, "field 'tvSystemmessage'");
    target.tvSystemmessage = finder.castView(view, 2131297244, "field 'tvSystemmessage'");
    view = finder.findRequiredView(source, 2131297004, "field 'systemmessageLine'");
    target.systemmessageLine = finder.castView(view, 2131297004, "field 'systemmessageLine'");
    view = finder.findRequiredView(source, 2131296722, "field 'mainSystemmessage'");
    target.mainSystemmessage = finder.castView(view, 2131296722, "field 'mainSystemmessage'");
    view = finder.findRequiredView(source, 2131297083, "field 'tvChatmassage'");
    target.tvChatmassage = finder.castView(view, 2131297083, "field 'tvChatmassage'");
    view = finder.findRequiredView(source, 2131296372, "field 'chatmessageLine'");
    target.chatmessageLine = finder.castView(view, 2131296372, "field 'chatmessageLine'");
    view = finder.findRequiredView(source, 2131296721, "field 'mainChatmassage'");
    target.mainChatmassage = finder.castView(view, 2131296721, "field 'mainChatmassage'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, 2131296690, "field 'llMessageTab'");
    target.llMessageTab = finder.castView(view, 2131296690, "field 'llMessageTab'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, so the target stops holding views from the
    // released layout.
    target.tvSystemmessage = null;
    target.systemmessageLine = null;
    target.mainSystemmessage = null;
    target.tvChatmassage = null;
    target.chatmessageLine = null;
    target.mainChatmassage = null;
    target.container = null;
    target.llMessageTab = null;
  }
}
