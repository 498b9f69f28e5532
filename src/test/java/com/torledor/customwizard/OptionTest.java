/*
 * Drives the options catalogue in NavigationActivity, opened with the "opt" jump extra: sorting,
 * filter choices confirmed with btn_ok or applied at once, an empty result, and taps that either
 * open an outfit page or go to a trade that logs a failure. failedTrades counts those failures in
 * ShadowLog, which keeps them for the whole test, so the expected count rises by one per trade.
 * pick works on the FilterFragment that a tab_opt_03 click puts in R.id.content, so it must only
 * follow that click. The second test checks that an open filter still works after its state is
 * saved as for the background.
 */
package com.torledor.customwizard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.torledor.customwizard.activity.CustomActivity;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.fragment.FilterFragment;
import com.torledor.customwizard.fragment.OptionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The options catalogue (from the DNA result's recommendations), its sort and filter, and an outfit page. */
@Config(qualifiers = "w360dp-h800dp")
public class OptionTest extends AppTest {

    @Test
    public void catalogueSortsFiltersAndOpensOutfitOrShop() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("jump", "opt");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        // The recycler is read only once it exists, because a lookup made earlier could return
        // null.
        assertTrue(waitFor(() -> nav.findViewById(R.id.recycler) != null));
        RecyclerView list = nav.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> shows(list, "白色棉麻衬衫")));
        assertTrue(nav.getSupportFragmentManager().findFragmentByTag("opt") instanceof OptionFragment);

        // 最热: the most liked first
        nav.findViewById(R.id.tab_opt_02).performClick();
        // Only the first visible child is checked, so this asserts the sort order and not just
        // that the entry is present.
        assertTrue(waitFor(() -> shows(list.getChildAt(0), "珍珠耳环")));
        list.getChildAt(0).performClick(); // the entry shown, a shop item: to the trade stand-in
        // This is the first unpaid trade in the test, so the failure count is 1.
        assertTrue(waitFor(() -> failedTrades() == 1));

        // filter 对象 = 优雅型, then confirm
        nav.findViewById(R.id.tab_opt_03).performClick();
        pick(nav, 1, "优雅型");
        nav.findViewById(R.id.btn_ok).performClick();
        idle();
        // The recycler is looked up again instead of reusing list, because the filtered list may
        // be a different view.
        RecyclerView filtered = nav.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> shows(filtered, "真丝印花连衣裙") && !shows(filtered, "白色棉麻衬衫")));
        // Only two entries pass the 优雅型 filter.
        assertEquals(2, filtered.getAdapter().getItemCount());

        // reopened, the filter keeps 优雅型 beside a new pick
        nav.findViewById(R.id.tab_opt_03).performClick();
        // Only the price is picked here. The white shirt stays out because 优雅型 is still in force
        // from the earlier confirm.
        pick(nav, 5, "100元以下");
        nav.findViewById(R.id.btn_ok).performClick();
        idle();
        RecyclerView cheap = nav.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> shows(cheap, "珍珠耳环") && !shows(cheap, "白色棉麻衬衫")));

        // nothing matches 显瘦 under 100元
        nav.findViewById(R.id.tab_opt_03).performClick();
        pick(nav, 4, "显瘦");
        pick(nav, 5, "100元以下");
        nav.findViewById(R.id.btn_ok).performClick();
        idle();
        // With no match, the message appears somewhere in R.id.content and not in a recycler, so
        // the whole container is searched.
        assertTrue(waitFor(() -> shows(nav.findViewById(R.id.content), "没有符合条件的宝贝")));

        // on a new page, picking a category applies at once
        NavigationActivity page = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
        // A second activity built from the same intent starts without a filter, and it waits for
        // settled() before any tap.
        assertTrue(waitFor(() -> page.findViewById(R.id.recycler) != null && settled()));
        page.findViewById(R.id.tab_opt_03).performClick();
        // No btn_ok click follows, so choosing a category on its own must refresh the list.
        pick(page, 0, "上衣");
        idle();
        RecyclerView tops = page.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> tops.isShown() && shows(tops, "羊毛针织开衫") && !shows(tops, "珍珠耳环")));

        // a shop item goes to the trade stand-in, which buys nothing
        tops.getChildAt(1).performClick();
        // Child 1 of the category list is a shop item. The count reaches 2 because the entry
        // logged by the earlier trade is still counted.
        assertTrue(waitFor(() -> failedTrades() == 2));
        // an outfit opens its page; its buy button goes to the trade stand-in too
        tops.getChildAt(0).performClick();
        idle();
        View outfit = page.getSupportFragmentManager().findFragmentByTag("OptionDetail").getView();
        assertTrue(waitFor(() -> shows(outfit, "搭配价：￥89")));
        assertTrue(shows(outfit, "白色棉麻衬衫") && shows(outfit, "搭配单品") && shows(outfit, "羊毛针织开衫"));
        outfit.findViewById(R.id.look_look).performClick();
        assertTrue(waitFor(() -> failedTrades() == 3));

        // CustomActivity shows the outfit its "id" names
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // The "id" extra "1" names the same outfit, which is recognised here by its price ￥89.
        assertTrue(waitFor(() -> shows(custom.findViewById(R.id.content), "搭配价：￥89")));
    }

    @Test
    public void openFilterOutlastsTheAppGoingToTheBackground() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("jump", "opt");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, open).setup();
        NavigationActivity nav = controller.get();
        assertTrue(waitFor(() -> nav.findViewById(R.id.recycler) != null && settled()));
        nav.findViewById(R.id.tab_opt_03).performClick();
        idle();
        // The filter is open while the state is saved and parcelled. pick then asserts that
        // R.id.content still holds a FilterFragment and that 优雅型 can still be tapped.
        OrderSubmitTest.toTheBackgroundAndBack(controller);
        pick(nav, 1, "优雅型");
    }

    private static long failedTrades() {
        // Entries build up over the whole test, so the result is a running total and not a
        // per-step number.
        return ShadowLog.getLogsForTag("onFailure").stream().filter(l -> l.msg.contains("not paid")).count();
    }

    /** Opens a filter group and taps one of its choices. */
    private static void pick(NavigationActivity nav, int group, String choice) {
        idle();
        Fragment filter = nav.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(filter instanceof FilterFragment);
        ExpandableListView groups = filter.getView().findViewById(R.id.expand_filter);
        // Every group is collapsed first, so only the chosen group's children are rows and a
        // choice with the same text in another group cannot match.
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            groups.collapseGroup(i);
        }
        groups.expandGroup(group);
        // An ExpandableListView only creates row views when it is laid out, so a fixed 720 by 1600
        // pixel layout is forced before its children are searched.
        groups.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 720, 1600);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i).findViewById(R.id.tv_filter_child);
            if (row != null && shows(row, choice)) {
                row.performClick();
                return;
            }
        }
        // This is reached only when no laid-out child row shows the choice, for example when the
        // group index is wrong.
        throw new AssertionError("no choice " + choice);
    }
}
