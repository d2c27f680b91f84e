package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * The application's holder for the last position sent over the socket; no member is read yet.
 */
public class WsLocationBean {
}
