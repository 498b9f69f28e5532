// Stand-in for the ShareSDK WeChat utilities (not served by any registry): a WeChat message and its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
