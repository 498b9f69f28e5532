/*
 * Checks the home page under a stubbed location. Setup must send the jpush_id over HTTPS, and the
 * stored city and store must follow the located city. The home list renders a banner, navigation
 * icons and category rows. A category tap starts a NavigationActivity, and the first icon starts a
 * DNATestActivity.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.activity.DNATestActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page locates, loads the city's banner and category rows, and a category opens its host. */
public class HomeTest extends AppTest {

    /**
     * Clears the location properties after each test so that a later test does not inherit this
     * city and these coordinates.
     */
    @After
    public void forgetLocation() {
        System.clearProperty("stub.location.city");
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void homeShowsTheCityRowsAndACategoryOpensItsJump() {
        System.setProperty("stub.location.city", "北京市");
        System.setProperty("stub.location.lat", "39.915");
        System.setProperty("stub.location.lng", "116.404");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);
        // setup runs inside sendsOverHttps, which must report true for the key jpush_id, so the
        // page's setup traffic is checked as well as its lifecycle.
        assertTrue(sendsOverHttps("jpush_id", home::setup));
        MainActivity main = home.get();
        RecyclerView recycler = main.findViewById(R.id.recycler);
        // More than two items means the banner, the navigation row and at least one category row
        // have arrived.
        assertTrue(waitFor(() -> recycler.getAdapter().getItemCount() > 2));
        assertEquals("北京市", ShpfUtil.getStringValue("city_name"));
        assertEquals("1", ShpfUtil.getStringValue("store_id"));

        // RecyclerView creates view holders only during layout. It is measured at 1080 pixels wide
        // with up to 20000 pixels of height, so the first rows lay out before their holders are
        // read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        LinearLayout dots = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dot_layout);
        assertEquals(3, dots.getChildCount());
        View row = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("潮牌美食", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        // Category rows and the third icon start their activity for result, while the first
        // navigation icon uses a plain start, read through getNextStartedActivity.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hotFood", intent.getStringExtra("jump"));
        assertEquals("潮牌美食", intent.getStringExtra("title"));

        // the navigation icons open their jumps too
        View nav = recycler.findViewHolderForAdapterPosition(1).itemView;
        nav.findViewById(R.id.img_nav3).performClick();
        assertEquals("meet", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("jump"));
        nav.findViewById(R.id.img_nav1).performClick();
        assertEquals(DNATestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
