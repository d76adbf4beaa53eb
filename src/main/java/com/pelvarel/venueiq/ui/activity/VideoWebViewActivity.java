/*
 * Plays a video page in a VideoEnabledWebView whose chrome client can move the video into a
 * separate full-screen layout. onCreate reads the URL, type and title extras, installs the chrome
 * client, and loads the URL only when it is non-empty. The full-screen callback hides the toolbar
 * and switches window flags. While a video is full screen, a back press goes to the chrome client
 * before it can leave the screen.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.utils.video_web_view.VideoEnabledWebChromeClient;
import com.pelvarel.venueiq.ui.utils.video_web_view.VideoEnabledWebView;

/**
 * Plays an abstract's video that is not an .mp4 file by loading its URL in a web view that can go
 * full screen.
 */
public class VideoWebViewActivity extends VenuIQBaseActivity {
    private static final String TAG = "VideoWebViewActivity";

    /**
     * Both are used again by onBackPressed and onDestroy, after setup.
     */
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * These are null when an extra is missing. A null title is still passed to addToolbar.
     */
    private String url, type, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_web_view);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("web_view_url");
            type = getIntent().getStringExtra("abstract_type");
            title = getIntent().getStringExtra("abstract_title");
        }
        addToolbar(true, true, title);

        webView = (VideoEnabledWebView) findViewById(R.id.webkitWebView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // The video starts when the page asks for it, without a second tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The chrome client is installed before any load, so full-screen requests from the page
        // are handled from the start.
        setVideoWebChromeClient();
        // An empty or missing URL leaves the web view blank, and the screen stays open.
        if (!StringUtil.isEmpty(url)) {
            Log.d(TAG, "loading " + type + " -> " + url);
            startWebView(url);
        }
    }

    private void setVideoWebChromeClient() {
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated with no parent. The chrome client shows it while the video loads.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // nonVideoLayout holds the normal page, and videoLayout receives the video while it is
        // full screen.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // The toolbar makes way for the video while it plays full screen.
                findViewById(R.id.toolbar).setVisibility(fullscreen ? View.GONE : View.VISIBLE);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                if (fullscreen) {
                    // Both flags are set together. Keep-screen-on keeps the display awake during
                    // playback, and the else branch clears both flags again.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // Low profile dims the system bars while the video fills the window.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // Back to the default system UI once full screen ends.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);
    }

    private void startWebView(String mURL) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link stays in this web view instead of opening another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Load errors are only logged, and the page simply stays as it is.
                Log.e(TAG, "onReceivedError => " + errorCode + " , " + description + " , " + failingUrl);
            }
        });
        webView.loadUrl(mURL);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, and only then the screen.
        if (webChromeClient.isVideoFullscreen()) {
            // This returns the video to the page layout, and the screen stays open.
            webChromeClient.onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The field is set to null after destroy, so later code sees no view rather than a
            // destroyed one.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
