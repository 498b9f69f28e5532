/*
 * Lists a store's goods in a two-column grid and refetches them whenever one of three filter tabs
 * changes. initData reads store_id, jump, title and right from the arguments, wires the adapter,
 * and calls post_row_index. Each successful response fills the grid, relabels the three tabs, and
 * keeps their option lists for the host's popup. A tab click records which tab is open in index.
 * The popup's onCallBack stores the chosen value for that tab and requests again. Item clicks
 * stack a DetailFragment over this one.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.adapter.FlowerAndEatAdapter;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.torledor.customwizard.wrapper.RowIndexWrapper.GoodsCateEntity.SubItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerAndEatFragment extends BaseFragment implements MyItemClickListener{
	private RecyclerView recycler;
	private FlowerAndEatAdapter adapter;
	/**
	 * These lists stay null until a response with non-null data arrives. A tab tapped earlier
	 * passes null to showPopup.
	 */
	private List<SubItemEntity> optList1;
	private List<SubItemEntity> optList2;
	private List<SubItemEntity> optList3;
	/**
	 * Holds 1 to 3 for the tab whose popup is open. onCallBack uses it to decide which where_text
	 * receives the picked value.
	 */
	private int index;
	private String store_id;
	private String jump;
	private String city_status;
	/**
	 * All three filters start at "0" and are always sent together as one where_text string.
	 */
	private String where_text1="0";
	private String where_text2="0";
	private String where_text3="0";
	@Override
	public int getLayout() {
		return R.layout.fragment_row_index;
	}

	@Override
	public void initView(View view) {
		recycler = (RecyclerView) view.findViewById(R.id.recycler);
		tab_opt_01.setOnClickListener(this);
		tab_opt_02.setOnClickListener(this);
		tab_opt_03.setOnClickListener(this);
		top_left.setOnClickListener(this);
		top_right.setOnClickListener(this);
		ImageView scroll_top = (ImageView) view.findViewById(R.id.scroll_top);
		scroll_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				recycler.scrollToPosition(0);
			}
		});
	}

	@Override
	public void initData() {
		String title = getArguments().getString("title","");
		String right = getArguments().getString("right","");
		store_id = getArguments().getString("store_id","");
		// jump is sent in every request and passed on to the adapter, the store detail activity
		// and the detail fragment.
		jump = getArguments().getString("jump","");
		setTop("", title, right, 0);
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false); // 设置布局管理器
		recycler.setLayoutManager(layoutManager);
		adapter = new FlowerAndEatAdapter(getActivity(),jump);
		adapter.setOnMyItemClickListener(this);
		recycler.setAdapter(adapter);
		post_row_index();
	}

	private void post_row_index() {
		showLoadingDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("store_id",store_id );
			json.put("jump", jump);
			json.put("jpush_id", JPushInterface.getRegistrationID(mActivity));
			// For example, where_text1 "0", where_text2 "5" and where_text3 "0" are sent as
			// "0|5|0".
			json.put("where_text", where_text1+"|"+where_text2+"|"+where_text3);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		OkHttpUtils.postString().url("http://shop-api.example/index.php?g=app2016&m=row&a=index").content(json.toString()).build()
				.execute(new Callback<RowIndexWrapper>() {

					@Override
					public RowIndexWrapper parseNetworkResponse(Response response) throws IOException {
						String json = response.body().string();
						Log.e("URL_ROW_INDEX", json);
						return new Gson().fromJson(json,RowIndexWrapper.class);
					}

					@Override
					public void onError(Call call, Exception e) {
						loadingDialog.dismiss();
					}

					@Override
					public void onResponse(RowIndexWrapper response) {
						loadingDialog.dismiss();
						// A state other than 1 only dismisses the dialog, so the previous grid and
						// tab labels stay on screen.
						if (response.getState()==1) {
							city_status = response.getCity_status();
							// A null data list swaps the grid for the server's msg text.
							if (response.getData()==null) {
								no_item.setVisibility(View.VISIBLE);
								no_item_msg.setVisibility(View.VISIBLE);
								no_item_msg.setText(response.getMsg());
								recycler.setVisibility(View.GONE);
							} else {
								recycler.setVisibility(View.VISIBLE);
								no_item.setVisibility(View.GONE);
								no_item_msg.setVisibility(View.GONE);
								adapter.setData(response);
								top_left.setText(response.getData3().getStore_name());
								// store_id is replaced by the first item's store id, so data must
								// be non-empty here. Later requests and the detail screens use
								// this value.
								store_id = response.getData().get(0).getStore_id()+"";
								// goods_cate needs at least three entries, one per tab label and
								// option list.
								text_opt_01.setText(response.getGoods_cate().get(0).getName());
								text_opt_02.setText(response.getGoods_cate().get(1).getName());
								text_opt_03.setText(response.getGoods_cate().get(2).getName());
								optList1 = response.getGoods_cate().get(0).getSub_item();
								optList2 = response.getGoods_cate().get(1).getSub_item();
								optList3 = response.getGoods_cate().get(2).getSub_item();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_opt_01:
			// Selecting one tab clears the other two, so only the tab whose popup is open looks
			// selected.
			index = 1;
			v.setSelected(true);
			tab_opt_02.setSelected(false);
			tab_opt_03.setSelected(false);
			if (getActivity() instanceof NavigationActivity) {
				NavigationActivity activity = (NavigationActivity) getActivity();
				activity.showPopup(v, optList1, 1,city_status,this);
			}
			break;
		case R.id.tab_opt_02:
			index = 2;
			v.setSelected(true);
			tab_opt_01.setSelected(false);
			tab_opt_03.setSelected(false);
			if (getActivity() instanceof NavigationActivity) {
				NavigationActivity activity = (NavigationActivity) getActivity();
				activity.showPopup(v, optList2, 2,city_status,this);
			}
			break;
		case R.id.tab_opt_03:
			index = 3;
			v.setSelected(true);
			tab_opt_02.setSelected(false);
			tab_opt_01.setSelected(false);
			if (getActivity() instanceof NavigationActivity) {
				NavigationActivity activity = (NavigationActivity) getActivity();
				activity.showPopup(v, optList3, 3,city_status,this);
			}
			break;
		case R.id.top_left:
			if (getActivity() instanceof NavigationActivity) {
				NavigationActivity activity = (NavigationActivity) getActivity();
				// Back first closes an open filter popup and only finishes the activity when no
				// popup is showing.
				if(activity.popupWindow!=null&&activity.popupWindow.isShowing()){
					activity.popupWindow.dismiss();
					break;
				}
			}
			mActivity.finish();
			break;
		case R.id.top_right:
			Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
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
		// This cast assumes a NavigationActivity host with a created popupWindow. The value must
		// be a String. After storing it, a new request runs with the updated where_text.
		switch (index) {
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
		default:
			break;
		}
		((NavigationActivity) mActivity).popupWindow.dismiss();
		post_row_index();
	}

	@Override
	public void onMyItemClick(String jump, String id) {
		FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
		transaction.hide(this);
		Fragment fragment = new DetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", "精灵甜品");
		// The title depends on jump alone: "flower" gets one label and every other value gets the
		// other.
		if (jump.equals("flower")) {
			bundle.putString("title","鲜花速递");
		}else{
			bundle.putString("title","鲜香外卖");
		}
		bundle.putString("right", "店铺详情");
		bundle.putString("store_id",store_id);
		bundle.putString("id",id);
		bundle.putString("jump",jump);
		fragment.setArguments(bundle);
		// Hiding this fragment and adding the detail to the back stack means back restores the
		// grid, along with its filters and scroll position.
		transaction.add(R.id.content,fragment,"Detail");
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
