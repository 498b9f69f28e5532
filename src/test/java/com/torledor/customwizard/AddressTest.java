/*
 * Drives the Mine tab's address book through its screens. Each test opens MineActivity on the
 * address page, then fills the add or edit form the way a person would. The add, pickArea and
 * searchAndPick helpers pick the first area and type a name and phone. They then hand a place
 * found in SearchActivity back to the form as an activity result. The list and rows helpers read
 * the AddressFragment's RecyclerView, or nothing while that fragment isn't shown. Server answers
 * arrive on other threads, so assertions poll through waitFor. The logged-in state kept by
 * ShpfUtil is shared by every step.
 */
package com.torledor.customwizard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.activity.SearchActivity;
import com.torledor.customwizard.fragment.AddAddressFragment;
import com.torledor.customwizard.fragment.AddressFragment;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book of the Mine tab: add (area picker, address search), default, delete, edit. */
public class AddressTest extends AppTest {

    /**
     * Covers a fresh user's whole round: two addresses added, the default moved to the second, the
     * first deleted, the second edited, and finally the last one deleted.
     */
    @Test
    public void addressesAreAddedMadeDefaultDeletedAndEdited() {
        // Starting from a fresh user makes the row counts below exactly the addresses added here,
        // and lets the first one added become the default.
        AccountTest.freshUser();
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.address).performClick();
        // The Mine tab only starts MineActivity with jump=address; Robolectric records that start
        // instead of running it, so the intent is read back and launched by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("address", open.getStringExtra("jump"));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, open).setup().get();
        // The RecyclerView exists only once AddressFragment has a view, so waiting for it keeps
        // the first "添加" tap from landing before the page is ready.
        assertTrue(waitFor(() -> list(mine) != null));

        add(mine, "赵一", "国贸");
        add(mine, "钱二", "中关村");
        assertTrue(waitFor(() -> rows(mine).size() == 2));
        // Rows come back in the order they were added, so the first row is 赵一 and the second is
        // 钱二.
        View first = rows(mine).get(0), second = rows(mine).get(1);
        assertEquals("赵一", text(first, R.id.name));
        assertEquals("先生", text(first, R.id.type));
        assertTrue(text(first, R.id.address).startsWith("北京市朝阳区建国门外大街1号国贸大厦"));
        // The first address saved is checked as default without its switch being touched.
        assertTrue(((CheckBox) first.findViewById(R.id.default_address)).isChecked());

        // Ticking the second row's switch has to clear the first row's once the server answers,
        // which is why the wait is on the first row.
        second.findViewById(R.id.default_address).performClick();
        assertTrue(waitFor(() -> !((CheckBox) rows(mine).get(0).findViewById(R.id.default_address)).isChecked()));
        assertTrue(((CheckBox) rows(mine).get(1).findViewById(R.id.default_address)).isChecked());

        // Delete first asks in a support AlertDialog; only its positive button goes on to delete
        // the row.
        rows(mine).get(0).findViewById(R.id.delete_address).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's dismissal and whatever the click posted before polling the list.
        idle();
        assertTrue(waitFor(() -> rows(mine).size() == 1));
        assertEquals("钱二", text(rows(mine).get(0), R.id.name));

