// Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by any registry): one
// built request. execute() POSTs the content as text/plain;charset=utf-8 through okhttp3
// asynchronously, parses on OkHttp's thread and delivers the result or any failure (network error,
// non-2xx status, exception from the parse) on the main thread; it never calls back inside execute().
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final String url;
    private final String content;

    public RequestCall(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public <T> void execute(final Callback<T> callback) {
        final Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MEDIA_TYPE_PLAIN, content))
                    .build();
        } catch (Exception e) {
            // a null or malformed url, or null content
            sendError(null, e, callback);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendError(final Call call, final Exception e, final Callback<T> callback) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
