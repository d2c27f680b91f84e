/*
 * Maps the list of intercity orders open for grabbing, where data is a top-level JSON array, into
 * one entry per order. Each entry holds contact details, seats, pickup time, route text and
 * coordinates, price and status.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of interCityBus/grabSingleList: the intercity orders open for grabbing (camelCase keys).
 */
public class InterCityTransportionBean extends BaseBean {
    /**
     * A List because data is an array in this answer; an object in that place fails the parse.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Passed to the confirm screen as a Serializable extra.
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is private with only a getter, so a screen that receives the entry can read
         * it but not change it.
         */
        private int id;
        private String avatar;
        private String linkman;
        private String remark;
        /**
         * A long, and an absent key reads as 0.
         */
        private long shuttleTime;
        private int seatNum;
        private String startAddress;
        private String endAddress;
        /**
         * The price and coordinates are text, so a caller parses them before any arithmetic; a
         * null from a missing key makes that parse throw.
         */
        private String price;
        private String contactNumber;
        /**
         * The one snake_case key among the camelCase ones; each field name has to match its key
         * exactly as sent.
         */
        private String updated_at;
        private int orderStatus;
        private String startLat;
        private String startLon;
        private String endLat;
        private String endLon;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getRemark() {
            return remark;
        }

        public long getShuttleTime() {
            return shuttleTime;
        }

        public int getSeatNum() {
            return seatNum;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getPrice() {
            return price;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getStartLat() {
            return startLat;
        }

        public String getStartLon() {
            return startLon;
        }

        public String getEndLat() {
            return endLat;
        }

        public String getEndLon() {
            return endLon;
        }
    }
}
