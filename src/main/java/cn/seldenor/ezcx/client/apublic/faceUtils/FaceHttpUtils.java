package cn.seldenor.ezcx.client.apublic.faceUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP helper of the face check: fetches the OAuth token and posts the check requests. Each
 * answer is read by a Parser and handed to the OnResultListener on OkHttp's worker thread.
 */
public class FaceHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static volatile FaceHttpUtils instance;
    private volatile OkHttpClient client;

    private FaceHttpUtils() {
    }

    public static FaceHttpUtils getInstance() {
        if (instance == null) {
            synchronized (FaceHttpUtils.class) {
                if (instance == null) {
                    instance = new FaceHttpUtils();
                }
            }
        }
        return instance;
    }

    /** Builds the HTTP client once; later calls keep it. */
    public synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Asks url (which ends with '?') for a token with the query param
     * ("client_id=…&client_secret=…&grant_type=client_credentials").
     */
    public void getAccessToken(OnResultListener<AccessToken> listener, String url, String param) {
        Request request = new Request.Builder()
                .url(url + param)
                .post(RequestBody.create(FORM, ""))
                .build();
        execute(request, new Parser<AccessToken>() {
            @Override
            public AccessToken parse(String response) throws FaceException {
                return AccessToken.parse(response);
            }
        }, listener);
    }

    /**
     * Posts params to url: as one JSON object, or, when params carries files, as a multipart
     * form whose text fields are the string params and whose files go under fileKey.
     */
    public <T> void post(String url, String fileKey, RequestParams params, Parser<T> parser,
                         OnResultListener<T> listener) {
        RequestBody body;
        Map<String, File> files = params.getFileParams();
        if (files == null || files.isEmpty()) {
            body = RequestBody.create(JSON, params.getJsonParams());
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (File file : files.values()) {
                builder.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = builder.build();
        }
        execute(new Request.Builder().url(url).post(body).build(), parser, listener);
    }

    private <T> void execute(Request request, final Parser<T> parser, final OnResultListener<T> listener) {
        init();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(new FaceException(FaceException.NETWORK_ERROR, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    result = parser.parse(text);
                } catch (FaceException e) {
                    listener.onError(e);
                    return;
                } catch (IOException e) {
                    listener.onError(new FaceException(FaceException.NETWORK_ERROR, String.valueOf(e.getMessage()), e));
                    return;
                } finally {
                    response.close();
                }
                listener.onResult(result);
            }
        });
    }
}
