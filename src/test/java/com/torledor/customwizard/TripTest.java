/*
 * Checks the trip booking page. The buy button checks the number of people, an 11-digit phone and
 * login in that order, each with its own toast. Once all pass, it places an order and starts
 * OrderOkActivity for result code 199. The order page shows the amount after the best 满减 offer and
 * stays unpaid for a new account. The deposit button places a second order at the deposit price.
 */
package com.torledor.customwizard;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torledor.customwizard.activity.OrderOkActivity;
import com.torledor.customwizard.activity.TripActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip page books a number of people and leads to the order's page, which stays unpaid. */
public class TripTest extends AppTest {

    @Test
    public void tripBookingChecksInputThenPlacesUnpaidOrder() {
        TripActivity trip = Robolectric.buildActivity(TripActivity.class).setup().get();
        assertTrue(shadowOf((WebView) trip.findViewById(R.id.web_view)).getLastLoadedUrl().contains("m=index&a=travel_view"));
        // The deposit button's text comes from loaded data, so the test waits for it before
        // booking.
        assertTrue(waitFor(() -> shows(trip.findViewById(R.id.extension_btn), "预付定金报名")));
        TextView people = trip.findViewById(R.id.num_text);
        View buy = trip.findViewById(R.id.buy_btn);

        // Decreasing from the start leaves no one chosen, so buy stops at the first check. Two
        // increments then give 2.
        trip.findViewById(R.id.jian_btn).performClick();
        buy.performClick();
        assertEquals("请选择人数", ShadowToast.getTextOfLatestToast());
        trip.findViewById(R.id.jia_btn).performClick();
        trip.findViewById(R.id.jia_btn).performClick();
        assertEquals("2", people.getText().toString());
        buy.performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) trip.findViewById(R.id.mobile_edit)).setText("13912345678");
        buy.performClick();
        // Login is checked only after both inputs pass, so the test logs in with a fresh account
        // at this point.
        assertEquals("您还未登陆,请先登录!", ShadowToast.getTextOfLatestToast());

        StyleTest.registerAndLogin();
        buy.performClick();
        // The order is placed over the network, so the started activity is peeked until it appears
        // and only then taken.
        assertTrue(waitFor(() -> shadowOf(trip).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult placed = shadowOf(trip).getNextStartedActivityForResult();
        assertEquals(OrderOkActivity.class.getName(), placed.intent.getComponent().getClassName());
        assertEquals(199, placed.requestCode);

        OrderOkActivity order = Robolectric.buildActivity(OrderOkActivity.class, placed.intent).setup().get();
        // two people at 299, less the best 满减 offer (15); a new account's balance cannot pay it
        assertTrue(shows(order.findViewById(R.id.order_amount), "订单金额：￥583.00"));
        // Worked: 2 × 299 = 598, less 15, gives 583.00.
        assertTrue(shows(order.findViewById(R.id.pay_state), "未支付"));
        assertFalse(order.findViewById(R.id.pay_yue).isShown());

        // the deposit posts the button's price: two people at 100, less 满100减15
        trip.findViewById(R.id.extension_btn).performClick();
        // The deposit order reuses the people count and phone already entered on the page.
        assertTrue(waitFor(() -> shadowOf(trip).peekNextStartedActivityForResult() != null));
        OrderOkActivity deposit = Robolectric.buildActivity(OrderOkActivity.class, shadowOf(trip).getNextStartedActivityForResult().intent).setup().get();
        // Worked: 2 × 100 = 200, less 15, gives 185.00.
        assertTrue(shows(deposit.findViewById(R.id.order_amount), "订单金额：￥185.00"));
    }
}
