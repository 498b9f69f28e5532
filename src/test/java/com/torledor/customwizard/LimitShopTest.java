/*
 * Drives the limited-sale screen of NavigationActivity (jump "delimit") through its round tabs,
 * goods list, goods detail fragment, buy button and bullet-comment box. It checks shown texts,
 * started intents, toasts and a comments file. Each test builds its own activity from the same
 * intent extras and uses waitFor and shows to poll until loaded data appears, since loads finish
 * after setup. read turns a missing file into an empty string, so such polling keeps retrying
 * instead of failing.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torledor.customwizard.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The limited sale's rounds and goods (ten a page), a goods page with the round's other goods, buying and bullet comments. */
@Config(qualifiers = "w360dp-h800dp")
public class LimitShopTest extends AppTest {

    @Test
    public void roundsGoodsPageBuyAndBulletComments() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "限时购").putExtra("jump", "delimit").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        View sale = nav.findViewById(R.id.content);
        // The first round's goods are awaited before any check because the list is still empty
        // right after setup.
        assertTrue(waitFor(() -> shows(sale, "网红脏脏包")));
        assertTrue(shows(sale, "玫瑰花束") && shows(sale, "马上抢") && shows(sale, "每人每款限购2件"));

        // the next round's goods cannot be bought yet
        ViewGroup rounds = nav.findViewById(R.id.time_layout);
        rounds.getChildAt(1).performClick();
        // Requiring the first round's goods to be gone shows that clicking another round tab
        // replaces the list rather than appending to it.
        assertTrue(waitFor(() -> shows(sale, "芒果千层") && !shows(sale, "网红脏脏包")));
        assertTrue(shows(sale, "即将开抢"));
        rounds.getChildAt(0).performClick();
        assertTrue(waitFor(() -> shows(sale, "网红脏脏包")));

        ((RecyclerView) nav.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Runs the queued fragment transaction, so the page found under the tag "LimitShopDetail"
        // exists and has a view.
        idle();
        View page = nav.getSupportFragmentManager().findFragmentByTag("LimitShopDetail").getView();
        RecyclerView rows = page.findViewById(R.id.recycler);
        // The detail list holds the current goods plus a section with the round's other goods, and
        // both are awaited here.
        assertTrue(waitFor(() -> shows(rows, "本时间段其他产品") && shows(rows, "玫瑰花束")));
        assertTrue(shows(rows, "网红脏脏包") && shows(rows, "￥99.0"));

        // another goods of the round opens in its place; buying opens its shop page
        rows.getChildAt(1).performClick();
        // After the second row is clicked, its price replaces the first goods' price, so the page
        // was refilled in place.
        assertTrue(waitFor(() -> shows(rows, "￥9.9")));
        page.findViewById(R.id.look_look).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        Intent buy = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString().endsWith("id=5201002"));

        // a bullet comment needs the switch on, is posted and comes back in the next fetch
        EditText comment = page.findViewById(R.id.limit_shop_detail_danmu_et);
        comment.requestFocus();
        // The shadow's current focus is set by hand so that the send handler finds the box
        // focused, as a tap would leave it.
        shadowOf(nav).setCurrentFocus(comment);
        comment.setText("手慢无");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // With the switch still off, the send is refused with this toast.
        assertEquals("请先开启发弹幕开关！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.limit_shop_detail_danmu_btn).performClick();
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Advances the main looper clock by 21 s and runs every delayed post due by then, so a
        // timed refetch of the comments can happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        File xml = new File(Environment.getExternalStorageDirectory(), "comments.xml");
        assertTrue(waitFor(() -> read(xml).contains("手慢无")));
        // The file must not contain this other text, which the test never posts.
        assertFalse(read(xml).contains("求链接"));
    }

    @Test
    public void aQuickUserBuysCommentsAndLeavesWhileTheCommentsRefresh() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "限时购").putExtra("jump", "delimit").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        assertTrue(waitFor(() -> shows(nav.findViewById(R.id.content), "网红脏脏包")));
        ((RecyclerView) nav.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Adds the detail page without idling the main looper, so the buttons below are pressed
        // before the goods and the comments have arrived.
        nav.getSupportFragmentManager().executePendingTransactions();
        View page = nav.getSupportFragmentManager().findFragmentByTag("LimitShopDetail").getView();

        // before the goods and the comments have come: buying waits, a comment is still sent
        page.findViewById(R.id.look_look).performClick();
        // Null means the buy click started nothing while the goods were not yet there.
        assertNull(shadowOf(nav).getNextStartedActivity());
        page.findViewById(R.id.limit_shop_detail_danmu_btn).performClick();
        EditText comment = page.findViewById(R.id.limit_shop_detail_danmu_et);
        comment.requestFocus();
        shadowOf(nav).setCurrentFocus(comment);
        comment.setText("等开抢");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Also waits for settled(), so no earlier work is still in progress before the touch and
        // leave steps.
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && settled()));

        // touching the comment area with nothing focused
        shadowOf(nav).setCurrentFocus(null);
        long t = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (20, 100) with meta state 0 and no matching ACTION_UP; the test only
        // requires that dispatching it does not throw.
        page.findViewById(R.id.limit_shop_detail_include).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));

        // leaving the page while a refresh of the comments is under way
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        page.findViewById(R.id.top_left).performClick();
        nav.getSupportFragmentManager().executePendingTransactions();
        assertTrue(waitFor(AppTest::settled));
        // Once the detail page is popped, the host's content shows the first round's goods again.
        assertTrue(shows(nav.findViewById(R.id.content), "网红脏脏包"));
    }

    @Test
    public void roundLoadsItsNextPageAtTheEndOfTheList() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "限时购").putExtra("jump", "delimit").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        assertTrue(waitFor(() -> nav.findViewById(R.id.recycler) != null));
        RecyclerView goods = nav.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> shows(goods, "网红脏脏包")));
        ((ViewGroup) nav.findViewById(R.id.time_layout)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> shows(goods, "芒果千层")));
        // Exactly ten goods, the size of one page, are shown before any scrolling.
        assertEquals(10, goods.getAdapter().getItemCount());

        goods.scrollToPosition(9);
        // Scrolling to index 9, the last row, asks for the next page; the count going from 10 to
        // 11 means that page brought one more goods.
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 11));
        goods.scrollToPosition(10);
        assertTrue(waitFor(() -> shows(goods, "蓝莓慕斯")));
        goods.scrollToPosition(0);
        assertTrue(waitFor(() -> shows(goods, "芒果千层")));
        // Returning to the top loads nothing new: the count stays 11, with no duplicate page
        // appended.
        assertEquals(11, goods.getAdapter().getItemCount());
    }

    private static String read(File f) {
        try {
            // A missing file yields "" instead of an exception; the checked IOException is wrapped
            // because the lambdas passed to waitFor cannot throw it.
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
