/*
 * Shows the test result as a web page. onCreate reads results1, results2 and gender from the
 * intent, builds a query URL from them and loads it in a WebView with JavaScript on. The left top
 * view closes the screen; the right one opens MainActivity with from set to "DNATEST" and then
 * finishes this one.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torledor.customwizard.R;

/**
 * 测试结果
 * 
 */
public class DNATestResult extends Activity implements View.OnClickListener {
	private WebView myWebView;
	private String NET_GENDER = "http://app.example/index.php?g=weixin2016&m=index&a=dna_test&gender=";
	private String NET_RESULT = "&results=";
	private String myUrlData;
	
	private int gender;
	private String results1,results2;
	private TextView top_left,top_title,top_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dnatest_result);
		getData();
		initView();
	}
	private void getData() {
		Intent intent = getIntent();
		results1 = intent.getStringExtra("results1");
		results2 = intent.getStringExtra("results2");
		// A missing gender defaults to 0, which matches neither URL case below.
		gender = intent.getIntExtra("gender", 0);
	}
	
	private void initView(){
		top_left = (TextView) findViewById(R.id.top_left);
		top_title = (TextView) findViewById(R.id.top_title);
		top_right = (TextView) findViewById(R.id.top_right);
		top_title.setText("测试结果");
		top_right.setText("返回首页");
		
		top_left.setOnClickListener(this);
		top_right.setOnClickListener(this);
		
		if(gender == 1){
			// Gender 1 sends one result and gender 2 joins both with a comma; for example, results
			// "A" and "B" with gender 2 give NET_GENDER + "2&results=A,B".
			myUrlData =NET_GENDER+"1"+NET_RESULT+results1; 
		}else if (gender ==2){
			myUrlData =NET_GENDER+"2"+NET_RESULT+results1+","+results2;
		}
		myWebView = (WebView) findViewById(R.id.myWebView);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadUrl(myUrlData);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		case R.id.top_right:
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("from", "DNATEST");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
