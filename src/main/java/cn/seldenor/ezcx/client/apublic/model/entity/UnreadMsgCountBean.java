/*
 * Gson fills data.unread as an int. A missing key leaves 0, which is the same as no unread
 * messages.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of message/unreadcount.
 */
public class UnreadMsgCountBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int unread;

        public int getUnread() {
            return unread;
        }
    }
}
