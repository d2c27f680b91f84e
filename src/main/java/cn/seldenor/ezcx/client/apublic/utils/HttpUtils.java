package cn.seldenor.ezcx.client.apublic.utils;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain blocking HTTP calls, for timer threads.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpUtils() {
    }

    /**
     * POSTs the form parameters (already encoded, "a=1&amp;b=2") to the url and returns the answer
     * body; "" when the request fails or the server answers with an error status. Blocks, so
     * never call it on the main thread.
     */
    public static String doPost(String url, String formParams) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(FORM, formParams == null ? "" : formParams))
                    .build();
        } catch (RuntimeException e) {
            Log.e(TAG, "bad url " + url, e);
            return "";
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, url + " answered " + response.code());
                return "";
            }
            return response.body().string();
        } catch (IOException e) {
            Log.e(TAG, "doPost " + url + " failed", e);
            return "";
        }
    }
}
