/*
 * Fixes the location through stub.location system properties and starts the home page. It opens
 * the city list from the home page's city label and picks another city. It then checks the saved
 * city and the store the home page loads after it resumes. The helpers are layout, which lays a
 * list out at 1080 wide and up to 20000 tall, and row, which finds the row showing a text.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.activity.CityActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's city opens the city list; the pick is saved and the home page loads that city's store. */
public class CityTest extends AppTest {

    @After
    public void forgetLocation() {
        // The properties are cleared after each test so that the fixed location does not carry
        // over into later tests in the same JVM.
        System.clearProperty("stub.location.city");
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void pickedCityIsSavedAndHomeLoadsItsStore() {
        System.setProperty("stub.location.city", "北京市");
        System.setProperty("stub.location.lat", "39.915");
        System.setProperty("stub.location.lng", "116.404");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // the home page's start chains all done, so no late home answer writes store 1 back after the pick
        assertTrue(waitFor(() -> "1".equals(ShpfUtil.getStringValue("store_id")) && settled()));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("Main");
        TextView city = home.getView().findViewById(R.id.top_left);
        assertEquals("北京市", city.getText().toString());

        city.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), intent.getComponent().getClassName());
        // The city list is built from the intent the label click recorded, because Robolectric
        // does not start it.
        CityActivity pick = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        assertTrue(shows(pick.getWindow().getDecorView(), "当前城市：北京市"));
        row(pick.findViewById(R.id.recycler_city), "上海市").performClick();
        assertTrue(pick.isFinishing());
        // The picker finishes with result code 17 and saves the picked city name in preferences.
        assertEquals(17, shadowOf(pick).getResultCode());
        assertEquals("上海市", ShpfUtil.getStringValue("city_name"));

        // Pausing and resuming stands in for coming back from the picker. On resume the home page
        // loads the saved city's store, which is store 6 here.
        controller.pause().resume();
        assertTrue(waitFor(() -> "6".equals(ShpfUtil.getStringValue("store_id"))));
        assertEquals("精灵生活馆(静安店)", ShpfUtil.getStringValue("store_name"));
        assertEquals("上海市", city.getText().toString());
    }

    /** Lays a list out tall enough for all its rows. */
    static void layout(View list) {
        // AT_MOST 20000 lets the list take its full content height instead of a screen's worth, so
        // rows further down get views too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The row of a list that shows the text, after laying the list out. */
    static View row(RecyclerView list, String text) {
        layout(list);
        // Only laid-out positions have holders, so a null holder is skipped. If no row shows the
        // text, an AssertionError names it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
