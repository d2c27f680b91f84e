package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of kuaiche/system-send-orders; only the status is read.
 */
public class SystemPushOrderBean extends BaseBean {
}
