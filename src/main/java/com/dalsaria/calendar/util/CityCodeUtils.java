package com.dalsaria.calendar.util;

/**
 * A place name (as the IP lookup gives it, e.g. "上海") to its weather code, from CityData.
 */
public class CityCodeUtils {

    /**
     * The weather code of the district of that name; null for a place the table does not hold.
     */
    public static String findCityCode(String name) {
        String[] districts = CityData.getDistrictNames();
        for (int i = 0; i < districts.length; i++) {
            if (districts[i].equals(name)) {
                return CityData.getWeatherCodes()[i];
            }
        }
        return null;
    }
}
