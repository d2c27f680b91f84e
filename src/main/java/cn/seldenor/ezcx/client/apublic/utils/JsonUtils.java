package cn.seldenor.ezcx.client.apublic.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * JSON helpers for request parameters and for fields of a returned JSON text.
 */
public class JsonUtils {

    /**
     * Characters such as '=' and '&amp;' are written as they are, not as \\u escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtils() {
    }

    /**
     * Writes the map as one JSON object, each value by its own type (numbers stay numbers, lists
     * become arrays, beans become objects). Null values are left out; a null map gives "{}".
     */
    public static String parseMapToJson(Map<String, ?> map) {
        if (map == null) {
            return "{}";
        }
        return GSON.toJson(map);
    }

    /**
     * Returns the value of a top-level field of a JSON object text: a string or number as its
     * text, an object or array as its JSON text. A missing or null field, or a text that is not
     * a JSON object, gives "".
     */
    public static String getFieldValue(String json, String field) {
        if (json == null || json.trim().isEmpty() || field == null) {
            return "";
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(field);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            if (value.isJsonPrimitive()) {
                return value.getAsString();
            }
            return value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
