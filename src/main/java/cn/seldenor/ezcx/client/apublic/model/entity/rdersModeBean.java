package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of express/setOrdersMode (the class name is the one the API interfaces import);
 * only the status is read.
 */
public class rdersModeBean extends BaseBean {
}
