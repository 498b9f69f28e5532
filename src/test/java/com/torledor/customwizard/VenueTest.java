/*
 * Drives the venue list of NavigationActivity, opened with jump "meet". Its area tab opens a popup
 * whose choices query the list again. A venue leads to MeetDetailActivity, which shows a view
 * count, share and collect controls, and intercepts links in its web page for the map and a phone
 * call. The run ends with a map keyword search that finds nothing. Each later screen is built from
 * the intent the previous one started. The venue names, id, coordinates and phone number checked
 * are those loaded for 北京.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torledor.customwizard.activity.MapActivity;
import com.torledor.customwizard.activity.MeetDetailActivity;
import com.torledor.customwizard.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The venue list with its filter tabs, a venue's page with collect, call and map, and the map search. */
public class VenueTest extends AppTest {

    @Test
    public void venueListFiltersAndOpensVenueThenMap() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "欢聚场所").putExtra("jump", "meet").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        View list = nav.findViewById(R.id.content);
        assertTrue(waitFor(() -> shows(list, "星光KTV")));
        assertTrue(shows(list, "小院私房菜包间"));

        // area tab: no venue in 静安区 here, then 海淀区 has one
        nav.findViewById(R.id.tab_opt_01).performClick();
        // Opening the tab shows the popup, and idle lets its list be bound before the choice is
        // searched.
        idle();
        // The same popup RecyclerView reference is used again for the second pick below.
        RecyclerView choices = nav.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        choiceNamed(choices, "静安区").performClick();
        // An area with no venues hides the list and shows the no-item message in its place.
        assertTrue(waitFor(() -> shows(nav.findViewById(R.id.no_item_msg), "附近暂无符合条件的场所")));
        assertFalse(list.findViewById(R.id.recycler).isShown());
        nav.findViewById(R.id.tab_opt_01).performClick();
        idle();
        choiceNamed(choices, "海淀区").performClick();
        assertTrue(waitFor(() -> shows(list, "欢乐轰趴馆")));
        // Picking 海淀区 replaces the rows, hides the message again and closes the popup.
        assertFalse(shows(list, "星光KTV") || nav.findViewById(R.id.no_item_msg).isShown());
        assertFalse(nav.popupWindow.isShowing());

        RecyclerView rows = nav.findViewById(R.id.recycler);
        // After the filter, the first row is the 海淀 venue, whose id "2" is passed as a string
        // extra.
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(nav).getNextStartedActivity();
        assertEquals(MeetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        MeetDetailActivity meet = Robolectric.buildActivity(MeetDetailActivity.class, detail).setup().get();
        // look_num is filled asynchronously. contentEquals compares the CharSequence without
        // building a String.
        assertTrue(waitFor(() -> "30".contentEquals(((TextView) meet.findViewById(R.id.look_num)).getText())));
        assertTrue(shows(meet.findViewById(R.id.notice), "轰趴馆"));
        WebView page = meet.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("a=meet_view&id=2"));

        // share opens the share sheet with the venue's page; collect toggles once logged in
        meet.findViewById(R.id.tab_opt_02).performClick();
        // Share starts a chooser, whose EXTRA_INTENT holds the send intent with the venue name in
        // its text.
        Intent share = shadowOf(meet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("欢乐轰趴馆"));
        login(PHONE, PASSWORD);
        TextView collect = meet.findViewById(R.id.tab_opt_01);
        String before = collect.getText().toString();
        collect.performClick();
        // Each collect click flips the label. The second click must bring back the original text,
        // so collection ends as it started.
        assertTrue(waitFor(() -> !before.contentEquals(collect.getText())));
        collect.performClick();
        assertTrue(waitFor(() -> before.contentEquals(collect.getText())));

        // the page's address link opens the map at the venue
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.example/index.php?type=app_address");
        // The address link is passed straight to the page's WebView client as if tapped. It starts
        // MapActivity with the venue's longitude and latitude as strings.
        Intent map = shadowOf(meet).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("116.350", map.getStringExtra("lng"));
        assertEquals("39.990", map.getStringExtra("lat"));
        // the phone link dials the venue
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.example/index.php?type=app_tel");
        // The phone link starts ACTION_CALL with a tel: URI for the venue's number.
        Intent call = shadowOf(meet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-62000102", call.getDataString());

        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        TextView keyword = mapScreen.findViewById(R.id.et_keyword);
        keyword.setText("咖啡");
        ((ViewGroup) keyword.getParent()).getChildAt(1).performClick();
        idle();
        // The search button is the keyword field's second sibling. A keyword with no match shows
        // 未找到结果.
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays the popup list out at a fixed 1000×2000, so rows inside that area become children.
     * Returns the checkbox of the first child whose text contains the name. Rows beyond that area
     * are not found, and the test fails with "no choice".
     */
    private static View choiceNamed(RecyclerView choices, String name) {
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (shows(choices.getChildAt(i), name)) {
                return choices.getChildAt(i).findViewById(R.id.checkbox_opt);
            }
        }
        throw new AssertionError("no choice " + name);
    }
}
