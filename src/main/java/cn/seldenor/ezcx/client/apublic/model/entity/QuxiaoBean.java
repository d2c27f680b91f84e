package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of the cancel-order requests: whether the driver pays a penalty, and how much.
 */
public class QuxiaoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_responsible;
        private String liquidated_damages;

        public int getIs_responsible() {
            return is_responsible;
        }

        public String getLiquidated_damages() {
            return liquidated_damages;
        }
    }
}
