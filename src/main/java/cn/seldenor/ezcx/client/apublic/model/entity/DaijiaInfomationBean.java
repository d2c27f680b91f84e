package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of designatedDriver/informatioInput; only the status is read.
 */
public class DaijiaInfomationBean extends BaseBean {
}
