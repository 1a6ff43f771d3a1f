/*
 * Checks that DialogThemeHelper maps each of five theme names to its AlertDialog theme, that
 * getThemeId maps a name to a style resource, and that a null or unknown name falls back to the
 * device default dark theme.
 */
package com.elsarix.extension.dialog.util;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogThemeHelperTest
{
	@Test
	public void namesMapToTheirAlertDialogThemes()
	{
		assertEquals( AlertDialog.THEME_DEVICE_DEFAULT_DARK, DialogThemeHelper.getTimePickerThemeId( "default:dark" ) );
		assertEquals( AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, DialogThemeHelper.getTimePickerThemeId( "default:light" ) );
		assertEquals( AlertDialog.THEME_HOLO_DARK, DialogThemeHelper.getTimePickerThemeId( "dark" ) );
		assertEquals( AlertDialog.THEME_HOLO_LIGHT, DialogThemeHelper.getTimePickerThemeId( "light" ) );
		assertEquals( AlertDialog.THEME_TRADITIONAL, DialogThemeHelper.getTimePickerThemeId( "traditional" ) );
		// getThemeId answers with a style resource, not an AlertDialog constant.
		assertEquals( android.R.style.Theme_DeviceDefault, DialogThemeHelper.getThemeId( "light" ) );
	}

	@Test
	public void nullOrUnknownNameGivesDeviceDefaultDark()
	{
		assertEquals( AlertDialog.THEME_DEVICE_DEFAULT_DARK, DialogThemeHelper.getTimePickerThemeId( null ) );
		// Matching is case-sensitive, so "Light" is not "light" and falls back just like null.
		assertEquals( AlertDialog.THEME_DEVICE_DEFAULT_DARK, DialogThemeHelper.getTimePickerThemeId( "Light" ) );
	}
}
