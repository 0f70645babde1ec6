package com.dalsaria.calendar.bean;

/**
 * One city's weather as the weather service sends it. icon indexes WeatherIcons.weatherIcons.
 */
public class Weather {

    public String city;

    public String weather;

    public int icon;

    public String temp;

    public String low;

    public String high;
}
