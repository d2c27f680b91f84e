/*
 * Gson fills one page of trips. data holds an int more and the strokes list, and each StrokesBean
 * keeps ids, int state codes, and origin and destination as plain text. Field names must match the
 * JSON keys exactly, and an int key the server leaves out reads as 0.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of express/strokelist: one page of the driver's trips.
 */
public class StrokeEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int more;
        /**
         * Null when the page has no strokes key, and empty for an empty JSON array.
         */
        private List<StrokesBean> strokes;

        public int getMore() {
            return more;
        }

        public List<StrokesBean> getStrokes() {
            return strokes;
        }

        /**
         * created_at is epoch seconds written as a string.
         */
        public static class StrokesBean {
            private int stroke_id;
            private int order_id;
            private int service_type;
            private int order_type;
            private int is_pooling;
            private int is_start;
            private int is_all_comment;
            private int pay_status;
            /**
             * To get milliseconds, parse it with Long.parseLong and multiply by 1000, so "90"
             * gives 90000. parseLong throws NumberFormatException on null, which is the value left
             * when the key is missing.
             */
            private String created_at;
            private String origin;
            private String destination;

            public int getStroke_id() {
                return stroke_id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public int getService_type() {
                return service_type;
            }

            public int getOrder_type() {
                return order_type;
            }

            public int getIs_pooling() {
                return is_pooling;
            }

            public int getIs_start() {
                return is_start;
            }

            public int getIs_all_comment() {
                return is_all_comment;
            }

            public int getPay_status() {
                return pay_status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getOrigin() {
                return origin;
            }

            public String getDestination() {
                return destination;
            }
        }
    }
}
