/*
 * Exercises the style-collection screen of NavigationActivity, opened with jump "styleCollect".
 * Category buttons reload the list. Text rows open a web page, and picture rows open
 * StyleDetailFragment with a vote and bullet comments. Voting needs a logged-in user, made fresh
 * by registerAndLogin, so the vote is that account's first. Fetched bullet comments are checked in
 * comments.xml under external storage after the main looper is moved 21 seconds ahead. The second
 * test covers sending a comment after the first fetch of comments has failed.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.StyleDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Style articles by category, an article's vote, and its bullet comments. */
public class StyleTest extends AppTest {

    @Test
    public void categoryOpensPagesArticleVotesAndBulletComments() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "风格收藏").putExtra("jump", "styleCollect").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        assertTrue(waitFor(() -> nav.findViewById(R.id.recycler) != null));
        RecyclerView list = nav.findViewById(R.id.recycler);
        // The list loads asynchronously. Waiting for a known title makes sure the first category's
        // rows are bound before the category buttons are used.
        assertTrue(waitFor(() -> shows(list, "早春通勤穿搭")));
        assertTrue(shows(nav.findViewById(R.id.top_title), "风格收藏"));

        // the 问答 category shows text rows that open a web page
        list.findViewById(R.id.img_nav3).performClick();
        // The wait needs the old title gone as well as the new one shown, so it cannot pass on
        // rows left from the previous category.
        assertTrue(waitFor(() -> shows(list, "梨形身材怎么穿？") && !shows(list, "早春通勤穿搭")));
        // Child 2 is picked by position among the bound rows, so the check depends on the order
        // the rows load in.
        list.getChildAt(2).findViewById(R.id.ly_out).performClick();
        Intent web = shadowOf(nav).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("风格问答", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("a=style_view&id=4"));

        // the 穿搭 category shows picture rows; one opens the article with its vote
        list.findViewById(R.id.img_nav1).performClick();
        assertTrue(waitFor(() -> shows(list, "早春通勤穿搭") && !shows(list, "梨形身材怎么穿？")));
        list.getChildAt(2).findViewById(R.id.ly_out).performClick();
        idle();
        Fragment detail = nav.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(detail instanceof StyleDetailFragment);
        View page = detail.getView();
        assertTrue(waitFor(() -> shows(page, "你最喜欢哪一套？")));
        assertTrue(shows(page, "风衣套装"));

        // voting asks for login first; a new user's vote then shows the shares
        page.findViewById(R.id.button1).performClick();
        // Without a login the vote shows 请先登录 and starts LoginActivity before anything else
        // happens.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        // A brand-new account is used so this is its first vote on the article, which is when the
        // share texts appear.
        registerAndLogin();
        page.findViewById(R.id.button1).performClick();
        TextView share1 = page.findViewById(R.id.layout_right_tv1), share2 = page.findViewById(R.id.layout_right_tv2);
        assertTrue(waitFor(() -> share1.isShown() && share2.isShown()));
        // Share texts read like "67 %", and removing " %" leaves an integer. Two rounded shares
        // can add up to 99, 100 or 101 (two-thirds and one-third shown as 66 and 33 give 99),
        // hence the tolerance of 1.
        int first = Integer.parseInt(share1.getText().toString().replace(" %", ""));
        int second = Integer.parseInt(share2.getText().toString().replace(" %", ""));
        assertTrue(first > second && Math.abs(first + second - 100) <= 1);
        assertFalse(page.findViewById(R.id.button1).isShown());

        // a 往期推荐 article tapped becomes the page's article, so a vote on it keeps it shown
        CityTest.row(page.findViewById(R.id.recycler), "周末约会造型").findViewById(R.id.ly_out).performClick();
        // Tapping a row in the recommendation list replaces the page's article in place. The wait
        // also needs settled(), so nothing is still running when the comment steps begin.
        assertTrue(waitFor(() -> shows(page, "约会穿什么？")));
        page.findViewById(R.id.button1).performClick();
        assertTrue(waitFor(() -> shows(page, "约会穿什么？") && share1.isShown() && settled()));

        // bullet comments: the sent one is posted and comes back in the next fetch
        page.findViewById(R.id.tv_send).performClick();
        // Sending is refused with a toast until the bullet-comment switch is turned on.
        assertEquals("请先开启发弹幕开关！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.limit_shop_detail_danmu_btn).performClick();
        ((TextView) page.findViewById(R.id.style_danmu)).setText("风衣好看");
        page.findViewById(R.id.tv_send).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Moving the main looper 21 seconds ahead lets the page's timed fetch run. After it,
        // comments.xml holds the sent text and 抢到了！ but not 这套好好看.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        File xml = new File(Environment.getExternalStorageDirectory(), "comments.xml");
        assertTrue(waitFor(() -> read(xml).contains("风衣好看")));
        assertTrue(read(xml).contains("抢到了！"));
        assertFalse(read(xml).contains("这套好好看"));

        // leaving the page while a fetch of the bullet comments is under way
        slow("a=barrage", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            page.findViewById(R.id.come_back).performClick();
            idle();
        });
        // With a=barrage requests slowed, the page is left while a fetch is under way. Waiting for
        // settled() shows that the run still reaches a settled state after the page is gone.
        assertTrue(waitFor(AppTest::settled));
    }

    @Test
    public void aCommentCanBeSentWhenTheFirstFetchOfCommentsFailed() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "风格收藏").putExtra("jump", "styleCollect").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        assertTrue(waitFor(() -> nav.findViewById(R.id.recycler) != null && shows(nav.findViewById(R.id.recycler), "早春通勤穿搭")));
        RecyclerView list = nav.findViewById(R.id.recycler);
        // With a=barrage requests failing, the article is opened so its first fetch of comments
        // fails. Sending below must still report success.
        failing("a=barrage", () -> {
            list.getChildAt(2).findViewById(R.id.ly_out).performClick();
            idle();
        });
        View page = nav.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertTrue(waitFor(() -> shows(page, "你最喜欢哪一套？") && settled()));
        page.findViewById(R.id.limit_shop_detail_danmu_btn).performClick();
        ((TextView) page.findViewById(R.id.style_danmu)).setText("风衣好看");
        page.findViewById(R.id.tv_send).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Returns "" for a missing file, so waitFor keeps polling until the file is written instead of
     * failing. IO errors are rethrown unchecked so the method can be called inside lambdas.
     */
    private static String read(File f) {
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a new phone number through the login screen's register page, then logs in with it. */
    static void registerAndLogin() {
        // Builds an 11-digit number from "139" plus the last eight digits of nanoTime,
        // zero-padded: a nanoTime ending in 00012345 gives 13900012345. Repeated runs therefore
        // register different numbers.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's top-right control opens the "Register" fragment. After a successful
        // registration that fragment is removed, which the wait detects before logging in with the
        // same number through login.
        login.findViewById(R.id.top_right).performClick();
        idle();
        View form = login.getSupportFragmentManager().findFragmentByTag("Register").getView();
        ((TextView) form.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_password)).setText("654321");
        form.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("Register") == null));
        login(phone, "654321");
    }
}
