package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of user/autonym; the data is handed to the real-name screen.
 */
public class RelanameAuthBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
