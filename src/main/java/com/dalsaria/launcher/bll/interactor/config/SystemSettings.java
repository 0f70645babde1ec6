/*
 * Static settings state; launchTimestamp is the millisecond time of class initialization, and
 * hourLabels pairs with hourValues by index.
 */
package com.dalsaria.launcher.bll.interactor.config;

public class SystemSettings {

    public static boolean timeFormatChanged;
    public static boolean timeFormatSet;
    public static String launchTimestamp = String.valueOf(System.currentTimeMillis());

    public static class HourFormat {
        public static final String[] hourLabels = {"12小时制", "24小时制"};
        public static final String[] hourValues = {"12", "24"};
    }
}
