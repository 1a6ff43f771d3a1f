package com.elsarix.extension.nativewebview.util;

import android.util.Log;

/**
 * Logging helper of the native web view extension.
 */
public class FREUtils
{
	
	public final static String TAG = FREUtils.class.getSimpleName();
	
	
	/**
	 * Writes the formatted message to the debug log under the given tag
	 */
	public static void log( String tag, String message, Object... args )
	{
		// The message is a format string, so a literal % must be written as %%.
		Log.d( tag, String.format( message, args ) );
	}
	
	
	/**
	 * Writes the exception with its stack trace to the error log
	 */
	public static void handleException( Exception e )
	{
		// Logged under this class's tag, not the caller's.
		Log.e( TAG, e.toString(), e );
	}
	
	
}
