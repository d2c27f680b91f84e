package cn.seldenor.ezcx.client.apublic.faceUtils;

import java.io.File;
import java.util.Map;

/**
 * Supplies a request as JSON, as plain string fields and as file parts.
 */
public interface RequestParams {
    String getJsonParams();

    Map<String, String> getStringParams();

    /**
     * @return the file
     */
    Map<String, File> getFileParams();

}
