/*
 * Runs a pairing test screen that loads its choices from a server and passes the picked names on
 * to DNATestResult. onCreate reads gender from the intent (default 1) and wires two lists whose
 * adapters read dna_list and dna_list2 straight from the activity. It then posts the gender as
 * JSON, and a successful reply replaces those lists and notifies the adapters. Gender 1 shows only
 * the first list and gender 2 shows both. Tapping a row stores its name in dna_results1 or
 * dna_results2 and sets the matching flag; the confirm area turns pink and starts DNATestResult
 * only once each list shown has a pick.
 */
package com.torledor.customwizard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.view.ListView4ScrollView;
import com.torledor.customwizard.view.MyScrollView1;
import com.torledor.customwizard.wrapper.DNAWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNA房事  配对测试
 * 
 */
public class DNATest1Fragment2Activity1 extends AppCompatActivity implements View.OnClickListener{
	private ImageView choose;
	
	/**
	 * relativeLayout is made visible only in onResponse, so until a reply arrives the content
	 * stays as the layout sets it.
	 */
	private RelativeLayout relativeLayout,rel_dna_back;
	
	private TextView tv_title1,tv_dna_choose2;
	
	//性别建议 第一项提示
	private TextView tv_dna_choose;
	
	private ListView4ScrollView myListview_DNA,myScrollListview_DNA2;
	
	private RelativeLayout rel_dna_onclick;
	
	
	private DNAAdapter dnaAdapter;
	private DNAAdapter2 dnaAdapter2;
	
	/**
	 * Set true by the first and second list's click handlers and never reset; onClick reads them
	 * to decide whether to start the result screen.
	 */
	private boolean flag_choose1 = false, flag_choose2 = false;
	
	/**
	 * Hex strings for Color.parseColor: pink marks a picked row or a ready confirm area, and the
	 * grays mark unpicked rows and their text.
	 */
	private String COLOR_WHITE = "#ffffff", COLOR_PINK = "#FE67B5",COLOR_GRY = "#cdcdcd",COLOR_GRY1 = "#E7E7E7";
	
	//第二个列表  隐藏
	private LinearLayout lin_dna2;
	
	/**
	 * dna_data is replaced by the reply's own list, while dna_data1 is refilled by copy and feeds
	 * the titles; the adapters read dna_list and dna_list2.
	 */
	private ArrayList<DNAWrapper.DNAData> dna_data=new ArrayList<DNAWrapper.DNAData>();
	private ArrayList<DNAWrapper.DNAData> dna_data1=new ArrayList<DNAWrapper.DNAData>();
	private ArrayList<DNAWrapper.DNAList> dna_list=new ArrayList<DNAWrapper.DNAList>();
	private ArrayList<DNAWrapper.DNAList> dna_list2=new ArrayList<DNAWrapper.DNAList>();
	/**
	 * 保存性别
	 */
	private int gender;
	
	/**
	 * 保存需要跳转到下个界面的两个结果
	 */
	private String dna_results1,dna_results2;
	
	protected LoadingDialog loadingDialog;

	private Context mContext;

