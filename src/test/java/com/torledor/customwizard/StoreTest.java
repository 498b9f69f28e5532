/*
 * Walks the shop screens under Robolectric with the city stored as 北京市 in preferences. The
 * hot-food grid shows four categories. A category with one store in the city opens that store's
 * home at once, one with two stores asks for a pick, and a store leads to its detail page. Screens
 * start from NavigationActivity through NavigationTest.open. Lists that load asynchronously are
 * polled with waitFor until the expected counts arrive. Rows are found by their text through
 * CityTest.row, and shown fragments through CategoryTest.shown.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.SelectActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.fragment.CakeFragment;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.fragment.HotFoodFragment;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.fragment.QmiFragment;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot categories lead through the city's stores to a store's home; a store's detail page. */
public class StoreTest extends AppTest {

    @Test
    public void hotCategoryLeadsThroughTheStoresToAStoreHome() {
        // The city is stored before the screen opens, so the lists below load for 北京市.
        ShpfUtil.setValue("city_name", "北京市");
        NavigationActivity host = NavigationTest.open("hotFood");
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("HotFood") != null));
        Fragment hot = host.getSupportFragmentManager().findFragmentByTag("HotFood");
        RecyclerView grid = hot.getView().findViewById(R.id.recycler);
        // The grid's adapter fills asynchronously. Its four items are the categories this test
        // later clicks by position 0, 1 and 3.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 4));
        assertEquals("潮牌美食", ((TextView) hot.getView().findViewById(R.id.top_title)).getText().toString());

        // findViewHolderForAdapterPosition returns holders only for laid-out rows, so the grid is
        // laid out before rows are clicked by position.
        CityTest.layout(grid);
        // Clicking the category at position 3 adds no "Store" fragment, which the next assertion
        // checks.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("Store"));

        // one drink store in the city: the store list opens its home at once
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With a single store the list step is skipped and QmiFragment appears directly. Its
        // top-left title holds the store name cut short to "精灵生活馆(...".
        assertTrue(waitFor(() -> CategoryTest.shown(host, QmiFragment.class) != null));
        Fragment store = CategoryTest.shown(host, QmiFragment.class);
        RecyclerView home = store.getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == 5));
        assertEquals("精灵生活馆(...", ((TextView) store.getView().findViewById(R.id.top_left)).getText().toString());
        // Goods rows are found by their name and checked for the text they carry: a sold count for
        // one, "奶茶" for the other.
        assertTrue(shows(CityTest.row(home, "珍珠奶茶"), "已售"));
        assertTrue(shows(CityTest.row(home, "果汁"), "奶茶"));

        // back to the hot categories; two cake stores: a list to pick from, then that store's cakes
        store.getView().findViewById(R.id.top_left).performClick();
        // The store home's top-left title also works as its back control, returning to
        // HotFoodFragment. That fragment's grid is a new view, so it must be awaited and laid out
        // again.
        assertTrue(waitFor(() -> CategoryTest.shown(host, HotFoodFragment.class) != null));
        RecyclerView again = CategoryTest.shown(host, HotFoodFragment.class).getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> again.getAdapter().getItemCount() == 4));
        CityTest.layout(again);
        // With two stores, position 0 starts SelectActivity with jump "cake" instead of adding a
        // fragment. Robolectric only records the intent, so the test builds that activity from it
        // by hand.
        again.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cake", intent.getStringExtra("jump"));
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        RecyclerView stores = select.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 2));
        CityTest.row(stores, "星范蛋糕(海淀店)").performClick();
        idle();
        // Picking the 海淀 store stores its id as cart_id "3" in preferences. The "Cake" fragment
        // then lists that store's three cakes.
        assertEquals("3", ShpfUtil.getStringValue("cart_id"));
        Fragment cakes = select.getSupportFragmentManager().findFragmentByTag("Cake");
        assertTrue(cakes instanceof CakeFragment);
        RecyclerView list = cakes.getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(shows(CityTest.row(list, "鲜果缤纷蛋糕"), "已售"));
    }

    @Test
    public void storePagesShowTheStoreAndGoShoppingAnswers80() {
        ShpfUtil.setValue("city_name", "北京市");
        // store_id "1" in preferences is the store whose drink home loads, and the id later passed
        // on to the detail page.
        ShpfUtil.setValue("store_id", "1");
        NavigationActivity host = NavigationTest.open("drink");
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Drink") != null));
        RecyclerView home = host.getSupportFragmentManager().findFragmentByTag("Drink").getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == 5));
        // img_nav1 inside the "果汁" row opens MiddleDetailFragment. Its top-right text reads 店铺详情
        // and leads to StoreDetailActivity.
        CityTest.row(home, "果汁").findViewById(R.id.img_nav1).performClick();
        assertTrue(waitFor(() -> CategoryTest.shown(host, MiddleDetailFragment.class) != null));
        TextView right = CategoryTest.shown(host, MiddleDetailFragment.class).getView().findViewById(R.id.top_right);
        assertEquals("店铺详情", right.getText().toString());
        right.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("store_id"));
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        RecyclerView info = detail.getSupportFragmentManager().findFragmentByTag("StoreDetail").getView().findViewById(R.id.recycler);
        // The detail list fills asynchronously and is then laid out, so the header holder at
        // position 0 exists to be read and clicked.
        assertTrue(waitFor(() -> info.getAdapter().getItemCount() > 0));
        CityTest.layout(info);
        View head = info.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(head, "精灵生活馆(国贸店)"));
        assertTrue(shows(head, "建国门外大街1号"));
        // The header's submit button finishes the detail page with result code 80 for the activity
        // that started it.
        head.findViewById(R.id.submit).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(80, shadowOf(detail).getResultCode());

        // a takeout store has its own page, whose goods open their detail
        NavigationActivity eat = NavigationTest.open("takeout");
        // A takeout list's top-right control starts StoreDetailActivity with jump "takeout". That
        // page uses a "NewStoreDetail" fragment instead of "StoreDetail", and a goods row's
        // look_detail adds a "Detail" fragment in the same activity.
        assertTrue(waitFor(() -> eat.getSupportFragmentManager().findFragmentByTag("Eat") != null));
        Fragment list = eat.getSupportFragmentManager().findFragmentByTag("Eat");
        assertTrue(waitFor(() -> ((RecyclerView) list.getView().findViewById(R.id.recycler)).getAdapter().getItemCount() > 0));
        list.getView().findViewById(R.id.top_right).performClick();
        Intent flower = shadowOf(eat).getNextStartedActivity();
        assertEquals("takeout", flower.getStringExtra("jump"));
        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class, flower).setup().get();
        RecyclerView goods = page.getSupportFragmentManager().findFragmentByTag("NewStoreDetail").getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() > 1));
        assertTrue(shows(CityTest.row(goods, "精灵生活馆(国贸店)"), "满30元免配送费"));
        CityTest.row(goods, "照烧鸡腿饭").findViewById(R.id.look_detail).performClick();
        idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("Detail") instanceof DetailFragment);
    }
}
