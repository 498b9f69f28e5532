/*
 * Drives the birthday screen reached from the Mine tab through Robolectric by clicking real views
 * and reading their text. The first test follows one friend from start to end. The friend list
 * starts empty and a contact is imported. The edit dialog, a support fragment tagged
 * BirthdayStatus, then changes the name and the birthday through the date wheels. The reminder
 * list shows the friend, and a long press on the reminder removes both rows. The second test hands
 * both adapters a parsed BirthdayWrapper and rebinds the first row to the second entry to check
 * that its old title and days are cleared.
 */
package com.torledor.customwizard;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.MineActivity;
import com.torledor.customwizard.adapter.BirthdayOneAdapter;
import com.torledor.customwizard.adapter.BirthdayTwoAdapter;
import com.torledor.customwizard.view.GregorianLunarCalendarView;
import com.torledor.customwizard.wrapper.BirthdayWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Birthday reminders: import a contact, change the friend's birthday, see the reminder, delete it. */
public class BirthdayTest extends AppTest {

    @Test
    public void anImportedFriendsBirthdayIsChangedRemindedAndDeleted() {
        AccountTest.freshUser();
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.birthday_layout).performClick();
        // The click only records the intent it would start. MineActivity is built from that
        // recorded intent by hand, because Robolectric does not launch the next activity itself.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView tips = mine.findViewById(R.id.recycler_tips), friends = mine.findViewById(R.id.recycler_friend);
        // The test waits for a non-null adapter before counting, since calling getItemCount on a
        // null adapter would throw.
        assertTrue(waitFor(() -> friends.getAdapter() != null));
        assertEquals(0, friends.getAdapter().getItemCount());

