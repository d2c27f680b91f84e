package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Nearby-order list polled for service types 2 and 4 (parsed with Gson).
 */
public class OrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * The same order object as model.entity.OrdersBean, under the name this list gives it.
         */
        public static class OrdersBean extends cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean {
        }
    }
}
