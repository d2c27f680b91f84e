package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of express/valetOrder/payExpressValetOrder for Alipay: the order string for the
 * Alipay SDK (the class name is the one the code imports).
 */
public class payExpressValetOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String charge;

        public String getCharge() {
            return charge;
        }
    }
}
