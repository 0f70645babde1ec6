package com.dalsaria.calendar.bean;

/**
 * The IP lookup's answer: {"status":true,"code":{"cityp":"上海",...}}.
 */
public class LocationBean {

    public boolean status;

    public Code code;

    public static class Code {
        /**
         * The city's name, which CityCodeUtils.findCityCode turns into a weather code.
         */
        public String cityp;
    }
}
