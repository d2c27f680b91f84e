package cn.seldenor.ezcx.client.apublic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reading the results of a third-party sign-in, and JSON lists of beans.
 */
public class AuthParamUtil {

    private static final Gson GSON = new Gson();

    private AuthParamUtil() {
    }

    /**
     * Reads a JSON array into a list of the given list type (for example List&lt;JedisBean&gt;).
     * Null, empty or unreadable text gives an empty list.
     */
    public static List<?> parseList(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<?> list = GSON.fromJson(json, type);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The sign-in result map as one JSON object text; null gives "{}".
     */
    public static String parseResult(Map<String, String> result) {
        JsonObject object = new JsonObject();
        if (result != null) {
            for (Map.Entry<String, String> entry : result.entrySet()) {
                object.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return object.toString();
    }

    /**
     * The text of one top-level field of a JSON object text (as written by parseResult), or ""
     * when the field or the object is missing.
     */
    public static String getParam(String json, String key) {
        if (json == null || key == null) {
            return "";
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonElement value = root.getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
