// Stand-in for the WeChat (Tencent mm) SDK (not served by any registry): a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
