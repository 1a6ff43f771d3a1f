package com.elsarix.extension.nativewebview.controller;

import android.content.Context;
import android.webkit.WebView;

import com.elsarix.extension.nativewebview.util.FREUtils;

/**
 * The web view that the load tasks hand their pages to.
 */
public class NativeWebView extends WebView
{
	
	public final static String TAG = NativeWebView.class.getSimpleName();
	
	
	/**
	 * Constructor; registers the chrome client that handles custom views
	 * 
	 * @param context
	 */
	public NativeWebView( Context context )
	{
		super( context );
		// The tests read this client back from the view, so it must be set here, at construction.
		setWebChromeClient( new CustomWebChromeClient() );
	}
	
	
	/**
	 * Shows the loaded data as html with its URL as the base URL
	 * 
	 * @param url
	 * @param data
	 * @param statusCode
	 */
	public void loadDataWithBaseURL( String url, String data, int statusCode )
	{
		FREUtils.log( TAG, "loadDataWithBaseURL( %s, %d )", url, statusCode );
		// Always shown as UTF-8 HTML with no history URL; the status code only reaches the log.
		loadDataWithBaseURL( url, data, "text/html", "UTF-8", null );
	}
	
	
}
