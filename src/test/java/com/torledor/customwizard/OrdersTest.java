/*
 * Covers a customer's order list in MineActivity, reached from the Mine tab, and the screens its
 * rows lead to: an order's detail and state log, a refund, the comment form and the comment list.
 * It also covers paging by pull-up and cancelling unpaid orders. rows reads the rows of the
 * "Order" fragment, and fragment fetches other screens by tag and checks their type. Tests move
 * between these screens with popBackStack. Several steps leave a screen before its server answer
 * arrives and then check that the result was kept anyway. post writes server state directly, as
 * the app would, before the list is opened.
 */
package com.torledor.customwizard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.OrderStateActivity;
import com.torledor.customwizard.adapter.MyCommentAdapter;
import com.torledor.customwizard.fragment.OrderDetailFragment;
import com.torledor.customwizard.fragment.OrderFragment;
import com.torledor.customwizard.fragment.OrderStateFragment;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.view.pulltorefresh.PullToRefreshScrollView;
import com.torledor.customwizard.wrapper.MyCommentWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list, an order's detail and log, a refund, a comment; paging and cancelling. */
public class OrdersTest extends AppTest {

    /** A seeded customer with a finished order (20240801000004) and a paid one (20240901000005). */
    private static final String CUSTOMER = "13600000003";

