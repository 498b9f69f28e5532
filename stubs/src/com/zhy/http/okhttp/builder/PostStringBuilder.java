// Stand-in for the okhttputils library (com.zhy.http.okhttp, not served by any registry): the
// builder behind OkHttpUtils.postString(), holding the url and the text body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class PostStringBuilder {
    private String url;
    private String content;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, content);
    }
}
