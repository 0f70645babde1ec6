/*
 * Shared mutable screen dimensions, 1920 by 1080 until code assigns other values.
 */
package com.dalsaria.launcher.bll.interactor.config;

public final class ScreenSize {
    public static int width = 1920;
    public static int height = 1080;
}