    @Test
    public void ordersShowTheirDetailAndLogAndAPaidOneIsRefunded() {
        login(CUSTOMER, PASSWORD);
        MineActivity mine = myOrders();
        // The paid order comes first and the finished one second.
        assertTrue(waitFor(() -> rows(mine).size() == 2));
        View paid = rows(mine).get(0), finished = rows(mine).get(1);
        assertEquals("已付款", text(paid, R.id.tv_state));
        assertEquals("已完成", text(finished, R.id.tv_state));
        assertEquals("去评价", text(finished, R.id.tv_right));

        finished.findViewById(R.id.for_item).performClick();
        // Opening the detail sends "my_order_view", which sendsOverHttps checks while idle runs.
        assertTrue(sendsOverHttps("my_order_view", AppTest::idle));
        View detail = fragment(mine, "OrderDetail", OrderDetailFragment.class).getView();
        assertTrue(waitFor(() -> text(detail, R.id.oid).equals("20240801000004")));
        assertEquals("￥58.00", text(detail, R.id.total_price));
        // The order has two goods, so the cart layout has two children.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.cart_layout)).getChildCount());
        assertTrue(shows(detail.findViewById(R.id.cart_layout), "珍珠奶茶"));
        assertEquals("去评价", text(detail, R.id.btn_right));
        // On a finished order, btn_right opens the comment form with one goods entry per item.
        // Popping the back stack returns to the detail.
        detail.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(waitFor(() -> ((ViewGroup) mine.findViewById(R.id.goods_layout)).getChildCount() == 2));
        mine.getSupportFragmentManager().popBackStack();
        idle();

        detail.findViewById(R.id.more_state).performClick();
        idle();
        // more_state on the detail opens the order's state log, which is four entries long.
        RecyclerView log = fragment(mine, "OrderState", OrderStateFragment.class).getView().findViewById(R.id.recycler_order_state);
        assertTrue(waitFor(() -> log.getAdapter().getItemCount() == 4));
        assertTrue(MineTest.rows(log).stream().anyMatch(r -> shows(r, "骑手已取货")));
        // OrderStateActivity, given the "id" "4", shows the same four entries on its own.
        OrderStateActivity states = Robolectric.buildActivity(OrderStateActivity.class, new Intent().putExtra("id", "4")).setup().get();
        RecyclerView stateLog = states.findViewById(R.id.recycler_order_state);
        assertTrue(waitFor(() -> stateLog.getAdapter().getItemCount() == 4));

        // Two pops leave the log and then the detail, which brings the list back.
        mine.getSupportFragmentManager().popBackStack();
        mine.getSupportFragmentManager().popBackStack();
        // Showing the list again reloads it: wait for that answer before the refund.
        assertTrue(waitFor(() -> fragment(mine, "Order", OrderFragment.class).isVisible()
                && settled() && rows(mine).size() == 2));
        idle();
        View refund = rows(mine).get(0).findViewById(R.id.tv_right);
        assertEquals("我要退款", ((TextView) refund).getText().toString());
        refund.performClick();
        // The refund changes the button in place to 等待处理 and disables it. A freshly opened list
        // then shows the order's state as 退款处理中.
        assertTrue(waitFor(() -> "退款申请已提交，请等待商家处理".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("等待处理", ((TextView) refund).getText().toString());
        assertFalse(refund.isEnabled());

        MineActivity again = myOrders();
        assertTrue(waitFor(() -> rows(again).size() == 2));
        assertEquals("退款处理中", text(rows(again).get(0), R.id.tv_state));
    }

    @Test
    public void aFinishedOrderIsCommentedAndTheCommentIsListed() {
        login(CUSTOMER, PASSWORD);
        MineActivity mine = myOrders();
        assertTrue(waitFor(() -> rows(mine).size() == 2));
        // The second row's button opens the comment form. Popping at once leaves before the form's
        // answer, and the list must still come back with both rows.
        rows(mine).get(1).findViewById(R.id.tv_right).performClick();
        idle();
        mine.getSupportFragmentManager().popBackStack(); // left before the form's answer
        assertTrue(waitFor(() -> settled() && rows(mine).size() == 2));
        rows(mine).get(1).findViewById(R.id.tv_right).performClick();
        idle();
        mine.findViewById(R.id.btn_save).performClick(); // before the form's answer: the server asks for a comment
        ViewGroup goods = mine.findViewById(R.id.goods_layout);
        assertTrue(waitFor(() -> goods.getChildCount() == 2));
        // ic_zan on the second goods entry marks it, and the comment list later shows it as the
        // recommendation 抹茶蛋糕卷.
        goods.getChildAt(1).findViewById(R.id.ic_zan).performClick();
        ((TextView) mine.findViewById(R.id.edit_comment)).setText("奶茶很好喝，蛋糕卷也新鲜");
        mine.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        idle();
        // A saved comment brings the order list back into view.
        assertTrue(fragment(mine, "Order", OrderFragment.class).isVisible());

        MineActivity comments = Robolectric.buildActivity(MineActivity.class,
                new Intent().putExtra("jump", "comment")).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        View row = MineTest.rows(list).get(0);
        assertEquals("精灵生活馆(国贸店)", text(row, R.id.store_name));
        assertEquals("奶茶很好喝，蛋糕卷也新鲜", text(row, R.id.comment));
        assertEquals("抹茶蛋糕卷", text(row, R.id.recommend));
        assertEquals("送餐速度：30分钟", text(row, R.id.sc_time)); // the form's time, untouched

        // Opening the listed comment shows its text in a field that is disabled.
        row.performClick();
        idle();
        TextView saved = comments.findViewById(R.id.edit_comment);
        assertTrue(waitFor(() -> saved.getText().toString().equals("奶茶很好喝，蛋糕卷也新鲜")));
        assertFalse(saved.isEnabled());
    }

    @Test
    public void aCommentLoadedAgainWithoutAReplyShowsNoReply() {
        MineActivity comments = Robolectric.buildActivity(MineActivity.class,
                new Intent().putExtra("jump", "comment")).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler);
        assertTrue(waitFor(AppTest::settled));
        MyCommentAdapter adapter = (MyCommentAdapter) list.getAdapter();
        // Gson accepts these unquoted names and single-quoted values because fromJson on a String
        // reads leniently.
        String comment = "{state:1,data:[{id:'4',store_name:'精灵生活馆(国贸店)',comment:'很好喝',recommend:'',comment_star:'5',"
                + "star_sc:'5',star_cp:'4',replay_time:'%s',replay_text:'%s'}]}";
        // The first data has a reply. star_cp is the only star value of 4, so "货品：4分" comes from
        // it.
        adapter.setData(new Gson().fromJson(String.format(comment, "2024-08-02 10:00", "谢谢惠顾"), MyCommentWrapper.class));
        View row = MineTest.rows(list).get(0);
        assertTrue(shows(row, "货品：4分"));
        assertTrue(shows(row, "谢谢惠顾"));
        // The same row is bound again with an empty reply time and text, and it must drop the
        // earlier reply.
        adapter.setData(new Gson().fromJson(String.format(comment, "", ""), MyCommentWrapper.class));
        assertFalse(shows(MineTest.rows(list).get(0), "谢谢惠顾"));
    }

    @Test
    public void aCommentLeftBeforeItsAnswerIsSavedAllTheSame() {
        login(PHONE, PASSWORD);
        MineActivity mine = myOrders();
        assertTrue(waitFor(() -> rows(mine).size() == 2));
        assertEquals("去评价", text(rows(mine).get(1), R.id.tv_right));
        rows(mine).get(1).findViewById(R.id.tv_right).performClick();
        idle();
        // The test waits until the form shows goods and nothing is pending, so the save comes
        // after the form's own answer.
        assertTrue(waitFor(() -> ((ViewGroup) mine.findViewById(R.id.goods_layout)).getChildCount() > 0 && settled()));
        ((TextView) mine.findViewById(R.id.edit_comment)).setText("送得很快");
        mine.findViewById(R.id.btn_save).performClick();
        // Popping right after saving leaves before the save's answer, yet the comment list must
        // still contain the comment.
        mine.getSupportFragmentManager().popBackStack();
        assertTrue(waitFor(AppTest::settled));

        MineActivity comments = Robolectric.buildActivity(MineActivity.class,
                new Intent().putExtra("jump", "comment")).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 && settled()));
        assertTrue(MineTest.rows(list).stream().anyMatch(r -> shows(r, "送得很快")));
    }

    @Test
    public void ordersArePagedAndAnUnpaidOneIsCancelledOrPaid() throws Exception {
        // A fresh user has no orders, so only the twelve posted below are listed.
        AccountTest.freshUser();
        String uid = AppUtil.getUserId();
        // An address is stored for the user before any order is posted.
        post("http://shop.example/index.php?g=app2016&m=order&a=editaddress", "{\"user_id\":\"" + uid
                + "\",\"id\":\"\",\"consignee\":\"周五\",\"gender\":1,\"area\":\"北京市-北京市-海淀区\",\"phone_mob\":\"13912345678\","
                + "\"address\":\"\",\"s_address\":\"北京市海淀区中关村大街27号\",\"location\":\"116.316,39.983\"}");
        // The orders are twelve unpaid 西瓜汁 orders with quantities 1 to 12. Each has a different
        // quantity, which is what lets tv_price tell the rows apart.
        for (int i = 0; i < 12; i++) {
            post("http://shop.example/index.php?g=app2016&m=order&a=order_pay", "{\"uid\":\"" + uid + "\",\"cart\":[{\"goods_id\":\"202\","
                    + "\"goods_name\":\"西瓜汁\",\"store_id\":\"1\",\"price\":\"16\",\"quantity\":\"" + (i + 1) + "\"}]}");
        }
        MineActivity mine = myOrders();
        // The first page holds ten of the twelve orders.
        assertTrue(waitFor(() -> rows(mine).size() == 10));
        View newest = rows(mine).get(0);
        assertEquals("待付款", text(newest, R.id.tv_state));
        newest.findViewById(R.id.tv_right).performClick();
        // Paying an unpaid order starts MineActivity with the jump "pay" and a non-empty oid.
        Intent pay = shadowOf(mine).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay", pay.getStringExtra("jump"));
        assertFalse(pay.getStringExtra("oid").isEmpty());

        // The newest row's price identifies it, so after the cancel the first row must show a
        // different price.
        String cancelled = text(newest, R.id.tv_price);
        newest.findViewById(R.id.tv_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "成功删除订单~".equals(ShadowToast.getTextOfLatestToast())));
        // Eleven orders remain, and the list reloads its first page of ten.
        assertTrue(waitFor(() -> rows(mine).size() == 10 && !text(rows(mine).get(0), R.id.tv_price).equals(cancelled)));

        PullToRefreshScrollView scroll = mine.findViewById(R.id.pull_to_refresh_scrollview);
        // One pull-up loads the eleventh order. The toast is reset before the second pull-up, so
        // only that call's "no more data" toast can match.
        pullUp(scroll);
        assertTrue(waitFor(() -> rows(mine).size() == 11));
        ShadowToast.reset();
        pullUp(scroll);
        assertEquals("加载完成，无更多数据", ShadowToast.getTextOfLatestToast());

        // after paging, showing the list again and cancelling an order reload it from its first page
        rows(mine).get(0).findViewById(R.id.for_item).performClick();
        idle();
        mine.getSupportFragmentManager().popBackStack();
        // Returning from a detail reloads the first page of ten rows, so another pull-up is needed
        // to reach eleven again.
        assertTrue(waitFor(() -> fragment(mine, "Order", OrderFragment.class).isVisible() && settled() && rows(mine).size() == 10));
        pullUp(scroll);
        assertTrue(waitFor(() -> rows(mine).size() == 11));
        String gone = text(rows(mine).get(0), R.id.tv_price);
        ShadowToast.reset();
        rows(mine).get(0).findViewById(R.id.tv_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "成功删除订单~".equals(ShadowToast.getTextOfLatestToast())));
        // After the second cancel, ten orders are left, which is exactly one page.
        assertTrue(waitFor(() -> settled() && rows(mine).size() == 10 && !text(rows(mine).get(0), R.id.tv_price).equals(gone)));

        // deleted from its detail, which is left before the answer
        rows(mine).get(0).findViewById(R.id.for_item).performClick();
        idle();
        View detail = fragment(mine, "OrderDetail", OrderDetailFragment.class).getView();
        assertTrue(waitFor(() -> text(detail, R.id.btn_left).equals("取消订单")));
        detail.findViewById(R.id.btn_left).performClick();
        // The dialog is accepted and the detail is left inside the block, before the "my_order"
        // answer comes back, yet the deletion toast must still appear.
        assertTrue(sendsOverHttps("my_order", () -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            detail.findViewById(R.id.top_left).performClick();
            idle();
        }));
        assertTrue(waitFor(() -> ShadowToast.showedToast("成功删除订单~") && settled()));
    }

    /** The Mine tab's "my orders" page. */
    private static MineActivity myOrders() {
        // The orders page is built from the intent the Mine tab actually starts, so its extras are
        // the app's own.
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.my_order).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("my_order", open.getStringExtra("jump"));
        return Robolectric.buildActivity(MineActivity.class, open).setup().get();
    }

    private static List<View> rows(MineActivity mine) {
        Fragment orders = mine.getSupportFragmentManager().findFragmentByTag("Order");
        // A fragment without a view gives an empty list instead of a null dereference, so polling
        // conditions can read it before the view exists.
        return orders.getView() == null ? new ArrayList<>() : MineTest.rows(orders.getView().findViewById(R.id.recycler));
    }

    private static <T extends Fragment> T fragment(MineActivity mine, String tag, Class<T> type) {
        Fragment f = mine.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing fragment is null, which fails isInstance and therefore this assertion.
        assertTrue(type.isInstance(f));
        return type.cast(f);
    }

    /** Drags the list up from its bottom and lets go, as a person loading the next page. */
    private static void pullUp(PullToRefreshScrollView scroll) {
        // The scroll view is laid out 20000 pixels tall so every row exists. It then gets a down
        // event at y 1200, moves to 900 and 400, and an up at 400: an upward drag of 800 pixels
        // over 150 ms.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 20000);
        long t = SystemClock.uptimeMillis();
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Sets up server state the way the app itself posts it. */
    static void post(String url, String json) throws Exception {
        // The JSON goes as a text/plain UTF-8 body through the app's own OkHttp client.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), json)).build();
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            // Every setup call must answer with "state":1 or the test stops here.
            // try-with-resources closes the response.
            assertTrue(response.body().string().contains("\"state\":1"));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
