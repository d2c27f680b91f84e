/*
 * Maps the message list answer: a data object holding messages, each with an id, a type, text, a
 * creation time, a read flag, an image address and, for some types, a nested trip summary.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of message/messagelists: the driver's messages.
 */
public class MessagessBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the messages key is absent; an empty array gives an empty list.
         */
        private List<MessagesBean> messages;

        public List<MessagesBean> getMessages() {
            return messages;
        }

        /**
         * Types 4 and 5 carry the trip they are about in stroke_info. Times are epoch seconds.
         */
        public static class MessagesBean {
            private int id;
            /**
             * stroke_info is null whenever a message arrives without that object, and the class
             * does not check this against the type.
             */
            private int type;
            private String content;
            /**
             * For Java millisecond time, multiply by 1000; for example, 90 becomes 90000.
             */
            private long created_at;
            /**
             * An int rather than a boolean, so the parse accepts 0 or 1 but rejects true or false.
             */
            private int is_readed;
            /**
             * Null when the answer has no imgurl key.
             */
            private String imgurl;
            private StrokeInfoBean stroke_info;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public long getCreated_at() {
                return created_at;
            }

            public int getIs_readed() {
                return is_readed;
            }

            public String getImgurl() {
                return imgurl;
            }

            public StrokeInfoBean getStroke_info() {
                return stroke_info;
            }

            /**
             * Its created_at is separate from the message's own created_at, so the two can differ.
             */
            public static class StrokeInfoBean {
                private long start_time;
                private String nickname;
                private int seat_num;
                private String origin;
                private String destination;
                private long created_at;

                public long getStart_time() {
                    return start_time;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getSeat_num() {
                    return seat_num;
                }

                public String getOrigin() {
                    return origin;
                }

                public String getDestination() {
                    return destination;
                }

                public long getCreated_at() {
                    return created_at;
                }
            }
        }
    }
}
