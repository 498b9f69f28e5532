package com.torledor.customwizard;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torledor.customwizard.activity.DNATest1Fragment2Activity1;
import com.torledor.customwizard.activity.DNATestResult;
import com.torledor.customwizard.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1-C7: the DNA tests. */
public class DnaTest extends AppTest {

    @Test
    public void pairingTestFromTheDnaTabShowsTheResultOfBothPicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab02).performClick();
        idle();
        main.findViewById(R.id.img_DNA_woman).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DNATest1Fragment2Activity1.class.getName(), intent.getComponent().getClassName());

        DNATest1Fragment2Activity1 pair = Robolectric.buildActivity(DNATest1Fragment2Activity1.class, intent).setup().get();
        AdapterView<?> mine = pair.findViewById(R.id.myListview_DNA), theirs = pair.findViewById(R.id.myScrollListview_DNA2);
        assertTrue(waitFor(() -> theirs.getCount() == 4));
        assertTrue(shows(pair.findViewById(R.id.base_layout), "选择你的星座"));
        assertTrue(shows(pair.findViewById(R.id.base_layout), "选择Ta的星座"));

        pair.findViewById(R.id.rel_dna_onclick).performClick();
        assertNull(shadowOf(pair).getNextStartedActivity());
        clickItem(mine, 0);
        pair.findViewById(R.id.rel_dna_onclick).performClick();
        assertNull(shadowOf(pair).getNextStartedActivity());
        clickItem(theirs, 1);
        pair.findViewById(R.id.rel_dna_onclick).performClick();
        Intent result = shadowOf(pair).getNextStartedActivity();
        assertEquals(DNATestResult.class.getName(), result.getComponent().getClassName());

        DNATestResult page = Robolectric.buildActivity(DNATestResult.class, result).setup().get();
        assertEquals("http://app.example/index.php?g=weixin2016&m=index&a=dna_test&gender=2&results=白羊座,处女座",
                shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
    }

    /** Clicks the shown row of a list as a finger would. */
    private static void clickItem(AdapterView<?> list, int position) {
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }
}
