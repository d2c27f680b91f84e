/*
 * Holds one order as a flat set of fields, plus two nested objects: a breakdown of price parts and
 * the user's own rating. The outer class and both nested classes implement Serializable, so an
 * instance can travel through Java serialization whole. Every accessor just reads or writes its
 * field. No value is derived from another, and no total, flag or fallback is computed anywhere.
 * Unset numbers read 0 or 0.0, and unset Strings and nested objects read null.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so adding, removing or retyping a field changes the
 * computed one. Previously serialized instances then fail to read back with InvalidClassException.
 */
public class OrdersBean implements Serializable {

    private int order_id;
    /**
     * order_type has a getter but no setter. Because the field is private, only code inside this
     * class or reflection can change it, so an instance built with new and filled through setters
     * always reads 0 here.
     */
    private int order_type;
    private int service_type;
    private int order_status;
    private int stroke_status;
    /**
     * start_time and end_time are Strings while appointment_time is a long. The class converts
     * between none of them.
     */
    private String start_time;
    private String end_time;
    /**
     * distance is a double and offer_distance is an int. Each is stored on its own, and neither is
     * computed from the other.
     */
    private double distance;
    private double offer_price;
    private PriceDetailsBean price_details;
    /**
     * transaction_price, offer_price and price_details are three independent values. No method
     * checks that the parts add up. For example, parts of 10 and 5 alongside a transaction_price
     * of 20 are all kept exactly as given.
     */
    private double transaction_price;
    private long appointment_time;
    private int user_id;
    private String nickname;
    private String avatar;
    /**
     * is_change and the two change_ fields are not linked. Setting is_change to 0 leaves
     * change_nickname and change_mobile as they were.
     */
    private int is_change;
    private String change_nickname;
    private String change_mobile;
    /**
     * axb_mobile, mobile and change_mobile are separate fields. No getter falls back from one to
     * another when a value is null.
     */
    private String axb_mobile;
    private String mobile;
    private int gender;
    private int seat_num;
    private int is_friendshake;// 是否有握手服务
    private String origin;
    /**
     * The origin and destination coordinates are Strings. Double.parseDouble turns them into
     * numbers, but throws NullPointerException on null and NumberFormatException on non-numeric
     * text.
     */
    private String origin_lat;
    private String origin_lon;
    private String destination;
    private String destination_lat;
    private String destination_lon;
    /**
     * Null until set. The getter returns the stored object itself, so changes made through it
     * change this order.
     */
    private MyCommentBean my_comment;
    private int offer_duration;
    private int offer_distance;
    /**
     * These flags are ints, not booleans, so any value is stored as given, for example 2. Callers
     * must compare against their own values.
     */
    private int is_pooling;
    private int is_service;
    /**
     * This is a separate field from PriceDetailsBean.thank_fee. Setting one does not update the
     * other, and the two can differ.
     */
    private double thank_fee;
    private int is_appointment;
    /**
     * Stored independently of MyCommentBean.rank: a double here against an int there, and neither
     * is derived from the other.
     */
    private double comment_goodrate;//评分

    public int getIs_friendshake() {
        return is_friendshake;
    }

    public void setIs_friendshake(int is_friendshake) {
        this.is_friendshake = is_friendshake;
    }

    public double getComment_goodrate() {
        return comment_goodrate;
    }

    public void setComment_goodrate(double comment_goodrate) {
        this.comment_goodrate = comment_goodrate;
    }

    public int getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(int is_appointment) {
        this.is_appointment = is_appointment;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getStroke_status() {
        return stroke_status;
    }

    public void setStroke_status(int stroke_status) {
        this.stroke_status = stroke_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(double offer_price) {
        this.offer_price = offer_price;
    }

    public PriceDetailsBean getPrice_details() {
        return price_details;
    }

    public void setPrice_details(PriceDetailsBean price_details) {
        this.price_details = price_details;
    }

    public double getTransaction_price() {
        return transaction_price;
    }

    public void setTransaction_price(double transaction_price) {
        this.transaction_price = transaction_price;
    }

    public long getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(long appointment_time) {
        this.appointment_time = appointment_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_change() {
        return is_change;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    public String getChange_nickname() {
        return change_nickname;
    }

    public void setChange_nickname(String change_nickname) {
        this.change_nickname = change_nickname;
    }

    public String getChange_mobile() {
        return change_mobile;
    }

    public void setChange_mobile(String change_mobile) {
        this.change_mobile = change_mobile;
    }

    public String getAxb_mobile() {
        return axb_mobile;
    }

    public void setAxb_mobile(String axb_mobile) {
        this.axb_mobile = axb_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }


    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_lat() {
        return origin_lat;
    }

    public void setOrigin_lat(String origin_lat) {
        this.origin_lat = origin_lat;
    }

    public String getOrigin_lon() {
        return origin_lon;
    }

    public void setOrigin_lon(String origin_lon) {
        this.origin_lon = origin_lon;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public void setDestination_lon(String destination_lon) {
        this.destination_lon = destination_lon;
    }

    public MyCommentBean getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(MyCommentBean my_comment) {
        this.my_comment = my_comment;
    }

    public int getOffer_duration() {
        return offer_duration;
    }

    public void setOffer_duration(int offer_duration) {
        this.offer_duration = offer_duration;
    }

    public int getOffer_distance() {
        return offer_distance;
    }

    public void setOffer_distance(int offer_distance) {
        this.offer_distance = offer_distance;
    }

    public int getIs_pooling() {
        return is_pooling;
    }

    public void setIs_pooling(int is_pooling) {
        this.is_pooling = is_pooling;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    public double getThank_fee() {
        return thank_fee;
    }

    public void setThank_fee(double thank_fee) {
        this.thank_fee = thank_fee;
    }

    /**
     * Price parts only, with no total method, so summing them is up to the caller. Because they
     * are doubles, sums carry binary rounding: for example, 0.1 + 0.2 evaluates to
     * 0.30000000000000004.
     */
    public static class PriceDetailsBean implements Serializable{

        private double base_price;
        private double mileage_fee;
        private double long_fee;
        private double how_fee;
        private double parking_fee;
        private double toll_fee;
        private double luqiao_fee;
        private double thank_fee;

        public double getBase_price() {
            return base_price;
        }

        public void setBase_price(double base_price) {
            this.base_price = base_price;
        }

        public double getMileage_fee() {
            return mileage_fee;
        }

        public void setMileage_fee(double mileage_fee) {
            this.mileage_fee = mileage_fee;
        }

        public double getLong_fee() {
            return long_fee;
        }

        public void setLong_fee(double long_fee) {
            this.long_fee = long_fee;
        }

        public double getHow_fee() {
            return how_fee;
        }

        public void setHow_fee(double how_fee) {
            this.how_fee = how_fee;
        }

        public double getParking_fee() {
            return parking_fee;
        }

        public void setParking_fee(double parking_fee) {
            this.parking_fee = parking_fee;
        }

        public double getToll_fee() {
            return toll_fee;
        }

        public void setToll_fee(double toll_fee) {
            this.toll_fee = toll_fee;
        }

        public double getLuqiao_fee() {
            return luqiao_fee;
        }

        public void setLuqiao_fee(double luqiao_fee) {
            this.luqiao_fee = luqiao_fee;
        }

        public double getThank_fee() {
            return thank_fee;
        }

        public void setThank_fee(double thank_fee) {
            this.thank_fee = thank_fee;
        }
    }

    /**
     * A comment record with free text, a single label string and an int rank. A rank of 0 is also
     * what an unset rank reads.
     */
    public static class MyCommentBean implements Serializable{

        private String content;
        private String label;
        private int rank;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
