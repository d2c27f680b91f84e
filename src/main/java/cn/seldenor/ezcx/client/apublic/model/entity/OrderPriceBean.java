package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of price/calculate-dache-price-new; only the status is read.
 */
public class OrderPriceBean extends BaseBean {
}
