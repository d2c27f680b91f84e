package cn.seldenor.ezcx.client.apublic.model.entity;

import java.io.Serializable;

/**
 * Common part of every server answer: the status code, the error text and, when the server
 * encrypts its answer, the encrypted payload that SchedulerMapTransformer decrypts and parses
 * again into the same class.
 */
public class BaseBean implements Serializable {

    private int status;
    private String error_desc;
    /**
     * Read directly as a field by SchedulerMapTransformer; the JSON key is "privDecrypts".
     */
    public String privDecrypts;

    public int getStatus() {
        return status;
    }

    public String getError_desc() {
        return error_desc;
    }
}
