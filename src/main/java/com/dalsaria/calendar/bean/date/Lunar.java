package com.dalsaria.calendar.bean.date;

/**
 * A Chinese lunar date; the month counts from 1, isLeap marks a leap month.
 */
public class Lunar {

    public int lunarYear;

    public int lunarMonth;

    public int lunarDay;

    public boolean isLeap;
}
