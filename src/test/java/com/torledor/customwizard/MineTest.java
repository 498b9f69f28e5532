/*
 * Exercises the Mine tab of MainActivity: the user name and the rows that open MineActivity, and
 * the avatar flow of pick, crop and upload. It also covers the profile editor in MineDataActivity
 * and SettingActivity's cache clearing, terms page and logout. Results of started activities are
 * faked by feeding intents back through the shadow's receiveResult, and stored() reads the login
 * object from ShpfUtil to check what the app saved. The static helpers mineTab, nextMinePage, rows
 * and stored are shared with the other test classes.
 */
package com.torledor.customwizard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.MineDataActivity;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.activity.SettingActivity;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.LoginWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab (avatar, rows), the profile page and the settings. */
public class MineTest extends AppTest {

    @Test
    public void mineTabShowsTheUserOpensItsPagesAndUploadsAnAvatar() {
        String phone = AccountTest.freshUser();
        MainActivity main = mineTab();
        // A fresh account shows its phone number as the user name.
        assertTrue(shows(main.findViewById(R.id.user_name), phone));

        main.findViewById(R.id.yu_e).performClick();
        // Each row starts MineActivity and names its page in the jump extra; nextMinePage consumes
        // one started intent per call, so the three checks see the starts in order.
        assertEquals("yu_e", nextMinePage(main));
        main.findViewById(R.id.birthday_layout).performClick();
        assertEquals("birthday", nextMinePage(main));
        main.findViewById(R.id.my_comment).performClick();
        assertEquals("comment", nextMinePage(main));

        main.findViewById(R.id.user_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7");
        // The pick result carries a content URI for image 7, and main answers by starting the crop
        // with that same URI as its data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());

        // The avatar path saved before the upload, compared below with the one saved after it.
        String before = stored().getUserinfo().getBigimg();
        // A 150x150 bitmap filled with one colour becomes the crop result's data extra.
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // The crop result is delivered inside sendsOverHttps, which is asserted true for the
        // request named changehead.
        assertTrue(sendsOverHttps("changehead", () -> {
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            idle();
        }));
        assertTrue(waitFor(() -> "修改头像成功！".equals(ShadowToast.getTextOfLatestToast())));
        String after = stored().getUserinfo().getBigimg();
        assertNotEquals(before, after);
        // After the upload, the saved path differs from the old one and starts with img/head_.
        assertTrue(after.startsWith("img/head_"));

        // a crop that comes back without its picture: nothing to send
        main.findViewById(R.id.user_head).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // This crop result has no data extra, and the test only idles afterwards, so this path
        // only has to finish without throwing.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    @Test
    public void profileEditIsSavedAndShownAgain() {
        String phone = AccountTest.freshUser();
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_data).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MineDataActivity.class.getName(), open.getComponent().getClassName());

        MineDataActivity page = Robolectric.buildActivity(MineDataActivity.class, open).setup().get();
        // The phone field is filled after setup, so its text is awaited before editing.
        assertTrue(waitFor(() -> text(page, R.id.user_phone).equals(phone)));
        ((TextView) page.findViewById(R.id.user_name)).setText("小周");
        ((TextView) page.findViewById(R.id.user_age)).setText("31");
        page.findViewById(R.id.radio_woman).performClick();
        page.findViewById(R.id.birthday).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1993, 2, 5);
        dialog.findViewById(R.id.btn_ok).performClick();
        // DatePicker months count from 0, so updateDate(1993, 2, 5) means March and is shown as
        // 1993-3-5, with no zero padding.
        assertEquals("1993-3-5", text(page, R.id.birthday));
        page.findViewById(R.id.change).performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));

        // A second activity built from the same intent reloads the profile, so each field checked
        // below must have been saved, not just kept in the old views.
        MineDataActivity again = Robolectric.buildActivity(MineDataActivity.class, open).setup().get();
        assertTrue(waitFor(() -> text(again, R.id.user_name).equals("小周")));
        assertEquals("31", text(again, R.id.user_age));
        assertEquals("1993-3-5", text(again, R.id.birthday));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radio_woman)).isChecked());
    }

    @Test
    public void settingsClearTheCacheKeepingTheLoginAndLogOut() {
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        main.findViewById(R.id.app_setting).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), open.intent.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open.intent).setup().get();
        // Idling lets the cache size be shown before it is read.
        idle();
        // The cache text is a number followed by one unit, for example 12.5KB.
        assertTrue(text(setting, R.id.cache).matches("[\\d.]+(Byte|KB|MB|GB|TB)"));
        setting.findViewById(R.id.clear).performClick();
        // Read right after the click with no idle, so clearing the cache and updating the text
        // happen synchronously.
        assertEquals("0KB", text(setting, R.id.cache));
        assertEquals("成功清除缓存！", ShadowToast.getTextOfLatestToast());
        // The stored login keeps its user name through the cache clear.
        assertEquals(PHONE, stored().getUserinfo().getUsername());

        setting.findViewById(R.id.tv_pact).performClick();
        Intent terms = shadowOf(setting).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("服务条款", terms.getStringExtra("title"));

        setting.findViewById(R.id.login_out).performClick();
        assertTrue(setting.isFinishing());
        // Logging out finishes the page with result code 255 and removes the stored login object.
        assertEquals(255, shadowOf(setting).getResultCode());
        assertNull(ShpfUtil.getObject("login"));
        // Feeding that 255 result back to main makes it show the logged-out name.
        shadowOf(main).receiveResult(open.intent, 255, null);
        assertEquals("未登录", text(main, R.id.user_name));
    }

    /** The main screen with the Mine tab chosen. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling before the tab click lets work that the main screen posted during setup run
        // first.
        idle();
        main.findViewById(R.id.tv_tab05).performClick();
        idle();
        return main;
    }

    /** The jump of the MineActivity page the Mine tab opened last. */
    static String nextMinePage(Activity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // which would make getComponent throw a NullPointerException here.
        assertEquals(MineActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("jump");
    }

    /** The rows of a list, laid out. */
    static List<View> rows(RecyclerView recycler) {
        List<View> rows = new ArrayList<>();
        // Measuring 1080 px wide and 20000 px tall, both EXACTLY, and then laying out makes the
        // RecyclerView bind a view holder for every item of these short lists; an unbound position
        // would return null and fail below.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            rows.add(recycler.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    static LoginWrapper stored() {
        // Null after logout, as the settings test checks; the cast fails if an object of another
        // type is stored under "login".
        return (LoginWrapper) ShpfUtil.getObject("login");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
