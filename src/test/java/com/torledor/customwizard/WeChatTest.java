/*
 * Checks three things about the WeChat entry points. The manifest must export
 * wxapi.WXEntryActivity, the activity WeChat hands its answers to. That activity must finish as
 * soon as it is set up. The older entry activity must still start MainActivity when a WeChat
 * message reaches it.
 */
package com.torledor.customwizard;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.wxapi.WXEntryActivity;
import com.torledor.customwizard.wxapi.WXEntryActivity_bak;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat hands its answers to the app's wxapi.WXEntryActivity, which closes; the old entry forwarded to the home. */
public class WeChatTest extends AppTest {

    @Test
    public void weChatEntryIsExportedAndCloses() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The component is looked up by package name plus ".wxapi.WXEntryActivity", so moving or
        // renaming the class breaks the lookup.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(app, app + ".wxapi.WXEntryActivity"), 0);
        assertTrue(entry.exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());

        WXEntryActivity_bak old = Robolectric.buildActivity(WXEntryActivity_bak.class).setup().get();
        // An empty WXMediaMessage is enough to trigger the forward to MainActivity.
        old.onGetMessageFromWXReq(new WXMediaMessage());
        Intent home = shadowOf(old).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
