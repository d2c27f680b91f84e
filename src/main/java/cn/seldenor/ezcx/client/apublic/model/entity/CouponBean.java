package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of the coupon list requests; only the status is read.
 */
public class CouponBean extends BaseBean {
}
