/*
 * Shows a finished test's result page in a WebView loaded from the static result field, titles the
 * screen from Tools.LocationType, and routes the footer buttons. onCreate binds the views first,
 * then the listeners, then the title, because the later steps read the views set in initView. The
 * restart button branches on the same LocationType string. For "tizi" it posts a reset request for
 * the logged-in user and finishes only when the server reports state 1. For the other known types
 * it reopens that test's activity and closes this one.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.EntityWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:DNA测试结果界面
 */
public class DNAResultActivity extends Activity implements View.OnClickListener {

	private TextView top_left, top_title, top_right;
	private Dialog dialog;
	private Button btn_TAboutTj,mBtn_TContinue,mBtn_Restart;
	/**
	 * It is read only once, in initView, so it must be assigned before this activity starts; a
	 * later change does not reload the page.
	 */
	public static String result = "";//用于传递web地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dna_result);
		initView();
		initListener();
		inItData();
	}

	private void initListener() {
		top_left.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_TAboutTj.setOnClickListener(this);
		mBtn_TContinue.setOnClickListener(this);
		mBtn_Restart.setOnClickListener(this);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		top_left = (TextView) findViewById(R.id.top_left);
		top_title = (TextView) findViewById(R.id.top_title);
		top_right = (TextView) findViewById(R.id.top_right);
		top_right.setText("返回首页");
		WebView mWb = (WebView)findViewById(R.id.webView);
		// JavaScript is enabled, and a plain WebViewClient is set so that followed links load
		// inside this WebView instead of going to an external browser.
		mWb.getSettings().setJavaScriptEnabled(true);
        mWb.setWebViewClient(new WebViewClient());
        mWb.loadUrl(result);
		btn_TAboutTj = (Button) findViewById(R.id.btn_dna_result_xxtj);
		mBtn_TContinue = (Button) findViewById(R.id.btn_dna_result_continue);
		mBtn_Restart = (Button) findViewById(R.id.btn_dna_result_restart);
	}

	/**
	 * 初始化数据
	 */
	public void inItData() {
		// Any value not matched below, including "tizi", falls through to the last title.
		if (Tools.LocationType.equals("health")) {
			top_title.setText("亚健康测试");
		} else if (Tools.LocationType.equals("fat")) {
			top_title.setText("肥胖测试");
		} else if (Tools.LocationType.equals("color")) {
			top_title.setText("色彩测试");
		} else if (Tools.LocationType.equals("style")) {
			top_title.setText("风格测试");
		} else if (Tools.LocationType.equals("skin")) {
			top_title.setText("皮肤测试");
		}else {
			top_title.setText("体质测试");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		case R.id.top_right:
			startActivity(new Intent(getApplicationContext(),
					MainActivity.class));
			finish();
			break;
		
		case R.id.btn_dna_result_xxtj:
		    Intent intent=new Intent();
		    // The jump extra set to "opt" is the only data handed to NavigationActivity, and this
		    // screen is closed right after.
		    intent.putExtra("jump", "opt");
		    intent.setClass(getApplicationContext(),NavigationActivity.class);
		    startActivity(intent);
		    finish();
			break;
		case R.id.btn_dna_result_continue:
			// Unlike the other buttons, this one does not finish, so going back from the test
			// screen returns to this result.
			Intent intent2 = new Intent(this,DNATestActivity.class);
			intent2.setAction("out");
			startActivity(intent2);
			break;
		case R.id.btn_dna_result_restart:
			// A LocationType that matches none of these branches makes the button do nothing.
			if (Tools.LocationType.equals("tizi")){
				post_tizhi_reset();
			}else if (Tools.LocationType.equals("health")){
				startActivity(new Intent(getApplicationContext(),
						DNAYaHealthActivity.class));
				finish();
			}else if (Tools.LocationType.equals("fat")){
				startActivity(new Intent(getApplicationContext(),
						DNAFeiPanActivity.class));
				finish();
			}else if (Tools.LocationType.equals("color")){
				startActivity(new Intent(getApplicationContext(),
						DNAColorActivity.class));
				finish();
			}else if (Tools.LocationType.equals("style")){
				startActivity(new Intent(getApplicationContext(),
						DNAStyleActivity.class));
				finish();
			}else if (Tools.LocationType.equals("skin")){
				startActivity(new Intent(getApplicationContext(),
						DNASkinActivity.class));
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重新测试体质
	 */
	private void post_tizhi_reset() {
		LoginWrapper loginData = (LoginWrapper) ShpfUtil
				.getObject("login");
		// Without stored login data the user is sent to LoginActivity, and this screen stays open
		// underneath.
		if (loginData == null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// 已登录
			JSONObject json = new JSONObject();
			try {
				// If the uid cannot be put into the JSON object, the method returns without
				// sending anything.
				json.put("uid", loginData.getUserinfo().getId());
			} catch (JSONException e1) {
				e1.printStackTrace();
				return;
			}
			// The JSON object is sent as the raw string body. parseNetworkResponse turns the reply
			// into an EntityWrapper with Gson before onResponse sees it.
			OkHttpUtils.postString().url("http://www.backend.example/index.php?g=app&m=test&a=retizhi")
					.content(json.toString()).build()
					.execute(new Callback<EntityWrapper>() {

						@Override
						public void onError(Call call, Exception e) {
						}

						@Override
						public void onResponse(EntityWrapper response) {
							// Only state 1 closes the screen; any other state leaves it as it is.
							if (response.getState() == 1) {// 返回数据成功
								finish();
							}
						}

						@Override
						public EntityWrapper parseNetworkResponse(Response response)
								throws IOException {
							Gson gson = new Gson();
							return gson.fromJson(response.body().string(),
									EntityWrapper.class);
						}
					});
		}

	}

}
