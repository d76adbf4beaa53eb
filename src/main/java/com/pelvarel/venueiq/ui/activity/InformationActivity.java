/*
 * Shows a menu of conference information rows and hides the optional ones according to integer
 * flags inherited from VenuIQBaseActivity. Tapping a row opens a screen: most rows open
 * WebViewActivity with a URL read from the "spf_config_data" preferences, while the team, survey,
 * abstracts and settings rows open their own activities. When no map URL is stored, onCreate calls
 * getData(24), which sends a conference configuration request. Its response comes back through
 * deliverResponse into updateUi, which hands a valid ConfigModel to VenuIQUtil.saveConfData. The
 * base class supplies the progress dialog, headers and error dialogs that getData and updateUi use
 * as a pair.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener, this activity itself, serves every clickable row, and onClick tells the rows apart
 * by view ID.
 */
public class InformationActivity extends VenuIQBaseActivity implements View.OnClickListener {

    String TAG = "InformationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        addToolbar(true, true, R.string.ia_title);

        // Listeners are attached to all ten rows before the visibility checks, so any row shown
        // later is already clickable; a row set to GONE keeps its listener but cannot receive
        // taps.
        findViewById(R.id.relative_home_team).setOnClickListener(this);
        findViewById(R.id.relative_survey).setOnClickListener(this);
        findViewById(R.id.relative_view_abstracts).setOnClickListener(this);
        findViewById(R.id.relative_help_desk).setOnClickListener(this);
        findViewById(R.id.relative_about_conference).setOnClickListener(this);
        findViewById(R.id.relative_about_kellton).setOnClickListener(this);
        findViewById(R.id.relative_setting).setOnClickListener(this);
        findViewById(R.id.relative_venue_map).setOnClickListener(this);
        findViewById(R.id.relative_heat_map).setOnClickListener(this);
        findViewById(R.id.relative_about_grip).setOnClickListener(this);

        // Fetch the conference configuration when no venue map URL is stored yet
        if (StringUtil.isEmpty(PreferenceUtils.getString(InformationActivity.this, "spf_config_data", "map_url", ""))) {
            // The request runs asynchronously, so the visibility checks below do not wait for it
            // and use only what the flag methods return now. When offline, getData shows an alert
            // instead and nothing is fetched.
            getData(24);
        }

