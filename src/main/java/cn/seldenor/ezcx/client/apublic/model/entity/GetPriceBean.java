/*
 * Holds one outgoing socket message: method, type, uid and device number at the top level, with
 * uid, token, order id, position and distance in a nested content object. Callers fill it through
 * the setters and then serialize it. Unlike the answer classes it does not extend BaseBean, so no
 * status or error fields are written.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;

/**
 * Message sent on the order socket (Gson writes the fields as its keys) and passed
 * between screens and services as a Serializable extra.
 */
public class GetPriceBean implements Serializable {
    private String method;
    private String type;
    /**
     * Both this uid and the content's uid are written, and nothing here keeps them equal.
     */
    private int uid;
    private String deviceno;
    private ContentBean content;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Also Serializable because the outer object holds it, and a field that cannot be serialized
     * would make Java serialization of the whole message fail.
     */
    public static class ContentBean implements Serializable {
        private int uid;
        private String token;
        private int order_id;
        private double lat;
        private double lon;
        /**
         * An int, so the distance is a whole number; a fractional distance has to be rounded
         * before it is set.
         */
        private int distance;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
