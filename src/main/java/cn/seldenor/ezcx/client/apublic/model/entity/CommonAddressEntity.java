package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of user/getcommonaddress; only the status is read.
 */
public class CommonAddressEntity extends BaseBean {
}
