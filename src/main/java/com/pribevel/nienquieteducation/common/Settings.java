/*
 * Static settings: log tags, path strings, screen metrics and a debug switch.
 */
package com.pribevel.nienquieteducation.common;

public class Settings {
	
	// 调试信息TAG
	public static final String DEBUG_TAG = "Android--->appdev";
	
	/**
	 * Not final, so any code may reassign these; the int fields start at 0.
	 */
	public static String PIC_PATH = "";
	public static String TEMP_PATH = "";
	public static String APK_PATH = "";
	
	public static final String PICTURE_TEMP_EXTENSION = ".tmp";
	
	
	public static final String TAG = "fruit";
	
	public static int STATUS_BAR_HEIGHT;
    public static int DISPLAY_HEIGHT;
    public static int DISPLAY_WIDTH;
	
	public static boolean DEBUG = true;

}
