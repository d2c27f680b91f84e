package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of designatedDriver/isverify; only the status is read.
 */
public class DesignatedDriverBean extends BaseBean {
}
