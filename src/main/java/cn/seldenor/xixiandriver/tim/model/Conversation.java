package cn.seldenor.xixiandriver.tim.model;

/**
 * One row of the conversation list. The identifier and the name are common to every kind of
 * conversation; each kind supplies its own avatar, last message, time and unread count.
 */
public abstract class Conversation {
    protected String identify;
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the drawable resource shown when no avatar address is known
     */
    public abstract int getAvatar();

    public abstract String getLastMessageSummary();

    /**
     * @return the time of the last message, in epoch seconds
     */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();
}
