/*
 * Opens one page in a JavaScript-enabled WebView, with its address built from three Intent extras,
 * and closes the screen when the exit image is tapped.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torledor.customwizard.R;

public class WebViewActivity extends Activity {

	private String url_data;
	private String store_id;
	private String id;
	private WebView myWebView;
	private String myUrl;
	private String URL_DATA2 = "&store_id=";
	private ImageView iv_exit_d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// getData must run first, because initView loads myUrl.
		getData();
		initView();
	}

	private void getData() {
		Intent intent = getIntent();
		url_data = intent.getStringExtra("url_data");
		store_id = intent.getStringExtra("store_id");
		id = intent.getStringExtra("id");
		// Built as url_data + id + "&store_id=" + store_id. A missing extra is null and joins in
		// as the text "null"; for example url_data "…?id=", id "7" and store_id "3" give
		// "…?id=7&store_id=3".
		myUrl = url_data + id + URL_DATA2 + store_id;
	}

	private void initView() {
		myWebView = (WebView) findViewById(R.id.myWebView_in);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadUrl(myUrl);
		iv_exit_d = (ImageView) findViewById(R.id.iv_exit_d);
		iv_exit_d.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
}
