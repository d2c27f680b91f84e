/*
 * Holds the parsed answer of the booking-order lists: a data object with the orders, each carrying
 * a booking time and origin and destination addresses.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of the booking-order lists: the driver's booked orders.
 */
public class AppointmentBean extends BaseBean {
    /**
     * No setter or initializer, so this stays null unless deserialization fills it; callers check
     * it before reading orders.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the answer carries no orders list.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * appointment_time is in epoch seconds.
         */
        public static class OrdersBean {
            private long appointment_time;
            private OriginBean origin;
            private DestinationBean destination;

            public long getAppointment_time() {
                return appointment_time;
            }

            public OriginBean getOrigin() {
                return origin;
            }

            public DestinationBean getDestination() {
                return destination;
            }

            /**
             * Only the address of the place is kept.
             */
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
