package com.dalsaria.calendar.bean.date;

/**
 * A solar (Gregorian) date; the month counts from 1.
 */
public class Solar {

    public int solarYear;

    public int solarMonth;

    public int solarDay;
}
