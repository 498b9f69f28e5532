/*
 * Opens the category pages of the navigation activity with a city and store 1 saved, and checks
 * that each lists its goods. The flowers page is checked with its filter and back arrow, the
 * sweets page by its rows, and the cake store list by leading to one store's cakes. The drinks
 * page is checked by its goods, whose + and - buttons move the total count and price. shown finds
 * the visible fragment of a type, list waits for a list's row count, and pick chooses a filter
 * option.
 */
package com.torledor.customwizard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.CakeFragment;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category pages list their goods; a store category's goods go into the cart with + and -. */
public class CategoryTest extends AppTest {

    /**
     * Returns the first fragment of the given type that is visible, in the manager's order, or
     * null. Hidden instances of the same type are skipped.
     */
    static Fragment shown(FragmentActivity host, Class<? extends Fragment> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Waits for the fragment with the tag, then for its recycler to hold exactly rows items.
     */
    private static RecyclerView list(NavigationActivity host, String tag, int rows) {
        assertTrue(tag, waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null));
        RecyclerView list = host.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler);
        // The failure message is built before the wait starts, so it shows the count seen when
        // waiting began, not when it gave up.
        assertTrue(tag + " " + list.getAdapter().getItemCount(), waitFor(() -> list.getAdapter().getItemCount() == rows));
        return list;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void categoryPagesListTheirStoresGoods() {
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");

        // Tags are used exactly as the pages register them: "chicken" here in lower case, "Sweety"
        // and "Cake" below.
        NavigationActivity flowers = NavigationTest.open("chicken");
        assertTrue(shows(CityTest.row(list(flowers, "chicken", 4), "香水百合花篮"), "已售"));
        assertEquals("鲜花速递", text(flowers.getSupportFragmentManager().findFragmentByTag("chicken"), R.id.top_title));
        // a filter pick narrows the list; the back arrow leaves the first page
        View chicken = flowers.getSupportFragmentManager().findFragmentByTag("chicken").getView();
        // Picking a choice narrows the flowers list from four goods to three.
        pick(flowers, chicken, "玫瑰");
        assertTrue(shows(CityTest.row(list(flowers, "chicken", 3), "红玫瑰11枝"), "已售"));
        chicken.findViewById(R.id.top_left).performClick();
        // The back arrow on the first page finishes the whole activity.
        assertTrue(flowers.isFinishing());

        NavigationActivity sweets = NavigationTest.open("sweety");
        RecyclerView sweety = list(sweets, "Sweety", 4);
        assertTrue(shows(CityTest.row(sweety, "焦糖布丁"), "已售"));
        assertTrue(shows(CityTest.row(sweety, "蛋糕卷"), "布丁"));

        // picking one of two cake stores opens its cakes
        NavigationActivity cake = NavigationTest.open("cake");
        // Tapping a store row puts a CakeFragment under the same tag Cake, so list() is called
        // again to wait for its four cakes.
        CityTest.row(list(cake, "Cake", 2), "星范蛋糕(朝阳店)").performClick();
        assertTrue(waitFor(() -> cake.getSupportFragmentManager().findFragmentByTag("Cake") instanceof CakeFragment));
        RecyclerView cakes = list(cake, "Cake", 4);
        assertTrue(shows(CityTest.row(cakes, "黑森林慕斯蛋糕"), "已售"));
        assertEquals("星范蛋糕", text(cake.getSupportFragmentManager().findFragmentByTag("Cake"), R.id.top_title));
        // The picked store's id is saved under cart_id.
        assertEquals("2", ShpfUtil.getStringValue("cart_id"));
        pick(cake, cake.getSupportFragmentManager().findFragmentByTag("Cake").getView(), "巧克力");
        assertTrue(shows(CityTest.row(list(cake, "Cake", 3), "黑森林慕斯蛋糕"), "已售"));
    }

    /** Opens the page's first filter tab and picks the choice. */
    private static void pick(NavigationActivity host, View page, String choice) {
        // The filter choices live in the activity's popupWindow, which the tab click shows;
        // checkbox_opt on the matching row picks the choice.
        page.findViewById(R.id.tab_opt_01).performClick();
        CityTest.row(host.popupWindow.getContentView().findViewById(R.id.recycler_popup), choice).findViewById(R.id.checkbox_opt).performClick();
    }

    @Test
    public void storeCategoryGoodsGoIntoTheCartWithPlusAndMinus() {
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");
        NavigationActivity host = NavigationTest.open("drink");
        CityTest.row(list(host, "Drink", 5), "果汁").findViewById(R.id.img_nav1).performClick();
        assertTrue(waitFor(() -> shown(host, MiddleDetailFragment.class) != null));
        Fragment middle = shown(host, MiddleDetailFragment.class);
        ListView goods = middle.getView().findViewById(R.id.list_view_middle);
        assertTrue(waitFor(() -> goods.getAdapter() != null));
        // The juice entry opens a page of exactly two goods.
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("果汁", text(middle, R.id.top_title));

        CityTest.layout(goods);
        View juice = goods.getChildAt(0), melon = goods.getChildAt(1);
        assertTrue(shows(juice, "鲜榨橙汁"));
        assertTrue(shows(melon, "西瓜汁"));
        // The starting totals are read rather than assumed, so goods already in the cart do not
        // change what is expected. substring(1) drops the currency sign before parsing.
        int count = Integer.parseInt(text(middle, R.id.tv_middle_total_num));
        double money = Double.parseDouble(text(middle, R.id.tv_middle_total_price).substring(1));
        juice.findViewById(R.id.btn_middle_add).performClick();
        juice.findViewById(R.id.btn_middle_add).performClick();
        melon.findViewById(R.id.btn_middle_add).performClick();
        assertEquals(count + 3 + "", text(middle, R.id.tv_middle_total_num));
        // Two juices at 18 and one melon juice at 16 add 52 to the starting money.
        assertEquals("￥" + (money + 52), text(middle, R.id.tv_middle_total_price));
        juice.findViewById(R.id.btn_middle_sub).performClick();
        melon.findViewById(R.id.btn_middle_sub).performClick();
        melon.findViewById(R.id.btn_middle_sub).performClick();
        // The melon row held one, so the first - brings it to 0 and the second changes nothing.
        assertEquals("0", ((TextView) melon.findViewById(R.id.tv_middle_num)).getText().toString());
        assertEquals(count + 1 + "", text(middle, R.id.tv_middle_total_num));
        // One juice remains of the three added, so the totals are the start plus 1 and plus 18.
        assertEquals("￥" + (money + 18), text(middle, R.id.tv_middle_total_price));

        // rows made again start from what the cart holds
        ((BaseAdapter) goods.getAdapter()).notifyDataSetChanged();
        CityTest.layout(goods);
        // The rebuilt first row starts from the one juice the cart still holds, and + from there
        // adds to the total count.
        assertEquals("1", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_middle_num)).getText().toString());
        goods.getChildAt(0).findViewById(R.id.btn_middle_add).performClick();
        assertEquals(count + 2 + "", text(middle, R.id.tv_middle_total_num));
    }
}
