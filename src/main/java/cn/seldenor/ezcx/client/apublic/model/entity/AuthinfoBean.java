/*
 * Wraps the Alipay sign-in string in a nested data object that matches the answer's data key;
 * getData is null when that key is absent.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of bind/authinfo: the Alipay sign-in string.
 */
public class AuthinfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authInfo;

        public String getAuthInfo() {
            return authInfo;
        }
    }
}
