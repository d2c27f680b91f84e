package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of taxi/taxiCertifyStatus; the data is handed to the home screen.
 */
public class TaxiCertificationstatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
