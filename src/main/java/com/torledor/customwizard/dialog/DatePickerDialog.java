/*
 * Wraps GregorianLunarCalendarView in a dialog fragment. setBirthday must be called before the
 * view is created, because onCreateView reads y, m, d and isGregorian once to build the starting
 * Calendar. The two mode buttons switch the calendar view between Gregorian and lunar display, and
 * showMode disables the button that matches the current mode. Confirm stores the picked date back
 * into the fields in whichever mode is shown, reports it, and dismisses the dialog; cancel only
 * dismisses.
 */
package com.torledor.customwizard.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.view.GregorianLunarCalendarView;

import java.util.Calendar;

/**
 * Picks a date in the Gregorian or the lunar calendar. On confirm the callback gets
 * onCallBack("G" or "L", GregorianLunarCalendarView.CalendarData).
 */
public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

    private MyCallBack myCallBack;
    /** the date to show; lunar when isGregorian is false; 0 means today */
    private int y, m, d;
    private boolean isGregorian = true;
    private GregorianLunarCalendarView calendarView;
    private View btnGregorian, btnLunar;

    public void setMyCallBack(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    /**
     * The date shown when the dialog opens; month 1-12, lunar when isGregorian is false.
     */
    public void setBirthday(int y, int m, int d, boolean isGregorian) {
        this.y = y;
        this.m = m;
        this.d = d;
        this.isGregorian = isGregorian;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        calendarView = (GregorianLunarCalendarView) view.findViewById(R.id.calendar_view);
        btnGregorian = view.findViewById(R.id.btn_gregorian);
        btnLunar = view.findViewById(R.id.btn_lunar);
        btnGregorian.setOnClickListener(this);
        btnLunar.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        // Only a full date replaces today. If any of y, m or d is still 0, the calendar opens on
        // the current date.
        if (y > 0 && m != 0 && d > 0) {
            if (isGregorian) {
                // Calendar months count from 0, so a birthday of 1990, 3, 15 is set with month
                // index 2.
                calendar.set(y, m - 1, d);
            } else {
                // A lunar date is converted to an instant by the calendar view, and the Calendar
                // is moved to that instant.
                calendar.setTimeInMillis(GregorianLunarCalendarView.lunarToMillis(y, m, d));
            }
        }
        calendarView.init(calendar, isGregorian);
        showMode();
        return view;
    }

    private void showMode() {
        // Each button is enabled only when pressing it would change the mode. In Gregorian mode
        // btnGregorian is disabled and btnLunar is enabled.
        btnGregorian.setEnabled(!calendarView.getIsGregorian());
        btnLunar.setEnabled(calendarView.getIsGregorian());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gregorian:
                calendarView.toGregorianMode();
                showMode();
                break;
            case R.id.btn_lunar:
                calendarView.toLunarMode();
                showMode();
                break;
            case R.id.btn_sure:
                GregorianLunarCalendarView.CalendarData data = calendarView.getCalendarData();
                // opens on this date next time
                isGregorian = calendarView.getIsGregorian();
                Calendar c = data.getCalendar();
                y = c.get(isGregorian ? Calendar.YEAR : GregorianLunarCalendarView.ChineseCalendar.CHINESE_YEAR);
                // Stored 1-based in both modes so setBirthday and onCreateView read it the same
                // way; for example, a Gregorian 15 March gives Calendar.MONTH 2, stored as 3.
                m = isGregorian ? c.get(Calendar.MONTH) + 1 : c.get(GregorianLunarCalendarView.ChineseCalendar.CHINESE_MONTH);
                d = c.get(isGregorian ? Calendar.DATE : GregorianLunarCalendarView.ChineseCalendar.CHINESE_DATE);
                if (myCallBack != null) {
                    myCallBack.onCallBack(isGregorian ? "G" : "L", data);
                }
                // Closes the dialog even if the activity has already saved its state, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }
}
