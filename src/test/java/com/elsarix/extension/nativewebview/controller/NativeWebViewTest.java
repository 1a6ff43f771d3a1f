/*
 * Runs both load tasks against a NativeWebView under Robolectric and reads back, through the
 * view's shadow, what reached it. A local HTTP server answers every path with a 404 and a fixed
 * body, and the file tests write their pages into a temporary folder. Each test goes through run,
 * which waits for the background work and then drains the main looper before it reads the view's
 * last loadDataWithBaseURL call.
 */
package com.elsarix.extension.nativewebview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;

@RunWith(RobolectricTestRunner.class)
public class NativeWebViewTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer _server;

	private String _pageUrl;

	private NativeWebView _webView;

	@Before
	public void setUp() throws Exception
	{
		// Port 0 lets the system pick a free port, and that port is read back into _pageUrl.
		_server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		_server.createContext( "/", exchange ->
		{
			byte[] body = "<p>no tram</p>".getBytes( StandardCharsets.UTF_8 );
			// Every request gets status 404, so the tests can check that the status reaches the
			// log along with the body.
			exchange.sendResponseHeaders( 404, body.length );
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write( body );
			}
		} );
		_server.start();
		_pageUrl = "http://127.0.0.1:" + _server.getAddress().getPort() + "/stops";
		_webView = new NativeWebView( RuntimeEnvironment.getApplication() );
	}

	@After
	public void tearDown()
	{
		_server.stop( 0 );
	}

	private LoadDataWithBaseURL run( AsyncTask<String, Integer, String> task, String url ) throws Exception
	{
		task.execute( url );
		// get only waits for the background work, while the page is handed to the view on the main
		// thread, so the looper must be idled first. The shadow gives null when nothing was
		// loaded.
		task.get();
		shadowOf( Looper.getMainLooper() ).idle();
		return shadowOf( _webView ).getLastLoadDataWithBaseURL();
	}

	@Test
	public void pageReachesWebViewWithBodyUrlAndStatus() throws Exception
	{
		LoadDataWithBaseURL loaded = run( new NativeWebViewLoadTask( _webView, new DefaultHttpClient(), new BasicHttpContext() ), _pageUrl );
		assertEquals( _pageUrl, loaded.baseUrl );
		assertEquals( "<p>no tram</p>", loaded.data );
		assertEquals( "text/html", loaded.mimeType );
		// NativeWebView logs the URL and the status, so the message ends with the server's 404.
		assertTrue( ShadowLog.getLogsForTag( NativeWebView.TAG ).get( 0 ).msg.endsWith( ", 404 )" ) );
	}

	@Test
	public void interruptedLoadLoadsNothing() throws Exception
	{
		NativeWebViewLoadTask task = new NativeWebViewLoadTask( _webView, new DefaultHttpClient(), new BasicHttpContext() );
		// Setting interupt before execute means no page reaches the view.
		task.interupt = true;
		assertNull( run( task, _pageUrl ) );
	}

	@Test
	public void localFileReachesWebViewWithItsLineBreaks() throws Exception
	{
		File file = new File( folder.getRoot(), "york place.html" );
		Files.write( file.toPath(), "<p>York\nPlace</p>\n".getBytes( StandardCharsets.UTF_8 ) );
		// The space is written as %20 so that the text is a valid file URL.
		String url = "file://" + file.getAbsolutePath().replace( " ", "%20" );
		LoadDataWithBaseURL loaded = run( new NativeWebViewFileLoadTask( _webView ), url );
		assertEquals( new URL( url ).toString(), loaded.baseUrl );
		assertEquals( "<p>York\nPlace</p>\n", loaded.data );
	}

	@Test
	public void missingFileHandsAnEmptyBody() throws Exception
	{
		String url = "file://" + folder.getRoot().getAbsolutePath() + "/missing.html";
		// A missing file still loads, with an empty body, rather than loading nothing.
		assertEquals( "", run( new NativeWebViewFileLoadTask( _webView ), url ).data );
	}

	@Test
	public void customViewsLogThroughTheRegisteredChromeClient()
	{
		CustomWebChromeClient client = (CustomWebChromeClient)shadowOf( _webView ).getWebChromeClient();
		// The cast holds because the constructor registered this client, and a null callback is
		// enough to produce the log line.
		client.onShowCustomView( new View( RuntimeEnvironment.getApplication() ), null );
		assertEquals( "onShowCustomView", ShadowLog.getLogsForTag( CustomWebChromeClient.TAG ).get( 0 ).msg );
	}
}
