/*
 * Maps the scanned-trip passenger answer: a data object with one entry per passenger, giving the
 * avatar, seat count, payment status and name.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.util.List;

/**
 * Answer of scan/getStrokeDetails: the passengers of a scanned trip.
 */
public class FastscanBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when user_data is absent; an empty array gives an empty list.
         */
        private List<UserDataBean> user_data;

        public List<UserDataBean> getUser_data() {
            return user_data;
        }

        public static class UserDataBean {
            private String avatar;
            /**
             * Primitive, so a missing key reads as 0 seats or status 0.
             */
            private int seat_num;
            private int pay_status;
            private String user_name;

            public String getAvatar() {
                return avatar;
            }

            public int getSeat_num() {
                return seat_num;
            }

            public int getPay_status() {
                return pay_status;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
