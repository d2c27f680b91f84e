/*
 * Gson fills the four int values under data: is_underway, service_type, stroke_id and is_start. An
 * absent key leaves 0, so stroke_id reads 0 when the answer carries no trip id, and getData is
 * null when there is no data object.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of order/driverUnderwayStroke: the trip the driver is on, if any.
 */
public class UnderwayStrokeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_underway;
        private int service_type;
        private int stroke_id;
        private int is_start;

        public int getIs_underway() {
            return is_underway;
        }

        public int getService_type() {
            return service_type;
        }

        public int getStroke_id() {
            return stroke_id;
        }

        public int getIs_start() {
            return is_start;
        }
    }
}
