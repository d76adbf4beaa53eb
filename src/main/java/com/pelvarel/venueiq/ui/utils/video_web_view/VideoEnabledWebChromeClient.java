package com.pelvarel.venueiq.ui.utils.video_web_view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that plays a page's video full screen: the video's view is shown in the given
 * video layout in place of the non-video layout, and back again when the page or the user leaves
 * full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	/**
	 * Called after the layouts have been swapped, with true on entering full screen and false on
	 * leaving it.
	 */
	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private final View activityNonVideoView;
	private final ViewGroup activityVideoView;
	private final View loadingView;
	private final VideoEnabledWebView webView;

	private boolean isVideoFullscreen;
	/**
	 * Set together with videoViewCallback in onShowCustomView and cleared in onHideCustomView, so
	 * both belong to the video showing now.
	 */
	private View videoView;
	private CustomViewCallback videoViewCallback;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	/**
	 * @param activityNonVideoView the layout hidden while a video is full screen
	 * @param activityVideoView    the layout the full-screen video is shown in, hidden otherwise
	 * @param loadingView          shown while the video loads, or null for the default
	 * @param webView              the web view whose videos this client shows
	 */
	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
			VideoEnabledWebView webView) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = loadingView;
		this.webView = webView;
		this.isVideoFullscreen = false;
	}

	public boolean isVideoFullscreen() {
		return isVideoFullscreen;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (isVideoFullscreen) {
			// A second full-screen request while one is showing is refused, as the page expects.
			callback.onCustomViewHidden();
			return;
		}
		isVideoFullscreen = true;
		videoView = view;
		videoViewCallback = callback;
		// INVISIBLE rather than GONE keeps the page layout laid out, so it comes back without a
		// new layout pass.
		activityNonVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activityVideoView.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		// Leaving full screen when none is showing does nothing, so it may be called twice, once
		// from destroy and once from the page.
		if (!isVideoFullscreen) {
			return;
		}
		isVideoFullscreen = false;
		activityVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.removeView(videoView);
		activityNonVideoView.setVisibility(View.VISIBLE);
		// Tells the page's player that full screen has ended.
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		videoView = null;
		videoViewCallback = null;
		// The page keeps its place in the web view once back from full screen.
		webView.requestFocus();
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// With no view of its own, the platform's default progress view is used.
		if (loadingView == null) {
			return super.getVideoLoadingProgressView();
		}
		// Made visible each time it is handed out; this client never hides it.
		loadingView.setVisibility(View.VISIBLE);
		return loadingView;
	}
}
