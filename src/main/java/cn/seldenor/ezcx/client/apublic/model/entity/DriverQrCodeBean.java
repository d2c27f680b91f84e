package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of scan/getDriverQrcodeToApp: the address of the driver's QR code.
 */
public class DriverQrCodeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
