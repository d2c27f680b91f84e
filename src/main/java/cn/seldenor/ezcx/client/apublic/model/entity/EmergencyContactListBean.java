package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of user/emergencycontactlists; only the status is read.
 */
public class EmergencyContactListBean extends BaseBean {
}
