package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of express/competitionorder: the trip the grabbed order joined.
 */
public class GrabOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stroke_id;

        public int getStroke_id() {
            return stroke_id;
        }
    }
}
