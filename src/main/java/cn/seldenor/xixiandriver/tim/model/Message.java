package cn.seldenor.xixiandriver.tim.model;

import android.content.Context;

import cn.seldenor.xixiandriver.chat.adapter.MessageAdapter;

/**
 * One chat message. Each kind of message shows itself in the row's views.
 */
public abstract class Message {
    /**
     * True when the signed-in user sent this message.
     */
    protected boolean self;

    public boolean isSelf() {
        return self;
    }

    public abstract void showMessage(MessageAdapter.MessageViewHolder viewHolder, Context context);
}