        // Edit opens the same form as add, filled from the row; the wait confirms the row's name
        // has reached the form inside content.
        rows(mine).get(0).findViewById(R.id.edit_address).performClick();
        idle();
        assertTrue(waitFor(() -> text(mine.findViewById(R.id.content), R.id.name).equals("钱二")));
        ((TextView) mine.findViewById(R.id.name)).setText("钱小二");
        // searchAndPick asserts the area extra is 北京市-北京市-东城区, so this also checks that the edit
        // form carried the row's area over without a new pick.
        searchAndPick(mine, "三里屯");
        // Saving an edit toasts "修改成功！" rather than add's "成功添加", and the list must then show the
        // new name and address in the same single row.
        mine.findViewById(R.id.top_right).performClick();
        assertTrue(waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> rows(mine).size() == 1 && text(rows(mine).get(0), R.id.name).equals("钱小二")));
        assertTrue(text(rows(mine).get(0), R.id.address).startsWith("北京市朝阳区三里屯路19号"));

        // the last address deleted, the list empties
        rows(mine).get(0).findViewById(R.id.delete_address).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the only row must leave the list with no rows rather than keep the last one
        // shown.
        assertTrue(waitFor(() -> rows(mine).isEmpty()));
    }

    /**
     * Each save tap reports only the first missing or wrong field. The fields are therefore filled
     * one at a time, in the order name, area, detailed address and phone, and each toast is
     * checked.
     */
    @Test
    public void anAddressNeedsANameAnAreaADetailAndAPhone() {
        // Logs in as the seeded demo user; only the form is used here, so that account's existing
        // addresses don't matter.
        login(PHONE, PASSWORD);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class,
                new Intent().putExtra("jump", "address")).setup().get();
        idle();
        // On the list page top_right opens AddAddressFragment under the same "Address" tag the
        // list uses, so the type check tells the two apart.
        mine.findViewById(R.id.top_right).performClick();
        idle();
        assertTrue(mine.getSupportFragmentManager().findFragmentByTag("Address") instanceof AddAddressFragment);
        mine.findViewById(R.id.top_right).performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        ((TextView) mine.findViewById(R.id.name)).setText("孙三");
        mine.findViewById(R.id.top_right).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        // Asking for the detailed address before an area is picked only toasts "请输入区域".
        mine.findViewById(R.id.rel_addaddress).performClick();
        assertEquals("请输入区域", ShadowToast.getTextOfLatestToast());
        pickArea(mine);
        mine.findViewById(R.id.top_right).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        searchAndPick(mine, "三里屯");
        ((TextView) mine.findViewById(R.id.phone)).setText("1380000");
        mine.findViewById(R.id.top_right).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The form must still be shown after the refused save; a save that went through would swap
        // AddressFragment back in.
        idle();
        assertTrue(mine.getSupportFragmentManager().findFragmentByTag("Address") instanceof AddAddressFragment);
    }

    /**
     * Opens two address pages at once. One deletes an address the other still lists. The stale
     * page then tries to make it default, and its switch must stay off while the real default
     * keeps its tick. The loading dialog must be gone afterwards.
     */
    @Test
    public void aDefaultNotSetLeavesItsSwitchOffAndNoLoadingShown() {
        AccountTest.freshUser();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class,
                new Intent().putExtra("jump", "address")).setup().get();
        assertTrue(waitFor(() -> list(mine) != null));
        add(mine, "赵一", "国贸");
        add(mine, "钱二", "中关村");
        assertTrue(waitFor(() -> rows(mine).size() == 2));

        // the second address is deleted on another address page; this one still lists it
        MineActivity other = Robolectric.buildActivity(MineActivity.class,
                new Intent().putExtra("jump", "address")).setup().get();
        // The second page loads its own copy of the list, both rows included.
        assertTrue(waitFor(() -> rows(other).size() == 2));
        rows(other).get(1).findViewById(R.id.delete_address).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(other).size() == 1));
        // This page never reloaded after the other page's delete, so its second row still points
        // at the deleted address.
        rows(mine).get(1).findViewById(R.id.default_address).performClick();
        // settled covers both the finished call and its posted callbacks; only then is it fair to
        // require the loading dialog to have been removed after the refusal.
        assertTrue(waitFor(() -> settled() && !Util.getLoadingDialog().isAdded()));
        assertFalse(((CheckBox) rows(mine).get(1).findViewById(R.id.default_address)).isChecked());
        assertTrue(((CheckBox) rows(mine).get(0).findViewById(R.id.default_address)).isChecked());

        // logged out meanwhile: the switch asks for a login and stays off
        ShpfUtil.remove("login");
        rows(mine).get(1).findViewById(R.id.default_address).performClick();
        // The toast comes straight from the click without a server round trip, so it is read at
        // once.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> !Util.getLoadingDialog().isAdded()));
        assertFalse(((CheckBox) rows(mine).get(1).findViewById(R.id.default_address)).isChecked());
    }

    /** From the address list: "添加", then name, phone, area and a searched detailed address, then save. */
    private static void add(MineActivity mine, String name, String keyword) {
        // Starts from the list page, where top_right opens an empty add form.
        mine.findViewById(R.id.top_right).performClick();
        idle();
        ((TextView) mine.findViewById(R.id.name)).setText(name);
        ((TextView) mine.findViewById(R.id.phone)).setText("13912345678");
        // The area has to be picked before searchAndPick, which refuses to open the search without
        // it.
        pickArea(mine);
        searchAndPick(mine, keyword);
        mine.findViewById(R.id.top_right).performClick();
        // A successful save swaps the list back in under the "Address" tag once the server
        // answers; only then is the toast checked.
        assertTrue(waitFor(() -> mine.getSupportFragmentManager().findFragmentByTag("Address") instanceof AddressFragment));
        assertEquals("成功添加", ShadowToast.getTextOfLatestToast());
    }

    /** The area picker's first choice: 北京市-北京市-东城区. */
    private static void pickArea(MineActivity mine) {
        // The picker's positive button accepts the entries it starts on, which the assertion below
        // pins to 北京市-北京市-东城区.
        mine.findViewById(R.id.area).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京市-北京市-东城区", text(mine.findViewById(R.id.content), R.id.area));
    }

    /** Opens the address search for the picked area, searches the keyword and returns the first place. */
    private static void searchAndPick(MineActivity mine, String keyword) {
        mine.findViewById(R.id.rel_addaddress).performClick();
        // The detailed-address row starts SearchActivity for a result and passes the chosen area
        // as the "area" extra.
        ShadowActivity.IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("北京市-北京市-东城区", asked.intent.getStringExtra("area"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked.intent).setup().get();
        ListView places = search.findViewById(R.id.list_address);
        // With no keyword typed, the search lists three places for the area; the keyword must
        // narrow that to one.
        assertTrue(waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3));
        ((TextView) search.findViewById(R.id.et_keyword)).setText(keyword);
        // Calls the search handler directly with a null view, as the search button would.
        search.search(null);
        assertTrue(waitFor(() -> places.getAdapter().getCount() == 1));
        // Tapping the only place finishes SearchActivity with result code 10 and the place in its
        // result intent.
        places.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(10, shadowOf(search).getResultCode());
        // Robolectric doesn't pass results back by itself, so the request intent, code and result
        // intent are delivered to MineActivity by hand.
        shadowOf(mine).receiveResult(asked.intent, 10, shadowOf(search).getResultIntent());
        assertTrue(text(mine.findViewById(R.id.content), R.id.s_address).contains(keyword));
    }

    /**
     * Gives null while the "Address" tag holds the add form or the list fragment has no view yet,
     * so callers can poll it.
     */
    private static RecyclerView list(MineActivity mine) {
        Fragment f = mine.getSupportFragmentManager().findFragmentByTag("Address");
        return f instanceof AddressFragment && f.getView() != null ? f.getView().findViewById(R.id.recycler_address) : null;
    }

    /** The address rows, laid out. */
    private static List<View> rows(MineActivity mine) {
        RecyclerView recycler = list(mine);
        // An empty list instead of null lets callers use size() and isEmpty() inside waitFor while
        // the list is missing.
        return recycler == null ? new ArrayList<>() : MineTest.rows(recycler);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
