/*
 * Shows a travel offer page in a WebView and lets the user order it. After the page loads,
 * post_trip fetches the trip and button data, and only a response with data reveals the pay
 * buttons and fills tripData, name and price. The plus and minus buttons change a head count in
 * numText. Either pay button checks the count, an 11-digit phone number and login, then posts a
 * one-line cart order; a returned order opens OrderOkActivity for a result with code 199.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.OrderOkResultWrapper;
import com.torledor.customwizard.wrapper.TripWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripActivity extends Activity implements View.OnClickListener {
	public static boolean requestPay;
	public static boolean returnPay;
	private WebView myWebView;
	private String BASE_URL = "http://nearby.wizard.example/";
	private String TRAVEL_URL = "http://nearby.wizard.example/index.php?g=naichawei&m=index&a=travel_view";
	private String DIY_URL = "http://nearby.wizard.example/index.php?g=naichawei&m=index&a=diy";
	private String post_zhuti_url = "index.php?g=app&m=index&a=travel_view";
	private String post_url = "";
	private String pay_url = "index.php?g=app&m=nearby_order&a=order_pay";
	private Button btn_extension,btn_total;
	private TextView numText;
	
	/**
	 * isDIY switches the page address, the buy button label, the cart store id and whether the
	 * extension button shows; isTotal records which pay button was pressed just before post_pay.
	 */
	private boolean isDIY,isTotal;
	private String storeId, name,price;
	private TripWrapper.DataEntity tripData;
	private String returnUrl;
	private EditText mobileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip);
		TextView top_left = (TextView) findViewById(R.id.top_left);
		top_left.setOnClickListener(this);
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("本期超值主题旅游");

		myWebView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		myWebView.setWebChromeClient(new WebChromeClient());
		// DIY_URL itself is extended with "&store_id=" plus storeId before it is loaded.
		if(isDIY){
			DIY_URL = DIY_URL + "&store_id=" + storeId;
		}
		myWebView.loadUrl(isDIY ? DIY_URL : TRAVEL_URL);

		findViewById(R.id.jia_btn).setOnClickListener(this);
		findViewById(R.id.jian_btn).setOnClickListener(this);
		numText = (TextView) findViewById(R.id.num_text);
		
		btn_extension = (Button) findViewById(R.id.extension_btn);
		btn_total = (Button) findViewById(R.id.buy_btn);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		btn_total.setText(isDIY ? "立即订购" : "报名全额支付");
		btn_extension.setOnClickListener(this);
		btn_total.setOnClickListener(this);
		
		post_trip();
	}
	
	/**
	 * Accepts exactly eleven digits and nothing else: "12345678901" passes, while ten digits or a
	 * number with spaces or dashes fails.
	 */
	private boolean isPhone(String inputText) {
		Pattern p = Pattern.compile("^\\d{11}$");
		Matcher m = p.matcher(inputText);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jian_btn:
			// Parses the shown count and never lowers it below 0; non-numeric text would throw
			// NumberFormatException.
			int a = Integer.parseInt(numText.getText().toString().trim());
			if (a > 0) {
				numText.setText("" + (a - 1));
			}
			break;
		case R.id.jia_btn:
			// No upper bound on the count.
			int b = Integer.parseInt(numText.getText().toString().trim());
			b++;
			numText.setText("" + b);

			break;
		case R.id.extension_btn:
			isTotal=false;
			post_pay();
			break;
		case R.id.buy_btn:
			isTotal = true;
			post_pay();
			break;
		case R.id.top_left:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Posts an empty body. Failures are ignored and leave tripData, name and price unset.
	 */
	private void post_trip() {
		OkHttpUtils.postString().url(BASE_URL + post_zhuti_url).content("")
				.build().execute(new Callback<TripWrapper>() {

					@Override
					public TripWrapper parseNetworkResponse(Response response)
							throws IOException {
						return new Gson().fromJson(response.body().string(),
								TripWrapper.class);
					}

					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(TripWrapper object) {
						if (object.getData() != null) {
							btn_total.setVisibility(View.VISIBLE);
							// In DIY mode only the full purchase button is visible.
							btn_extension.setVisibility(isDIY ? View.INVISIBLE :View.VISIBLE);
							btn_extension.setText(object.getButton().getText());
							name = object.getButton().getName();
							price = String.valueOf(object.getButton().getPrice());
							tripData = object.getData();
						}
						
					}
				});

	}

	private void post_pay() {
		// Checks run in order: count, phone, login. The first one that fails shows a toast and
		// returns without posting.
		int num = Integer.parseInt(numText.getText().toString().trim());
		if(num<=0){
			Toast.makeText(this, "请选择人数", Toast.LENGTH_SHORT).show();
			return;
		}
		String mobile = mobileEdit.getText().toString().trim();
		if(mobile.length()==0 || !isPhone(mobile)){
			Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!AppUtil.getIsLogin(this)){
			Toast.makeText(this, "您还未登陆,请先登录!", Toast.LENGTH_SHORT).show();
			return;
		}

		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();
		JSONObject jsons = new JSONObject();
		try {
			// The cart line's store_id comes from the trip unless isDIY, where storeId overwrites
			// it; the order-level store_id is always "1".
			json.put("goods_id", tripData.getId());
			json.put("store_id", tripData.getStore_id());
			if (isDIY) {
				json.put("store_id", storeId);
			}
			json.put("quantity", "" + num);
			json.put("goods_name", tripData.getTitle());
			json.put("goods_image", tripData.getGoods_image());
			// buy_btn sends the trip's own price with extension "total"; extension_btn sends the
			// price string and name taken from the fetched button.
			json.put("price", isTotal ? tripData.getPrice() : price);
			json.put("msg", "");

			jsonArray.put(json);

			jsons.put("cart", jsonArray);
			jsons.put("user_id", AppUtil.getUserId());
			jsons.put("buyer_phone", mobile);
			jsons.put("store_id", "1");
			jsons.put("travel_status", "1");
			jsons.put("extension", isTotal ? "total" : name);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		OkHttpUtils.postString().url(BASE_URL + pay_url).content(jsons.toString()).build().execute(new Callback<OrderOkResultWrapper>() {

			@Override
			public OrderOkResultWrapper parseNetworkResponse(Response response) throws IOException {
				return new Gson().fromJson(response.body().string(),OrderOkResultWrapper.class);
			}

			@Override
			public void onError(Call call, Exception e) {
				
			}

			@Override
			public void onResponse(OrderOkResultWrapper response) {
				// Only a response with data opens the confirmation screen; it carries the trip's
				// return_url, and request code 199 marks its result.
				if (response.getData()!=null) {
					OrderOkResultWrapper.OrderOkResult okResult = response.getData();
					Intent intent = new Intent(TripActivity.this, OrderOkActivity.class);
					intent.putExtra("data", okResult);
					intent.putExtra("return_url", tripData.getReturn_url());
					startActivityForResult(intent, 199);
				}
					
			}});

	}


}