        // Each flag method returns an int, and only the exact value 1 shows its row; 0, -1 or any
        // other value sets it GONE, which also removes its space from the layout. The help desk,
        // venue map and settings rows are not toggled here and stay as the layout declares them.
        if (isHomeTeamExist() == 1) {
            findViewById(R.id.relative_home_team).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_home_team).setVisibility(View.GONE);
        }


        if (isSurveyActive() == 1) {
            findViewById(R.id.relative_survey).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_survey).setVisibility(View.GONE);
        }

        if (isAbstractActive() == 1) {
            findViewById(R.id.relative_view_abstracts).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_view_abstracts).setVisibility(View.GONE);
        }
        int cmsHeatMap = isGatewayActive();
        if (cmsHeatMap == 1) {
            findViewById(R.id.relative_heat_map).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_heat_map).setVisibility(View.GONE);
        }
        if (isCmsGripActive() == 1) {
            findViewById(R.id.relative_about_grip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_about_grip).setVisibility(View.GONE);
        }
        int cmsAboutAppActive = isCmsAboutAppActive();
        if (cmsAboutAppActive == 1) {
            findViewById(R.id.relative_about_kellton).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_about_kellton).setVisibility(View.GONE);
        }
        int cmsAboutConf = isCmsAboutConfActive();
        if (cmsAboutConf == 1) {
            findViewById(R.id.relative_about_conference).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_about_conference).setVisibility(View.GONE);
        }


        // Logs the four CMS flags joined by '#', for example "CMS Values-> 1#0#1#1" for heat map
        // on, the next flag off, and the about rows on.
        Log.d(TAG, "CMS Values-> " + cmsHeatMap + "#" + isCmsGripActive() + "#" + cmsAboutAppActive + "#" + cmsAboutConf);

    }

    // onClick of layouts
    @Override
    public void onClick(View view) {
        // IDs not listed fall through the switch with no effect. The WebView cases differ only in
        // the preference key whose value they pass as "web_view_url"; a key never saved yields "",
        // so WebViewActivity then receives an empty URL.
        switch (view.getId()) {

            case R.id.relative_home_team:
                Intent meetTeamIntent = new Intent(InformationActivity.this, MeetFFTeamActivity.class);
                startActivity(meetTeamIntent);
                break;

            case R.id.relative_survey:
                Intent surveyIntent = new Intent(InformationActivity.this, SurveyActivity.class);
                startActivity(surveyIntent);
                break;

            case R.id.relative_view_abstracts:
                Intent viewAbstractsIntent = new Intent(InformationActivity.this, ViewAbstractsActivity.class);
                startActivity(viewAbstractsIntent);
                break;

            case R.id.relative_help_desk:
                Intent helpDeskIntent = new Intent(InformationActivity.this, WebViewActivity.class);
                helpDeskIntent.putExtra("web_view_url", PreferenceUtils.getString(this, "spf_config_data",
                        "help_desk_url", ""));
                startActivity(helpDeskIntent);
                break;

            // Reads the same "map_url" key that onCreate tests when deciding whether to fetch the
            // configuration.
            case R.id.relative_venue_map:

                Intent mapIntent = new Intent(InformationActivity.this, WebViewActivity.class);
                mapIntent.putExtra("web_view_url", PreferenceUtils.getString(this, "spf_config_data",
                        "map_url", ""));
                startActivity(mapIntent);
                break;

            case R.id.relative_heat_map:

                Intent heatMapIntent = new Intent(InformationActivity.this, WebViewActivity.class);
                heatMapIntent.putExtra("web_view_url", PreferenceUtils.getString(this, "spf_config_data",
                        "heat_map_url", ""));
                startActivity(heatMapIntent);
                break;

            case R.id.relative_about_conference:

                Intent aboutConferenceIntent = new Intent(InformationActivity.this, WebViewActivity.class);
                aboutConferenceIntent.putExtra("web_view_url", PreferenceUtils.getString(this, "spf_config_data",
                        "about_conference_url", ""));
                startActivity(aboutConferenceIntent);
                break;

            case R.id.relative_about_kellton:

                Intent aboutAppIntent = new Intent(InformationActivity.this, WebViewActivity.class);
                aboutAppIntent.putExtra("web_view_url", PreferenceUtils.getString(this, "spf_config_data",
                        "about_app_url", ""));
                startActivity(aboutAppIntent);
                break;

            case R.id.relative_about_grip:

                Intent aboutGripIntent = new Intent(InformationActivity.this, WebViewActivity.class);
                aboutGripIntent.putExtra("web_view_url", PreferenceUtils.getString(this, "spf_config_data",
                        "about_grip_url", ""));
                startActivity(aboutGripIntent);

                break;
            // Settings, like the team, survey and abstracts rows, starts its activity with no
            // extras.
            case R.id.relative_setting:
                Intent settingIntent = new Intent(InformationActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                break;
        }
    }

    /**
     * Builds the request body as a JSON string with a fixed conference_id stored as the string
     * "19" rather than a number, giving {"conference_id":"19"}. If put throws, the exception is
     * only printed and the empty object {} is returned instead.
     */
    private String confConfigurationPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "19");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "confConfigurationPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Every call with network access shows a progress dialog before the switch, and updateUi is
     * what removes it. Only actionID 24 builds a request here: an ApiRequest with the base headers
     * and the payload above, parsed into ConfigModel. Its errors go to a VolleyErrorListener built
     * with this activity and the same ID.
     */
    @Override
    public void getData(final int actionID) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {

                case 24:
                    ApiRequest<ConfigModel> request = new ApiRequest<ConfigModel>("https://live.conference-app.example/api/delegate/v4/conferenceConfiguration",
                            getHeaders(), confConfigurationPayload(), ConfigModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConfigModel response) {
                            // mResponse belongs to the enclosing ApiRequest; its raw bytes are
                            // logged only when present, and updateUi is called either way with
                            // success set to true.
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "CONF_CONFIGURATION - response: " + str);
                            }
                            updateUi(true, actionID, response);
                        }
                    };

                    RequestManager.addToRequestQueue(request);
                    break;
            }
        }
    }

    /**
     * Checks run in order and the first match wins. A failed call carrying a String gives the API
     * string error; anything not a BaseModel, including null, gives the instance error; a
     * BaseModel whose getStatus() is false gives the status error. Only a BaseModel with a true
     * status reaches the switch.
     */
    @Override
    public void updateUi(boolean isSuccess, int actionId, Object response) {
        removeProgressDialog();
        if (!isSuccess && response instanceof String) {
            showApiStringError();
        } else if (!(response instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (response instanceof BaseModel && !((BaseModel) response).getStatus()) {
            showBaseModelStatusError(response);
        } else {
            switch (actionId) {
                case 24: {
                    ConfigModel model = (ConfigModel) response;
                    // ConfigModel carries a second status inside getResponse(), and both must be
                    // true before the configuration is saved. Otherwise the inner response is
                    // shown as an error and nothing is stored.
                    if (!model.getResponse().getStatus()) {
                        showBaseResponseStatusError(model.getResponse());
                        return;
                    } else {
                        VenuIQUtil.saveConfData(this, model, true);
                    }
                    break;
                }
            }
        }
    }
}
