/*
 * Gson maps a polled nearby-order answer onto these nested classes by matching each field name to
 * the JSON key of the same spelling, so renaming a field leaves it at 0 or null without any error.
 * Keys with no matching field are dropped. Data flows from data to orders, then to each order's
 * origin and destination objects, of which only address is kept. These order classes stand alone
 * and do not extend model.entity.OrdersBean, so code written for that type cannot take them.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Nearby-order list polled for service types 3 and 12 (parsed with Gson); origin and
 * destination come as objects here.
 */
public class OrderListTwoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * orders is null when the answer has no orders key, and an empty JSON array gives an empty
         * list.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {
            /**
             * order_id is an int, so ids above 2147483647 do not fit.
             */
            private int order_id;
            private int is_appointment;
            private double transaction_price;
            private int offer_distance;
            private double distance;
            private double thank_fee;
            private long appointment_time;
            private OriginBean origin;
            private DestinationBean destination;

            public int getOrder_id() {
                return order_id;
            }

            public int getIs_appointment() {
                return is_appointment;
            }

            public double getTransaction_price() {
                return transaction_price;
            }

            public int getOffer_distance() {
                return offer_distance;
            }

            public double getDistance() {
                return distance;
            }

            public double getThank_fee() {
                return thank_fee;
            }

            public long getAppointment_time() {
                return appointment_time;
            }

            public OriginBean getOrigin() {
                return origin;
            }

            public DestinationBean getDestination() {
                return destination;
            }

            public static class OriginBean {
                private String address;

                public String getAddress() {
                    return address;
                }
            }

            public static class DestinationBean {
                private String address;

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
