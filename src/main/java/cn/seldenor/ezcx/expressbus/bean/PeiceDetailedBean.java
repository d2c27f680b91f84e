package cn.seldenor.ezcx.expressbus.bean;

import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;

/**
 * Answer of express/priceDetail; the data is handed to the price-detail screen.
 */
public class PeiceDetailedBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean.PriceDetailsBean {
    }
}
