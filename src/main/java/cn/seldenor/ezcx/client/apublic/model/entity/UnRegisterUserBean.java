/*
 * Wraps one data object. The field is public, so direct writes bypass setData.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

public class UnRegisterUserBean extends BaseBean {
    public UnRegisterData data;

    public UnRegisterData getData() {
        return data;
    }

    public void setData(UnRegisterData data) {
        this.data = data;
    }
}
