package cn.seldenor.ezcx.client.apublic.faceUtils;

/**
 * Delivers either a parsed result or a FaceException.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
