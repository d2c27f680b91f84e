/*
 * Gathers the parameters of a face check in an insertion-ordered map. The named setters write
 * fixed keys through putParam, and getJsonParams turns the map into one JSON object. The file map
 * starts empty, and no method here adds to it.
 */
package cn.seldenor.ezcx.client.apublic.model.entity;

import cn.seldenor.ezcx.client.apublic.faceUtils.RequestParams;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a face-verify request: the image (as BASE64 text) and named text parameters,
 * sent as one JSON object.
 */
public class DynamicParams implements RequestParams {
    /**
     * A LinkedHashMap, so the JSON keys come out in the order they were first put; setting a key
     * again keeps its first place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new HashMap<>();

    public void setImgType(String imgType) {
        putParam("image_type", imgType);
    }

    public void setBase64Img(String base64Img) {
        putParam("image", base64Img);
    }

    public void setQualityControl(String qualityControl) {
        putParam("quality_control", qualityControl);
    }

    public void setLivenessControl(String livenessControl) {
        putParam("liveness_control", livenessControl);
    }

    /**
     * A null value removes the key, so a parameter can be dropped by setting it to null, and it
     * never appears as a JSON null.
     */
    public void putParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        } else {
            params.remove(key);
        }
    }

    @Override
    public String getJsonParams() {
        // Builds a new Gson on each call; for example, setImgType("x") followed by
        // setBase64Img("y") gives {"image_type":"x","image":"y"}.
        return new Gson().toJson(params);
    }

    @Override
    public Map<String, String> getStringParams() {
        // Returns the live map, not a copy, so changes made by the caller show up in later JSON.
        return params;
    }

    @Override
    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
