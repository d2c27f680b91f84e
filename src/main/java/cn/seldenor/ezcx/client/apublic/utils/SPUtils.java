package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's one preference store: plain values and cached objects share one SharedPreferences
 * file.
 * <p>
 * Strings, ints, booleans, longs and floats are kept as themselves. Any other Serializable value
 * (a bean, a list of beans) is kept as a Base64 string of its Java serialization and comes back
 * from {@link #get(Context, String)}.
 */
public class SPUtils {

    private static final String TAG = "SPUtils";

    /**
     * The name of the preference file.
     */
    public static final String FILE_NAME = "xixiandriver_prefs";

    /**
     * A Java serialization stream starts with 0xACED0005, which Base64 writes as "rO0AB".
     */
    private static final String SERIALIZED_PREFIX = "rO0AB";

    private SPUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a value under the key. A null value removes the key. A value that is neither a
     * String, Integer, Boolean, Long nor Float must be Serializable; it is stored serialized, and
     * one that can't be serialized leaves the key as it was.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            String encoded = serialize(object);
            if (encoded == null) {
                return;
            }
            editor.putString(key, encoded);
        }
        editor.apply();
    }

    /**
     * Returns the object stored under the key, or null when nothing is stored there. An empty
     * string counts as nothing stored (callers clear an object key by putting ""), and a stored
     * object that can no longer be read also gives null.
     */
    public static Object get(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof String) {
            String text = (String) value;
            if (text.isEmpty()) {
                return null;
            }
            if (text.startsWith(SERIALIZED_PREFIX)) {
                return deserialize(text);
            }
        }
        return value;
    }

    /**
     * Returns the value stored under the key with the type of the default, or the default when
     * nothing is stored. A value stored with another type is converted where that is plain: to
     * its text for a String default, between number types, and from a number's text for a number
     * default; otherwise the default is returned.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Object value = prefs(context).getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        if (defaultObject == null || defaultObject.getClass().isInstance(value)) {
            return value;
        }
        if (defaultObject instanceof String) {
            return String.valueOf(value);
        }
        if (defaultObject instanceof Number) {
            Number number = null;
            if (value instanceof Number) {
                number = (Number) value;
            } else if (value instanceof String) {
                try {
                    number = Double.valueOf(((String) value).trim());
                } catch (NumberFormatException e) {
                    return defaultObject;
                }
            }
            if (number == null) {
                return defaultObject;
            }
            if (defaultObject instanceof Integer) {
                return number.intValue();
            } else if (defaultObject instanceof Long) {
                return number.longValue();
            } else if (defaultObject instanceof Float) {
                return number.floatValue();
            } else if (defaultObject instanceof Double) {
                return number.doubleValue();
            }
            return defaultObject;
        }
        if (defaultObject instanceof Boolean && value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.valueOf(text);
            }
        }
        return defaultObject;
    }

    /**
     * Removes the key and its value.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static String serialize(Object object) {
        if (!(object instanceof Serializable)) {
            Log.e(TAG, "not Serializable: " + object.getClass().getName());
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "can't store " + object.getClass().getName(), e);
            return null;
        }
    }

    private static Object deserialize(String text) {
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "can't read a stored object", e);
            return null;
        }
    }
}
