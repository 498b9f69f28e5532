/*
 * Base for activities that share one frame. onCreate sets the common layout, wires the
 * network-error banner, inflates the subclass layout into base_content, prepares the image loader,
 * and then calls inItView and inItData in that order. The activity registers itself with
 * NetBroadcastReceiver and, as MyCallBack, shows or hides the banner on each Boolean it receives.
 * Tapping the banner opens the system settings screen.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torledor.customwizard.R;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.receiver.NetBroadcastReceiver;
import com.torledor.customwizard.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity implements MyCallBack{
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions options;

	protected LoadingDialog loadingDialog;

	private RelativeLayout netErrorLayout;

	protected LinearLayout rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bases);
		//*******************网络错误布局**************************
		initNetWorkLayout();
		//********************************************************
		rootView = (LinearLayout) findViewById(R.id.base_content);
		// inItLayout is called twice, once to test and once to inflate, so it should return the
		// same id both times. Returning 0 means the subclass adds no content view.
		if (inItLayout() != 0)
		{
			View contentView = LayoutInflater.from(this).inflate(inItLayout(), null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rootView.addView(contentView, layoutParams);
		}

		// Set before inItView and inItData so that subclass setup can already use mImageLoader and
		// options.
		mImageLoader = ImageLoader.getInstance();
		options = AppUtil.getNormalImageOptions();
		inItView();
		inItData();
	}
	
	public abstract int inItLayout();

	public abstract void inItView();

	public abstract void inItData();

	@Override
	public void onCallBack(Object obj) {
		// obj must be a Boolean. False also dismisses any loading dialog before showing the
		// banner.
		boolean net = (Boolean) obj;
		if (!net){
			if (loadingDialog != null)
				loadingDialog.dismiss();
			netErrorLayout.setVisibility(View.VISIBLE);

		}else {
			netErrorLayout.setVisibility(View.GONE);
		}
	}

	private void initNetWorkLayout() {
		netErrorLayout = (RelativeLayout) findViewById(R.id.rl_network_error);
		netErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settingsIntent = new Intent("android.settings.SETTINGS");
				startActivity(settingsIntent);
			}
		});
		NetWorkCheck();
	}

	/**
	 * The initial banner state comes from AppUtil.isNetworkAvailable, after this activity is
	 * registered as the receiver's listener.
	 */
	protected void NetWorkCheck() {
		NetBroadcastReceiver.setListener(this);
		if (AppUtil.isNetworkAvailable()) {
			netErrorLayout.setVisibility(View.GONE);
		}else {
			netErrorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void showLoadingDialog(){
		// The dialog is created once and reused. The isAdded check keeps a second call from
		// showing it again while it is already attached.
		if(loadingDialog == null)
			loadingDialog = new LoadingDialog();
		if(!loadingDialog.isAdded()){
			loadingDialog.show(getFragmentManager(), "LoadingDialog");
		}
	}
}
