/*
 * Maps the scanned-trip order answer, whose data is a top-level JSON array rather than an object,
 * into one entry per order with passenger, payment, seat, route and price details.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of scan/getOrderDetails: the orders of a scanned trip.
 */
public class FastScanListBean extends BaseBean {
    /**
     * A List because data is an array in this answer; an answer with an object in that place fails
     * to parse into this class.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String user_name;
        /**
         * The gender and pay_status fields are int codes, and a missing key reads as 0.
         */
        private int gender;
        private String mobile;
        private int pay_status;
        private long receipt_time;
        private int seat_num;
        private String origin;
        private String destination;
        /**
         * The price is text, so any arithmetic needs a parse first; an absent key gives null.
         */
        private String price;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPay_status() {
            return pay_status;
        }

        public long getReceipt_time() {
            return receipt_time;
        }

        public int getSeat_num() {
            return seat_num;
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
    }
}
