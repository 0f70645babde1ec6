package com.dalsaria.calendar.bean;

/**
 * The weather answer: {"status":true,"code":{Weather}}. A failed answer has no code.
 */
public class WeatherWrapper {

    public Weather code;
}
