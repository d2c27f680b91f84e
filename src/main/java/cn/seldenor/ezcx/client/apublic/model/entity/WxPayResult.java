/*
 * Wraps one int code from the constructor in a public, non-final field.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

public class WxPayResult {

    public int errCode;

    public WxPayResult(int errCode) {
        this.errCode = errCode;
    }

}
