/*
 * Holds a fixed table of 35 drawable resource ids that a caller picks by array index. Valid
 * indices run from 0 to 34, and any other index throws ArrayIndexOutOfBoundsException.
 */
package com.dalsaria.calendar.ui.weather;

import com.dalsaria.calendar.R;

public class WeatherIcons {
    /**
     * Entries repeat, so several indices share one drawable, and the last three indices all give
     * icon_weather_none. Order matters: inserting or removing an entry shifts every later index
     * onto a different icon.
     */
    public static final int[] weatherIcons = {
            R.drawable.icon_weather_1,
            R.drawable.icon_weather_2,
            R.drawable.icon_weather_3,
            R.drawable.icon_weather_4,
            R.drawable.icon_weather_5,
            R.drawable.icon_weather_5,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_10,
            R.drawable.icon_weather_11,
            R.drawable.icon_weather_11,
            R.drawable.icon_weather_11,
            R.drawable.icon_weather_15,
            R.drawable.icon_weather_15,
            R.drawable.icon_weather_15,
            R.drawable.icon_weather_17,
            R.drawable.icon_weather_17,
            R.drawable.icon_weather_19,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_30,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_8,
            R.drawable.icon_weather_15,
            R.drawable.icon_weather_15,
            R.drawable.icon_weather_15,
            R.drawable.icon_weather_30,
            R.drawable.icon_weather_30,
            R.drawable.icon_weather_30,
            R.drawable.icon_weather_none,
            R.drawable.icon_weather_none,
            R.drawable.icon_weather_none,
    };
}
