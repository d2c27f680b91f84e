/*
 * Maps the intercity trip detail answer: a data object with a list of orders, each holding
 * passenger contact, route text and coordinates, price, order and trip states, and a nested driver
 * and car object. Orders are Serializable so they can travel between screens. The trip id and trip
 * state are the only fields with setters, which lets the holder change them locally without a new
 * parse.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of interCityBus/orderShuttleStrokedetails: the orders of an intercity trip (camelCase keys).
 */
public class InterCityRouteDetailed extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the orders key is absent; the list keeps the order of the answer's array.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Passed between screens as a Serializable extra. An order made with the no-arg
         * constructor has id 0, which the list shows as the "add passenger" row.
         */
        public static class OrdersBean implements Serializable {
            /**
             * The no-arg constructor leaves this at 0, so a parsed order that arrives with id 0
             * looks the same as that placeholder.
             */
            private int id;
            /**
             * After parsing, this changes only through setStrokeId, and Java serialization carries
             * the changed value to the next screen.
             */
            private int strokeId;
            private String avatar;
            private String linkman;
            private String contactNumber;
            private String remark;
            private String startAddress;
            private String endAddress;
            /**
             * The price and all four coordinates are text, so a caller parses them before use; an
             * absent key gives null, and parsing null throws.
             */
            private String price;
            private String startLat;
            private String startLon;
            private String endLat;
            private String endLon;
            /**
             * The answer sets orderStatus, while strokeStatus can also be changed through its
             * setter; both read 0 when their key is missing.
             */
            private int orderStatus;
            private int strokeStatus;
            /**
             * Null when the order has no driverCarInfo object; it has to stay Serializable, or
             * serializing the order that holds it fails.
             */
            private DriverCarInfoBean driverCarInfo;

            public int getId() {
                return id;
            }

            public int getStrokeId() {
                return strokeId;
            }

            /**
             * Overwrites the value parsed from the answer; nothing in this class sends the change
             * back to the server.
             */
            public void setStrokeId(int strokeId) {
                this.strokeId = strokeId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getRemark() {
                return remark;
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

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getStrokeStatus() {
                return strokeStatus;
            }

            public void setStrokeStatus(int strokeStatus) {
                this.strokeStatus = strokeStatus;
            }

            public DriverCarInfoBean getDriverCarInfo() {
                return driverCarInfo;
            }

            /**
             * Serializable for the same reason as the order that holds it; all four fields are
             * text with no setters.
             */
            public static class DriverCarInfoBean implements Serializable {
                private String realName;
                private String licensePlate;
                private String carVersion;
                private String carColor;

                public String getRealName() {
                    return realName;
                }

                public String getLicensePlate() {
                    return licensePlate;
                }

                public String getCarVersion() {
                    return carVersion;
                }

                public String getCarColor() {
                    return carColor;
                }
            }
        }
    }
}
