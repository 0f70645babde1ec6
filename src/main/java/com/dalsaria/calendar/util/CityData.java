package com.dalsaria.calendar.util;

/**
 * The city picker's table: provinces, their cities and the cities' districts, each with its
 * administrative id, and each district's weather code. A child's id starts with its parent's:
 * the first 2 digits name the province, the first 4 the city. The districts are the places the
 * weather service answers for (stubs/server/data/weather.json).
 */
public class CityData {

    private static final String[] PROVINCE_NAMES = {"北京", "上海", "广东"};
    private static final String[] PROVINCE_IDS = {"110000", "310000", "440000"};

    private static final String[] CITY_NAMES = {"北京", "上海", "广州", "深圳"};
    private static final String[] CITY_IDS = {"110100", "310100", "440100", "440300"};

    private static final String[] DISTRICT_NAMES = {"北京", "上海", "广州", "深圳"};
    private static final String[] DISTRICT_IDS = {"110100", "310100", "440100", "440300"};
    private static final String[] WEATHER_CODES = {"101010100", "101020100", "101280101", "101280601"};

    public static String[] getProvinceNames() {
        return PROVINCE_NAMES;
    }

    public static String[] getProvinceIds() {
        return PROVINCE_IDS;
    }

    public static String[] getCityNames() {
        return CITY_NAMES;
    }

    public static String[] getCityIds() {
        return CITY_IDS;
    }

    public static String[] getDistrictNames() {
        return DISTRICT_NAMES;
    }

    public static String[] getDistrictIds() {
        return DISTRICT_IDS;
    }

    /**
     * At the same index as the district it belongs to.
     */
    public static String[] getWeatherCodes() {
        return WEATHER_CODES;
    }
}
