package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of express/gathering; the data is handed to the bill screen.
 */
public class GatheringBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
