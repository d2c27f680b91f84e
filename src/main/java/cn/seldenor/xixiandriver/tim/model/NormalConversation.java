package cn.seldenor.xixiandriver.tim.model;

import android.text.TextUtils;

import cn.seldenor.ezcx.thirdlibrary.im.profile.ProfileUpdater;
import cn.seldenor.xixiandriver.R;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

/**
 * A conversation with one peer. Its name is the nickname of the peer's loaded profile, or the
 * peer's identifier when none is loaded.
 */
public class NormalConversation extends Conversation {
    private final TIMConversation conversation;

    public NormalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.identify = conversation.getPeer();
        TIMUserProfile profile = ProfileUpdater.getProfile(identify);
        this.name = profile != null && !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : identify;
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    @Override
    public int getAvatar() {
        return R.drawable.default_avatar;
    }

    @Override
    public String getLastMessageSummary() {
        return TextMessage.textOf(conversation.getLastMsg());
    }

    @Override
    public long getLastMessageTime() {
        TIMMessage last = conversation.getLastMsg();
        return last == null ? 0 : last.timestamp();
    }

    /**
     * The IM stand-in delivers only the messages the signed-in user sends, so nothing is unread.
     */
    @Override
    public long getUnreadNum() {
        return 0;
    }
}