        // top_right switches the screen to the contact import list, which the test expects to hold
        // exactly two contacts.
        mine.findViewById(R.id.top_right).performClick();
        RecyclerView contacts = mine.findViewById(R.id.recycler_import2);
        assertTrue(waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2));
        View contact = MineTest.rows(contacts).get(0);
        assertEquals("张伟", text(contact, R.id.name));
        // Tick only the first contact before importing, so the toast must report one friend added
        // and the friend list must grow to one row.
        contact.findViewById(R.id.checkbox).performClick();
        mine.findViewById(R.id.btn_import).performClick();
        assertTrue(waitFor(() -> "已添加1位好友".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> friends.getAdapter().getItemCount() == 1));
        View friend = MineTest.rows(friends).get(0);
        // The imported birthday is shown zero-padded as year-month-day.
        assertEquals("1992-03-08", text(friend, R.id.birthday));

        // The row's button opens the edit dialog as a fragment transaction; idle lets it run so
        // findFragmentByTag finds the fragment.
        friend.findViewById(R.id.btn).performClick();
        idle();
        View edit = mine.getSupportFragmentManager().findFragmentByTag("BirthdayStatus").getView();
        assertTrue(waitFor(() -> text(edit, R.id.name).equals("张伟")));
        ((TextView) edit.findViewById(R.id.name)).setText("张伟伟");
        edit.findViewById(R.id.birthday).performClick();
        idle();
        // The new birthday is 1992 with today's month and day plus five, so the reminder must
        // count 5 days left. Calendar.MONTH is zero-based, hence the +1.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DATE, 5);
        pickDate(mine, 1992, soon.get(Calendar.MONTH) + 1, soon.get(Calendar.DATE));
        // The expected text is not zero-padded, unlike the imported date: a pick of 7 March gives
        // 1992-3-7.
        String picked = "1992-" + (soon.get(Calendar.MONTH) + 1) + "-" + soon.get(Calendar.DATE);
        assertEquals(picked, text(edit, R.id.birthday));
        edit.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));

        // Saving makes exactly one reminder appear, carrying the new name.
        assertTrue(waitFor(() -> tips.getAdapter().getItemCount() == 1));
        View tip = MineTest.rows(tips).get(0);
        assertEquals("张伟伟", text(tip, R.id.name));
        assertEquals("5", text(tip, R.id.days));
        assertEquals("张伟伟", text(MineTest.rows(friends).get(0), R.id.name));

        // only the name changed: the birthday stays
        String birthday = text(MineTest.rows(friends).get(0), R.id.birthday);
        // The dialog is opened again on the renamed row and only the name is changed back. The
        // date is not touched, so the birthday must equal the value read just before.
        MineTest.rows(friends).get(0).findViewById(R.id.btn).performClick();
        idle();
        View again = mine.getSupportFragmentManager().findFragmentByTag("BirthdayStatus").getView();
        assertTrue(waitFor(() -> text(again, R.id.name).equals("张伟伟")));
        ((TextView) again.findViewById(R.id.name)).setText("张伟");
        again.findViewById(R.id.btn).performClick();
        assertTrue(waitFor(() -> text(MineTest.rows(friends).get(0), R.id.name).equals("张伟")));
        assertEquals(birthday, text(MineTest.rows(friends).get(0), R.id.birthday));

        assertTrue(MineTest.rows(tips).get(0).performLongClick()); // consumed: no click follows
        assertTrue(waitFor(() -> "已删除".equals(ShadowToast.getTextOfLatestToast())));
        // One delete empties both lists, so the reminder and the friend row go together.
        assertTrue(waitFor(() -> tips.getAdapter().getItemCount() == 0 && friends.getAdapter().getItemCount() == 0));
    }

    @Test
    public void aRowReusedForALaterEntryShowsNoTitleAndNoOldDays() {
        AccountTest.freshUser();
        MainActivity main = MineTest.mineTab();
        main.findViewById(R.id.birthday_layout).performClick();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView tips = mine.findViewById(R.id.recycler_tips), friends = mine.findViewById(R.id.recycler_friend);
        // settled() is waited for as well, so no load still running can replace the data that is
        // set by hand below.
        assertTrue(waitFor(() -> friends.getAdapter() != null && settled()));
        // The JSON uses Gson's lenient form, with unquoted names and single quotes. Each list has
        // one titled group of two entries, and the second tip has days 0 with a different desc.
        BirthdayWrapper data = new Gson().fromJson("{state:1,tips:[{show:1,title:'近期生日',data:[{id:'1',name:'张伟',days:5,desc:'还有'},"
                + "{id:'2',name:'李娜',days:0,desc:'今天生日'}]}],friend:[{show:1,title:'我的好友',data:[{id:'1',name:'张伟'},{id:'2',name:'李娜'}]}]}",
                BirthdayWrapper.class);
        ((BirthdayOneAdapter) tips.getAdapter()).setData(data);
        ((BirthdayTwoAdapter) friends.getAdapter()).setData(data);
        // The returned rows are not used; the calls lay the lists out so that
        // findViewHolderForAdapterPosition finds bound holders.
        MineTest.rows(tips);
        MineTest.rows(friends);
        RecyclerView.ViewHolder tip = tips.findViewHolderForAdapterPosition(0), friend = friends.findViewHolderForAdapterPosition(0);
        assertEquals("近期生日", text(tip.itemView, R.id.title));
        assertEquals("5", text(tip.itemView, R.id.days));

        // scrolling reuses the first row's view for the second entry
        tips.getAdapter().onBindViewHolder(tip, 1);
        friends.getAdapter().onBindViewHolder(friend, 1);
        // Binding entry 1 into the holder of entry 0 must hide the title and leave days and desc
        // empty. The expected text is empty, not "0", even though that entry's days is 0.
        assertEquals("李娜", text(tip.itemView, R.id.name));
        assertEquals(View.GONE, tip.itemView.findViewById(R.id.title).getVisibility());
        assertEquals("", text(tip.itemView, R.id.days));
        assertEquals("", text(tip.itemView, R.id.desc));
        assertEquals(View.GONE, friend.itemView.findViewById(R.id.title).getVisibility());
    }

    /** Turns the year, month and day wheels of the open date dialog and confirms. */
    private static void pickDate(MineActivity mine, int year, int month, int day) {
        // The date dialog is a framework DialogFragment, so it is looked up through
        // getFragmentManager, not the support manager that holds the edit dialog.
        DialogFragment dialog = (DialogFragment) mine.getFragmentManager().findFragmentByTag("DatePickerDialog");
        GregorianLunarCalendarView wheels = dialog.getView().findViewById(R.id.calendar_view);
        // Wheel values are offsets: the year counts from 1900, the month and the day from zero.
        // For 1992-3-13 the values are 92, 2 and 12.
        int[] values = {year - 1900, month - 1, day - 1};
        for (int i = 0; i < 3; i++) {
            // The first three children of the calendar view are taken as the year, month and day
            // wheels, in that order.
            NumberPicker picker = (NumberPicker) wheels.getChildAt(i);
            int old = picker.getValue();
            picker.setValue(values[i]);
            // NumberPicker.setValue does not notify its change listener, so onValueChange is
            // called by hand with the old and new values to let the calendar view react.
            wheels.onValueChange(picker, old, values[i]);
        }
        // Confirming and then idling lets the dialog close and write the picked date into the edit
        // dialog's birthday field.
        dialog.getView().findViewById(R.id.btn_sure).performClick();
        idle();
    }

    /**
     * Casts without checking: an id that is missing or not a TextView makes the test fail with an
     * exception.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
