/*
 * Keeps one picked instant in calendar and shows it on three NumberPickers whose labels refresh()
 * rebuilds after every change: Gregorian year, month and day from java.util.Calendar, or lunar
 * ones from the ICU ChineseCalendar. Turning any wheel lands in onValueChange, which rebuilds the
 * date from all three wheel values, caps the day to the month's length, stores the result in
 * calendar and calls refresh() again. Lunar conversions go through lunarCalendar and toLunar,
 * which shift ICU's extended year by EPOCH_OFFSET so that lunar years are numbered like Gregorian
 * ones. getCalendarData wraps the current instant in the nested ChineseCalendar.
 */
package com.torledor.customwizard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Year, month and day pickers showing one date either in the Gregorian or in the Chinese lunar
 * calendar. A lunar leap month is shown as "闰" and counted negative (-4 is the leap fourth month).
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    /** ICU counts Chinese years from 2637 BC */
    private static final int EPOCH_OFFSET = 2637;

    private NumberPicker yearPicker, monthPicker, dayPicker;
    /**
     * Only chooses what refresh() shows; switching mode keeps the same stored instant.
     */
    private boolean isGregorian = true;
    /** the picked date */
    private Calendar calendar = Calendar.getInstance();
    /** months of the lunar year shown, leap months negative */
    private List<Integer> lunarMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        // calendar starts as the current time, so the wheels first show today.
        refresh();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the inner edit field from taking focus, so the wheels can't be typed into.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Weight 1 with width 0 gives each of the three wheels an equal share, in the order year,
        // month, day.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void init(Calendar c, boolean isGregorian) {
        // Copies only the instant, so later changes to c don't reach this view.
        calendar.setTimeInMillis(c.getTimeInMillis());
        this.isGregorian = isGregorian;
        refresh();
    }

    public void toGregorianMode() {
        isGregorian = true;
        refresh();
    }

    public void toLunarMode() {
        isGregorian = false;
        refresh();
    }

    public boolean getIsGregorian() {
        return isGregorian;
    }

    public CalendarData getCalendarData() {
        // Wraps a new ChineseCalendar over the same instant, so a caller reading lunar fields from
        // it doesn't touch this view.
        return new CalendarData(new ChineseCalendar(calendar.getTimeInMillis()));
    }

    private void refresh() {
        // 201 labels for 1900 to 2100; index i means year MIN_YEAR + i in both modes.
        String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) years[i] = (MIN_YEAR + i) + "年";
        if (isGregorian) {
            // The month index equals Calendar.MONTH (0 is January), and the day index is the day
            // minus 1.
            setPicker(yearPicker, years, calendar.get(Calendar.YEAR) - MIN_YEAR);
            setPicker(monthPicker, numbers(12, "月"), calendar.get(Calendar.MONTH));
            // The day count is the picked month's actual length, e.g. 29 for February 2024.
            setPicker(dayPicker, numbers(calendar.getActualMaximum(Calendar.DATE), "日"), calendar.get(Calendar.DATE) - 1);
        } else {
            int[] lunar = toLunar(calendar.getTimeInMillis());
            // Months of the picked date's lunar year, in order. A year with a leap month gives 13
            // entries, with the leap month placed after its plain month.
            lunarMonths = lunarMonths(lunar[0]);
            String[] months = new String[lunarMonths.size()];
            for (int i = 0; i < months.length; i++) {
                int m = lunarMonths.get(i);
                months[i] = (m < 0 ? "闰" : "") + Math.abs(m) + "月";
            }
            setPicker(yearPicker, years, lunar[0] - MIN_YEAR);
            // indexOf matches the signed month, so a leap month selects its own entry and not the
            // plain one.
            setPicker(monthPicker, months, lunarMonths.indexOf(lunar[1]));
            setPicker(dayPicker, numbers(lunarMonthDays(lunar[0], lunar[1]), "日"), lunar[2] - 1);
        }
    }

    private static String[] numbers(int count, String unit) {
        String[] s = new String[count];
        for (int i = 0; i < count; i++) s[i] = (i + 1) + unit;
        return s;
    }

    private static void setPicker(NumberPicker picker, String[] labels, int index) {
        // Clearing the labels first means the range change below never meets a label array of the
        // old size.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // The index is clamped to the labels, e.g. a date in 2101 shows as the last year, 2100.
        picker.setValue(Math.max(0, Math.min(index, labels.length - 1)));
        // Without wrapping, scrolling past the last entry doesn't jump back to the first.
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // All three wheels are read, not just the changed one, so every change derives the whole
        // date again.
        int year = MIN_YEAR + yearPicker.getValue();
        if (isGregorian) {
            int month = monthPicker.getValue();
            // The day is capped by the new month's length, e.g. day 31 with month index 3 (April)
            // becomes 30.
            int max = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DATE);
            calendar.set(year, month, Math.min(dayPicker.getValue() + 1, max));
        } else {
            // The index maps to a signed month through the list built by the last refresh(), which
            // still describes the old year when the year wheel moved.
            int month = lunarMonths.get(monthPicker.getValue());
            if (picker == yearPicker) {
                // keep the month when the new year has it; a leap month falls back to the plain one
                List<Integer> months = lunarMonths(year);
                if (!months.contains(month)) {
                    // E.g. leap month -4 moved into a year without a leap fourth month becomes 4.
                    month = months.contains(Math.abs(month)) ? Math.abs(month) : months.get(months.size() - 1);
                }
            }
            // E.g. day 30 moved into a 29-day month becomes 29.
            int day = Math.min(dayPicker.getValue() + 1, lunarMonthDays(year, month));
            calendar.setTimeInMillis(lunarToMillis(year, month, day));
        }
        // Every wheel is rebuilt, since the month and day counts can change with the year or
        // month.
        refresh();
    }

    private static android.icu.util.ChineseCalendar lunarCalendar(int year, int month, int day) {
        android.icu.util.ChineseCalendar cc = new android.icu.util.ChineseCalendar();
        // clear() drops the current time, so only the fields set here define the date.
        cc.clear();
        cc.set(android.icu.util.Calendar.EXTENDED_YEAR, year + EPOCH_OFFSET);
        // ICU counts MONTH from 0 and marks a leap month with a flag, so -4 gives MONTH 3 with
        // IS_LEAP_MONTH 1.
        cc.set(android.icu.util.Calendar.MONTH, Math.abs(month) - 1);
        cc.set(android.icu.util.Calendar.IS_LEAP_MONTH, month < 0 ? 1 : 0);
        cc.set(android.icu.util.Calendar.DAY_OF_MONTH, day);
        cc.set(android.icu.util.Calendar.HOUR_OF_DAY, 12);
        return cc;
    }

    /**
     * The time of a lunar date (month negative for a leap month).
     */
    public static long lunarToMillis(int year, int month, int day) {
        return lunarCalendar(year, month, day).getTimeInMillis();
    }

    /**
     * {lunar year, month (negative when leap), day} of a time.
     */
    private static int[] toLunar(long millis) {
        android.icu.util.ChineseCalendar cc = new android.icu.util.ChineseCalendar();
        cc.setTimeInMillis(millis);
        int month = cc.get(android.icu.util.Calendar.MONTH) + 1;
        if (cc.get(android.icu.util.Calendar.IS_LEAP_MONTH) == 1) month = -month;
        // The flag turns back into a sign, e.g. a leap fourth month reads {year, -4, day}.
        return new int[]{cc.get(android.icu.util.Calendar.EXTENDED_YEAR) - EPOCH_OFFSET, month,
                cc.get(android.icu.util.Calendar.DAY_OF_MONTH)};
    }

    private static List<Integer> lunarMonths(int year) {
        List<Integer> months = new ArrayList<>();
        // Starts on day 1 of month 1 and steps one month at a time until the extended year
        // changes, collecting the year's signed months in order.
        android.icu.util.ChineseCalendar cc = lunarCalendar(year, 1, 1);
        while (cc.get(android.icu.util.Calendar.EXTENDED_YEAR) - EPOCH_OFFSET == year) {
            int month = cc.get(android.icu.util.Calendar.MONTH) + 1;
            months.add(cc.get(android.icu.util.Calendar.IS_LEAP_MONTH) == 1 ? -month : month);
            cc.add(android.icu.util.Calendar.MONTH, 1);
        }
        return months;
    }

    private static int lunarMonthDays(int year, int month) {
        // The length of the month, measured from its first day.
        return lunarCalendar(year, month, 1).getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * A Gregorian calendar that also answers the lunar date: get(CHINESE_YEAR), get(CHINESE_MONTH)
     * (negative for a leap month) and get(CHINESE_DATE).
     */
    public static class ChineseCalendar extends GregorianCalendar {
        /**
         * Field ids outside the standard Calendar ones, answered by the get override below.
         */
        public static final int CHINESE_YEAR = 801;
        public static final int CHINESE_MONTH = 802;
        public static final int CHINESE_DATE = 803;

        public ChineseCalendar(long millis) {
            setTimeInMillis(millis);
        }

        @Override
        public int get(int field) {
            switch (field) {
                case CHINESE_YEAR:
                    // Each lunar field converts the whole instant again, so reading all three
                    // costs three conversions.
                    return toLunar(getTimeInMillis())[0];
                case CHINESE_MONTH:
                    return toLunar(getTimeInMillis())[1];
                case CHINESE_DATE:
                    return toLunar(getTimeInMillis())[2];
                default:
                    return super.get(field);
            }
        }
    }

    /**
     * getCalendar returns the ChineseCalendar typed as Calendar. Because get is overridden,
     * get(ChineseCalendar.CHINESE_YEAR) works on it without a cast.
     */
    public static class CalendarData {
        private Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
