/*
 * Drives the exclusive-offers flow inside Robolectric. A NavigationActivity opened with the
 * exclusive jump shows the offer list. Tapping an offer adds an ExclusiveDetail fragment listing
 * only that offer's goods. Tapping a goods starts another NavigationActivity for result, with id
 * and store_id extras that pick the goods. That intent is replayed into a second activity to check
 * its Detail fragment, and the first activity's back button is pressed last, so the offer fragment
 * is still attached when it is popped.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.fragment.ExclusiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's exclusive offers, an offer's goods, and a goods' detail. */
public class ExclusiveTest extends AppTest {

    @Test
    public void offersListTheirGoodsWhichOpenTheirDetail() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("title", "专属特权").putExtra("jump", "exclusive").putExtra("city_name", "北京");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("Exclusive") instanceof ExclusiveFragment);
        RecyclerView offers = nav.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> offers.getChildCount() == 2));

        // Index 1 is the second laid-out offer row. The checks that follow expect its goods to
        // include the cake and to exclude the juice gift box, so each offer shows only its own
        // goods.
        offers.getChildAt(1).performClick();
        idle();
        View offer = nav.getSupportFragmentManager().findFragmentByTag("ExclusiveDetail").getView();
        assertTrue(waitFor(() -> shows(offer, "专属定制蛋糕")));
        assertTrue(shows(offer, "经典奶油生日蛋糕") && !shows(offer, "会员专享果汁礼盒"));

        ((RecyclerView) offer.findViewById(R.id.recycler)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(NavigationActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("101", next.intent.getStringExtra("id"));
        assertEquals("2", next.intent.getStringExtra("store_id"));

        // The intent captured by the shadow is not delivered anywhere, so it is built into a fresh
        // activity here to check which fragment it leads to.
        NavigationActivity goods = Robolectric.buildActivity(NavigationActivity.class, next.intent).setup().get();
        idle();
        assertTrue(goods.getSupportFragmentManager().findFragmentByTag("Detail") instanceof DetailFragment);
        View detail = goods.findViewById(R.id.content);
        assertTrue(waitFor(() -> shows(detail, "经典奶油生日蛋糕")));

        // back from the offer's goods to the offers
        offer.findViewById(R.id.top_left).performClick();
        idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("ExclusiveDetail") == null);
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("Exclusive").isVisible());
    }
}
