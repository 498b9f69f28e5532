/*
 * Drives the start of the app under Robolectric: the guide, whose skip control shows only on its
 * last page and hands over to the main screen, then the main screen's bottom tabs and its back-key
 * handling. Each test builds its own activity, clicks real views, and reads the started intents
 * and fragment visibility through Robolectric shadows. Fragments are found by the tags the
 * activity gives them, so "Main", "dna" and "Mine" must match those tags.
 */
package com.torledor.customwizard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.torledor.customwizard.activity.GuideActivity;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.fragment.DNATest1Fragment1;
import com.torledor.customwizard.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide leads to the main screen, whose tabs switch and ask for login where needed. */
public class StartTest extends AppTest {

    @Test
    public void guideSkipOpensMainOnlyFromTheLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        View skip = guide.findViewById(R.id.frame_skip);
        // The adapter holds four pages, so index 3 is the last. The skip frame stays hidden on
        // index 1 and shows only once index 3 is current.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, skip.getVisibility());
        pager.setCurrentItem(1);
        idle();
        assertEquals(View.INVISIBLE, skip.getVisibility());
        pager.setCurrentItem(3);
        idle();
        assertEquals(View.VISIBLE, skip.getVisibility());

        // Clicking skip both queues MainActivity and finishes the guide, so back cannot return to
        // it.
        guide.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsSwitchAndOrdersAskForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Tab 02 shows the "dna" fragment and hides "Main" rather than removing it. That is why
        // "Main" can still be found by tag while not visible.
        main.findViewById(R.id.tv_tab02).performClick();
        idle();
        assertShown(main, "dna", DNATest1Fragment1.class);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("Main").isVisible());

        main.findViewById(R.id.tv_tab03).performClick();
        // Tabs 03 and 04 start LoginActivity for a result with request code 1717 instead of
        // switching, so the "dna" fragment stays the one shown.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1717, login.requestCode);
        assertShown(main, "dna", DNATest1Fragment1.class);

        main.findViewById(R.id.tv_tab04).performClick();
        assertEquals(1717, shadowOf(main).getNextStartedActivityForResult().requestCode);

        main.findViewById(R.id.tv_tab05).performClick();
        idle();
        assertShown(main, "Mine", MineFragment.class);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("dna").isVisible());
    }

    @Test
    public void backTwiceLeaves() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press does not finish the activity. The second, sent straight after,
        // does.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Fails unless the fragment under the tag exists, has the expected class and is visible. A
     * missing tag fails at the isInstance check, since isInstance(null) is false.
     */
    private static void assertShown(MainActivity main, String tag, Class<? extends Fragment> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(type.isInstance(fragment));
        assertTrue(fragment.isVisible());
    }
}
