// Stand-in for the ShareSDK WeChat utilities (not served by any registry): an app-extension media object.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
