package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of config/faceRecognition; only the status is read.
 */
public class FaceConfigBean extends BaseBean {
}
