/*
 * Chrome client for a web view that keeps the standard custom-view handling and logs each
 * onShowCustomView call through FREUtils.
 */
package com.elsarix.extension.nativewebview.controller;

import android.view.View;
import android.webkit.WebChromeClient;

import com.elsarix.extension.nativewebview.util.FREUtils;

public class CustomWebChromeClient extends WebChromeClient
{
	public final static String TAG = CustomWebChromeClient.class.getSimpleName();
	
	public CustomWebChromeClient ()
	{
		
	}
	
	@Override
	public void onShowCustomView (View view, CustomViewCallback callback)
	{
		// The default handling runs before the call is logged.
		super.onShowCustomView(view, callback);
		FREUtils.log(TAG, "onShowCustomView");
	}
}
