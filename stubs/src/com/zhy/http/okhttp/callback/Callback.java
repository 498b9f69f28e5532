// Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by any registry): the
// callback the app subclasses. parseNetworkResponse runs on OkHttp's worker thread; onResponse and
// onError run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
