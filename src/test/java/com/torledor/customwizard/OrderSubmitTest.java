/*
 * Walks the juice page's cart into SubmitOrderFragment and checks the order form. The form has an
 * address and time line, goods lines, and a discount and payment line, plus a total. Submitting
 * can end in three ways: Alipay finishes the host with 6001 and leaves an unpaid order, the
 * balance pays through OrderOkActivity, and the form refuses when goods, payment or an address are
 * missing. Each test calls drinks to build the host with its preferences, then form to fill the
 * cart and wait for the form, before using line or total. toTheBackgroundAndBack is also called
 * from other tests to save and parcel an activity's state in the middle of a flow.
 */
package com.torledor.customwizard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.torledor.customwizard.activity.AddressActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.OrderOkActivity;
import com.torledor.customwizard.activity.SearchActivity;
import com.torledor.customwizard.fragment.SubmitOrderFragment;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form with address, time, discount and voucher; Alipay leaves the order unpaid, the balance pays it. */
public class OrderSubmitTest extends AppTest {

    private static ActivityController<NavigationActivity> drinks() {
        // The city and store preferences are written before the activity is built, so they are
        // already there when it is set up.
        ShpfUtil.setValue("city_name", "北京市");
        ShpfUtil.setValue("store_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.application, NavigationActivity.class)
                .putExtra("jump", "drink").putExtra("title", "鲜果饮品").putExtra("city_name", "北京市");
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup();
    }

    /** Fills the cart from the juice page (taps per row), chooses "选好了" and waits for the order form. */
    private static SubmitOrderFragment form(NavigationActivity host, int... taps) {
        // fillCart returns the fragment that holds the confirm button. idle follows so that the
        // "Submit" fragment can be found.
        CartTest.fillCart(host, taps).getView().findViewById(R.id.btn_middle_sure).performClick();
        idle();
        SubmitOrderFragment form = (SubmitOrderFragment) host.getSupportFragmentManager().findFragmentByTag("Submit");
        int rows = 0;
        for (int n : taps) {
            rows += n > 0 ? 1 : 0;
        }
        // The form has one line for each cart row with a nonzero tap count, plus two more. For
        // example, taps (0, 1) give rows = 1 and count = 3, so positions 0 to 2 exist and the last
        // one, position 2, holds discounts and payment.
        int count = rows + 2;
        assertTrue(waitFor(() -> lines(form).getAdapter().getItemCount() == count));
        return form;
    }

    private static RecyclerView lines(SubmitOrderFragment form) {
        return form.getView().findViewById(R.id.recycler);
    }

    private static View line(SubmitOrderFragment form, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is laid out on every call. Views must be fetched again after any reload.
        CityTest.layout(lines(form));
        return lines(form).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String total(SubmitOrderFragment form) {
        return ((TextView) form.getView().findViewById(R.id.total_price)).getText().toString();
    }

    /** The add-address page the order form opens: name, phone, area, a searched street, save. */
    private static void addAddress(AddressActivity add) {
        ((TextView) add.findViewById(R.id.name)).setText("周五");
        ((TextView) add.findViewById(R.id.phone)).setText("13912345678");
        // The area dialog is accepted with its default choice.
        add.findViewById(R.id.area).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.rel_addaddress).performClick();
        // The street search is a separate activity started for result. It is built from that exact
        // intent, and its result is handed back through receiveResult, since no real activity
        // stack runs here.
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked.intent).setup().get();
        ListView places = search.findViewById(R.id.list_address);
        assertTrue(waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0));
        places.performItemClick(null, 0, 0);
        shadowOf(add).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        add.findViewById(R.id.top_right).performClick();
        // Saving closes the add-address page.
        assertTrue(waitFor(add::isFinishing));
    }

    /** The user leaves the app for a while: the screen's state is saved into a parcel, as the system keeps it. */
    static void toTheBackgroundAndBack(ActivityController<?> controller) {
        Bundle state = new Bundle();
        // The same activity instance is paused, saved and resumed; nothing is recreated or
        // restored from the bundle.
        controller.pause().saveInstanceState(state).resume();
        Parcel parcel = Parcel.obtain();
        // Writing a Bundle to a Parcel fails on values that cannot be parcelled, and that failure
        // is what this step checks for. The parcel is then recycled without being read.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void formTakesAddressTimeDiscountAndVoucherAndAlipayLeavesTheOrderUnpaid() {
        CartTest.newUser();
        ActivityController<NavigationActivity> controller = drinks();
        NavigationActivity host = controller.get();
        SubmitOrderFragment form = form(host, 3);
        assertTrue(shows(line(form, 0), "精灵生活馆(国贸店)"));
        assertTrue(shows(line(form, 1), "x3"));
        // Three of the first row make 54.0. The voucher later takes 10 off, which gives 44.
        assertEquals("合计：￥54.0", total(form));
        assertEquals("尽快送达", ((TextView) line(form, 0).findViewById(R.id.send_time)).getText().toString());
        assertTrue(shows(line(form, 2), "满50减5"));
        assertTrue(shows(line(form, 2), "新人代金券/(￥10)"));

        // a time already past shows the current time, and keeps showing it when the form reloads
        line(form, 0).findViewById(R.id.time_layout).performClick();
        // A date in the past is set in the picker before it is confirmed.
        Dialog past = ShadowDialog.getLatestDialog();
        ((DatePicker) past.findViewById(R.id.date_picker)).updateDate(2020, 0, 1);
        past.findViewById(R.id.btn_ok).performClick();
        String now = ((TextView) line(form, 0).findViewById(R.id.send_time)).getText().toString();
        // The form replaces a past date with the current time. That text is kept as now so it can
        // be compared after the reload.
        assertFalse(now.startsWith("2020-01-01"));

        // a new account has no address: the form opens the add-address page, then reloads with it
        line(form, 0).findViewById(R.id.address_layout).performClick();
        // A new account has no address, so the form asks for a new one with request code 11 and
        // the extra "add" set to true.
        ShadowActivity.IntentForResult address = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), address.intent.getComponent().getClassName());
        assertEquals(11, address.requestCode);
        assertTrue(address.intent.getBooleanExtra("add", false));
        addAddress(Robolectric.buildActivity(AddressActivity.class, address.intent).setup().get());
        // Pausing and resuming the host makes the form reload with the saved address, and the
        // chosen time must survive that reload.
        controller.pause().resume();
        assertTrue(waitFor(() -> shows(line(form, 0), "周五 13912345678")));
        assertEquals(now, ((TextView) line(form, 0).findViewById(R.id.send_time)).getText().toString());

        // the address list page keeps one page when recreated, and back closes it
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("add", false)).setup();
        // After recreate, the content container must still hold one child and not a second page
        // added on top.
        list.recreate();
        assertEquals(1, ((ViewGroup) list.get().findViewById(R.id.content)).getChildCount());
        list.get().onBackPressed();
        assertTrue(list.get().isFinishing());

        line(form, 2).findViewById(R.id.vouchers_name).performClick();
        idle();
        // The discount list is open when its state is saved and parcelled, and it must still be
        // found afterwards.
        toTheBackgroundAndBack(controller);
        RecyclerView vouchers = host.getSupportFragmentManager().findFragmentByTag("SelectDiscount").getView().findViewById(R.id.recycler);
        assertEquals(1, vouchers.getAdapter().getItemCount());
        CityTest.layout(vouchers);
        vouchers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the only voucher returns to the form: 54 minus 10 gives ￥44, and the voucher box
        // is checked.
        assertTrue(waitFor(() -> form.isVisible() && total(form).equals("合计：￥44")));
        assertTrue(((CheckBox) line(form, 2).findViewById(R.id.use_quan)).isChecked());

        line(form, 0).findViewById(R.id.time_layout).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // Confirming with the picker's default date gives a time in the form "yyyy-MM-dd HH:mm".
        time.findViewById(R.id.btn_ok).performClick();
        assertTrue(((TextView) line(form, 0).findViewById(R.id.send_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // With Alipay chosen, submitting finishes the host with result code 6001 and a toast, and
        // DBmanager returns nothing for the user afterwards.
        line(form, 2).findViewById(R.id.zhifubao_layout).performClick();
        form.getView().findViewById(R.id.submit).performClick();
        assertTrue(waitFor(host::isFinishing));
        assertEquals(6001, shadowOf(host).getResultCode());
        assertEquals("支付宝支付不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(DBmanager.getInstance(host).query(AppUtil.getUserId(), null).isEmpty());

        // the order is kept, unpaid, with the form's amount
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("jump", "my_order")).setup().get();
        RecyclerView orders = mine.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> orders.getAdapter().getItemCount() > 0));
        // CityTest.row finds the order by its first-row juice 鲜榨橙汁, which carries the ￥44.00
        // amount after the voucher.
        View first = CityTest.row(orders, "鲜榨橙汁");
        assertTrue(shows(first, "￥44.00"));
        assertTrue(shows(first, "待付款"));
    }

    @Test
    public void backLeavesTheListOfSeveralDiscounts() {
        CartTest.newUser();
        NavigationActivity host = drinks().get();
        // Six of the first row are tapped, and with that amount the offer list holds two
        // discounts.
        SubmitOrderFragment form = form(host, 6);
        line(form, 2).findViewById(R.id.discount).performClick();
        assertTrue(waitFor(AppTest::settled));
        // The discount button is tapped a second time once the first tap's work has settled, and
        // this second tap opens "SelectDiscount".
        line(form, 2).findViewById(R.id.discount).performClick();
        idle();
        View offers = host.getSupportFragmentManager().findFragmentByTag("SelectDiscount").getView();
        assertEquals(2, ((RecyclerView) offers.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // top_left on the discount list leads back to the form.
        offers.findViewById(R.id.top_left).performClick();
        assertTrue(waitFor(form::isVisible));
    }

    @Test
    public void theBalancePaysTheOrderThroughTheServer() {
        // This account already has an address, which shows as 王小明 on the first line.
        login(PHONE, PASSWORD);
        NavigationActivity host = drinks().get();
        // There are no taps on the first row and one on the second: a single goods line worth
        // 21.0, so the form has three lines.
        SubmitOrderFragment form = form(host, 0, 1);
        assertEquals("合计：￥21.0", total(form));
        assertTrue(shows(line(form, 0), "王小明"));
        line(form, 2).findViewById(R.id.yu_e_layout).performClick();
        form.getView().findViewById(R.id.submit).performClick();
        // A balance order opens OrderOkActivity for result. That activity is built from the same
        // intent and paid with the balance there.
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult placed = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(OrderOkActivity.class.getName(), placed.intent.getComponent().getClassName());

        OrderOkActivity ok = Robolectric.buildActivity(OrderOkActivity.class, placed.intent).setup().get();
        assertTrue(shows(ok.getWindow().getDecorView(), "订单金额：￥21.00"));
        ok.findViewById(R.id.pay_yue).performClick();
        assertTrue(waitFor(() -> shows(ok.findViewById(R.id.pay_state), "已支付")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ok.findViewById(R.id.pay_yue).getVisibility());

        // go_home ends with result code 80. Passing it back to the host makes the host finish with
        // 80 as well.
        ok.findViewById(R.id.go_home).performClick();
        assertEquals(80, shadowOf(ok).getResultCode());
        shadowOf(host).receiveResult(placed.intent, 80, null);
        assertTrue(host.isFinishing());
        assertEquals(80, shadowOf(host).getResultCode());
    }

    @Test
    public void anOrderNeedsGoodsAnAddressAndAPayment() {
        CartTest.newUser();
        // With an empty cart, submit is refused with a toast.
        NavigationActivity empty = NavigationTest.open("cart");
        empty.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "购物车是空的".equals(ShadowToast.getTextOfLatestToast())));

        NavigationActivity host = drinks().get();
        SubmitOrderFragment form = form(host, 1);
        form.getView().findViewById(R.id.submit).performClick();
        // Without a payment method the form stops at once. Once WeChat is chosen, the new
        // account's missing address stops it next.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        line(form, 2).findViewById(R.id.weixin_layout).performClick();
        form.getView().findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "请先添加收货地址".equals(ShadowToast.getTextOfLatestToast())));
        // The refused order leaves the single cart row in DBmanager and keeps the host open with
        // RESULT_CANCELED.
        assertEquals(1, DBmanager.getInstance(host).query(AppUtil.getUserId(), null).size());
        assertFalse(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }
}
