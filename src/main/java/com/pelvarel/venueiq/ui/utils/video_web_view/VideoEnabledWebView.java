package com.pelvarel.venueiq.ui.utils.video_web_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView whose pages can play video full screen through a VideoEnabledWebChromeClient. Video
 * players need JavaScript, so it is on.
 */
public class VideoEnabledWebView extends WebView {

	/**
	 * Held only while the chrome client is a VideoEnabledWebChromeClient; any other client clears
	 * it, and destroy then skips the full-screen step.
	 */
	private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

	public VideoEnabledWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(client);
		videoEnabledWebChromeClient = client instanceof VideoEnabledWebChromeClient
				? (VideoEnabledWebChromeClient) client : null;
	}

	/**
	 * A video still full screen is closed first, so the screen gets its layout back.
	 */
	@Override
	public void destroy() {
		// Runs before super.destroy, while the views it swaps back are still attached.
		if (videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen()) {
			videoEnabledWebChromeClient.onHideCustomView();
		}
		super.destroy();
	}
}
