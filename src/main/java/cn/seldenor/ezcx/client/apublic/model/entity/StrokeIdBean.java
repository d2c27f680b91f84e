package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of order/getstrokrid; only the status is read.
 */
public class StrokeIdBean extends BaseBean {
}
