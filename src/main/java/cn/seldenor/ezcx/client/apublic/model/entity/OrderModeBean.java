/*
 * Gson fills the four mode values under data from the matching JSON keys. A key the answer leaves
 * out stays 0, so a 0 here cannot be told apart from a missing value.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of user/orderReceivingMode: how the driver takes orders.
 */
public class OrderModeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_type;
        private int type;
        private long start_time;
        private long end_time;

        public int getOrder_type() {
            return order_type;
        }

        public int getType() {
            return type;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
