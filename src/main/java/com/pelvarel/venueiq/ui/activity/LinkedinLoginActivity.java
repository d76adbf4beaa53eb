/*
 * Runs LinkedIn sign-in in a web view and hands the member's profile JSON back to the caller.
 * onCreate tries a token stored in preferences through getProfile, or else startAuthorization
 * loads the authorization page with a fresh random state. The web view client catches the
 * redirect, and onRedirect checks that state before getAccessToken trades the code for a token in
 * a Volley POST. The token is saved and getProfile fetches the profile with it. mState is shared
 * between startAuthorization and onRedirect, so a redirect can only pass after startAuthorization
 * has run in this instance. Except for the retry of a rejected stored token, each request's
 * outcome ends in finishWithResult.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs in with LinkedIn (OAuth 2 authorization code in a web view) and returns the member's
 * profile, as LinkedIn's JSON, in the result extra "linkedInData". The access token is kept in
 * "spf_linkedin_data" until logout. Cancelling gives RESULT_CANCELED; a failure gives
 * RESULT_FIRST_USER, for which the callers show their request failure alert.
 */
public class LinkedinLoginActivity extends VenuIQBaseActivity {

    private static final String TAG = "LinkedinLoginActivity";

    // LinkedIn application settings
    private static final String CLIENT_ID = "YOUR_LINKEDIN_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_LINKEDIN_CLIENT_SECRET";
    private static final String REDIRECT_URI = "https://live.eventportal.example/linkedin/callback";
    /**
     * Space-separated scopes, sent as the scope query parameter; Uri.Builder percent-encodes the
     * space when it builds the URL.
     */
    private static final String SCOPE = "r_basicprofile r_emailaddress";

    private static final String AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken";
    /**
     * The field selector in the path picks which profile fields come back. format=json here, and
     * the x-li-format header in getProfile, both ask for JSON.
     */
    private static final String PROFILE_URL = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,"
            + "email-address,headline,industry,summary,picture-url,public-profile-url,positions)?format=json";

