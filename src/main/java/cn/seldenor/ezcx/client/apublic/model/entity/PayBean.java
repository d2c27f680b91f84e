package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of the withdraw requests (bind/putmoney, bind/wx_putmoney): the text to show.
 */
public class PayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
