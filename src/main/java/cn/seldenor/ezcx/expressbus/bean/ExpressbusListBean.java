package cn.seldenor.ezcx.expressbus.bean;

import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;

import java.util.List;

/**
 * Answer of express/nearbyorder: one page of the express orders near the driver.
 */
public class ExpressbusListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int more;
        private List<OrdersBean> orders;

        public int getMore() {
            return more;
        }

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
