package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer to a dispatch-vehicle (accept order) request; only the status is read.
 */
public class AcceptorderBean extends BaseBean {
}
