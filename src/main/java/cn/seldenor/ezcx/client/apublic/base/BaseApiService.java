/*
 * Base for API service wrappers: the first instance of any subclass builds one Retrofit client
 * shared by all of them, and each instance then creates its own proxy for the interface returned
 * by getServiceClass. The shared OkHttp client uses 20-second connect, read and write timeouts,
 * adds device and app headers to every request, and logs nothing. Responses are parsed with
 * lenient Gson, and calls can be adapted to RxJava.
 */
package cn.seldenor.ezcx.client.apublic.base;

import android.os.Build;

import com.google.gson.GsonBuilder;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.AppUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public abstract class BaseApiService<T, R extends BaseApiService> {
    private T service;
    /**
     * volatile lets the double-checked lock below publish the fully built instance; once set it is
     * never replaced, so host or interceptor changes take effect only in a new process.
     */
    private static volatile Retrofit retrofit;

    public BaseApiService() {
        // The outer check avoids locking after the first build; the inner one stops two threads
        // from building it twice.
        if (retrofit == null) {
            synchronized (BaseApiService.class) {
                if (retrofit == null) {
                    OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
                    httpClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
                    httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
                    httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
                    httpClientBuilder.addInterceptor(createHeaderInterceptor());
                    httpClientBuilder.addInterceptor(createLogInterceptor());
                    OkHttpClient httpClient = httpClientBuilder.build();

                    Retrofit.Builder builder = new Retrofit.Builder();// 获取构造者
                    // The base URL is resolved once for the whole process.
                    builder.baseUrl(ApiDefine.host("https://api.ridehail.example/api/")); // 设置访问服务器的域名
                    builder.client(httpClient); // 设置OkHttpClient
                    builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                    builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
                    // 构造Retrofit对象
                    retrofit = builder.build();
                }
            }
        }

        // 创建服务对象
        service = retrofit.create(getServiceClass());
    }

    /**
     * Level NONE, so the interceptor sits in the chain but writes nothing.
     */
    private Interceptor createLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        //日志显示级别
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * Adds the same headers to each request; BaseApplication's context must already be set, which
     * its onCreate does. The model header joins brand and model with no separator.
     */
    private Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder newReq = request.newBuilder();
                newReq.addHeader("versionName", AppUtils.getVersionName(BaseApplication.getContext()));
                newReq.addHeader("platform", "android");
                newReq.addHeader("model", Build.BRAND + Build.MODEL);
                newReq.addHeader("systemVersion", Build.VERSION.RELEASE);
                newReq.addHeader("versionType", "api.ridehail.example");
                return chain.proceed(newReq.build());
            }
        };
    }

    /**
     * 获取传入类型的service
     */
    public T getService() {
        return service;
    }

    /**
     * Called from the base constructor before subclass fields are initialised, so it must return a
     * constant class and not read instance state.
     */
    protected abstract Class<T> getServiceClass();
}
