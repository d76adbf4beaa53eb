package com.pelvarel.net.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * RequestManager manages the request queue.
 * Uses Volley library for handling network requests.
 * 
 */
public class RequestManager {

	private DefaultHttpClient httpClient;
	private RequestQueue requestQueue;
	/**
	 * Created once by initializeWith2; later calls keep the first context and config.
	 */
	private static RequestManager instance;
	private Context context;

	public static class RequestConfig {

		private String tag;
		private int timeoutMs;
		private int maxRetries;

		public RequestConfig(String tag, int timeoutMs, int maxRetries) {
			this.timeoutMs = timeoutMs;
			this.tag = tag;
			this.maxRetries = maxRetries;
		}
	}

	private RequestConfig config;

	/**
	 * Initializes implementation of RequestManager with application context and
	 * RequestConfig objects.
	 * 
	 * @param context
	 *            Application context
	 * @param config
	 *            RequestConfig Object containing additional configuration
	 *            details
	 * 
	 * @see RequestConfig
	 */

	private RequestManager(Context context, RequestConfig config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * Initializes singleton object of RequestManager. If not initialized, then
	 * this method initializes and returns the object.
	 * 
	 * @param config
	 *            RequestConfig Object containing additional configuration
	 *            details
	 * 
	 * @return Object of RequestManager
	 * 
	 * @see RequestConfig
	 */
	public static synchronized RequestManager initializeWith2(Context context,
			RequestConfig config) {
		// A second call with a different config returns the existing instance unchanged.
		if (instance == null) {
			instance = new RequestManager(context, config);
		}
		return instance;
	}

	/**
	 * Returns the request queue, creating and starting it on first use.
	 */
	private synchronized RequestQueue getRequestQueue() {
		// Built lazily so the queue and HTTP client exist only once a request is added.
		if (requestQueue == null) {
			Log.e("", "new request QUEUE");
			httpClient = new DefaultHttpClient();
			// Volley's dispatcher threads make requests at once, so they share one thread-safe
			// connection manager; the default one holds a single connection.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpClient.getParams(),
					httpClient.getConnectionManager().getSchemeRegistry()), httpClient.getParams());
			// The application context keeps the long-lived queue from holding an activity.
			requestQueue = Volley.newRequestQueue(context
					.getApplicationContext(), new HttpClientStack(httpClient));
			requestQueue.start();
		}
		return requestQueue;
	}

	/**
	 * To add a Request to Volley request queue for processing in backend
	 * 
	 * @param request
	 *            Volley Request object
	 */
	public static <T> void addToRequestQueue(Request<T> request) {
		// Requests added before initializeWith2 fail here rather than being silently dropped.
		if (instance == null) {
			throw new IllegalStateException(RequestManager.class
					.getSimpleName()
					+ " is not initialized, call initializeWith(..) method first.");
		}

		if (request.getTag() == null)
			new IllegalArgumentException("Request Object Tag is not specified.");
		// Every request gets a 75 second timeout, one retry and backoff multiplier 1.0, replacing
		// any policy set earlier and ignoring the config values.
		request.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1.0F));
		instance.getRequestQueue().add(request);
	}
}
