/*
 * Shows the URL passed as "web_view_url" in a video-capable WebView. The toolbar title is chosen
 * by comparing that URL case-insensitively with URLs stored in the "spf_config_data" preferences,
 * and the heat map and venue map URLs also get zoom and wide-viewport settings. A full-screen
 * callback toggles window flags as video enters or leaves full screen. A loading dialog is shown
 * before loading and dismissed when a page finishes, and links keep loading in the same WebView,
 * which is destroyed in onDestroy.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.utils.video_web_view.VideoEnabledWebChromeClient;
import com.pelvarel.venueiq.ui.utils.video_web_view.VideoEnabledWebView;

public class WebViewActivity extends VenuIQBaseActivity {
    private static final String TAG = "WebViewFragment";

    ProgressDialog progressDialog;
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    private String url;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (VideoEnabledWebView) findViewById(R.id.webkitWebView1);

        url = getIntent().getStringExtra("web_view_url");

        String mapUrl = PreferenceUtils.getString(this, "spf_config_data", "map_url", "");
        String helpDeskUrl = PreferenceUtils.getString(this, "spf_config_data", "help_desk_url", "");
        String about_url = PreferenceUtils.getString(this, "spf_config_data", "about_app_url", "");
        String aboutConferenceUrl = PreferenceUtils.getString(this, "spf_config_data", "about_conference_url", "");
        String heatMapUrl = PreferenceUtils.getString(this, "spf_config_data", "heat_map_url", "");
        String aboutGripUrl = PreferenceUtils.getString(this, "spf_config_data", "about_grip_url", "");

        Log.d(TAG, "1. " + url + "--" + mapUrl);
        // The first match wins in this order; a URL matching none of the stored values gets no
        // toolbar here.
        if (url.equalsIgnoreCase(helpDeskUrl))
            addToolbar(true,true,R.string.helpdesk);
        else if (url.equalsIgnoreCase(about_url))
            addToolbar(true,true,R.string.about_app);
        else if (url.equalsIgnoreCase(aboutConferenceUrl))
            addToolbar(true,true,R.string.about_conf);
        else if (url.equalsIgnoreCase(aboutGripUrl))
            addToolbar(true,true,R.string.about_grip);
        else if (url.equalsIgnoreCase(heatMapUrl)){
            addToolbar(true,true,R.string.ia_attendeeheatmap);
            // Overview mode with a wide viewport fits a wide page to the screen width, and the
            // zoom settings allow pinch zoom.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        }
        else if (url.equalsIgnoreCase(mapUrl)){
            addToolbar(true,true,R.string.venue_map);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        }

        // The chrome client is installed before loading, so full-screen video works from the first
        // page.
        setVideoWebChromeClient();
        if (!StringUtil.isEmpty(url)) {
            try {
                // A failure showing the dialog is caught so the page still loads.
                showProgressDialog(getString(R.string.loading));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            startWebView(url);
        }

    }

    private void setVideoWebChromeClient() {
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // Receives the normal layout, the full-screen video container, a loading view and the
        // WebView. onProgressChanged is overridden with an empty body, so progress does not reach
        // the base implementation.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen hides the status bar, keeps the screen on and dims system
                // bars (API 14+); leaving clears the same flags and makes the bars visible again.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);
    }

    private void startWebView(String mURL) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    removeProgressDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Errors are only logged.
                Log.e("WebViewFragment", "onReceivedError => " + errorCode + " , " + description + " , " + failingUrl);
            }
        });
        webView.loadUrl(mURL);
    }

    @Override
    public void showProgressDialog(String msg) {
        // Created as indeterminate and not cancelable; the next lines make it cancelable by back
        // key and by touching outside.
        progressDialog = ProgressDialog.show(
                WebViewActivity.this,
                null,
                null,
                true, false);
        // After show, the content is replaced with a custom layout on a transparent window, so
        // only the animated image is seen.
        progressDialog.setContentView(R.layout.dialog_progress_webview);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView progressImageVIew = (ImageView) progressDialog.findViewById(R.id.progressBar1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        // Forces the animation to a 1000 ms cycle whatever the resource sets.
        animation.setDuration(1000);
        progressImageVIew.setAnimation(animation);
    }

    @Override
    public void removeProgressDialog() {
        // Skips dismissing when there is no dialog, it is already gone, or the activity is
        // finishing.
        if (progressDialog != null && progressDialog.isShowing() && ! isFinishing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView before the activity is torn down; nulling the field keeps it
            // from being used again.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
