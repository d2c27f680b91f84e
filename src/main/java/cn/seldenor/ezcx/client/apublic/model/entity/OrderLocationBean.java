/*
 * Gson fills data.send_order_location from the answer with one SendOrderLocationBean per place,
 * each holding an int id and its address text. Field names must match the JSON keys exactly.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of express/getSendOrderLocation: the places the driver takes orders from.
 */
public class OrderLocationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, and empty for an empty JSON array.
         */
        private List<SendOrderLocationBean> send_order_location;

        public List<SendOrderLocationBean> getSend_order_location() {
            return send_order_location;
        }

        public static class SendOrderLocationBean {
            private int id;
            private String address;

            public int getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
