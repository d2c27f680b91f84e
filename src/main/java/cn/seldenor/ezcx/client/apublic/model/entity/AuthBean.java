package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of the certification steps; the data is handed to the certification screen.
 */
public class AuthBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The id of the certification that the first step opened; the second step sends it. */
        private int certify_id;

        public int getCertify_id() {
            return certify_id;
        }
    }
}
