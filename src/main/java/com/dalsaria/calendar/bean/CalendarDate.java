package com.dalsaria.calendar.bean;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

/**
 * One day of a month view: its solar and lunar dates, whether it lies in the month shown and
 * whether it is selected.
 */
public class CalendarDate {

    public boolean isInThisMonth;

    public boolean isSelect;

    public Solar solar;

    public Lunar lunar;

    public CalendarDate(boolean isInThisMonth, boolean isSelect, Solar solar, Lunar lunar) {
        this.isInThisMonth = isInThisMonth;
        this.isSelect = isSelect;
        this.solar = solar;
        this.lunar = lunar;
    }
}
