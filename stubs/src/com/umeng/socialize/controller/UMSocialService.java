// Stand-in for the Umeng social share SDK (not served by any registry): the share controller type.
// Whoever hands one out implements openShare (the app's ShareManageer shows a share sheet).
package com.umeng.socialize.controller;

import android.app.Activity;

public interface UMSocialService {
    void openShare(Activity activity, boolean forceNoSso);
}
