// Stand-in for the WeChat (Tencent mm) SDK (not served by any registry): a response from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
