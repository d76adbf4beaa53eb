/*
 * Shows a loading dialog, waits DEFAULT_WAIT milliseconds, then fetches the conference
 * configuration and routes to the next screen. getData queues the request through RequestManager,
 * and its response goes to updateUi, which checks the result in stages, saves the configuration on
 * success and calls goToNextScreen. A stored API token means a logged-in user, who moves on to
 * onboarding or home whatever the outcome; a user without a token moves on only after a successful
 * fetch, to the login screen named by the configured authentication type. Error alerts appear only
 * when no token is stored.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.presenters.conf_configuration.ConfConfigurationApiInterface;
import com.pelvarel.venueiq.ui.utils.BluetoothUtil;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends VenuIQBaseActivity {


    private static final String TAG = "SplashActivity";

    /**
     * Delay in milliseconds between showing the splash and starting the configuration request.
     */
    private static final int DEFAULT_WAIT = 3000;

    ConfConfigurationApiInterface configurationApiInterface;
    /**
     * Read once in onCreate; an empty token means no user is logged in and is the condition for
     * showing error alerts.
     */
    String mApiToken;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        BluetoothUtil.setBluetooth(true);

        showProgressDialog(getString(R.string.loading));

        mApiToken = PreferenceUtils.getString(this, "spf_user_data", "spk_api_token", "");

        // getData runs on this thread's Handler after the delay; 24 is the action id that both
        // getData and updateUi switch on.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getData(24);
            }
        }, DEFAULT_WAIT);


    }

    private void goToNextScreen(boolean isApiSuccess) {

        Bundle bundle = new Bundle();
        // Push extras from the launching intent are passed on, null when absent, with from_splash
        // set to true.
        bundle.putString("push_notification", getIntent().getStringExtra("push_notification"));
        bundle.putString("push_msg", getIntent().getStringExtra("push_msg"));
        bundle.putBoolean("from_splash", true);

        // The token is read from preferences again here rather than taken from mApiToken. With no
        // token and a failed request nothing is started, so the splash stays with any alert shown.
        if (StringUtil.isNullOrEmpty(PreferenceUtils.getString(this, "spf_user_data", "spk_api_token", ""))) { //no user logged in
            if (isApiSuccess) {
                Intent intent = null;
                // Authentication type is compared case-insensitively, reading the configuration
                // through getConfData for each comparison.
                if (getConfData().getResponse().getData().getRegistration().getAuthenticationType().equalsIgnoreCase
                        ("Key")) {
                    intent = new Intent(SplashActivity.this, LoginViaKeyActivity.class);
                } else if (getConfData().getResponse().getData().getRegistration().getAuthenticationType().equalsIgnoreCase
                        ("OTP")) {
                    intent = new Intent(SplashActivity.this, LoginViaOtpActivity.class);
                } else if (getConfData().getResponse().getData().getRegistration().getAuthenticationType().equalsIgnoreCase
                        ("Password")) {
                    intent = new Intent(SplashActivity.this, LoginViaPasswordActivity.class);
                }
                // An authentication type other than Key, OTP or Password leaves intent null, and
                // nothing is started.
                if (intent != null) {
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            Intent intent;
            // Only HomeActivity receives the bundle; the onboarding screen is started without the
            // push or from_splash extras.
            if (VenuIQUtil.showProfileOnBoard(this)) {
                intent = new Intent(SplashActivity.this, EditProfileOnBoardActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        }

    }


    /**
     * Builds the request body, for example {"conference_id":"19"}, with the id as a string; a
     * JSONException is only printed and the object built so far is returned.
     */
    private String confConfigurationPayload() {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("conference_id", "19");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "confConfigurationPayload-->" + reqObj.toString());
        return reqObj.toString();
    }

    private void getConfigurations() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (StringUtil.isNullOrEmpty(mApiToken)) {
                showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            }
            removeProgressDialog();
            goToNextScreen(false);
        }
    }


    @Override
    public void getData(final int actionID) {
        // Without a network the same path as a failed request follows: alert only when no token is
        // stored, dialog removed, goToNextScreen(false).
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (StringUtil.isNullOrEmpty(mApiToken)) {
                showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            }
            removeProgressDialog();
            goToNextScreen(false);
        } else {
            ApiRequest apiRequest;
            switch (actionID) {
                case 24:
                    // The anonymous subclass overrides deliverResponse so a parsed ConfigModel
                    // reaches updateUi as a success; the error listener is given the same action
                    // id.
                    apiRequest = new ApiRequest<ConfigModel>("https://events.example/api/delegate/v4/conferenceConfiguration", getHeaders(),
                            confConfigurationPayload(),
                            ConfigModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConfigModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                // mResponse comes from the ApiRequest base class; its raw body
                                // bytes are logged only when both it and its data are present.
                                Log.d(TAG, "CONF_CONFIGURATION - response: " + new String(mResponse.data));
                            }
                            updateUi(true, actionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(apiRequest);
                    break;
            }

        }
    }


    @Override
    public void updateUi(boolean isSuccess, int actionId, Object object) {

        // The dialog is dismissed first on every outcome. Checks run in order: a String on
        // failure, then anything not a BaseModel, then a BaseModel with false status, then the
        // ConfigModel's own response status; each failure alerts only without a token and calls
        // goToNextScreen(false).
        removeProgressDialog();
        if (!isSuccess && object instanceof String) {
            if (StringUtil.isNullOrEmpty(mApiToken)) {
                showApiStringError();
            }
            goToNextScreen(false);
        } else if (!(object instanceof BaseModel)) {
            if (StringUtil.isNullOrEmpty(mApiToken)) {
                showBaseModelInstanceError();
            }
            goToNextScreen(false);

        } else if (object instanceof BaseModel && !((BaseModel) object).getStatus()) {
            if (StringUtil.isNullOrEmpty(mApiToken)) {
                showBaseModelStatusError(object);
            }
            goToNextScreen(false);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) object).getMessage());
        } else {

            switch (actionId) {
                case 24:
                    ConfigModel confConfiguration = (ConfigModel) object;
                    // The inner response carries its own status, separate from the BaseModel
                    // status already checked above.
                    if (!confConfiguration.getResponse().getStatus()) {
                        if (StringUtil.isNullOrEmpty(mApiToken)) {
                            showBaseResponseStatusError(confConfiguration.getResponse());
                        }
                        goToNextScreen(false);
                    } else {
                        // Saved before goToNextScreen(true), which then reads the authentication
                        // type through getConfData.
                        VenuIQUtil.saveConfData(this, confConfiguration, false);
                        goToNextScreen(true);
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    private void printKeyHash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyhash = new String(Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d(TAG, "KEYHASH:--->" + keyhash);

            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // Non-cancelable dialog whose content is replaced by dialog_progress_webview; the
        // transparent window background leaves only that layout visible, and progressBar1 runs
        // progress_anim over 1000 ms.
        progressDialog = ProgressDialog.show(this, null, null, true, false);
        progressDialog.setContentView(R.layout.dialog_progress_webview);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.progressBar1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        animation.setDuration(1000);
        imageView.setAnimation(animation);
    }

    @Override
    public void removeProgressDialog() {
        // Dismisses only a dialog that exists, is showing and belongs to an activity not
        // finishing, so a second call does nothing.
        if (null != progressDialog && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

}
