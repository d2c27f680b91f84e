package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Price message from the order socket (parsed with Gson from the socket text).
 */
public class ObtainPriceBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
