/*
 * Checks MonthDateLoader.getMonthDates: the grid it builds for a month, which cells belong to that
 * month, the lunar dates it attaches (leap months included), and its empty result for a month
 * number out of range.
 */
package com.dalsaria.calendar.ui.date;

import com.dalsaria.calendar.bean.CalendarDate;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MonthDateLoaderTest {

    @Test
    public void monthGridCarriesTheLunarDates() {
        // February 2024 fills 42 cells. Cell 4 is the 1st, so four January days lead, and cell 41
        // is 9 March.
        List<CalendarDate> days = MonthDateLoader.getMonthDates(2024, 2);
        assertEquals(42, days.size());
        assertDate(days.get(0), 2024, 1, 28, false);
        assertDate(days.get(41), 2024, 3, 9, false);
        assertDate(days.get(4), 2024, 2, 1, true);
        // Cells 12 and 13 (9 and 10 February) straddle a lunar year change: the last day of lunar
        // month 12, then month 1 day 1 of the next lunar year.
        assertLunar(days.get(12), 2023, 12, 30, false);
        assertLunar(days.get(13), 2024, 1, 1, false);
        assertDate(days.get(13), 2024, 2, 10, true);
    }

    @Test
    public void leapMonthsAreMarkedAndABadMonthGivesNoDays() {
        // 22 March 2023 opens the leap second month, while the day before is day 30 of the regular
        // one; 23 May 2020 opens a leap fourth month.
        assertLunar(find(MonthDateLoader.getMonthDates(2023, 3), 22), 2023, 2, 1, true);
        assertLunar(find(MonthDateLoader.getMonthDates(2023, 3), 21), 2023, 2, 30, false);
        assertLunar(find(MonthDateLoader.getMonthDates(2020, 5), 23), 2020, 4, 1, true);
        // Month number 13 gives an empty list rather than an exception.
        assertTrue(MonthDateLoader.getMonthDates(2024, 13).isEmpty());
    }

    /**
     * Only cells of the requested month are searched, so padding days from neighbouring months
     * with the same day number are skipped.
     */
    private static CalendarDate find(List<CalendarDate> days, int day) {
        for (CalendarDate date : days) {
            if (date.isInThisMonth && date.solar.solarDay == day) {
                return date;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static void assertDate(CalendarDate date, int year, int month, int day, boolean inMonth) {
        // Fields are joined into one string so that a failure shows all of them at once; every
        // cell is also expected to be unselected.
        assertEquals(year + "-" + month + "-" + day + " " + inMonth,
                date.solar.solarYear + "-" + date.solar.solarMonth + "-" + date.solar.solarDay + " " + date.isInThisMonth);
        assertFalse(date.isSelect);
    }

    private static void assertLunar(CalendarDate date, int year, int month, int day, boolean leap) {
        assertEquals(year + "-" + month + "-" + day + " " + leap,
                date.lunar.lunarYear + "-" + date.lunar.lunarMonth + "-" + date.lunar.lunarDay + " " + date.lunar.isLeap);
    }
}
