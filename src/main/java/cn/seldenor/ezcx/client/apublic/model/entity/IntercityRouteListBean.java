/*
 * Maps the driver's intercity trip list, where data is a top-level JSON array, into one entry per
 * trip with its id, times, route, price and start flag.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of interCityBus/orderShuttleStrokeList: the driver's intercity trips.
 */
public class IntercityRouteListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * latest_time and start_time are in epoch seconds.
     */
    public static class DataBean {
        private int strokeId;
        /**
         * Java millisecond time needs this value multiplied by 1000; for example, 60 seconds
         * becomes 60000 ms. A long keeps the product from overflowing.
         */
        private long latest_time;
        private long start_time;
        private String origin;
        private String destination;
        private String price;
        /**
         * An int flag, and a missing key reads as 0.
         */
        private int is_start;

        public int getStrokeId() {
            return strokeId;
        }

        public long getLatest_time() {
            return latest_time;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getOrigin() {
            return origin;
        }

        public String getDestination() {
            return destination;
        }

        public String getPrice() {
            return price;
        }

        public int getIs_start() {
            return is_start;
        }
    }
}
