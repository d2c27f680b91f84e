/*
 * Holds one response object: a list of order records, two seat values, and a list of pickup points
 * with numeric coordinates, all reached through getData(). Every class here implements
 * Serializable, so a whole instance can go through Java serialization as long as every list and
 * element it holds is serializable too. None of the classes hold any logic. Lists are stored and
 * returned by reference. Unset ints read 0, unset doubles read 0.0, and unset references read
 * null. Matching pickup points to orders, and turning the string amounts and coordinates into
 * numbers, is left to the caller.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes it, and copies serialized before the change then fail to
 * read back with InvalidClassException.
 */
public class IntercityBusOrderBean extends BaseBean implements Serializable {


    /**
     * Null until set. Callers that go straight to getData().getListInfo() need the outer data to
     * be present first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes must stay Serializable. If one of them stopped implementing it,
     * serializing the outer bean would throw NotSerializableException as soon as that object is
     * reachable.
     */
    public static class DataBean implements Serializable {

        /**
         * The getter returns this list itself, not a copy. It is null, not empty, until
         * setListInfo runs.
         */
        private List<ListInfoBean> listInfo;
        /**
         * getOnSeatNum is an int but getOffSeatNum is a String. Comparing them needs
         * Integer.parseInt on the string, which throws NumberFormatException on non-digit text and
         * also on null.
         */
        private int getOnSeatNum;
        private String getOffSeatNum;
        /**
         * Each point carries its own orderId, which can be matched to ListInfoBean.orderId.
         * Nothing here keeps the two lists the same length or in the same order, so a match has to
         * be by id, not by index.
         */
        private List<PassengerGetOnLonLatBean> passengerGetOnLonLat;

        public List<ListInfoBean> getListInfo() {
            return listInfo;
        }

        public int getGetOnSeatNum() {
            return getOnSeatNum;
        }

        public String getGetOffSeatNum() {
            return getOffSeatNum;
        }

        public List<PassengerGetOnLonLatBean> getPassengerGetOnLonLat() {
            return passengerGetOnLonLat;
        }

        public void setListInfo(List<ListInfoBean> listInfo) {
            this.listInfo = listInfo;
        }

        public void setGetOnSeatNum(int getOnSeatNum) {
            this.getOnSeatNum = getOnSeatNum;
        }

        public void setGetOffSeatNum(String getOffSeatNum) {
            this.getOffSeatNum = getOffSeatNum;
        }

        public void setPassengerGetOnLonLat(List<PassengerGetOnLonLatBean> passengerGetOnLonLat) {
            this.passengerGetOnLonLat = passengerGetOnLonLat;
        }

        /**
         * One order record in listInfo. Station ids and names, shuttle addresses and coordinates,
         * statuses, contact data and money values are all stored independently, with no
         * cross-checks between them.
         */
        public static class ListInfoBean implements Serializable {

            private int orderId;
            private int startStationId;
            private int endStationId;
            private String startStationName;
            private String endStationName;
            private String startShuttleAddress;
            private String endShuttleAddress;
            private int shuttleTime;
            /**
             * orderStatus, serviceStatus, employer and isVerify are plain ints. No allowed values
             * are defined here, so any int is accepted and stored unchanged.
             */
            private int orderStatus;
            private int serviceStatus;
            private int employer;
            private int isVerify;
            /**
             * occupySeat is a String while seatNum is an int. The class neither derives one from
             * the other nor checks that they agree.
             */
            private String occupySeat;
            private String contactName;
            private String contactNumber;
            /**
             * Price and both pickup fees are Strings. Adding them needs parsing first: for
             * example, new BigDecimal("12.50").add(new BigDecimal("3")) gives 15.50, while plain
             * string concatenation would give "12.503".
             */
            private String price;
            private String endPickUpFee;
            private String startPickUpFee;
            /**
             * Coordinates here are Strings, while PassengerGetOnLonLatBean keeps them as doubles.
             * Double.parseDouble converts them, throwing NullPointerException on null and
             * NumberFormatException on malformed text.
             */
            private String startShuttleLon;
            private String startShuttleLat;
            private String endShuttleLon;
            private String endShuttleLat;
            private String frequencyTime;
            private String nickName;
            private String userMobile;
            private int seatNum;
            private int orderType;
            private String vehicleShiftsName;

