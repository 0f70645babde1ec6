/*
 * Builds the CalendarDate list for one month view. Each day returned by CalendarUtil.getMonthDays
 * becomes a Solar date, is converted to a Lunar date with LunarUtil.solarToLunar, and is flagged
 * as in-month when its month equals the requested one.
 */
package com.dalsaria.calendar.ui.date;

import com.dalsaria.calendar.util.CalendarUtil;
import com.dalsaria.calendar.util.LunarUtil;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 月份数据 加载器
 */

public class MonthDateLoader {

    public static List<CalendarDate> getMonthDates(int year, int month) {
        List<CalendarDate> monthDates = new ArrayList<>();
        List<CalendarUtil.DayInfo> monthDays = new ArrayList<>();
        try {
            monthDays = CalendarUtil.getMonthDays(year, month);
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and monthDays stays the empty list,
            // so an empty result is returned.
            ThrowableExtension.printStackTrace(e);
        }
        int size = monthDays.size();
        for (int i = 0; i < size; i++) {
            //公历
            Solar solar = new Solar();
            solar.solarYear = monthDays.get(i).getYear();
            solar.solarMonth = monthDays.get(i).getMonth();
            solar.solarDay = monthDays.get(i).getDay();
            //阴历
            Lunar lunar = LunarUtil.solarToLunar(solar);
            // For month 3, a padding day whose month is 2 gets false for the first flag. The
            // second argument is always false here.
            CalendarDate calendarDate = new CalendarDate(month == monthDays.get(i).getMonth(), false, solar, lunar);
            monthDates.add(calendarDate);
        }
        return monthDates;
    }
}
