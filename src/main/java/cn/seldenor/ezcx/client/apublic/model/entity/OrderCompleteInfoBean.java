package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of kuaiche/get-stroke-info; only the status is read.
 */
public class OrderCompleteInfoBean extends BaseBean {
}
