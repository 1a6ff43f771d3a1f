/*
 * Maps theme names to Android theme IDs for dialogs. getTimePickerThemeId picks an AlertDialog
 * theme constant by exact match against the name fields below. getThemeId returns the device
 * default theme whatever name it gets.
 */
package com.elsarix.extension.dialog.util;

import android.app.AlertDialog;

public class DialogThemeHelper
{

    /**
     * These names are public and not final, so reassigning one changes which string
     * getTimePickerThemeId matches.
     */
    public static String THEME_DEVICE_DEFAULT_DARK = "default:dark";
    public static String THEME_DEVICE_DEFAULT_LIGHT = "default:light";
    public static String THEME_DARK = "dark";
    public static String THEME_LIGHT = "light";
    public static String THEME_TRADITIONAL = "traditional";


    /**
     * Get the theme id for a theme name; every name maps to the device default theme
     */
    public static int getThemeId(String themeName)
    {
        return android.R.style.Theme_DeviceDefault;
    }

    
    public static int getTimePickerThemeId( String themeName )
    {
    	// Null or unmatched names fall through to the device default dark theme, and so do
    	// differently cased ones, since equals is case-sensitive.
    	if (themeName != null)
        {
            if (themeName.equals(THEME_DEVICE_DEFAULT_DARK))
            {
                return AlertDialog.THEME_DEVICE_DEFAULT_DARK;
            }
            else if (themeName.equals(THEME_DARK))
            {
                return AlertDialog.THEME_HOLO_DARK;
            }
            else if (themeName.equals(THEME_TRADITIONAL))
            {
                return AlertDialog.THEME_TRADITIONAL;
            }
            else if (themeName.equals(THEME_DEVICE_DEFAULT_LIGHT))
            {
                return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            }
            else if (themeName.equals(THEME_LIGHT))
            {
                return AlertDialog.THEME_HOLO_LIGHT;
            }
        }
    	
    	return AlertDialog.THEME_DEVICE_DEFAULT_DARK;
    }
    
   
}
