/*
 * Builds NavigationActivity with a jump extra and checks what each jump leads to. A jump can add a
 * fragment under a given tag, show a detail page at once, forward to DNATestActivity, or forward a
 * URL to MyWebViewActivity. The second test opens the takeout page and drives the host's
 * popupWindow: its option rows filter the page's list, and its city row starts CityActivity.
 * Returning from that activity with a changed stored city replaces the page with a new fragment.
 * Every host built through open gets the same title and city extras.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.activity.CityActivity;
import com.torledor.customwizard.activity.DNATestActivity;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.ChickenFragment;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.fragment.DrinkAndSweetyFragment;
import com.torledor.customwizard.fragment.FlowerAndEatFragment;
import com.torledor.customwizard.fragment.HotFoodFragment;
import com.torledor.customwizard.fragment.LimitShopFragment;
import com.torledor.customwizard.fragment.MeetFragment;
import com.torledor.customwizard.fragment.OptionFragment;
import com.torledor.customwizard.fragment.PrettyFragment;
import com.torledor.customwizard.fragment.ShoppingCartFragment;
import com.torledor.customwizard.fragment.StoreFragment;
import com.torledor.customwizard.fragment.StyleFragment;
import com.torledor.customwizard.util.ShpfUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category host asks for the city's stores, then opens the screen the jump names; its filter popup. */
public class NavigationTest extends AppTest {

    static NavigationActivity open(String jump) {
        Intent intent = new Intent(RuntimeEnvironment.application, NavigationActivity.class)
                .putExtra("jump", jump).putExtra("title", "标题").putExtra("city_name", "北京市");
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    private static void assertOpens(String jump, String tag, Class<? extends Fragment> type) {
        NavigationActivity host = open(jump);
        // The jump is the assertion message, so a failure names the jump that did not produce its
        // fragment; waitFor is needed because the fragment may be added after setup.
        assertTrue(jump, waitFor(() -> type.isInstance(host.getSupportFragmentManager().findFragmentByTag(tag))));
    }

    @Test
    public void eachJumpOpensItsScreen() {
        assertOpens("hotFood", "HotFood", HotFoodFragment.class);
        assertOpens("pretty", "Pretty", PrettyFragment.class);
        assertOpens("drink", "Drink", DrinkAndSweetyFragment.class);
        assertEquals("1", ShpfUtil.getStringValue("cart_id"));
        assertOpens("sweety", "Sweety", DrinkAndSweetyFragment.class);
        assertOpens("cart", "Cart", ShoppingCartFragment.class);
        assertOpens("cake", "Cake", StoreFragment.class);
        // Tags do not always match the jump: styleCollect gives stylecollect, and takeout gives
        // Eat.
        assertOpens("styleCollect", "stylecollect", StyleFragment.class);
        assertOpens("chicken", "chicken", ChickenFragment.class);
        assertOpens("delimit", "delimit", LimitShopFragment.class);
        assertOpens("takeout", "Eat", FlowerAndEatFragment.class);
        assertOpens("meet", "Meet", MeetFragment.class);
        assertOpens("opt", "opt", OptionFragment.class);

        Intent exclusive = new Intent(RuntimeEnvironment.application, NavigationActivity.class)
                .putExtra("jump", "exclusive").putExtra("store_id", "1").putExtra("id", "601");
        NavigationActivity host = Robolectric.buildActivity(NavigationActivity.class, exclusive).setup().get();
        // Checked right after setup with no waiting, so the exclusive jump adds the Detail
        // fragment at once.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("Detail") instanceof DetailFragment);

        NavigationActivity dna = open("dna");
        // The dna jump closes the host and starts DNATestActivity instead of adding a fragment.
        assertTrue(waitFor(dna::isFinishing));
        assertEquals(DNATestActivity.class.getName(), shadowOf(dna).getNextStartedActivity().getComponent().getClassName());

        String page = "http://shop.example/index.php?g=weixin2016&m=item&a=app_info&title=about_us";
        NavigationActivity web = open(page);
        assertTrue(waitFor(web::isFinishing));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        // A URL used as the jump is forwarded with &type=app2016&uid= appended, so the started URL
        // begins with the page followed by those parameters.
        assertTrue(next.getStringExtra("url").startsWith(page + "&type=app2016&uid="));
    }

    @Test
    public void filterPopupNarrowsTheListAndItsCityRowSwitchesCity() {
        // The stored city is set first, so the page and the popup read this value.
        ShpfUtil.setValue("city_name", "北京市");
        NavigationActivity host = open("takeout");
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Eat") != null));
        Fragment eat = host.getSupportFragmentManager().findFragmentByTag("Eat");
        RecyclerView list = eat.getView().findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        // The second filter tab shows its label before any choice is made.
        assertEquals("口味", ((TextView) eat.getView().findViewById(R.id.text_opt_02)).getText().toString());

        eat.getView().findViewById(R.id.tab_opt_02).performClick();
        // popupWindow is a field of the host, read directly; the tab click shows it at once.
        assertTrue(host.popupWindow.isShowing());
        View popup = host.popupWindow.getContentView();
        // The city row is hidden for the second tab and shown for the first, as checked below.
        assertEquals(View.GONE, popup.findViewById(R.id.city_layout).getVisibility());
        CityTest.row(popup.findViewById(R.id.recycler_popup), "香辣").findViewById(R.id.checkbox_opt).performClick();
        // Choosing an option dismisses the popup, and the list then narrows from three rows to the
        // one matching row.
        assertFalse(host.popupWindow.isShowing());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(shows(CityTest.row(list, "麻辣香锅"), "麻辣香锅"));

        eat.getView().findViewById(R.id.tab_opt_01).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.city_layout).getVisibility());
        // Here the stored 北京市 is shown as 北京 in the popup's city row.
        assertEquals("北京", ((TextView) popup.findViewById(R.id.city_name)).getText().toString());
        popup.findViewById(R.id.city_layout).performClick();
        ShadowActivity.IntentForResult city = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), city.intent.getComponent().getClassName());
        ShpfUtil.setValue("city_name", "上海市");
        // Changing the stored city before delivering result code 17 makes the host replace the
        // page, seen as a new fragment instance under the same tag.
        shadowOf(host).receiveResult(city.intent, 17, null);
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Eat") != null
                && host.getSupportFragmentManager().findFragmentByTag("Eat") != eat));
        // After the switch to the other city, the stored cart_id is 6.
        assertEquals("6", ShpfUtil.getStringValue("cart_id"));

        // after a city change the popup calls the page now shown
        Fragment shanghai = host.getSupportFragmentManager().findFragmentByTag("Eat");
        ShpfUtil.setValue("city_name", "北京市");
        shadowOf(host).receiveResult(city.intent, 17, null);
        // Comparing with the Shanghai fragment ensures that this second switch added yet another
        // page rather than keeping the old one.
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Eat") != null
                && host.getSupportFragmentManager().findFragmentByTag("Eat") != shanghai));
        View again = host.getSupportFragmentManager().findFragmentByTag("Eat").getView();
        RecyclerView beijing = again.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> beijing.getAdapter().getItemCount() == 3));
        again.findViewById(R.id.tab_opt_02).performClick();
        // The popup view fetched before both city switches is reused, and its choice must narrow
        // the list of the newest page, not of the replaced ones.
        CityTest.row(popup.findViewById(R.id.recycler_popup), "香辣").findViewById(R.id.checkbox_opt).performClick();
        assertTrue(waitFor(() -> beijing.getAdapter().getItemCount() == 1));
    }
}
