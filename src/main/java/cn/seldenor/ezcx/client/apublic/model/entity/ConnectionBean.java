/*
 * Maps an order-state message into a data object of three ints: the order status, who cancelled
 * the order, and the order id.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Order-state message from the socket (parsed with Gson from the socket text).
 */
public class ConnectionBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive ints, so a key missing from the message reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int order_status;
        private int who_cancel_order;
        private int order_id;

        public int getOrder_status() {
            return order_status;
        }

        public int getWho_cancel_order() {
            return who_cancel_order;
        }

        public int getOrder_id() {
            return order_id;
        }
    }
}
