package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Order dispatched to the driver over the socket (parsed with Gson) or by express/sendOrdersTwo.
 */
public class SendOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stroke_id;
        private int order_id;
        private int is_friendshake;

        public int getStroke_id() {
            return stroke_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getIs_friendshake() {
            return is_friendshake;
        }
    }
}
