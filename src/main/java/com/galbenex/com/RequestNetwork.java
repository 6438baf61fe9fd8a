/*
 * Runs each request on a new thread that opens an HttpURLConnection with the given method and
 * reads the whole body line by line. The outcome is then posted to the activity's UI thread. The
 * tag is passed back unchanged, so one listener can tell its requests apart.
 */
package com.galbenex.com;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes one HTTP request off the main thread and hands the result back on the activity's UI
 * thread: the response body to onResponse, the failure's message to onErrorResponse.
 */
public class RequestNetwork {

	private Activity activity;

	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}

	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					// An HTTP error status makes getInputStream throw, so that response reaches
					// onErrorResponse instead of onResponse.
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
					final StringBuilder response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						// readLine drops line terminators and each line gets "\n" back, so a body
						// of "a\r\nb" arrives as "a\nb\n".
						response.append(line).append("\n");
					}
					reader.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response.toString());
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	public interface RequestListener {
		void onResponse(String tag, String response);

		void onErrorResponse(String tag, String message);
	}
}
