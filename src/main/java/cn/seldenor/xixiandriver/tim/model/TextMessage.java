package cn.seldenor.xixiandriver.tim.model;

import android.content.Context;
import android.view.View;

import cn.seldenor.xixiandriver.chat.adapter.MessageAdapter;
import cn.seldenor.xixiandriver.chat.utils.TimeFormatter;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * A text chat message: the text parts of a TIMMessage, shown on the right when the signed-in user
 * sent it and on the left otherwise.
 */
public class TextMessage extends Message {
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    private final TIMMessage message;
    private int status;

    /**
     * A message that is already in a conversation.
     */
    public TextMessage(TIMMessage message) {
        this.message = message;
        this.status = STATUS_SENT;
        this.self = message.isSelf();
    }

    /**
     * A new message of the signed-in user, not sent yet.
     */
    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        status = STATUS_SENDING;
        self = true;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return textOf(message);
    }

    /**
     * @return the text parts of the message joined, or "" for null
     */
    public static String textOf(TIMMessage message) {
        StringBuilder text = new StringBuilder();
        if (message != null) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem != null && elem.getType() == TIMElemType.Text) {
                    text.append(((TIMTextElem) elem).getText());
                }
            }
        }
        return text.toString();
    }

    @Override
    public void showMessage(MessageAdapter.MessageViewHolder viewHolder, Context context) {
        viewHolder.timeText.setText(TimeFormatter.formatTime(message.timestamp()));
        if (self) {
            viewHolder.leftContainer.setVisibility(View.GONE);
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            viewHolder.rightText.setText(getText());
            viewHolder.sendProgress.setVisibility(status == STATUS_SENDING ? View.VISIBLE : View.GONE);
            viewHolder.sendStatus.setVisibility(status == STATUS_FAILED ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.rightContainer.setVisibility(View.GONE);
            viewHolder.leftContainer.setVisibility(View.VISIBLE);
            viewHolder.leftText.setText(getText());
        }
    }
}
