/*
 * Maps the answer that gives the Redis host, port, password and key prefix, and the socket host
 * and ports, all as strings inside a data object.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of config/redisConfiguration: where the Redis store and the sockets are.
 * Ports are strings, as their readers expect.
 */
public class ConfigEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String redis_host;
        /**
         * A reader has to parse this string to a number before it connects; a missing key gives
         * null, and parsing null as an int throws.
         */
        private String redis_port;
        private String wokerman_host;
        private String wokerman_port;
        /**
         * Each field name has to equal the answer's key exactly as spelled, or the value stays
         * null.
         */
        private String redis_perfix;
        private String socket_send_orders_port;
        private String redis_password;

        public String getRedis_host() {
            return redis_host;
        }

        public String getRedis_port() {
            return redis_port;
        }

        public String getWokerman_host() {
            return wokerman_host;
        }

        public String getWokerman_port() {
            return wokerman_port;
        }

        public String getRedis_perfix() {
            return redis_perfix;
        }

        public String getSocket_send_orders_port() {
            return socket_send_orders_port;
        }

        public String getRedis_password() {
            return redis_password;
        }
    }
}
