package cn.seldenor.ezcx.client.apublic.faceUtils;

/**
 * A failed face-check request, with the service's error code or one of the codes below.
 */
public class FaceException extends Exception {
    /** The service could not be reached. */
    public static final int NETWORK_ERROR = -1;
    /** The answer could not be read. */
    public static final int PARSE_ERROR = -2;

    private final int errorCode;

    public FaceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public FaceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
