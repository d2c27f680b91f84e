/*
 * Gson builds one answer into data, which holds the session token, the IM signature user_sig and
 * the driver as a UserBean. UserBean and every nested type it holds implement Serializable, so the
 * whole driver object can be written to the preferences object store and read back. Field names
 * are the JSON keys and are also part of the serialized form. Renaming or retyping a field drops
 * it from the JSON mapping. Because no serialVersionUID is declared, such a change can also make a
 * stored copy fail to read back with InvalidClassException.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;

/**
 * Answer of sign-up, sign-in and the profile requests: the driver, the session token and
 * the IM signature.
 */
public class UserEntry extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean itself is not Serializable, so only user can go to the object store, not the whole
     * data object. token and user_sig are separate strings.
     */
    public static class DataBean {
        /**
         * token is kept apart from UserBean, so storing the driver does not store the token with
         * it.
         */
        private String token;
        private String user_sig;
        /**
         * Null when the answer has no user object, just as getData is null when there is no data
         * object.
         */
        private UserBean user;

        public String getToken() {
            return token;
        }

        public String getUser_sig() {
            return user_sig;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The signed-in driver. Kept in the preferences object store (with its nested parts), hence
         * Serializable.
         */
        public static class UserBean implements Serializable {
            private int id;
            private String nickname;
            private String avatar;
            private String mobile_phone;
            private int gender;
            private int grade;
            private String real_name;
            private String identity_card;
            private int autonym;
            private String wx_openid;
            private String wx_name;
            private String ali_userid;
            private String ali_name;
            /**
             * put_balance is a String like the wallet amounts in TransactionRecordBean, so it must
             * be parsed before any sum.
             */
            private String put_balance;
            private String service_point;
            /**
             * The two express certification flags and express_certify_id are ints with setters, so
             * they can change after the answer arrives. express_owner_certify has only a getter
             * and stays as the server sent it.
             */
            private int express_certify_one;
            private int express_certify_two;
            private int express_certify_id;
            private int express_owner_certify;
            private int daijia_state;
            /**
             * car_status, the two certify states and today_order_num are objects. Each is null
             * when its key is missing, so their ints can be reached only after a null check.
             */
            private CarStatusBean car_status;
            private TailoredTaxiCertifyStateBean tailored_taxi_certify_state;
            private TaxiCertifyStateBean taxi_certify_state;
            private TodayOrderNumBean today_order_num;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            /**
             * Each setter changes only this in-memory object. Nothing in this class writes it back
             * to the object store, so a stored copy stays as it was until it is written again.
             */
            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public int getGender() {
                return gender;
            }

            public int getGrade() {
                return grade;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getIdentity_card() {
                return identity_card;
            }

            public int getAutonym() {
                return autonym;
            }

            public void setAutonym(int autonym) {
                this.autonym = autonym;
            }

            public String getWx_openid() {
                return wx_openid;
            }

            public void setWx_openid(String wx_openid) {
                this.wx_openid = wx_openid;
            }

            public String getWx_name() {
                return wx_name;
            }

            public void setWx_name(String wx_name) {
                this.wx_name = wx_name;
            }

            public String getAli_userid() {
                return ali_userid;
            }

            public void setAli_userid(String ali_userid) {
                this.ali_userid = ali_userid;
            }

            public String getAli_name() {
                return ali_name;
            }

            public void setAli_name(String ali_name) {
                this.ali_name = ali_name;
            }

            public String getPut_balance() {
                return put_balance;
            }

            public void setPut_balance(String put_balance) {
                this.put_balance = put_balance;
            }

            public String getService_point() {
                return service_point;
            }

            public int getExpress_certify_one() {
                return express_certify_one;
            }

            public void setExpress_certify_one(int express_certify_one) {
                this.express_certify_one = express_certify_one;
            }

            public int getExpress_certify_two() {
                return express_certify_two;
            }

            public void setExpress_certify_two(int express_certify_two) {
                this.express_certify_two = express_certify_two;
            }

            public int getExpress_certify_id() {
                return express_certify_id;
            }

            public void setExpress_certify_id(int express_certify_id) {
                this.express_certify_id = express_certify_id;
            }

            public int getExpress_owner_certify() {
                return express_owner_certify;
            }

            public int getDaijia_state() {
                return daijia_state;
            }

            public CarStatusBean getCar_status() {
                return car_status;
            }

            public TailoredTaxiCertifyStateBean getTailored_taxi_certify_state() {
                return tailored_taxi_certify_state;
            }

            public TaxiCertifyStateBean getTaxi_certify_state() {
                return taxi_certify_state;
            }

            public TodayOrderNumBean getToday_order_num() {
                return today_order_num;
            }

            /**
             * stasus (so spelled by the server) is 1 while the driver is on duty;
             * online_hours_today is in seconds.
             */
            public static class CarStatusBean implements Serializable {
                /**
                 * service_type, stasus and is_underway have setters, so these three can change on
                 * this object after Gson builds it. online_hours_today has no setter.
                 */
                private int service_type;
                private int stasus;
                private int is_underway;
                private int online_hours_today;

                public int getService_type() {
                    return service_type;
                }

                public void setService_type(int service_type) {
                    this.service_type = service_type;
                }

                public int getStasus() {
                    return stasus;
                }

                public void setStasus(int stasus) {
                    this.stasus = stasus;
                }

                public int getIs_underway() {
                    return is_underway;
                }

                public void setIs_underway(int is_underway) {
                    this.is_underway = is_underway;
                }

                /**
                 * The value is in seconds, so 5400 is 1.5 hours. Dividing by 3600 as ints gives 1
                 * and drops the half hour, while dividing by 3600.0 gives 1.5.
                 */
                public int getOnline_hours_today() {
                    return online_hours_today;
                }
            }

            /**
             * Gson fills all four ints. taxi_owner_certify is the only one with a getter, while
             * the three certify values are written through setters.
             */
            public static class TailoredTaxiCertifyStateBean implements Serializable {
                private int certify_one;
                private int certify_two;
                private int certify_id;
                private int taxi_owner_certify;

                public void setCertify_one(int certify_one) {
                    this.certify_one = certify_one;
                }

                public void setCertify_two(int certify_two) {
                    this.certify_two = certify_two;
                }

                public void setCertify_id(int certify_id) {
                    this.certify_id = certify_id;
                }

                public int getTaxi_owner_certify() {
                    return taxi_owner_certify;
                }
            }

            /**
             * Holds only taxi_owner_certify, the same key as in TailoredTaxiCertifyStateBean, but
             * read from the separate taxi_certify_state object.
             */
            public static class TaxiCertifyStateBean implements Serializable {
                private int taxi_owner_certify;

                public int getTaxi_owner_certify() {
                    return taxi_owner_certify;
                }
            }

            /**
             * order_num is an int count and turnover_ratio is a double, so a fractional ratio such
             * as 0.75 keeps its decimals. Both stay 0 when their keys are missing.
             */
            public static class TodayOrderNumBean implements Serializable {
                private int order_num;
                private double turnover_ratio;

                public int getOrder_num() {
                    return order_num;
                }

                public double getTurnover_ratio() {
                    return turnover_ratio;
                }
            }
        }
    }
}
