/*
 * Makes one HTTP request per call over HttpURLConnection and returns the whole response body as
 * text, read by Util.convertStreamToString. Failures reach the caller as IOException. Each
 * connection is disconnected in finally, whether the read worked or not.
 */
package com.bit.asianwings.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks to the content server: sendJSON POSTs a JSON body, getHttpData GETs; both return the
 * response body.
 */
public class HTTPPost {

	public String sendJSON(JSONObject json, String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			// Encoded as UTF-8 to match the charset declared in the Content-Type header.
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			return Util.convertStreamToString(con.getInputStream());
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Uses the connection's default method, GET, and sets no headers.
	 */
	public String getHttpData(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			return Util.convertStreamToString(con.getInputStream());
		} finally {
			con.disconnect();
		}
	}
}
