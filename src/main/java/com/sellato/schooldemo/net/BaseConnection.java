/*
 * Runs one blocking HTTP GET per call on a new DefaultHttpClient, so no connection or cookie state
 * carries over from one request to the next.
 */
package com.sellato.schooldemo.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BaseConnection {

	public HttpResponse httpGet(String url) throws IOException {
		return new DefaultHttpClient().execute(new HttpGet(url));
	}
}
