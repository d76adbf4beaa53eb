/*
 * Shows a document or media link in a WebView. onCreate reads the URL, content type and title from
 * the launching intent. setWebViewType then turns the type into the URL that is actually loaded,
 * and startWebView loads it behind a progress dialog. The dialog is dismissed when a page
 * finishes, and onDestroy destroys the WebView.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;

public class AbstractWebViewActivity extends VenuIQBaseActivity {

	private static final String TAG = "AbstractWebViewActivity";
	private WebView webView;
	/**
	 * The file URL is appended to this prefix as is, with no encoding.
	 */
	private String GOOGLE_VIEWER_URL = "https://docs.google.com/viewer?url=";
	private String url, type, title;
	private View view;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		if (getIntent() != null) {
			url = getIntent().getStringExtra("web_view_url");
			type = getIntent().getStringExtra("abstract_type");
			title = getIntent().getStringExtra("abstract_title");
		}
		addToolbar(true, true, title);
		webView = (WebView) findViewById(R.id.webkitWebView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearCache(false);
		// This replaces the raw intent URL with the one to load. An empty result skips both the
		// dialog and the load.
		url = setWebViewType();
		if(!StringUtil.isEmpty(url)) {
			try {
				showProgressDialog(getString(R.string.loading));
			} catch (Exception e) {
				e.printStackTrace();
			}
			startWebView(url);
		}
	}

	@Override
	protected void onDestroy() {
		if(webView != null){
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * This must run after webView is assigned, because enableZoom changes its settings.
	 */
	private String setWebViewType() {
		String webUrl = "";
		// pdf, word and ppt wrap the URL in the viewer prefix and enable zoom. video and audio
		// load the URL directly, and image loads it directly with zoom. Any other value returns
		// the empty string.
		switch (type) {
			case "pdf":
				webUrl = GOOGLE_VIEWER_URL + url;
				enableZoom();
				break;
			case "word":
				webUrl = GOOGLE_VIEWER_URL + url;
				enableZoom();
				break;
			case "ppt":
				webUrl = GOOGLE_VIEWER_URL + url;
				enableZoom();
				break;
			case "video":
				webUrl = url;
				break;
			case "audio":
				webUrl = url;
				break;
			case "image":
				webUrl = url;
				enableZoom();
				break;
		}
		return webUrl;
	}

	private void enableZoom() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
	}

	private void startWebView(String url) {

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					// This can run once per finished page, including redirects.
					// removeProgressDialog tolerates a dialog that is missing or already
					// dismissed.
					removeProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors are only logged, and the dialog is not dismissed here.
				Log.e(TAG, "onReceivedError => " + errorCode + " , " + description + " , " + failingUrl);
			}
		});

		webView.setWebChromeClient(new WebChromeClient());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.loadUrl(url);
	}

	@Override
	public void showProgressDialog(String message) {
		// The dialog is transparent and cancelable by touch outside, and it spins an image from a
		// custom layout instead of showing text.
		progressDialog = ProgressDialog.show(this, null, null, true, false);
		progressDialog.setContentView(R.layout.dialog_progress_webview);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ImageView mProgressBar = (ImageView) progressDialog.findViewById(R.id.progressBar1);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
		animation.setDuration(1000);
		mProgressBar.setAnimation(animation);
	}

	@Override
	public void removeProgressDialog() {
		// These checks make repeated calls harmless, for example when several pages finish in
		// turn.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
