/*
 * Each request runs on its own new thread, which calls send and then posts exactly one callback,
 * success or failure, to a main-looper handler. A null params string means GET. A non-null one is
 * written as the UTF-8 POST body, so the caller must form-encode it.
 */
package com.brinevik.enjoybreath.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Plain HTTP requests on a background thread; the callback runs on the UI thread.
 */
public class HttpUtils_2 {
	/**
	 * The handler is bound to the main looper, so callbacks may touch views.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public interface CallBack {
		void onRequestComplete(String result);

		void onRequestFaild(Exception e);
	}

	public static void doGetAsyn(final String urlStr, final CallBack callBack) {
		request(urlStr, null, callBack);
	}

	public static void doPostAsyn(final String urlStr, final String params, final CallBack callBack) throws Exception {
		request(urlStr, params, callBack);
	}

	private static void request(final String urlStr, final String params, final CallBack callBack) {
		new Thread() {
			public void run() {
				try {
					final String result = send(urlStr, params);
					handler.post(new Runnable() {
						public void run() {
							callBack.onRequestComplete(result);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onRequestFaild(e);
						}
					});
				}
			}
		}.start();
	}

	private static String send(String urlStr, String params) throws Exception {
		URL u = new URL(urlStr);
		// quotes what a URL may not hold as it is (braces and quotes in a query)
		String url = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null).toASCIIString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading get 5000 ms each, and going past either throws.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		// Without params the connection keeps its default method, GET.
		if (params != null) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
		}
		// Any status but 200, including other 2xx codes, counts as failure.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new RuntimeException("responseCode is not 200: " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		conn.disconnect();
		// The body is decoded as UTF-8, whatever charset the server declares.
		return bos.toString("UTF-8");
	}
}
