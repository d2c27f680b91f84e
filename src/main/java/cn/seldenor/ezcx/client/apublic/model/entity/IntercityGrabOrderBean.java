package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of interCityBus/grabSingle: the trip the grabbed order joined.
 */
public class IntercityGrabOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int strokeId;

        public int getStrokeId() {
            return strokeId;
        }
    }
}