	//记录错误次数   若果超过一次  即不再重新加载  不显示界面
	private String errorStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dnatest1_fragment21);
		this.mContext = this;
		// getData must run before initView, which picks list visibility from gender, and post_main
		// must run after it, because its callback writes to the views and adapters found there.
		getData();
		initView();
		post_main();
	}
	//加载动画
	public void showLoadingDialog() {
		// One dialog instance is reused, and the isAdded check keeps the retry from onError from
		// showing it a second time while it is still up.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		if (!loadingDialog.isAdded()) {
			loadingDialog.show(getFragmentManager(), "LoadingDialog");
		}
	}
	
	private void initView(){
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		relativeLayout = (RelativeLayout)findViewById(R.id.base_layout);
		
		
		MyScrollView1 myScrollView1 = (MyScrollView1) findViewById(R.id.myScrollView);
		myScrollView1.setHorizontalFadingEdgeEnabled(false);
		myScrollView1.setOnScrollChangedListener(new MyScrollView1.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(View v, int scrollTop) {
				
			}
		});
		myScrollView1.smoothScrollTo(0, 0);
		choose = (ImageView) findViewById(R.id.iv_dna_item);
		
		
		lin_dna2 = (LinearLayout) findViewById(R.id.lin_dna2);
		tv_dna_choose = (TextView) findViewById(R.id.tv_dna_choose);	
		
		myListview_DNA = (ListView4ScrollView) findViewById(R.id.myListview_DNA);
		//数据处理
		dnaAdapter = new DNAAdapter();
		myListview_DNA.setAdapter(dnaAdapter);
		
		tv_dna_choose2 = (TextView) findViewById(R.id.tv_dna_choose2);
		myScrollListview_DNA2 = (ListView4ScrollView) findViewById(R.id.myScrollListview_DNA2);
		dnaAdapter2 = new DNAAdapter2();
		myScrollListview_DNA2.setAdapter(dnaAdapter2);
		
		rel_dna_onclick= (RelativeLayout) findViewById(R.id.rel_dna_onclick);
		rel_dna_onclick.setOnClickListener(this);
		
		myListview_DNA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// notifyDataSetInvalidated makes the list rebuild its rows, so getView paints the
				// new selectedPosition pink and the old one gray.
				dnaAdapter.setSelectedposition(position);
				dnaAdapter.notifyDataSetInvalidated();
				
				TextView tv_dna_name = (TextView) view.findViewById(R.id.tv_dna_name);
				// The result is the row's displayed name, trimmed, rather than an item object,
				// because getItem returns null.
				dna_results1 = tv_dna_name.getText().toString().trim();
				
				flag_choose1 = true;
				// Gender 1 needs only this list, so one tap readies the confirm area; gender 2
				// also needs a pick in the second list.
				if(gender == 1){
					rel_dna_onclick.setBackgroundColor(Color.parseColor(COLOR_PINK));
				}else if (gender == 2 && flag_choose1 && flag_choose2){
					rel_dna_onclick.setBackgroundColor(Color.parseColor(COLOR_PINK));
				}
			}
			
		});
		myScrollListview_DNA2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dnaAdapter2.setSelectedposition(position);
				dnaAdapter2.notifyDataSetInvalidated();
				
				TextView tv_dna_name = (TextView) view.findViewById(R.id.tv_dna_name);
				dna_results2 = tv_dna_name.getText().toString().trim();
				
				flag_choose2 = true;
				// The second list is only shown for gender 2, so both picks together ready the
				// confirm area.
				if (flag_choose1 && flag_choose2){
					rel_dna_onclick.setBackgroundColor(Color.parseColor(COLOR_PINK));
				}
			}
			
		});
		// Any gender other than 1 or 2 leaves both views as the layout defines them.
		if (gender == 1){
			lin_dna2.setVisibility(View.GONE);
			myScrollListview_DNA2.setVisibility(View.GONE);
		}else if (gender == 2){
			lin_dna2.setVisibility(View.VISIBLE);
			myScrollListview_DNA2.setVisibility(View.VISIBLE);
		}
		
		rel_dna_back = (RelativeLayout) findViewById(R.id.rel_dna_back);
		rel_dna_back.setOnClickListener(this);
	
	}
	
	private void getData() {
		Intent intent = getIntent();
		// A missing extra defaults to 1, the single-list mode.
		gender=intent.getIntExtra("gender",1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_dna_back:
			finish();
			break;
		case R.id.rel_dna_onclick:
			Intent intent = new Intent(this,DNATestResult.class);
			// A tap before the needed picks reaches return, so nothing starts; gender 1 sends only
			// results1 and gender 2 sends both. For any other gender the intent is built but never
			// started.
			if(gender == 1){
				if (flag_choose1){
					intent.putExtra("results1", dna_results1);
					intent.putExtra("gender", gender);
					startActivity(intent);
				}else{
					return;
				}
			}else if (gender == 2){
				if (flag_choose1 && flag_choose2){
					intent.putExtra("results1", dna_results1);
					intent.putExtra("results2", dna_results2);
					intent.putExtra("gender", gender);
					startActivity(intent);
				}else {
					return;
				}
			}
			break;
		default:
			break;
		}
	}
	private void post_main(){
		//加载动画
		showLoadingDialog();
		
		final JSONObject json = new JSONObject();
		try {
			//参数化请求
			json.put("gender", gender);
		} catch (JSONException e) { 
			e.printStackTrace();
			return;
		}
		OkHttpUtils.postString().url("http://app.example/index.php?g=app2016&m=index&a=dna_test")
		 		.content(json.toString())
		 		.build()
		 		.execute(new Callback<DNAWrapper>() {
		 			@Override
		 			public DNAWrapper parseNetworkResponse(Response response)
		 					throws IOException {
		 				// The whole body is mapped to a DNAWrapper with Gson, and that object is
		 				// what onResponse receives.
		 				String json = response.body().string();
		 				return new Gson().fromJson(json, DNAWrapper.class);
						 
		 			}

		 			@Override
		 			public void onError(Call call, Exception e) {
		 				Log.e("onError","onError");
		 				// On the first failure errorStr is empty, so the request is sent again and
		 				// errorStr is marked. A second failure only dismisses the dialog, and
		 				// relativeLayout is not made visible.
		 				if(StringUtils.isEmpty(errorStr)){//如果未记录 即再执行一次  并记录  以后报错不做处理
		 					post_main();
		 					errorStr = "error";
		 				}else{
		 					loadingDialog.dismiss();
		 				}
		 			}

		 			@Override
		 			public void onResponse(DNAWrapper response) {
		 				loadingDialog.dismiss();
		 				if (null != response) {
		 					// Only state 1 refreshes the lists. Any other non-null response still
		 					// shows relativeLayout.
		 					if (1 == response.getState()) {

		 							// Clearing drops the old rows first; dna_data and the lists
		 							// are then replaced by the reply's own lists, while dna_data1
		 							// is refilled by copy.
		 							dna_data1.clear();
		 							dna_data.clear();
		 							dna_list.clear();
		 							dna_list2.clear();
		 							dna_data = (ArrayList<DNAWrapper.DNAData>) response.getData();
		 							
		 							// Data entry 0 feeds the first list and tv_title1, and entry 1
		 							// feeds the second list and tv_dna_choose2, so a gender 2
		 							// reply needs at least two entries. For example, entries
		 							// titled "A" and "B" show "A" in tv_title1 and "B" in
		 							// tv_dna_choose2.
		 							dna_list = (ArrayList<DNAWrapper.DNAList>) response.getData().get(0).getList();
		 							
		 							dna_data1.addAll(dna_data);
		 							
		 							if (gender==2) {
		 								dna_list2 = (ArrayList<DNAWrapper.DNAList>) response.getData().get(1).getList();
		 								
		 							}
		 							tv_title1.setText(dna_data1.get(0).getTitle());
		 							// The adapters read the dna_list and dna_list2 fields
		 							// directly, so those fields must be reassigned before these
		 							// notify calls.
		 							dnaAdapter.notifyDataSetChanged();
		 							
		 							if(gender==2) {
		 								 tv_dna_choose2.setText(dna_data1.get(1).getTitle());
		 								dnaAdapter2.notifyDataSetChanged();
		 							}
		 							
		 					}
		 					relativeLayout.setVisibility(View.VISIBLE);
		 				}
		 			}

		 		});
	}
	
	/**
	 * Renders dna_list rows for the first list and tracks which row is picked.
	 */
	class DNAAdapter extends BaseAdapter{
		/**
		 * -1 means no row is picked yet, so every row is drawn gray.
		 */
		private int selectedPosition = -1;
		@Override
		public int getCount() {
			// Returns the size of dna_list, or 0 when it is null or empty.
			if(0 == (null == dna_list ? 0 : dna_list.size())){
				 return  0;
			} else {
				return dna_list != null && 0 != dna_list.size() ? dna_list.size() : 0;
			}
		}
		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; the click handlers read names from the row
			// views instead.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0L;
		}
		public void setSelectedposition(int postion){
			selectedPosition = postion;
		}
		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is unused, so each row is
			// rebuilt from selectedPosition.
			View layout = getLayoutInflater().inflate(R.layout.item_dna_list, null);
			TextView tv_dna_name = (TextView) layout.findViewById(R.id.tv_dna_name);
			ImageView iv_dna = (ImageView) layout.findViewById(R.id.iv_dna);
			LinearLayout lin_dna_choose = (LinearLayout) layout.findViewById(R.id.lin_dna_choose);
			ImageView iv_dna_item = (ImageView) layout.findViewById(R.id.iv_dna_item);
			// The picked row turns pink and swaps its name for the iv_dna_item image; other rows
			// show the name on light gray.
			if(selectedPosition == position){
				lin_dna_choose.setBackgroundColor(Color.parseColor(COLOR_PINK));
				tv_dna_name.setVisibility(View.GONE);
				iv_dna_item.setVisibility(View.VISIBLE);
			}else{
				lin_dna_choose.setBackgroundColor(Color.parseColor(COLOR_GRY1));
				tv_dna_name.setVisibility(View.VISIBLE);
				iv_dna_item.setVisibility(View.GONE);
			}
			lin_dna_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = AppUtil.getNormalImageOptions();
			tv_dna_name.setText(dna_list.get(position).getName());
			// The row image comes from the item's img value, loaded through the shared ImageLoader
			// with AppUtil's normal options.
			imageLoader.displayImage(dna_list.get(position).getImg(), iv_dna, options);
			return layout;
		}
	}
	/**
	 * Works like DNAAdapter, but for dna_list2 and the second list.
	 */
	class DNAAdapter2 extends BaseAdapter{
		private int selectedPosition = -1;
		@Override
		public int getCount() {
			if(0 == (null == dna_list2 ? 0 : dna_list2.size())){
				 return  0;
			} else {
				return dna_list2 != null && 0 != dna_list2.size() ? dna_list2.size() : 0;
			}
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0L;
		}
		public void setSelectedposition(int postion){
			selectedPosition = postion;
		}
		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = getLayoutInflater().inflate(R.layout.item_dna_list, null);
			TextView tv_dna_name = (TextView) layout.findViewById(R.id.tv_dna_name);
			ImageView iv_dna = (ImageView) layout.findViewById(R.id.iv_dna);
			LinearLayout lin_dna_choose = (LinearLayout) layout.findViewById(R.id.lin_dna_choose);
			ImageView iv_dna_item = (ImageView) layout.findViewById(R.id.iv_dna_item);
			if(selectedPosition == position){
				lin_dna_choose.setBackgroundColor(Color.parseColor(COLOR_PINK));
				tv_dna_name.setVisibility(View.GONE);
				iv_dna_item.setVisibility(View.VISIBLE);
			}else{
				lin_dna_choose.setBackgroundColor(Color.parseColor(COLOR_GRY1));
				// Unpicked rows here get gray text and a pink point background on iv_dna_item,
				// instead of the visibility swap used in DNAAdapter.
				tv_dna_name.setTextColor(Color.parseColor(COLOR_GRY));
				iv_dna_item.setBackgroundResource(R.drawable.design_pink_point);
			}
			lin_dna_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = AppUtil.getNormalImageOptions();
			tv_dna_name.setText(dna_list2.get(position).getName());
			imageLoader.displayImage(dna_list2.get(position).getImg(), iv_dna, options);
			return layout;
		}
	}
}
