/*
 * Holds a list of flat records, each a set of station names, seat counts, ids and date/time
 * strings reached through plain getters and setters. The outer class adds only that list to
 * whatever BaseBean carries, so callers read getData() and then each entry's getters. Nothing is
 * validated, copied or computed. Values come back exactly as they were set, and any field never
 * set keeps its Java default: 0 for ints, null for Strings and for the list.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

public class InterCityBusShift extends BaseBean {

    /**
     * Stays null until setData is called. The getter returns this same list object, so adding or
     * removing through it changes this bean's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This nested class does not implement Serializable. Java serialization of any object graph
     * that reaches one of these entries fails with NotSerializableException.
     */
    public static class DataBean {

        /**
         * Every int here reads 0 when never set, so a stored 0 can't be told apart from an absent
         * value.
         */
        private int carId;
        private String startStationName;
        private String endStationName;
        private String vehicleShiftsName;
        private int seatNum;
        /**
         * No check ties this to seatNum, and nothing stops it from going negative or above
         * seatNum. A caller computing seatNum - surplusSeatNum, e.g. 40 - 12 = 28, gets whatever
         * the two stored ints give.
         */
        private int surplusSeatNum;
        private int estimatedTime;
        private int estimatedMileage;
        /**
         * Date and time are kept as two separate strings with no parsing. Any format check, or
         * joining them into one moment, is left to the caller.
         */
        private String frequencyDate;
        private String frequencyTime;
        private int vehicleShiftsId;
        private int state;
        private int frequencyWillmigerlId;
        private String licensePlate;

        public int getCarId() {
            return carId;
        }

        public String getStartStationName() {
            return startStationName;
        }

        public String getEndStationName() {
            return endStationName;
        }

        public String getVehicleShiftsName() {
            return vehicleShiftsName;
        }

        public int getSeatNum() {
            return seatNum;
        }

        public int getSurplusSeatNum() {
            return surplusSeatNum;
        }

        public int getEstimatedTime() {
            return estimatedTime;
        }

        public int getEstimatedMileage() {
            return estimatedMileage;
        }

        public String getFrequencyDate() {
            return frequencyDate;
        }

        public String getFrequencyTime() {
            return frequencyTime;
        }

        public int getVehicleShiftsId() {
            return vehicleShiftsId;
        }

        public int getState() {
            return state;
        }

        public int getFrequencyWillmigerlId() {
            return frequencyWillmigerlId;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public void setStartStationName(String startStationName) {
            this.startStationName = startStationName;
        }

        public void setEndStationName(String endStationName) {
            this.endStationName = endStationName;
        }

        public void setVehicleShiftsName(String vehicleShiftsName) {
            this.vehicleShiftsName = vehicleShiftsName;
        }

        public void setSeatNum(int seatNum) {
            this.seatNum = seatNum;
        }

        public void setSurplusSeatNum(int surplusSeatNum) {
            this.surplusSeatNum = surplusSeatNum;
        }

        public void setEstimatedTime(int estimatedTime) {
            this.estimatedTime = estimatedTime;
        }

        public void setEstimatedMileage(int estimatedMileage) {
            this.estimatedMileage = estimatedMileage;
        }

        public void setFrequencyDate(String frequencyDate) {
            this.frequencyDate = frequencyDate;
        }

        public void setFrequencyTime(String frequencyTime) {
            this.frequencyTime = frequencyTime;
        }

        public void setVehicleShiftsId(int vehicleShiftsId) {
            this.vehicleShiftsId = vehicleShiftsId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setFrequencyWillmigerlId(int frequencyWillmigerlId) {
            this.frequencyWillmigerlId = frequencyWillmigerlId;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }
    }

}
