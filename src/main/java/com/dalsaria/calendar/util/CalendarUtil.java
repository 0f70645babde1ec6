package com.dalsaria.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month grids and the date, time and weekday texts of the clocks.
 */
public class CalendarUtil {

    /**
     * Days shown for a month: six whole weeks from the Sunday on or before the 1st.
     */
    private static final int GRID_DAYS = 42;

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The days of a month grid (month 1..12), the last days of the month before and the first
     * days of the month after included. A month outside 1..12 throws ParseException.
     */
    public static List<DayInfo> getMonthDays(int year, int month) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        Date first = format.parse(year + "-" + month + "-1");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        List<DayInfo> days = new ArrayList<>(GRID_DAYS);
        for (int i = 0; i < GRID_DAYS; i++) {
            days.add(new DayInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * The day, e.g. "03月15日".
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The clock: "20:30" in 24-hour form, else "08:30 PM" (the last three characters are the
     * half of the day).
     */
    public static String formatTime(long timeMillis, boolean is24Hour) {
        return new SimpleDateFormat(is24Hour ? "HH:mm" : "hh:mm a", Locale.US).format(new Date(timeMillis));
    }

    /**
     * The weekday, e.g. "星期五".
     */
    public static String formatWeek(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static class DayInfo {

        private final int year;
        private final int month;
        private final int day;

        public DayInfo(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        /**
         * 1..12.
         */
        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
