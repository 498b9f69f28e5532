/*
 * Cart tests register a new user, save store 1 in preferences and fill the local cart through the
 * juice page's + buttons. The first test checks the cart page: per-row +, -, select and delete
 * change the total, and the home page's cart shows the same rows. It also checks that the
 * selection reaches the order form tagged Submit. The second test checks that confirming on the
 * goods page orders only what the cart still holds. The third writes a decimal-priced row straight
 * into the database and checks the total that is shown.
 */
package com.torledor.customwizard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.fragment.ShoppingCartFragment;
import com.torledor.customwizard.fragment.SubmitOrderFragment;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.UserCartBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart lists the local cart's rows; +, -, select, delete and the total; its selection goes to the order form. */
public class CartTest extends AppTest {

    /** Puts goods of store 1's juice page into the local cart with its + buttons, n taps per row. */
    static MiddleDetailFragment fillCart(NavigationActivity host, int... taps) {
        // The drink navigation's home page is tagged Drink; its list must show five entries before
        // the juice entry is tapped.
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Drink") != null));
        RecyclerView home = host.getSupportFragmentManager().findFragmentByTag("Drink").getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == 5));
        // img_nav1 on the juice entry opens the goods page as a MiddleDetailFragment, found by
        // type among the visible fragments.
        CityTest.row(home, "果汁").findViewById(R.id.img_nav1).performClick();
        assertTrue(waitFor(() -> CategoryTest.shown(host, MiddleDetailFragment.class) != null));
        MiddleDetailFragment middle = (MiddleDetailFragment) CategoryTest.shown(host, MiddleDetailFragment.class);
        ListView goods = middle.getView().findViewById(R.id.list_view_middle);
        assertTrue(waitFor(() -> goods.getAdapter() != null));
        // A ListView has child rows only after layout, so the list is laid out before getChildAt
        // is used.
        CityTest.layout(goods);
        // taps[row] is the number of + presses on that child row, and rows past taps.length are
        // left alone. For example, fillCart(host, 2, 1) adds two of the first goods and one of the
        // second.
        for (int row = 0; row < taps.length; row++) {
            for (int i = 0; i < taps[row]; i++) {
                goods.getChildAt(row).findViewById(R.id.btn_middle_add).performClick();
            }
        }
        return middle;
    }

    /** Registers a new account through the login screen's register page and logs it in; returns its phone. */
    static String newUser() {
        // A random number zero-padded to eight digits follows 137, giving an 11-digit phone. For
        // example, 42 becomes 13700000042.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // top_right opens the register page inside the login screen.
        login.findViewById(R.id.top_right).performClick();
        idle();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.btn_register).performClick();
        // The Register fragment going away is taken as the sign that registration finished; only
        // then is login tried.
        assertTrue(waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("Register") == null));
        login(phone, "abc123");
        return phone;
    }

    private static String total(Fragment cart) {
        return ((TextView) cart.getView().findViewById(R.id.total_price)).getText().toString();
    }

    @Test
    public void cartRowsChangeTheTotalAndTheSelectionGoesToTheOrder() {
        newUser();
        // City and store are saved before the navigation opens, so its pages load store 1.
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");
        NavigationActivity host = NavigationTest.open("drink");
        MiddleDetailFragment middle = fillCart(host, 2, 1);
        middle.getView().findViewById(R.id.iv_middle_shopcart).performClick();
        idle();
        Fragment cart = CategoryTest.shown(host, ShoppingCartFragment.class);
        RecyclerView rows = cart.getView().findViewById(R.id.recycler_shopping_cart);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Two of the first goods and one of the second make 52. The juice row shows 36 for two, so
        // one juice costs 18 and one melon juice costs 16.
        assertEquals("合计：￥52.0", total(cart));
        View juice = CityTest.row(rows, "鲜榨橙汁"), melon = CityTest.row(rows, "西瓜汁");
        assertTrue(shows(juice, "￥36.0"));

        melon.findViewById(R.id.jia).performClick();
        // One more melon juice adds 16: 52 + 16 = 68.
        assertEquals("合计：￥68.0", total(cart));
        juice.findViewById(R.id.jian).performClick();
        // One juice fewer takes away 18: 68 - 18 = 50.
        assertEquals("合计：￥50.0", total(cart));
        juice.findViewById(R.id.jian).performClick();
        // A second - at count one leaves the total at 50, so the count on this page does not go
        // below one.
        assertEquals("合计：￥50.0", total(cart));
        CityTest.row(rows, "西瓜汁").findViewById(R.id.goods_select).performClick();
        // Unticking the melon row leaves only the single juice, 18, and the select-all box must
        // untick with it.
        assertEquals("合计：￥18.0", total(cart));
        assertFalse(((CheckBox) cart.getView().findViewById(R.id.all_select)).isChecked());

        CityTest.row(rows, "鲜榨橙汁").findViewById(R.id.delete).performClick();
        // Delete asks for confirmation in an AlertDialog, and its positive button carries out the
        // delete.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // After the delete, the total is the two remaining melon juices, 2 × 16 = 32.
        assertEquals("合计：￥32.0", total(cart));

        // the cart of the home page's category shows the same rows
        NavigationActivity home = NavigationTest.open("cart");
        // The Cart fragment of the cart navigation reads the same local cart, so the delete shows
        // there too.
        RecyclerView all = home.getSupportFragmentManager().findFragmentByTag("Cart").getView().findViewById(R.id.recycler_shopping_cart);
        assertEquals(1, all.getAdapter().getItemCount());
        assertTrue(shows(CityTest.row(all, "西瓜汁"), "￥32.0"));

        cart.getView().findViewById(R.id.submit).performClick();
        idle();
        Fragment form = host.getSupportFragmentManager().findFragmentByTag("Submit");
        assertTrue(form instanceof SubmitOrderFragment);
        RecyclerView lines = form.getView().findViewById(R.id.recycler);
        // The form lists 3 items for one goods row here and 4 for two goods rows in the next test,
        // so two of its items are not goods lines.
        assertTrue(waitFor(() -> lines.getAdapter().getItemCount() == 3));
        assertTrue(shows(CityTest.row(lines, "西瓜汁"), "x2"));
    }

    @Test
    public void confirmOrdersOnlyWhatTheCartStillHolds() {
        newUser();
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");
        NavigationActivity host = NavigationTest.open("drink");
        MiddleDetailFragment middle = fillCart(host, 1, 1);
        // btn_middle_sure goes straight from the goods page to the order form.
        middle.getView().findViewById(R.id.btn_middle_sure).performClick();
        idle();
        View form = host.getSupportFragmentManager().findFragmentByTag("Submit").getView();
        assertTrue(waitFor(() -> ((RecyclerView) form.findViewById(R.id.recycler)).getAdapter().getItemCount() == 4));
        form.findViewById(R.id.top_left).performClick();
        idle();
        // the cart emptied on its page leaves nothing to order
        middle.getView().findViewById(R.id.iv_middle_shopcart).performClick();
        idle();
        Fragment cart = CategoryTest.shown(host, ShoppingCartFragment.class);
        RecyclerView rows = cart.getView().findViewById(R.id.recycler_shopping_cart);
        // Each row delete needs its own confirmation and idle before the next row is looked up.
        for (String goods : new String[]{"鲜榨橙汁", "西瓜汁"}) {
            CityTest.row(rows, goods).findViewById(R.id.delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        cart.getView().findViewById(R.id.top_left).performClick();
        idle();
        middle.getView().findViewById(R.id.btn_middle_sure).performClick();
        idle();
        // With the cart emptied, confirming opens no order form.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("Submit"));

        // a goods counted back to zero is not ordered
        host = NavigationTest.open("drink");
        middle = fillCart(host, 1, 1);
        ((ListView) middle.getView().findViewById(R.id.list_view_middle)).getChildAt(0).findViewById(R.id.btn_middle_sub).performClick();
        middle.getView().findViewById(R.id.btn_middle_sure).performClick();
        idle();
        RecyclerView lines = host.getSupportFragmentManager().findFragmentByTag("Submit").getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> lines.getAdapter().getItemCount() == 3));
        assertTrue(shows(CityTest.row(lines, "西瓜汁"), "x1"));
    }

    @Test
    public void decimalPricesAddUpToTheExactAmount() {
        newUser();
        // Only the store is set here: the row below is written with store id "1".
        ShpfUtil.setValue("store_id", "1");
        // a row of a goods priced with one decimal place, as the detail page stores it
        DBmanager.getInstance(RuntimeEnvironment.application).addOne(new UserCartBean(AppUtil.getUserId(), "1", "9.9",
                "", "9001", null, "3", "", "脏脏包", false));
        NavigationActivity home = NavigationTest.open("cart");
        // 29.7 is 9.9 × 3. Adding 9.9 three times as a double gives 29.700000000000003, so this
        // text requires the amount to be kept exact to the cent.
        assertEquals("合计：￥29.7", total(home.getSupportFragmentManager().findFragmentByTag("Cart")));
        RecyclerView rows = home.getSupportFragmentManager().findFragmentByTag("Cart").getView().findViewById(R.id.recycler_shopping_cart);
        assertEquals("￥29.7", ((TextView) CityTest.row(rows, "脏脏包").findViewById(R.id.goods_price)).getText().toString());
    }
}
