package cn.seldenor.ezcx.client.apublic.utils;

import android.util.Log;

import cn.seldenor.ezcx.client.apublic.faceUtils.Config;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The access token of the Baidu AI services (the text check of HttpConnectionUtil), fetched
 * with the app's Baidu AI key pair (faceUtils.Config). Runs on the caller's thread.
 */
public class AuthService {

    private static final String TAG = "AuthService";

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";

    private AuthService() {
    }

    /**
     * Fetches a new access token; "" when the request fails or the answer has none.
     */
    public static String getAuth() {
        HttpUrl url = HttpUrl.parse(ApiDefine.host(TOKEN_URL)).newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", Config.apiKey)
                .addQueryParameter("client_secret", Config.secretKey)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            return JsonUtils.getFieldValue(body, "access_token");
        } catch (IOException e) {
            Log.e(TAG, "getAuth failed", e);
            return "";
        }
    }
}
