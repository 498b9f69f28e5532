/*
 * Tests the beauty section opened through NavigationActivity with jump=pretty. It filters the list
 * by category and opens a nail service's Detail fragment with its price, comment count and
 * service-days WebView. It opens the full comment list in CommentActivity and tries collecting
 * while logged out and logged in. The logged-in toasts depend on whether the account had already
 * collected the service, so either starting state passes. It ends by leaving pages while requests
 * are held back by slow. It then waits for settled, so answers arriving after a page is gone are
 * handled before the test ends.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torledor.customwizard.activity.CommentActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The beauty list by category, a service's page with its service days, collect and comments. */
@Config(qualifiers = "w360dp-h800dp")
public class BeautyTest extends AppTest {

    @Test
    public void categoryServicePageDaysCollectAndComments() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "精灵美业").putExtra("jump", "pretty").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        // The recycler exists only after the section's fragment has been created.
        assertTrue(waitFor(() -> nav.findViewById(R.id.recycler) != null));
        RecyclerView list = nav.findViewById(R.id.recycler);
        // A facial-care item showing means the unfiltered list has loaded.
        assertTrue(waitFor(() -> shows(list, "补水面部护理")));
        assertTrue(shows(nav.findViewById(R.id.top_left), "Q小媛美业("));

        // the 美甲 category keeps the nail services only
        list.findViewById(R.id.img_nav1).performClick();
        // The facial item disappearing shows the filtered answer has replaced the list, not merely
        // that a tap happened.
        assertTrue(waitFor(() -> !shows(list, "补水面部护理")));
        assertTrue(shows(list, "日式美甲套餐"));
        // Opens the Detail fragment for the third laid-out child of the filtered list.
        list.getChildAt(2).performClick();
        idle();
        View page = nav.getSupportFragmentManager().findFragmentByTag("Detail").getView();
        // The price appears only after the service's details have loaded, so later checks on the
        // page wait on it.
        assertTrue(waitFor(() -> shows(page, "￥128.0")));
        assertTrue(shows(page, "日式美甲套餐"));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_prettydetail6_judge_num)).getText().toString());

        // the service days page, and a day picked on it
        WebView days = page.findViewById(R.id.mywebview);
        // The days WebView loads app_server_time for service 401 at store 4; the picked day's
        // intent must carry the same id and store_id.
        assertTrue(shadowOf(days).getLastLoadedUrl().endsWith("a=app_server_time&id=401&store_id=4"));
        // Calls the WebView client as if a day link were tapped. Instead of loading the link in
        // place, the client starts WebViewActivity.
        shadowOf(days).getWebViewClient().shouldOverrideUrlLoading(days, "http://shop.example/index.php?day=1");
        Intent day = shadowOf(nav).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("401", day.getStringExtra("id"));
        assertEquals("4", day.getStringExtra("store_id"));

        // all comments
        page.findViewById(R.id.rel_perttydetail6_in_pingjia).performClick();
        Intent all = shadowOf(nav).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, all).setup().get();
        View commentList = comments.findViewById(R.id.myListViewComm);
        // Comments load asynchronously, so the list is polled until a known comment shows.
        assertTrue(waitFor(() -> shows(commentList, "美甲师很细心，款式也好看")));
        assertTrue(shows(commentList, "小雨"));

        // collect, not logged in: nothing is sent and the button stays as it was
        TextView collect = page.findViewById(R.id.tv_collect_d);
        String shown = collect.getText().toString();
        // Logged out, the collect tap must leave the button text as it was.
        page.findViewById(R.id.lin_collect_d).performClick();
        assertEquals(shown, collect.getText().toString());

        // collect, logged in: the server's answer is toasted, and a second tap undoes it
        login(PHONE, PASSWORD);
        // had records whether the account had already collected this service, which decides the
        // toast and label expected below.
        boolean had = !collect.getText().toString().trim().equals("收藏");
        page.findViewById(R.id.lin_collect_d).performClick();
        // The first tap flips the state and the second flips it back, leaving the account as it
        // started.
        assertTrue(waitFor(() -> (had ? "已取消收藏" : "收藏成功").equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(had ? "收藏" : "已收藏", collect.getText().toString().trim());
        page.findViewById(R.id.lin_collect_d).performClick();
        assertTrue(waitFor(() -> (had ? "收藏成功" : "已取消收藏").equals(ShadowToast.getTextOfLatestToast())));

        // leaving right after a tap on collect, or before a service's page has loaded
        slow("a=ajax_collect", () -> {
            // Taps collect and leaves the page at once; the held request answers only after the
            // page is gone.
            page.findViewById(R.id.lin_collect_d).performClick();
            page.findViewById(R.id.top_left).performClick();
            idle();
        });
        // settled means the late answer and its callbacks have run after the page closed.
        assertTrue(waitFor(AppTest::settled));
        // Holds the service-details request so it answers after the Detail page has already been
        // left.
        slow("m=item", () -> {
            list.getChildAt(2).performClick();
            idle();
            nav.getSupportFragmentManager().findFragmentByTag("Detail").getView().findViewById(R.id.top_left).performClick();
            idle();
        });
        assertTrue(waitFor(AppTest::settled));
    }
}
