/*
 * Maps the driver statistics answer into a data object: order count, turnover ratio, online hours
 * and service points.
 */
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
        private int order_num;
        private double turnover_ratio;
        /**
         * A long, so the answer has to send a whole number here; a fractional value fails the
         * parse.
         */
        private long online_hours;
        /**
         * Kept as text; an absent key gives null, while the primitive fields beside it give 0.
         */
        private String service_point;

        public int getOrder_num() {
            return order_num;
        }

        public double getTurnover_ratio() {
            return turnover_ratio;
        }

        public long getOnline_hours() {
            return online_hours;
        }

        public String getService_point() {
            return service_point;
        }
    }
}
