package com.elsarix.extension.nativewebview.controller;

import android.os.AsyncTask;

import com.elsarix.extension.nativewebview.util.FREUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Fetches an http or https URL with the shared client and context, then hands the body and status
 * to the web view.
 */
public class NativeWebViewLoadTask extends AsyncTask<String, Integer, String>
{
	
	public final static String TAG = NativeWebViewLoadTask.class.getSimpleName();

	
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
	 * The HttpClient for handling the responses
	 */
	private HttpClient _httpClient;
	
	/**
	 * The HttpContext for this request
	 */
	private HttpContext _httpContext;
	
	
	
	/**
	 * We need to store the status code to be handed to the load function of the web view
	 * but it's set only on the background thread on the response of the http request 
	 * so we need to keep it around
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
	 * @param httpClient
	 * @param httpContext
	 */
	public NativeWebViewLoadTask( NativeWebView webView, HttpClient httpClient, HttpContext httpContext )
	{
		this._webView		= webView;
		this._httpClient	= httpClient;
		this._httpContext	= httpContext;
	}
	
	
	
	
	
	
	

	
	
	@Override
	protected String doInBackground( String... params )
	{
		FREUtils.log(TAG, "doInBackground( %s )", params[0]);
		
		try
		{
			_url = params[0];
			// URLs shorter than four characters throw here; the exception is caught and an empty
			// string is returned.
			if ( _url.substring(0,4).equals("http") )
			{
			    //Handling HTTP load
				FREUtils.log(TAG, "Load via HttpGet");
				HttpGet httpGet = new HttpGet(_url);
			
			    ResponseHandler<String> responseHandler = new ResponseHandler<String>()
			    {
			        public String handleResponse( HttpResponse response ) throws ClientProtocolException, IOException
			        {
			        	// Runs on the background thread; the value is read later in onPostExecute
			        	// on the UI thread.
			        	_statusCode = response.getStatusLine().getStatusCode();
			            HttpEntity entity = response.getEntity();
			            return EntityUtils.toString(entity);
			        }
			    };
			    
			    return _httpClient.execute(httpGet, responseHandler, _httpContext);
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException(e);
		}
		// Non-http URLs and failed requests both yield an empty body, with the status code left at
		// its last value.
		return "";
	}
	
	
	
	

    
    
	@Override
	protected void onPostExecute( String htmlSource )
	{
		if (!interupt)
		{
			_webView.loadDataWithBaseURL( _url, htmlSource, _statusCode );
		}
	}
	
	
}
