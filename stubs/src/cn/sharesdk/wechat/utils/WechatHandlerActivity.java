// Stand-in for the ShareSDK WeChat utilities (not served by any registry): the activity WeChat messages are handed to.
// Nothing delivers such messages here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
