package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of driverAssess/driverAssessInfoV2; the data is handed to the statistics screen.
 */
public class DriverAssessInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
