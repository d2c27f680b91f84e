package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of bind/bind_account: the name of the bound Alipay or WeChat account.
 */
public class AccreditBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
