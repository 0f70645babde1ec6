package com.dalsaria.calendar.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the status bar.
 */
public class DateFormatUtil {

    /**
     * The solar date, e.g. "2024年03月15日".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Eight digits, year month day: "20240315".
     */
    public static String formatYearMonthDay(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }
}
