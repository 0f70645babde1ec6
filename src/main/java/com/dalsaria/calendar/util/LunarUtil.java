/*
 * Converts a Solar into the converter's SolarDate, asks LunarCalendarUtil.toLunar for the lunar
 * date, and copies year, month, day and leap flag field by field into a new Lunar.
 */
package com.dalsaria.calendar.util;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.renlevel.tvlauncher.util.LunarCalendarUtil;

/**
 * Solar to lunar dates for the calendar beans, computed by LunarCalendarUtil (1900-01-31 to
 * 2100-12-31).
 */
public class LunarUtil {

    public static Lunar solarToLunar(Solar solar) {
        LunarCalendarUtil.LunarDate date = LunarCalendarUtil.toLunar(
                new LunarCalendarUtil.SolarDate(solar.solarYear, solar.solarMonth, solar.solarDay));
        Lunar lunar = new Lunar();
        lunar.lunarYear = date.lunarYear;
        lunar.lunarMonth = date.lunarMonth;
        lunar.lunarDay = date.lunarDay;
        lunar.isLeap = date.isLeap;
        return lunar;
    }
}
