package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of express/strokedetails: the orders of a trip and whether it takes more passengers.
 */
public class PassengerListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrdersBean> orders;
        private int carpooling_switch;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public int getCarpooling_switch() {
            return carpooling_switch;
        }
    }
}
