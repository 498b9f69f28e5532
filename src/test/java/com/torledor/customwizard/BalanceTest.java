/*
 * Follows the account balance from the Mine tab. The balance page shows top-up packages; one is
 * opened in ChongzhiActivity, where paying only reports that no payment method exists. The
 * transaction list's total and first row must then show the balance read earlier. Finally the test
 * logs out, taps the Orders tab, logs back in and feeds the login result back, and the balance tab
 * must still hold exactly three packages. Started activities are recorded by Robolectric, so each
 * one is read back and launched by hand.
 */
package com.torledor.customwizard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledor.customwizard.activity.ChongzhiActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The balance with its top-up packages, a top-up that stays unpaid, and the transaction list. */
public class BalanceTest extends AppTest {

    @Test
    public void balanceTopUpStaysUnpaidAndTheTransactionsShowTheSameBalance() {
        login(PHONE, PASSWORD);
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.yu_e).performClick();
        MineActivity yue = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView money = yue.findViewById(R.id.money_text);
        ViewGroup packages = yue.findViewById(R.id.pay_layout);
        // Waits for the three packages and for a balance other than 0.00, so the value kept for
        // later comparison is the one the server sent.
        assertTrue(waitFor(() -> packages.getChildCount() == 3 && !money.getText().toString().equals("0.00")));
        String balance = money.getText().toString();

        // The second package carries item_id "2", which the top-up page loads as 充200送30.
        packages.getChildAt(1).performClick();
        Intent topUp = shadowOf(yue).getNextStartedActivity();
        assertEquals(ChongzhiActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("2", topUp.getStringExtra("item_id"));
        ChongzhiActivity pay = Robolectric.buildActivity(ChongzhiActivity.class, topUp).setup().get();
        assertTrue(waitFor(() -> text(pay, R.id.tv_title).equals("充200送30")));
        assertEquals("￥200", text(pay, R.id.tv_amount));
        // The order number comes from the server, so only its "CZ" prefix is checked.
        assertTrue(text(pay, R.id.tv_order_sn).startsWith("订单号：CZ"));
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("暂无可用的支付方式，订单未支付", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.transaction_detail).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("transaction_detail", open.getStringExtra("jump"));
        ActivityController<MineActivity> page = Robolectric.buildActivity(MineActivity.class, open);
        // Building the page sends the money_log request; wrapping setup records that call and
        // requires it to go over https.
        assertTrue(sendsOverHttps("money_log", page::setup));
        MineActivity log = page.get();
        // The total is shown as ￥ followed by the same balance text read from the balance page.
        assertTrue(waitFor(() -> text(log, R.id.totle_account).equals("￥" + balance)));
        List<View> rows = MineTest.rows(log.findViewById(R.id.recycler));
        assertTrue(rows.size() >= 4);
        // The first transaction row's account field must equal the current balance, which compares
        // the newest entry with the total.
        assertEquals(balance, ((TextView) rows.get(0).findViewById(R.id.account)).getText().toString());

        // logged out and in again from the Orders tab (1717, 205): the balance tab keeps its three packages
        main.findViewById(R.id.tv_tab03).performClick();
        // Opening the balance tab and waiting for settled lets its first load finish before
        // logging out, so a late answer can't change the count later.
        main.findViewById(R.id.tv_tab04).performClick();
        idle();
        ViewGroup tab = main.findViewById(R.id.pay_layout);
        assertTrue(waitFor(() -> tab.getChildCount() == 3 && settled()));
        // With the login removed, tapping Orders starts a login screen for a result instead of
        // showing the tab.
        ShpfUtil.remove("login");
        main.findViewById(R.id.tv_tab03).performClick();
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        login(PHONE, PASSWORD);
        // Delivers result code 205 to MainActivity as the login screen would, after logging in for
        // real, so the tabs reload.
        shadowOf(main).receiveResult(again.intent, 205, null);
        assertTrue(waitFor(AppTest::settled));
        // After the reload and its callbacks, the balance tab holds exactly three packages.
        assertEquals(3, tab.getChildCount());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
