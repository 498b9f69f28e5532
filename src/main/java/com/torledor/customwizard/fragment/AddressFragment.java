/*
 * Shows the logged-in user's shipping addresses in a vertical list. From each row the user can
 * pick the address and return it to the calling activity, open it in the editor, or delete it
 * after a confirmation dialog. Both requests read the user id from the stored "login" object; when
 * none is stored they show a toast and open LoginActivity instead of posting. A successful list
 * reply is kept in `data`, and row clicks and deletion use it by adapter position. A successful
 * delete reloads the whole list rather than removing the row locally.
 */
package com.torledor.customwizard.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.AddressActivity;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.adapter.AddressAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.AddressWrapper;
import com.torledor.customwizard.wrapper.EntityBackWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressFragment extends BaseFragment {

	private AddressAdapter adapter;
	/**
	 * Last list reply whose data is non-null; adapter positions index into its getData() list, so
	 * it must describe the same rows the adapter shows.
	 */
	private AddressWrapper data;
	private LoadingDialog mloadingDialog;

	@Override
	public int getLayout() {
		return R.layout.fragment_address;
	}

	@Override
	public void initView(View view) {
		setTop("", "收货地址", "添加", 0);
		RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_address);
		recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		adapter = new AddressAdapter(mActivity);
		// Row taps come back through onMyItemClick with a jump key and the row position.
		adapter.setListener(this);
		recycler.setAdapter(adapter);

		top_left.setOnClickListener(this);
		top_right.setOnClickListener(this);


	}

	@Override
	public void initData() {
		// The dialog is fetched here, before the first list request tries to show it.
		mloadingDialog = Util.getLoadingDialog();
		post_get_address_list();

	}

	/**
	 * 获得地址列表
	 */
	private void post_get_address_list() {
		LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
		if (loginData == null) {
			Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(mActivity, LoginActivity.class));
		}else {
			JSONObject json = new JSONObject();
			try {
				json.put("user_id", loginData.getUserinfo().getId());
			} catch (JSONException e) {
				e.printStackTrace();
				// Returning here skips the request before the loading dialog is shown, so nothing
				// is left open.
				return;
			}
			Util.showMyLoadingDialog(mloadingDialog, getActivity());
			OkHttpUtils.postString()
					.url("http://api.shop.example/index.php?g=app2016&m=order&a=address")
					.content(json.toString())
					.build()
					.execute(new Callback<AddressWrapper>() {
						@Override
						public AddressWrapper parseNetworkResponse(Response response) throws IOException {

							AddressWrapper addressWrapper = null;
							// The whole body is read as a string and mapped by Gson onto
							// AddressWrapper.
							String str = response.body().string();

							Gson gson = new Gson();
							addressWrapper = gson.fromJson(str, AddressWrapper.class);
							return addressWrapper;
						}

						@Override
						public void onError(Call call, Exception e) {

							// On failure only the dialog is closed; the list keeps whatever it
							// showed before.
							Util.dissMyLoadingDialog(mloadingDialog);
						}

						@Override
						public void onResponse(AddressWrapper response) {
							Util.dissMyLoadingDialog(mloadingDialog);
							// Any state other than 1 leaves both the adapter and `data` untouched;
							// state 1 with null data empties the list but keeps the previous
							// `data`.
							if (response.getState() == 1) {
								if(response.getData() != null) {
									data = response;

									adapter.setData(response);
								} else {
									adapter.setData(null);
								}
							}
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			mActivity.finish();
			break;
		case R.id.top_right:
			FragmentManager manager = mActivity.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();

			Bundle bundle = new Bundle();
			AddAddressFragment fragment = new AddAddressFragment();
			fragment.setArguments(bundle);
			// The editor gets an empty bundle here, with no "id", unlike the edit path; the
			// back-stack entry lets Back return to this list.
			transaction.replace(R.id.content, fragment, "Address");
			transaction.addToBackStack(null);
			transaction.commit();
			break;

		default:
			break;
		}

	}

	@Override
	public void onMyItemClick(String jmp, final int position) {

		FragmentManager manager = mActivity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// "item" selects, "edit" opens the editor, and any other key is treated as a delete
		// request.
		switch (jmp) {
		case "item":
			// Selecting only returns a result when the host is AddressActivity; in any other host
			// the tap does nothing.
			if(getActivity() instanceof AddressActivity){
				Intent intent = new Intent();
				intent.putExtra("id", data.getData().get(position).getId());
				intent.putExtra("s_address", data.getData().get(position).getS_address());
				// The chosen id is also stored under "change_s_address" in shared preferences,
				// beside the result intent.
				ShpfUtil.setValue("change_s_address", data.getData().get(position).getId());
				mActivity.setResult(Activity.RESULT_OK, intent);

				mActivity.finish();
			}
			break;
		case "edit":
			Bundle bundle = new Bundle();
			bundle.putString("id", data.getData().get(position).getId());
			AddAddressFragment fragment = new AddAddressFragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.content, fragment, "AddAddress");
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		default:
			// The negative button has an empty handler, so cancelling only closes the dialog.
			new AlertDialog.Builder(getContext())
					.setTitle("提示").setMessage("确定删除该收货地址吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							post_delete_address(position);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;

		}
	}

	private void post_delete_address(int position) {
		LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
		if (loginData == null) {
			Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(mActivity, LoginActivity.class));
		}else {
			JSONObject json = new JSONObject();
			try {
				json.put("user_id", loginData.getUserinfo().getId());
				// The address id comes from the cached `data` at the tapped position.
				json.put("id", data.getData().get(position).getId());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			OkHttpUtils.postString()
					.url("http://api.shop.example/index.php?g=app2016&m=order&a=deladdress")
					.content(json.toString())
					.build()
					.execute(new Callback<EntityBackWrapper>() {
						@Override
						public EntityBackWrapper parseNetworkResponse(Response response) throws IOException {
							EntityBackWrapper entityBackWrapper = null;
							String str = response.body().string();

							Gson gson = new Gson();
							entityBackWrapper = gson.fromJson(str,EntityBackWrapper.class);
							return entityBackWrapper;
						}

						// Failures are ignored; no loading dialog was shown for deletion, so there
						// is nothing to close.
						@Override
						public void onError(Call call, Exception e) {

						}

						@Override
						public void onResponse(EntityBackWrapper response) {
							if (response.getState() == 1) {

								// Reloading from the server brings `data` and the adapter
								// positions back in step after the removal.
								post_get_address_list();
							}
						}
					});
		}
	}

}
