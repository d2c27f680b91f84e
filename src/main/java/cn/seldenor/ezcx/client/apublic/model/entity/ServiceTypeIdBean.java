/*
 * Gson reads the type from the key serviceID, which is spelled in camel case unlike the other
 * answers' keys, and keeps it as a String.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of service/serviceTypeId: the driver's service type.
 */
public class ServiceTypeIdBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String serviceID;

        public String getServiceID() {
            return serviceID;
        }
    }
}
