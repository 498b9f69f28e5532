/*
 * Covers the pages the Mine tab of MainActivity opens in MineActivity: liked goods with their
 * detail fragment and delete button, collected stores, the points mall and its messages, the about
 * page, and the rows that forward to MyWebViewActivity. Data comes either from a fresh account,
 * sometimes seeded by posting to the collect endpoint, or from logging in the known account. Each
 * page is built from the intent the Mine tab started, read through the Robolectric shadow. Its
 * rows are laid out with MineTest.rows before they are read.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's pages: liked goods, collected stores, the points mall, messages, about and web pages. */
public class MinePagesTest extends AppTest {

    @Test
    public void likedGoodsAndTheirStoresAreListedOpenedAndUnliked() throws Exception {
        AccountTest.freshUser();
        String uid = AppUtil.getUserId();
        // Posts two liked goods as item and store id pairs, 201 in store 1 and 102 in store 2; the
        // JSON is built by string concatenation with the fresh user's id.
        for (String[] goods : new String[][]{{"201", "1"}, {"102", "2"}}) {
            OrdersTest.post("http://api.example/index.php?g=app2016&m=item&a=ajax_collect", "{\"user_id\":\"" + uid
                    + "\",\"item_id\":\"" + goods[0] + "\",\"store_id\":\"" + goods[1] + "\",\"type\":\"goods\"}");
        }
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.my_love).performClick();
        // The page is built from the intent the my_love click started, as the system would start
        // it.
        MineActivity likes = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView liked = likes.findViewById(R.id.recycler_collection);
        // Polls until both liked goods have arrived, since the list is filled after setup.
        assertTrue(waitFor(() -> liked.getAdapter().getItemCount() == 2));
        List<View> rows = MineTest.rows(liked);
        assertEquals("鲜榨橙汁", text(rows.get(0), R.id.title));
        assertEquals("￥238", text(rows.get(1), R.id.price));

        rows.get(1).performClick();
        idle();
        Fragment detail = likes.getSupportFragmentManager().findFragmentByTag("Detail");
        assertTrue(detail instanceof DetailFragment);
        // The clicked second row's arguments match the second posted pair, item 102 in store 2,
        // and the page opens under the jump "cake".
        assertEquals("102", detail.getArguments().getString("id"));
        assertEquals("2", detail.getArguments().getString("store_id"));
        assertEquals("cake", detail.getArguments().getString("jump"));
        // Popping the back stack and idling returns to the list before the delete below.
        likes.getSupportFragmentManager().popBackStack();
        idle();

        rows.get(0).findViewById(R.id.delete).performClick();
        // Deleting the first row leaves one liked goods, which becomes the new first row.
        assertTrue(waitFor(() -> liked.getAdapter().getItemCount() == 1));
        assertEquals("黑森林慕斯蛋糕", text(MineTest.rows(liked).get(0), R.id.title));

        main.findViewById(R.id.collection).performClick();
        MineActivity stores = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView collected = stores.findViewById(R.id.recycler_collection);
        // The stores page is also filled after setup, so it is awaited like the goods list.
        assertTrue(waitFor(() -> collected.getAdapter().getItemCount() == 1));
        View store = MineTest.rows(collected).get(0);
        assertEquals("星范蛋糕(朝阳店)", text(store, R.id.name));
        store.performClick();
        Intent open = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), open.getComponent().getClassName());
        // The store row hands its store id and the "cake" jump to StoreDetailActivity.
        assertEquals("2", open.getStringExtra("store_id"));
        assertEquals("cake", open.getStringExtra("jump"));
    }

    @Test
    public void pointsMallExchangesWhileThePointsLastAndMessagesTellIt() {
        AccountTest.freshUser();
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.shop).performClick();
        MineActivity shop = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView goods = shop.findViewById(R.id.recycler);
        // The points mall lists three goods once they are loaded.
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 3));
        View mug = MineTest.rows(goods).get(0);
        assertEquals("所需积分：80", text(mug, R.id.score));

        mug.findViewById(R.id.btn).performClick();
        // Spending 80 points leaves 20, so the fresh user started with 100; a second exchange of
        // the same 80-point goods must then fail, because 20 is less than 80.
        assertTrue(waitFor(() -> "兑换成功，剩余积分20".equals(ShadowToast.getTextOfLatestToast())));
        mug.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));

        main.findViewById(R.id.my_message).performClick();
        MineActivity messages = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler);
        // Two messages arrive once loaded, and one of them is about the exchange just made.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertTrue(MineTest.rows(list).stream().anyMatch(row -> text(row, R.id.info).equals("已兑换精灵定制马克杯，我们会尽快寄出")));
    }

    @Test
    public void aboutShowsTheVersionAndWebPagesOpenForTheUser() {
        login(PHONE, PASSWORD);
        String uid = AppUtil.getUserId();
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.version).performClick();
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity as a configuration change would; afterwards
        // the content must still hold one child, not a second copy of the page.
        controller.recreate();
        MineActivity about = controller.get();
        assertEquals(1, ((ViewGroup) about.findViewById(R.id.content)).getChildCount());
        assertEquals("定制精灵安卓版 V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        main.findViewById(R.id.my_point).performClick();
        Intent points = webPage(main);
        assertEquals("我的积分", points.getStringExtra("title"));
        // The points page URL carries the user id followed by a token parameter, while the coupon
        // URL below ends right at the user id.
        assertTrue(points.getStringExtra("url").contains("a=my_point&uid=" + uid + "&token="));
        main.findViewById(R.id.quan).performClick();
        assertTrue(webPage(main).getStringExtra("url").endsWith("a=my_coupon&uid=" + uid));
        main.findViewById(R.id.vip).performClick();
        assertEquals("会员推荐", webPage(main).getStringExtra("title"));
    }

    /** Opens the MineActivity page the Mine tab asked for; it hands over to a web page and closes. */
    private static Intent webPage(MainActivity main) {
        MineActivity page = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The page closes itself during setup, and the web intent is read from the page's own
        // shadow, not from main's.
        assertTrue(page.isFinishing());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when no
        // view with that id is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