            public int getOrderId() {
                return orderId;
            }

            public int getStartStationId() {
                return startStationId;
            }

            public int getEndStationId() {
                return endStationId;
            }

            public String getStartStationName() {
                return startStationName;
            }

            public String getEndStationName() {
                return endStationName;
            }

            public String getStartShuttleAddress() {
                return startShuttleAddress;
            }

            public String getEndShuttleAddress() {
                return endShuttleAddress;
            }

            public int getShuttleTime() {
                return shuttleTime;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getServiceStatus() {
                return serviceStatus;
            }

            public int getEmployer() {
                return employer;
            }

            public int getIsVerify() {
                return isVerify;
            }

            public String getOccupySeat() {
                return occupySeat;
            }

            public String getContactName() {
                return contactName;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getPrice() {
                return price;
            }

            public String getEndPickUpFee() {
                return endPickUpFee;
            }

            public String getStartPickUpFee() {
                return startPickUpFee;
            }

            public String getStartShuttleLon() {
                return startShuttleLon;
            }

            public String getStartShuttleLat() {
                return startShuttleLat;
            }

            public String getEndShuttleLon() {
                return endShuttleLon;
            }

            public String getEndShuttleLat() {
                return endShuttleLat;
            }

            public String getFrequencyTime() {
                return frequencyTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public int getSeatNum() {
                return seatNum;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getVehicleShiftsName() {
                return vehicleShiftsName;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setStartStationId(int startStationId) {
                this.startStationId = startStationId;
            }

            public void setEndStationId(int endStationId) {
                this.endStationId = endStationId;
            }

            public void setStartStationName(String startStationName) {
                this.startStationName = startStationName;
            }

            public void setEndStationName(String endStationName) {
                this.endStationName = endStationName;
            }

            public void setStartShuttleAddress(String startShuttleAddress) {
                this.startShuttleAddress = startShuttleAddress;
            }

            public void setEndShuttleAddress(String endShuttleAddress) {
                this.endShuttleAddress = endShuttleAddress;
            }

            public void setShuttleTime(int shuttleTime) {
                this.shuttleTime = shuttleTime;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setServiceStatus(int serviceStatus) {
                this.serviceStatus = serviceStatus;
            }

            public void setEmployer(int employer) {
                this.employer = employer;
            }

            public void setIsVerify(int isVerify) {
                this.isVerify = isVerify;
            }

            public void setOccupySeat(String occupySeat) {
                this.occupySeat = occupySeat;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public void setContactNumber(String contactNumber) {
                this.contactNumber = contactNumber;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setEndPickUpFee(String endPickUpFee) {
                this.endPickUpFee = endPickUpFee;
            }

            public void setStartPickUpFee(String startPickUpFee) {
                this.startPickUpFee = startPickUpFee;
            }

            public void setStartShuttleLon(String startShuttleLon) {
                this.startShuttleLon = startShuttleLon;
            }

            public void setStartShuttleLat(String startShuttleLat) {
                this.startShuttleLat = startShuttleLat;
            }

            public void setEndShuttleLon(String endShuttleLon) {
                this.endShuttleLon = endShuttleLon;
            }

            public void setEndShuttleLat(String endShuttleLat) {
                this.endShuttleLat = endShuttleLat;
            }

            public void setFrequencyTime(String frequencyTime) {
                this.frequencyTime = frequencyTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public void setSeatNum(int seatNum) {
                this.seatNum = seatNum;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setVehicleShiftsName(String vehicleShiftsName) {
                this.vehicleShiftsName = vehicleShiftsName;
            }
        }

        /**
         * One pickup point, linked to an order only through orderId.
         */
        public static class PassengerGetOnLonLatBean implements Serializable {

            /**
             * lon and lat default to 0.0 when never set. The point (0.0, 0.0) is itself a valid
             * coordinate, so a missing position can't be detected from these values alone.
             */
            private double lon;
            private int orderId;
            private String startShuttleAddress;
            private double lat;

            public double getLon() {
                return lon;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getStartShuttleAddress() {
                return startShuttleAddress;
            }

            public double getLat() {
                return lat;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setStartShuttleAddress(String startShuttleAddress) {
                this.startShuttleAddress = startShuttleAddress;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }
    }
}
