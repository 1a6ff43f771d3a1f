package com.elsarix.extension.nativewebview.controller;

import android.os.AsyncTask;

import com.elsarix.extension.nativewebview.util.FREUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Reads a local file URL into a string off the main thread, then hands it to the web view unless
 * interrupted.
 */
public class NativeWebViewFileLoadTask extends AsyncTask<String, Integer, String>
{
	
	public final static String TAG = NativeWebViewFileLoadTask.class.getSimpleName();

	
	// OBJECTS //
	
	/**
	 * Reference to the native web view that we load the data into 
	 */
	private NativeWebView _webView;
	
	
	/**
	 * The URL based on the Uri that we were given
	 */
	private String _url;
	
	
	/**
	 * Status code handed to the load function of the web view
	 */
	private int _statusCode;
	
	/**
	 * When set, the loaded data is not handed to the web view
	 */
	public boolean interupt = false;
	
	
	
	/**
	 * Constructor
	 * 
	 * @param webView
	 */
	public NativeWebViewFileLoadTask( NativeWebView webView )
	{
		this._webView = webView;
	}
	
	
	
	
	
	
	/**
	 * Handle malformed Uris; the decoded form is only checked, the URL is built from the path as given
	 */
	private URL getURLFromPath( String file )
	{
		// Stays null if the given path cannot be parsed, which makes doInBackground return an
		// empty string.
		URL fileURL = null;
		try
		{
			String decodedPath = URLDecoder.decode(file, "UTF-8");
			new URL(decodedPath);
		}
		catch (Exception e)
		{
			FREUtils.handleException(e);
		}
		
		try
		{
			fileURL = new URL(file);
		}
		catch (Exception e)
		{
			FREUtils.handleException(e);				
		}
		
		return fileURL;
	}
	
	
	
	
	
	
	@Override
	protected String doInBackground( String... params )
	{
		String returnHtml = "";
		FREUtils.log(TAG, "doInBackground( %s )", params[0]);
		try
		{
			URL file = getURLFromPath(params[0]);
			if (file == null)
			{
				return "";
			}
			
			_url = file.toString();
			
			//get the protocol used to identify the filepath
			if (file.getProtocol().equals("file"))
			{
				// The path is decoded so percent-escaped characters such as spaces match the real
				// file name.
				String filepath = URLDecoder.decode(file.getPath(), "UTF-8");
				FREUtils.log(TAG, "loading file: %s", filepath);
				
				BufferedReader br = new BufferedReader( new FileReader(filepath) );
			
			    StringBuilder html = new StringBuilder(1024); 
			    String s;
		        while((s = br.readLine()) != null) 
		        {
		            html.append( s ).append( '\n' );
		        }
		        
	            br.close();
			    returnHtml = html.toString();
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException(e);
		}
		
		return returnHtml;
	}
	
	
	
	

    
    
	@Override
	protected void onPostExecute( String htmlSource )
	{
		// onPostExecute runs on the UI thread, so the flag must be set before the task finishes to
		// suppress the load.
		if (!interupt)
		{
			// The status code is never assigned here, so the web view always receives 0.
			_webView.loadDataWithBaseURL( _url, htmlSource, _statusCode );
		}
	}
	
	
}
