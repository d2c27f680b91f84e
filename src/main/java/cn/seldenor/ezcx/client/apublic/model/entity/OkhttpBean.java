package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * EventBus event carrying one text message received on a socket.
 */
public class OkhttpBean {
    private String text;

    public OkhttpBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
