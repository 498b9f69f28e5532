/*
 * Covers two web pages. The appointment page is opened from a beauty-service order form; its
 * time-slot links finish the page with the picked time as a result, which the form then shows. The
 * service-days page builds its URL from intent extras. Robolectric's WebView does not load or run
 * pages, so get fetches the same URL with OkHttp. The tests read that HTML and pass its links to
 * the WebView client by hand.
 */
package com.torledor.customwizard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages; the appointment page hands the picked time back to the order form. */
public class WebPageTest extends AppTest {

    /**
     * A blocking request on the test thread. string() reads the whole body and closes the
     * response.
     */
    private static String get(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void appointmentPageReturnsThePickedTimeToTheOrderForm() throws IOException {
        login(PHONE, PASSWORD);
        Intent open = new Intent(RuntimeEnvironment.application, NavigationActivity.class)
                .putExtra("title", "精灵美业").putExtra("jump", "pretty").putExtra("city_name", "北京市");
        NavigationActivity host = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Pretty") != null));
        RecyclerView list = host.findViewById(R.id.recycler);
        // Layout happens inside the poll, since rows become children only after layout and the
        // data may arrive between polls.
        assertTrue(waitFor(() -> {
            CityTest.layout(list);
            return shows(list, "日式美甲套餐");
        }));
        CityTest.row(list, "日式美甲套餐").performClick();
        idle();
        Fragment detail = host.getSupportFragmentManager().findFragmentByTag("Detail");
        assertTrue(waitFor(() -> shows(detail.getView(), "￥128.0")));
        detail.getView().findViewById(R.id.submit).performClick();
        idle();
        Fragment form = host.getSupportFragmentManager().findFragmentByTag("Submit");
        RecyclerView lines = form.getView().findViewById(R.id.recycler);
        // The form lists three rows, including the service with quantity x1 and the time row
        // showing 请选择时间.
        assertTrue(waitFor(() -> lines.getAdapter().getItemCount() == 3));
        assertTrue(shows(CityTest.row(lines, "日式美甲套餐"), "x1"));
        CityTest.row(lines, "请选择时间").findViewById(R.id.time_layout).performClick();

        // Tapping the time row starts MyWebViewActivity for a result, and the test builds that
        // activity from the captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MyWebViewActivity.class.getName(), asked.intent.getComponent().getClassName());
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, asked.intent).setup().get();
        assertEquals("选择预约时间", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The schedule URL ends with store_id=4, the store of the chosen service.
        assertTrue(url.endsWith("a=app_schedule&store_id=4"));

        // a time slot of the page, tapped
        Matcher slot = Pattern.compile("href=\"([^\"]*type=app_time[^\"]*)\"").matcher(get(url));
        // The first href on the fetched page containing type=app_time serves as the tapped slot
        // and is handed to the WebView client.
        assertTrue(slot.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, slot.group(1));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String time = shadowOf(page).getResultIntent().getStringExtra("time");
        // The time has a four-digit year, two-digit month and day joined by hyphens, then a space
        // and hours:minutes.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Robolectric does not deliver activity results by itself, so the result is passed to the
        // host by hand. The list is then laid out again to read the updated row.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        CityTest.layout(lines);
        assertTrue(shows(lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.send_time), time));
        assertFalse(shows(lines.findViewHolderForAdapterPosition(0).itemView, "请选择时间"));
    }

    @Test
    public void serviceDaysPageShowsTheStoresDays() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.application, WebViewActivity.class)
                .putExtra("store_id", "4").putExtra("id", "401")
                .putExtra("url_data", "http://shop.example/index.php?g=weixin2016&m=item&a=app_server_day&id=");
        WebViewActivity days = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) days.findViewById(R.id.myWebView_in)).getLastLoadedUrl();
        // The URL is url_data with the id appended, then &store_id= and the store id:
        // "...a=app_server_day&id=" + "401" + "&store_id=4".
        assertEquals("http://shop.example/index.php?g=weixin2016&m=item&a=app_server_day&id=401&store_id=4", url);
        assertTrue(get(url).contains("可预约"));
        // The exit image closes the page.
        days.findViewById(R.id.iv_exit_d).performClick();
        assertTrue(days.isFinishing());
    }
}
