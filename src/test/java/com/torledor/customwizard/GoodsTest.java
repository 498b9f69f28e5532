/*
 * Exercises the goods detail screen: picking options and add-ons, stepping the count, adding to
 * the cart, toggling collect, confirming cart rows into an order form, and keeping a chosen cake
 * size across two orders. withText and header find views inside the detail's header, and openDrink
 * walks from store 1's drink list to a goods' detail. Each test seeds ShpfUtil values such as
 * city_name and store_id before it opens a host. Checks on loaded content are polled through
 * waitFor, and the list is laid out before view holders are read.
 */
package com.torledor.customwizard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A goods' detail with its options and add-ons goes into the cart; collecting it toggles. */
public class GoodsTest extends AppTest {

    /** The shown TextView under root whose text is exactly the given one. */
    static TextView withText(View root, String text) {
        // The search is depth-first and pre-order: the root is tested before its children, and the
        // first match in child order wins. When two labels share a text, the earlier one in the
        // tree is returned, and no match anywhere yields null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the detail of a goods from the drink page of store 1, as a person taps its row. */
    static DetailFragment openDrink(NavigationActivity host, String title) {
        // Each wait is asserted, so a step that never happens fails the test at that step instead
        // of throwing later on a null fragment or view.
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Drink") != null));
        RecyclerView home = host.getSupportFragmentManager().findFragmentByTag("Drink").getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == 5));
        CityTest.row(home, title).performClick();
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Detail") != null));
        DetailFragment detail = (DetailFragment) host.getSupportFragmentManager().findFragmentByTag("Detail");
        RecyclerView list = detail.getView().findViewById(R.id.recycler_detail);
        // The detail list counts as ready once its parent is visible, and callers read the header
        // only after that.
        assertTrue(waitFor(() -> ((View) list.getParent()).getVisibility() == View.VISIBLE));
        return detail;
    }

    /**
     * Returns the first item of the detail list, which is the header holding the price, options,
     * count and buttons. findViewHolderForAdapterPosition finds only laid-out holders, so
     * CityTest.layout runs on the list first.
     */
    static View header(Fragment detail) {
        RecyclerView list = detail.getView().findViewById(R.id.recycler_detail);
        CityTest.layout(list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void optionsAndAddOnsGoIntoTheCartAndCollectToggles() {
        CartTest.newUser();
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");
        NavigationActivity host = NavigationTest.open("drink");
        DetailFragment detail = openDrink(host, "鲜榨橙汁");
        View head = header(detail);
        assertTrue(shows(head, "每杯三个橙子"));
        assertTrue(shows(head, "条评价"));
        TextView price = head.findViewById(R.id.price);
        assertEquals("￥18.0", price.getText().toString());
        assertTrue(shows(head.findViewById(R.id.attr), "温度"));

        // Choosing the ice option and the coconut add-on moves the shown price from 18.0 to 21.0,
        // so the two choices together add 3.0.
        withText(head.findViewById(R.id.attr), "加冰").performClick();
        withText(head.findViewById(R.id.price_add), "加椰果").performClick();
        assertEquals("￥21.0", price.getText().toString());
        head.findViewById(R.id.jia).performClick();
        assertEquals("2", ((TextView) head.findViewById(R.id.quantity)).getText().toString());
        TextView submit = head.findViewById(R.id.submit);
        assertEquals("加入购物车", submit.getText().toString());
        // Submitting updates the detail fragment's bottom bar: its count becomes 2 and its confirm
        // button is enabled.
        submit.performClick();
        assertEquals("2", ((TextView) detail.getView().findViewById(R.id.tv_middle_total_num)).getText().toString());
        assertEquals("￥36.0", ((TextView) detail.getView().findViewById(R.id.tv_middle_total_price)).getText().toString());
        assertTrue(detail.getView().findViewById(R.id.btn_middle_sure).isEnabled());

        TextView collect = head.findViewById(R.id.submit2);
        assertEquals("收藏", collect.getText().toString());
        // The label is polled rather than read at once, and two taps must bring it back to the
        // starting text.
        collect.performClick();
        assertTrue(waitFor(() -> "已收藏".equals(collect.getText().toString())));
        collect.performClick();
        assertTrue(waitFor(() -> "收藏".equals(collect.getText().toString())));

        // an emptied count steps on from 1
        TextView quantity = head.findViewById(R.id.quantity);
        quantity.setText("");
        head.findViewById(R.id.jia).performClick();
        assertEquals("2", quantity.getText().toString());
    }

    @Test
    public void confirmOrdersTheCartRowsAfterOneCountedBackToZero() {
        CartTest.newUser();
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");
        NavigationActivity host = NavigationTest.open("drink");
        MiddleDetailFragment middle = CartTest.fillCart(host, 1, 2);
        ListView goods = middle.getView().findViewById(R.id.list_view_middle);
        // The minus on the first cart row is tapped before the second row's image, which opens
        // that goods' Detail fragment. The confirm button there must still be enabled after the
        // first row's count drops.
        goods.getChildAt(0).findViewById(R.id.btn_middle_sub).performClick();
        goods.getChildAt(1).findViewById(R.id.img).performClick();
        idle();
        DetailFragment detail = (DetailFragment) host.getSupportFragmentManager().findFragmentByTag("Detail");
        RecyclerView list = detail.getView().findViewById(R.id.recycler_detail);
        assertTrue(waitFor(() -> ((View) list.getParent()).getVisibility() == View.VISIBLE));
        header(detail);
        View sure = detail.getView().findViewById(R.id.btn_middle_sure);
        assertTrue(sure.isEnabled());
        sure.performClick();
        idle();
        RecyclerView lines = host.getSupportFragmentManager().findFragmentByTag("Submit").getView().findViewById(R.id.recycler);
        // The order form must list three adapter items, and the 西瓜汁 row must show x2.
        assertTrue(waitFor(() -> lines.getAdapter().getItemCount() == 3));
        assertTrue(shows(CityTest.row(lines, "西瓜汁"), "x2"));
    }

    @Test
    public void aChosenCakeSizeStaysInTheNextOrder() {
        login(PHONE, PASSWORD);
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("cart_id", "2");
        NavigationActivity host = NavigationTest.open("cart");
        // the cake page opens the goods' detail with these arguments
        DetailFragment detail = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "精灵甜品");
        bundle.putString("right", "店铺详情");
        bundle.putString("store_id", "2");
        bundle.putString("id", "101");
        bundle.putString("jump", "cake");
        detail.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, detail, "Detail").addToBackStack(null).commit();
        idle();
        RecyclerView list = detail.getView().findViewById(R.id.recycler_detail);
        assertTrue(waitFor(() -> ((View) list.getParent()).getVisibility() == View.VISIBLE));
        View head = header(detail);
        // Picking the 8寸 size sets the shown price to 228.0. The loop then checks that this price
        // is the one carried into the order form.
        withText(head.findViewById(R.id.cake_size), "8寸").performClick();
        assertEquals("￥228.0", ((TextView) head.findViewById(R.id.price)).getText().toString());
        // Two rounds run: each submit opens the Submit form, and its back button closes it. The
        // second round proves the size survives returning to the detail and ordering again.
        for (int i = 0; i < 2; i++) {
            head.findViewById(R.id.submit).performClick();
            idle();
            Fragment form = host.getSupportFragmentManager().findFragmentByTag("Submit");
            RecyclerView lines = form.getView().findViewById(R.id.recycler);
            assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3));
            assertTrue(shows(CityTest.row(lines, "经典奶油生日蛋糕"), "￥228.0"));
            form.getView().findViewById(R.id.top_left).performClick();
            idle();
        }
    }
}
