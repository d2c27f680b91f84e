/*
 * Gson walks data, charge and datas to fill the seven payment strings, taking the package key into
 * packageX through @SerializedName. Any link in that chain is null when its key is missing, so
 * getData().getCharge().getDatas() throws NullPointerException unless each step is checked.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of express/valetOrder/payExpressValetOrder for WeChat: the order to hand to the WeChat SDK.
 */
public class WXPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ChargeBean charge;

        public ChargeBean getCharge() {
            return charge;
        }

        public static class ChargeBean {
            private DatasBean datas;

            public DatasBean getDatas() {
                return datas;
            }

            /**
             * packageX holds the JSON key "package", a Java keyword.
             */
            public static class DatasBean {
                private String appid;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                /**
                 * timestamp is kept as a String. Gson reads a JSON number into a String field as
                 * its text, so 1234 becomes "1234".
                 */
                private String timestamp;
                /**
                 * Without this annotation Gson would look for the key packageX and leave the field
                 * null.
                 */
                @SerializedName("package")
                private String packageX;
                private String sign;

                public String getAppid() {
                    return appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getPackageX() {
                    return packageX;
                }

                public String getSign() {
                    return sign;
                }
            }
        }
    }
}
