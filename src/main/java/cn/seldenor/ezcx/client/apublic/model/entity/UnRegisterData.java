package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * The data part of the cancel-account answer (UnRegisterUserBean); no member of it is read.
 */
public class UnRegisterData {
}
