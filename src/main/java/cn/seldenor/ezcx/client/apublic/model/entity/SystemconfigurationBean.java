/*
 * Gson fills data.system_time as a long. When the key is missing it stays 0, and getData is null
 * when the answer has no data object.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of config/systemconfiguration: the server time.
 */
public class SystemconfigurationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long system_time;

        public long getSystem_time() {
            return system_time;
        }
    }
}
