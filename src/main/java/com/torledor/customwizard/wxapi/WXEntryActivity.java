/*
 * Adds nothing; all callback behavior comes from the inherited WXCallbackActivity.
 */
package com.torledor.customwizard.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
