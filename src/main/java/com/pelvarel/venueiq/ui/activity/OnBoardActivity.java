/*
 * Shows an onboarding image with a tap target that leads to the home screen. On create it reads a
 * cached image URL from the "spf_config_data" preferences. If that URL is empty, it fetches the
 * conference configuration through getData(24), and deliverResponse hands the result to updateUi.
 * updateUi then saves the configuration through VenuIQUtil.saveConfData and reads the URL again
 * from the same preference. Both display paths use Picasso with ic_loading as placeholder and
 * error image.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardActivity extends VenuIQBaseActivity {
    String TAG = OnBoardActivity.class.getSimpleName();
    TextView mTextLetGo;
    ImageView mImageOnBoard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);

        mTextLetGo = (TextView) findViewById(R.id.text_let_go);
        mImageOnBoard = (ImageView) findViewById(R.id.img_onboard);

        mTextLetGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity finishes after starting HomeActivity, so pressing back from home
                // does not return to onboarding.
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_splash", true);
                Intent i = new Intent(OnBoardActivity.this, HomeActivity.class);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
        });

        // The empty default means a missing key takes the fetch branch, the same as an empty
        // stored value.
        String imageUrl = PreferenceUtils.getString(this, "spf_config_data", "onboard_image_url", "");

        if (StringUtil.isNullOrEmpty(imageUrl)) {

            // 24 is the configuration action id that both getData and updateUi switch on.
            getData(24);
        } else {
            Picasso.with(this)
                    .load(imageUrl)
                    .error(R.drawable.ic_loading)
                    .placeholder(R.drawable.ic_loading)
                    .into(mImageOnBoard);
        }


    }

    /**
     * Builds the request body {"conference_id":"19"}, with the id sent as a JSON string.
     */
    private String confConfigurationPayload() {
        JSONObject jsonCredentials = new JSONObject();

        try {
            jsonCredentials.put("conference_id", "19");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "confConfigurationPayload-->" + jsonCredentials.toString());

        return jsonCredentials.toString();
    }


    /**
     * With no connection it only shows an alert; no dialog is opened and nothing is queued.
     * Otherwise the progress dialog shown here is removed at the start of updateUi.
     */
    @Override
    public void getData(final int actionID) {

        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources()
                    .getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 24: {

                    RequestManager.addToRequestQueue(new ApiRequest<ConfigModel>("https://api.conference.example/api/delegate/v4/conferenceConfiguration",
                            getHeaders(), confConfigurationPayload(), ConfigModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConfigModel response) {

                            //-- log response
                            if (mResponse != null && mResponse.data != null) {
                                // Logs the raw response bytes, decoded with the platform default
                                // charset.
                                String str = new String(mResponse.data);
                                Log.d(TAG, "CONF_CONFIGURATION - response: " + str);
                            }

                            updateUi(true, actionID, response);
                        }
                    });

                }
                break;
            }
        }
    }

    /**
     * Checks run in a fixed order: a failure carrying a String, then a non-BaseModel object, then
     * a false outer BaseModel status. Only after all of these does it test the nested response
     * status.
     */
    @Override
    public void updateUi(boolean success, int actionID, Object object) {

        removeProgressDialog();

        if (!success && object instanceof String) {

            showApiStringError();

        } else if (!(object instanceof BaseModel)) {

            showBaseModelInstanceError();

        } else if ((object instanceof BaseModel && !((BaseModel) object).getStatus())) {

            showBaseModelStatusError(object);

        } else {

            switch (actionID) {
                case 24: {
                    ConfigModel configModel = (ConfigModel) object;

                    if (!configModel.getResponse().getStatus()) {

                        showBaseResponseStatusError(configModel.getResponse());

                    } else {
                        // The URL is read only after saveConfData runs, so what is shown depends
                        // on what that save put into "spf_config_data".
                        VenuIQUtil.saveConfData(this, configModel, true);
                        String imageUrl = PreferenceUtils.getString(this, "spf_config_data", "onboard_image_url", "");


                        if (StringUtil.isNullOrEmpty(imageUrl)) {

                            // Picasso rejects an empty path, so a non-empty literal is loaded
                            // instead; with no real image behind it, the ic_loading error drawable
                            // ends up shown.
                            Picasso.with(this)
                                    .load("null")
                                    .error(R.drawable.ic_loading)
                                    .placeholder(R.drawable.ic_loading)
                                    .into(mImageOnBoard);

                        } else {
                            Picasso.with(this)
                                    .load(imageUrl)
                                    .error(R.drawable.ic_loading)
                                    .placeholder(R.drawable.ic_loading)
                                    .into(mImageOnBoard);
                        }
                    }
                }
                break;
            }
        }
    }

}
