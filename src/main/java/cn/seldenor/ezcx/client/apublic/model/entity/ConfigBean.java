/*
 * Maps the system settings answer: a data object of switches and contact details, all held as
 * strings, plus a nested set of spoken trip texts. The same shape is parsed from both the HTTP
 * answer and the socket message, so a key renamed on either side leaves the matching field null.
 * There are no setters, so every value comes from the parse.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of config/systemSettings, also sent over the order socket.
 */
public class ConfigBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The switches are kept as text rather than booleans or numbers, so readers have to
         * compare strings; an absent key gives null, not a default.
         */
        private String encrypt_state;
        private String face_recognition;
        private String automatic_account;
        private String set_tim;
        private String withdrawClose;
        private String phone;
        private String customer_service_site;
        /**
         * Null when the answer has no driver_voice object, and each text inside can be null on its
         * own as well.
         */
        private DriverVoiceBean driver_voice;

        public String getEncrypt_state() {
            return encrypt_state;
        }

        public String getFace_recognition() {
            return face_recognition;
        }

        public String getAutomatic_account() {
            return automatic_account;
        }

        public String getSet_tim() {
            return set_tim;
        }

        public String getWithdrawClose() {
            return withdrawClose;
        }

        public String getPhone() {
            return phone;
        }

        public String getCustomer_service_site() {
            return customer_service_site;
        }

        public DriverVoiceBean getDriver_voice() {
            return driver_voice;
        }

        /**
         * The texts spoken at each step of a trip.
         */
        public static class DriverVoiceBean {
            /**
             * Each text is kept exactly as sent; nothing here fills a missing one with a default,
             * so a caller that speaks it has to handle null.
             */
            private String driver_destination;
            private String driver_out;
            private String driver_remind;
            private String driver_collect;
            private String driver_get_on;

            public String getDriver_destination() {
                return driver_destination;
            }

            public String getDriver_out() {
                return driver_out;
            }

            public String getDriver_remind() {
                return driver_remind;
            }

            public String getDriver_collect() {
                return driver_collect;
            }

            public String getDriver_get_on() {
                return driver_get_on;
            }
        }
    }
}
