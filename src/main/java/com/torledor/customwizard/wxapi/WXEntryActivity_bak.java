/*
 * Handles WeChat callbacks through a ShareSDK handler activity. Request and response callbacks do
 * nothing, an app-extend message posts a flag map on the EventBus, and any message obtained from
 * WeChat starts MainActivity.
 */
package com.torledor.customwizard.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.android.pc.ioc.event.EventBus;
import com.torledor.customwizard.activity.MainActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public class WXEntryActivity_bak  extends WechatHandlerActivity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only a non-null message whose media object is a WXAppExtendObject leads to a post; every
		// other message is ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			HashMap<String, Object> param=new HashMap<String, Object>();
			// Subscribers receive a HashMap whose "weixin" key maps to Boolean true.
			param.put("weixin", true);
			EventBus.getDefault().post(param);
			WXAppExtendObject ext = (WXAppExtendObject) msg.mediaObject;
		}
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage message) {
		// Each call starts MainActivity with an intent that has no extras, whatever the message
		// contains.
		Intent intent    = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}
