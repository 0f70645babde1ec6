/*
 * Event for the wallpaper display switch. It has no constructor, so set isOpen after creating it;
 * otherwise it stays false.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 壁纸显示开关
 */
public class UpdateWallpaperServiceEvent implements Serializable {

    public boolean isOpen;
}
