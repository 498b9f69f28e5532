/*
 * Shows a store's goods page with three filter tabs and opens item details. post_row_index posts
 * the push registration id, the stored "cart_id", the jump value and the three filter values
 * joined by "|". Its reply fills the adapter, the title, the store name and the three option
 * lists. A tab click stores which tab is open in `index` and asks the hosting NavigationActivity
 * for a popup. The chosen value returns through onCallBack, replaces that tab's filter and
 * reloads. Item clicks add DetailFragment over this one and hide it.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.adapter.CakeAdapter2;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CakeFragment extends BaseFragment {

	private CakeAdapter2 adapter;
	private RecyclerView recycler;
	private String city_status;
	private String store_id;
	/**
	 * One filter value per tab, each starting at "0"; after choosing "3" in the second tab the
	 * posted where_text is "0|3|0".
	 */
	private String where_text1 = "0";
	private String where_text2 = "0";
	private String where_text3 = "0";
	/**
	 * Tab (1 to 3) whose popup is open; onCallBack reads it to know which filter to replace.
	 */
	private int index;
	private List<RowIndexWrapper.GoodsCateEntity.SubItemEntity> optList1, optList2, optList3;
	private String jump;

	@Override
	public int getLayout() {
		return R.layout.fragment_row_index;
	}

	@Override
	public void initView(View view) {
		// 初始化RecyclerView
		recycler = (RecyclerView) view.findViewById(R.id.recycler);

		top_left.setOnClickListener(this);
		top_right.setOnClickListener(this);
		selectCity();
	}

	@Override
	public void initData() {
		// Assumes arguments are set. The store_id taken here is replaced by the one in the first
		// reply.
		store_id = getArguments().getString("store_id", "");
		jump = getArguments().getString("jump", "");
		adapter = new CakeAdapter2(mActivity);
		// The inherited loading dialog is closed in both the error and the success callbacks.
		Util.showMyLoadingDialog(loadingDialog, mActivity);
		post_row_index();
		adapter.setOnMyItemClickListener(this);
		adapter.setFragment(this);
		recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		recycler.setAdapter(adapter);
	}

	private void selectCity() {
		tab_opt_01.setOnClickListener(this);
		tab_opt_02.setOnClickListener(this);
		tab_opt_03.setOnClickListener(this);
	}

	private void post_row_index() {
		JSONObject json = new JSONObject();
		try {
			json.put("jpush_id", JPushInterface.getRegistrationID(mActivity));
			// The store id sent comes from the "cart_id" preference, not from the store_id
			// argument.
			json.put("store_id",ShpfUtil.getStringValue("cart_id"));
			json.put("jump",jump);
			json.put("where_text", where_text1+"|"+where_text2+"|"+where_text3);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		OkHttpUtils.postString()
				.url("http://api.shop.example/index.php?g=app2016&m=index&a=store_index")
				.content(json.toString())
				.build()
				.execute(new Callback<RowIndexWrapper>() {
					@Override
					public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
						RowIndexWrapper rowIndexWrapper = null;
						String json;

						json = response.body().string();

						Gson gson = new Gson();
						rowIndexWrapper = gson.fromJson(json, RowIndexWrapper.class);
						return rowIndexWrapper;
					}

					@Override
					public void onError(Call call, Exception e) {
						Util.dissMyLoadingDialog(loadingDialog);

					}

					@Override
					public void onResponse(RowIndexWrapper response) {
						Util.dissMyLoadingDialog(loadingDialog);
						if (response.getState() == 1) {
							setData(response);
							city_status = response.getCity_status();
							// setData has already put the raw store name here; this overwrites it
							// with the Util.handleString result.
							top_left.setText(Util.handleString(response.getData3().getStore_name()));
							top_title.setText(response.getTitle());
						}
					}
				});

	}

	private void setData(RowIndexWrapper response) {

		adapter.setData(response);

		top_left.setText(response.getData3().getStore_name());

		// Assumes the reply has at least one data item and at least three goods categories, one
		// per tab.
		store_id = "" + response.getData().get(0).getStore_id();
		// The previous option lists are emptied before their references are replaced with the new
		// reply's lists.
		if(optList1 != null) {
			optList1.clear();
			optList2.clear();
			optList3.clear();
		}
		optList1 = response.getGoods_cate().get(0).getSub_item();
		optList2 = response.getGoods_cate().get(1).getSub_item();
		optList3 = response.getGoods_cate().get(2).getSub_item();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_opt_01:
				index = 1;
				v.setSelected(true);
				tab_opt_02.setSelected(false);
				tab_opt_03.setSelected(false);

				// The popup opens only under NavigationActivity; in any other host the tab is only
				// highlighted.
				if (getActivity() instanceof NavigationActivity) {
					NavigationActivity navigationActivity = (NavigationActivity) getActivity();
					navigationActivity.showPopup(v,optList1,1,city_status,this);
				}
				break;
			case R.id.tab_opt_02:
				index = 2;
				v.setSelected(true);
				tab_opt_01.setSelected(false);
				tab_opt_03.setSelected(false);

				if (getActivity() instanceof NavigationActivity) {
					NavigationActivity navigationActivity = (NavigationActivity) getActivity();
					navigationActivity.showPopup(v, optList2, 2,city_status,this);
				}
				break;
			case R.id.tab_opt_03:
				index = 3;
				v.setSelected(true);
				tab_opt_02.setSelected(false);
				tab_opt_01.setSelected(false);
				if (getActivity() instanceof NavigationActivity) {
					NavigationActivity navigationActivity = (NavigationActivity) getActivity();
					navigationActivity.showPopup(v, optList3, 3,city_status,this);
				}
				break;
			case R.id.top_left:
				// "cart_id" is reset to "0" before anything else, including when the press only
				// closes an open popup.
				ShpfUtil.setValue("cart_id","0");
				if (getActivity() instanceof NavigationActivity) {
					NavigationActivity navigationActivity = (NavigationActivity) getActivity();
					if (navigationActivity.popupWindow != null && navigationActivity.popupWindow.isShowing()) {
						navigationActivity.popupWindow.dismiss();
						return;
					}
				}
				FragmentManager manager = mActivity.getSupportFragmentManager();
				// A fragment tagged "Qmi" means this page was pushed over it, so popping returns
				// there; otherwise the whole activity closes.
				if (manager.findFragmentByTag("Qmi") != null) {
					manager.popBackStack();
				} else {
					mActivity.finish();
				}
				break;
			case R.id.top_right:
				//将store_id传递到详情界面
				Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
				// store_id here is the value taken from the latest reply.
				intent.putExtra("store_id", store_id);
				intent.putExtra("jump", jump);
				getActivity().startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCallBack(Object data) {
		// An index outside 1 to 3 changes no filter, but the popup is still dismissed and the page
		// reloads.
		switch (index){
			case 1:
				tab_opt_01.setSelected(false);
				where_text1 = (String) data;
				break;
			case 2:
				tab_opt_02.setSelected(false);
				where_text2 = (String) data;
				break;
			case 3:
				tab_opt_03.setSelected(false);
				where_text3 = (String) data;
				break;
		}
		((NavigationActivity )mActivity).popupWindow.dismiss();
		post_row_index();
	}


	@Override
	public void onMyItemClick(Object id) {

		FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
		// Hiding rather than replacing keeps this fragment's view and filters alive; the
		// back-stack entry shows it again.
		transaction.hide(this);
		Bundle bundle;
		Fragment fragment;
		bundle = new Bundle();
		// The title depends on whether jump is "drink".
		bundle.putString("title", jump.equals("drink") ? "精灵魔饮" : "精灵甜品");
		bundle.putString("right", "店铺详情");
		bundle.putString("store_id",store_id);
		// The adapter must pass the item id as a String, or this cast fails.
		bundle.putString("id", (String) id);
		bundle.putString("jump",jump);

		fragment = new DetailFragment();
		fragment.setArguments(bundle);

		transaction.add(R.id.content, fragment, "Detail");
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