    private WebView mWebView;
    /**
     * Random value sent with the authorization request and compared in onRedirect. It is null
     * until startAuthorization runs, and while it is null every redirect fails the state check.
     */
    private String mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkedin_login);
        // No home button: this screen is also used before sign-in.
        addToolbar(false, true, R.string.linkedin_title);

        mWebView = (WebView) findViewById(R.id.web_linkedin);
        // The LinkedIn sign-in page is loaded into this view, so JavaScript is enabled for it.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Without a connection only the alert is shown, and the screen stays open over an empty
        // web view. No result is set, so when the screen closes the caller gets the default
        // RESULT_CANCELED.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            return;
        }
        // The empty default stands for no stored token. A stored token is tried first, with
        // isStoredToken true, so that a 401 can fall back to a fresh sign-in.
        String accessToken = PreferenceUtils.getString(this, "spf_linkedin_data", "access_token", "");
        if (StringUtil.isEmpty(accessToken)) {
            startAuthorization();
        } else {
            getProfile(accessToken, true);
        }
    }

    private void startAuthorization() {
        // Each attempt gets a new state, so a redirect that belongs to an earlier attempt no
        // longer matches.
        mState = UUID.randomUUID().toString();
        String url = Uri.parse(AUTHORIZATION_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("state", mState)
                .appendQueryParameter("scope", SCOPE)
                .build().toString();

        // The client is set before loadUrl so that the first redirect already goes through
        // shouldOverrideUrlLoading.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // LinkedIn sends the browser back to the redirect URI with the code; it is caught
                // here and never loaded.
                if (url.startsWith(REDIRECT_URI)) {
                    onRedirect(Uri.parse(url));
                } else {
                    // Other links load in this same view instead of an outside browser. Returning
                    // true in both branches stops the web view's own navigation, so the redirect
                    // page is never fetched.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog shown before the first load. Later pages call this again, which
                // does no harm.
                removeProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged. The screen stays open and sets no result.
                Log.e(TAG, "onReceivedError => " + errorCode + " , " + description + " , " + failingUrl);
            }
        });
        showProgressDialog(getString(R.string.loading));
        mWebView.loadUrl(url);
    }

    private void onRedirect(Uri uri) {
        String code = uri.getQueryParameter("code");
        Log.d(TAG, "redirect, error: " + uri.getQueryParameter("error"));
        // A state that is not the one sent belongs to another request.
        if (!StringUtil.isEmpty(mState) && mState.equals(uri.getQueryParameter("state"))
                && !StringUtil.isEmpty(code)) {
            // Example: a redirect whose query is code=abc&state=<mState> goes on to the token
            // request. If state is missing or different, the redirect falls through to the error
            // check.
            getAccessToken(code);
        } else if (!StringUtil.isEmpty(uri.getQueryParameter("error"))) {
            // the member refused access
            finishWithResult(RESULT_CANCELED, null);
        } else {
            // This covers a matching state with no code, and a foreign state with no error
            // parameter.
            finishWithResult(RESULT_FIRST_USER, null);
        }
    }

    private void getAccessToken(final String code) {
        // The dialog stays up through the token request and the profile request. It is removed in
        // finishWithResult or just before a retry.
        showProgressDialog(getString(R.string.loading));
        StringRequest request = new StringRequest(Request.Method.POST, ACCESS_TOKEN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "ACCESS_TOKEN - response: " + response);
                        // accessToken stays null when the body is not JSON or has no access_token,
                        // because optString falls back to null. Both cases lead to
                        // RESULT_FIRST_USER below.
                        String accessToken = null;
                        try {
                            accessToken = new JSONObject(response).optString("access_token", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (StringUtil.isEmpty(accessToken)) {
                            finishWithResult(RESULT_FIRST_USER, null);
                        } else {
                            // The token is saved before the profile call, so the next time the
                            // screen opens it skips the web sign-in.
                            PreferenceUtils.putString(LinkedinLoginActivity.this, "spf_linkedin_data",
                                    "access_token", accessToken);
                            // false marks the token as fresh. A 401 for it therefore ends as a
                            // failure instead of restarting sign-in, which prevents a loop.
                            getProfile(accessToken, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "ACCESS_TOKEN - error: " + error);
                finishWithResult(RESULT_FIRST_USER, null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these params of the POST as an application/x-www-form-urlencoded
                // body.
                Map<String, String> params = new HashMap<>();
                params.put("grant_type", "authorization_code");
                params.put("code", code);
                params.put("redirect_uri", REDIRECT_URI);
                params.put("client_id", CLIENT_ID);
                params.put("client_secret", CLIENT_SECRET);
                return params;
            }
        };
        // The response is kept out of Volley's cache, so this request always goes to the network.
        request.setShouldCache(false);
        RequestManager.addToRequestQueue(request);
    }

    /**
     * A stored token that LinkedIn no longer accepts is dropped and the member signs in again.
     */
    private void getProfile(final String accessToken, final boolean isStoredToken) {
        // When this call comes from onCreate, it is the first dialog shown. When it comes after
        // getAccessToken, it replaces the same message.
        showProgressDialog(getString(R.string.loading));
        StringRequest request = new StringRequest(Request.Method.GET, PROFILE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "PROFILE - response: " + response);
                        Intent data = new Intent();
                        // The raw JSON string is passed on without parsing, and the caller reads
                        // the fields itself.
                        data.putExtra("linkedInData", response);
                        finishWithResult(RESULT_OK, data);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "PROFILE - error: " + error);
                // Only a 401 for a token read from preferences is retried. The stored token is
                // cleared, the dialog is hidden because startAuthorization shows its own, and the
                // web sign-in starts. Timeouts and connection errors carry no networkResponse, so
                // they take the failure branch.
                if (isStoredToken && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    PreferenceUtils.clearPreferences(LinkedinLoginActivity.this, "spf_linkedin_data");
                    removeProgressDialog();
                    startAuthorization();
                } else {
                    finishWithResult(RESULT_FIRST_USER, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Bearer scheme: the value becomes "Bearer " followed by the token.
                headers.put("Authorization", "Bearer " + accessToken);
                headers.put("x-li-format", "json");
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // LinkedIn's JSON is UTF-8 even when the answer names no charset.
                try {
                    // parseCharset uses the charset named in Content-Type, else UTF-8. Example:
                    // "application/json; charset=ISO-8859-1" decodes as ISO-8859-1, while a plain
                    // "application/json" decodes as UTF-8.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name becomes a VolleyError, which goes to onErrorResponse
                    // with no networkResponse and ends as RESULT_FIRST_USER.
                    return Response.error(new VolleyError(e));
                }
            }
        };
        // This response is not cached either, so a profile fetched with an earlier token is never
        // returned from the cache.
        request.setShouldCache(false);
        RequestManager.addToRequestQueue(request);
    }

    private void finishWithResult(int resultCode, Intent data) {
        // The dialog is removed before finishing because every caller may reach this point while
        // it is still showing.
        removeProgressDialog();
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // destroy releases the web view's resources. The field is set to null so nothing uses
            // the destroyed view afterwards.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
