/*
 * Loads the "url" extra in a WebView with JavaScript enabled and inspects every navigation the
 * page starts.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torledor.customwizard.R;

/**
 * 网页: extras "url" and optional "title". A page that picks a time (the appointment schedule)
 * hands it back by opening a link with type=app_time and time=..., which ends this activity with
 * RESULT_OK and the extra "time".
 */
public class MyWebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.top_title)).setText(title == null ? "" : title);
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // isHierarchical rules out opaque URIs such as mailto:, on which getQueryParameter
                // throws. For example, a link with ?type=app_time&time=10:00 returns "10:00" as
                // the "time" extra.
                if (uri.isHierarchical() && "app_time".equals(uri.getQueryParameter("type"))
                        && uri.getQueryParameter("time") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("time", uri.getQueryParameter("time"));
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
