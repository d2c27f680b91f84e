/*
 * Checks text with a remote moderation service and separately posts an authorization form.
 * postRequset runs the POST on a new thread through a FutureTask, then blocks the caller until the
 * thread returns. It adds an access token from AuthService as a query parameter and reads the
 * nested result and spam fields from the JSON reply. It returns true only when spam is "0";
 * otherwise it may show a toast naming the label and returns false. getHttp must run first,
 * because it sets the context used for those toasts. Httpaccredit runs synchronously on the
 * caller's thread and returns the raw response body.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpConnectionUtil {
    /**
     * Replaced on every getHttp call, so toasts in postRequset use the application context of
     * the latest caller.
     */
    private static  Context mContext;
    /**
     * Eager shared instance; every getHttp call returns this same object.
     */
    private static HttpConnectionUtil http = new HttpConnectionUtil();
    public static HttpConnectionUtil getHttp(Context amContext) {
        mContext = amContext.getApplicationContext();
        return http;
    }


    /**
     * The caller waits for the network call, up to the 60-second connect, read and write timeouts.
     * The toasts are made on the calling thread, so that thread needs a Looper.
     */
    public boolean postRequset(final String content){
        //创建futureTask，需要一个Callable作为参数
       FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {
           @Override
           public String call() throws Exception {
               // A new client is built for each call, and the token is fetched once per call on
               // the worker thread.
               OkHttpClient httpClient = new OkHttpClient();
               final String auth=AuthService.getAuth();
               // The interceptor rebuilds each request's URL, keeping its existing query and
               // adding access_token.
               httpClient = httpClient.newBuilder().addInterceptor(new Interceptor() {
                   @Override
                   public Response intercept(Chain chain) throws IOException {
                       Request originalRequest = chain.request();
                       HttpUrl httpUrl = originalRequest.url(); // 原始的httpUrl
                       HttpUrl newBaseUrl = httpUrl.newBuilder()
                               .addQueryParameter("access_token", auth)
                               .build(); // 新的httpUrl，添加了access_token参数
                       Request.Builder requestBuilder = originalRequest.newBuilder().url(newBaseUrl);
                       Request newRequest = requestBuilder.build();

                       return chain.proceed(newRequest);
                   }

               }).connectTimeout(60000, TimeUnit.MILLISECONDS)
                       .readTimeout(60000, TimeUnit.MILLISECONDS)
                       .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build();

                // Form body with a fixed command_no and the text to check.
                FormBody.Builder fromboby = new FormBody.Builder();
                fromboby.add("command_no","500071");
                fromboby.add("content",content);
                RequestBody boby = fromboby.build();
                String url=ApiDefine.host("https://aip.baidubce.com/rest/2.0/antispam/v1/spam");
                Request request = new Request.Builder().url(url)
                        .addHeader("Content-Type","application/x-www-form-urlencoded")
                        .post(boby).build();
                            // json stays empty if the call throws IOException, and an empty reply
                            // ends in the result-missing branch and returns false.
                            String  json="";
                try {
                    Response response = httpClient.newCall(request).execute();
                    json = response.body().string();
                    Log.e("---",json);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return  json;
                           }
        });

        //创建一个线程用于执行futureTask
     new Thread(futureTask).start();
     // Stays empty if get throws, for example when the worker fails or the wait is interrupted.
     String resultString="";
        try {
            //在calable运行结束前，get方法都会阻塞，运行结束后，get会立即得到Callable的返回值
            resultString=  futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The nested result field is read first, then its spam field.
        String resultcode = JsonUtils.getFieldValue(resultString,"result");
        if (!TextUtils.isEmpty(resultcode)){
            String spam  = JsonUtils.getFieldValue(resultcode,"spam");
            if (!TextUtils.isEmpty(spam)){
                if (spam.equals("0")){
                    return  true;
                }else {
                    // resultcode is reused for the labels text, which is checked for 1 to 5 in
                    // order with contains, so only the first match shows a toast; for example,
                    // "[3,5]" shows only the label 3 message.
                    resultcode = JsonUtils.getFieldValue(resultcode,"labels");
                    if (resultcode.contains("1"))     Toast.makeText(mContext,"提交失败,文本包含暴恐违禁内容",Toast.LENGTH_SHORT).show();
                    else if (resultcode.contains("2"))  Toast.makeText(mContext,"提交失败,文本包含色情内容",Toast.LENGTH_SHORT).show();
                    else if (resultcode.contains("3"))  Toast.makeText(mContext,"提交失败,文本包含政治敏感内容",Toast.LENGTH_SHORT).show();
                    else if (resultcode.contains("4")) Toast.makeText(mContext,"提交失败,文本包含恶意推广内容",Toast.LENGTH_SHORT).show();
                    else if (resultcode.contains("5"))  Toast.makeText(mContext,"提交失败,文本包含低俗辱骂内容",Toast.LENGTH_SHORT).show();
                    // Returns false even when no label digit matched and no toast was shown.
                    return false;
                }
            }else {
                Log.e("checkcontenterror","spam为空");
                return false;
            }
        }else {
            // A missing result field only logs and returns false, with no toast.
            Log.e("checkcontenterror","result为空,请检查tooken或app key");
            return false;
        }

    }


    /**
     * Runs on the calling thread and blocks in execute until the reply arrives or fails.
     */
    public String Httpaccredit(){
        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder fromboby = new FormBody.Builder();
        if ("current.host-b.example".equals("release.host-a.example")){
            fromboby.add("auth_key","<RELEASE_AUTH_KEY>");
           }else if ("current.host-b.example".equals("develop.host-a.example")){
            fromboby.add("auth_key","<DEVELOP_AUTH_KEY>");
        }else if("current.host-b.example".equals("prerelease.host-a.example")){
            fromboby.add("auth_key","<PRERELEASE_AUTH_KEY>");
        }
        // auth_url is always sent, whether or not an auth_key field was added above.
        fromboby.add("auth_url","current.host-b.example");
        RequestBody boby = fromboby.build();
        String url=ApiDefine.host("https://auth.host-c.example/api/user/authorizetion");
        Request request = new Request.Builder().url(url)
                .post(boby).build();
        String  json="";
        try {
            Response response = httpClient.newCall(request).execute();
            json = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the raw body, or an empty string after an IOException.
        return json;
    }
}
