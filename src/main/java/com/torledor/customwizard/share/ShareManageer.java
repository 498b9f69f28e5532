package com.torledor.customwizard.share;

import android.app.Activity;

import com.torledor.customwizard.util.UmengUtils;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Holds the content to share; the controller's openShare shows the system share sheet with it.
 */
public class ShareManageer {

    private String content;
    private String title;
    private String targetUrl;
    private String imageUrl;

    private UMSocialService mController = new UMSocialService() {
        @Override
        public void openShare(Activity activity, boolean forceNoSso) {
            new UmengUtils(activity).showShareDialog(title, targetUrl, content, imageUrl);
        }
    };

    /**
     * @param type the share kind; 1 is the only one used
     */
    public static ShareManageer getInstance(Activity activity, int type) {
        return new ShareManageer();
    }

    /**
     * @param imageUrl     image for the shared page, "" for none
     * @param imageRes     image resource for the shared page, 0 for none
     */
    public void shareContent(Activity activity, String content, String title, String targetUrl,
                             String imageUrl, String musicUrl, int imageRes) {
        this.content = content;
        this.title = title;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
    }

    public UMSocialService getmController() {
        return mController;
    }
}
