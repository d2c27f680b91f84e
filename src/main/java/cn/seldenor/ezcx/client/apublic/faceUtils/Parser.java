package cn.seldenor.ezcx.client.apublic.faceUtils;

/**
 * Turns a raw response string into T and reports failure as FaceException.
 */
public interface Parser<T> {

    /**
     * 转换成实体
     */
    public T parse(String response) throws FaceException;
}
