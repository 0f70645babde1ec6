package com.dalsaria.calendar.util;

import java.util.Date;

/**
 * The latest time the clock was given.
 */
public class DateUtils {

    private static Date time = new Date();

    public static void setTime(Date date) {
        time = date;
    }
}
