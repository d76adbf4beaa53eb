/*
 * Drives the home screen's network calls. Each public contract method stores any inputs in fields
 * and calls getData with an action ID. getData queues a Volley ApiRequest whose deliverResponse
 * hands the parsed model to updateUi, which separates errors from successes and sends results to
 * the view or to preferences. Action 23 (push setting) chains into 4 (versioning), which chains
 * into 19 (chat count), so one updatePushToken call runs all three in order. Hall beacon (26) and
 * chat count (19) run quietly, with no alerts and no progress dialog.
 */
package com.pelvarel.venueiq.presenters.home_screen;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.chat_count.ChatCountModel;
import com.pelvarel.venueiq.models.hall_beacon.HallBeaconModel;
import com.pelvarel.venueiq.models.login.LoginModel;
import com.pelvarel.venueiq.models.version.VersionModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenPresenter implements UiCallback, HomeScreenContract.Presenter {
	private VenuIQBaseActivity mContext;
	private HomeScreenContract.View mHomeScreenView;
	private String TAG = getClass().getSimpleName();
	/**
	 * Nearest beacon identifiers, set by getHallBeaconData just before getData(26) reads them into
	 * the request body, so they must be assigned first.
	 */
	String mNearestBeaconMajor, mNearestBeaconMinor;
	/**
	 * Registers itself with the view through setPresenter, so the view can call back into this
	 * instance once it is constructed.
	 */
	public HomeScreenPresenter(VenuIQBaseActivity context, HomeScreenContract.View view) {
		this.mContext = context;
		this.mHomeScreenView = view;
		this.mHomeScreenView.setPresenter(this);
	}

	@Override
	public void getVersionData() {
		getData(4);
	}

	@Override
	public void updatePushToken() {
		getData(23);
	}

	@Override
	public void getHallBeaconData(String major, String minor) {
		mNearestBeaconMajor = major;
		mNearestBeaconMinor = minor;
		getData(26);
	}

	@Override
	public void getChatCount() {
		getData(19);
	}

	private String versioningPayload() {
		JSONObject object = new JSONObject();
		try {
			// Every payload here sends conference_id as the string "19"; a JSONException from put
			// is only printed, so the caller still gets whatever keys were added before it.
			object.put("conference_id", "19");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "versioningPayload-->" + object.toString());
		return object.toString();
	}

	private String updatePushSettingPayload() {
		JSONObject object = new JSONObject();
		try {
			object.put("conference_id", "19");
			// delegate_id falls back to 0 when none has been saved.
			object.put("delegate_id", PreferenceUtils.getInt(mContext, "spf_user_data", "spk_delegate_id",0));
			object.put("device_type", "android");
			String token = PreferenceUtils.getString(mContext, "spf_ua_data", "registration_token", "");
			// The token and ua_apid keys are left out entirely when their stored values are empty,
			// rather than sent as empty strings.
			if (!StringUtil.isEmpty(token))
				object.put("token", token);

			String channelId = PreferenceUtils.getString(mContext, "spf_ua_data", "channel_id", "");
			if (!StringUtil.isEmpty(channelId))
				object.put("ua_apid", channelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "updatePushSettingPayload-->" + object.toString());
		return object.toString();
	}

	private String hallBeaconPayload() {
		JSONObject object = new JSONObject();
		try {
			object.put("conference_id", "19");
			object.put("delegate_id", PreferenceUtils.getInt(mContext, "spf_user_data", "spk_delegate_id",0));
			object.put("major", mNearestBeaconMajor);
			object.put("minor", mNearestBeaconMinor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "onBeaconServiceConnect--hallBeaconPayload-updated-->" + object.toString() + "--" + mNearestBeaconMajor + "--" + mNearestBeaconMinor);
		return object.toString();
	}

	public void getData(int actionID) {
		// Offline, nothing is queued or retried; for 26 the view's API status is left unchanged
		// because updateHallBeaconApiStatus(true) is never reached.
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			// hall beacon and chat count calls run in the background, so no alert for them
			if (actionID != 26 && actionID != 19) {
				mContext.showAlert(R.string.error_internet);
			}
		} else {
			switch (actionID) {
				case 4: { // versioning
					mContext.showProgressDialog();
					RequestManager.addToRequestQueue(new ApiRequest<VersionModel>("https://backend.example/api/delegate/v4/versioning",
							mContext.getHeaders(), versioningPayload(),
							VersionModel.class, new VolleyErrorListener(this, actionID)) {
						@Override
						protected void deliverResponse(VersionModel response_) {
							// The raw bytes in mResponse are logged only for debugging; the parsed
							// model in response_ is what goes on to updateUi.
							if (mResponse != null && mResponse.data != null) {
								String response = new String(mResponse.data);
								Log.d(TAG, "response: " + response);
							}
							updateUi(true, actionID, response_);
						}
					});
					break;
				}
				case 23: { // update push setting
					mContext.showProgressDialog();
					RequestManager.addToRequestQueue(new ApiRequest<LoginModel>("https://backend.example/api/delegate/v4/updateSetting",
							mContext.getHeaders(), updatePushSettingPayload(),
							LoginModel.class, new VolleyErrorListener(this, actionID)) {
						@Override
						protected void deliverResponse(LoginModel response_) {
							if (mResponse != null && mResponse.data != null) {
								String response = new String(mResponse.data);
								Log.d(TAG, "response: " + response);
							}
							updateUi(true, actionID, response_);
						}
					});
					break;
				}
				case 19: { // unread chat count
					String token = PreferenceUtils.getString(mContext, "spf_user_data", "qb_token", "");
					// Without a stored chat token no request is sent and updateUi is never
					// reached, so the chain started by action 4 ends here silently.
					if (!StringUtil.isEmpty(token)) {
						RequestManager.addToRequestQueue(new ApiRequest<ChatCountModel>("https://api.quickblox.com/chat/Message/unread.json",
								mContext.getChatCounterHeader(), null,
								ChatCountModel.class, new VolleyErrorListener(this, actionID)) {
							@Override
							protected void deliverResponse(ChatCountModel response_) {
								if (response_ != null) {
									Log.d(TAG, "Chat Count=>" + response_.getTotal());
									try {
										int chatCount = response_.getTotal();
										// A total of zero or below is stored as 0, e.g. -2 saves 0
										// while 5 saves 5; the view is told to refresh either way
										// and is passed no value.
										if (chatCount > 0) {
											PreferenceUtils.putInt(mContext, "spf_chat_count_data", "chat_count", response_.getTotal());
											mHomeScreenView.updateChatCountData();
										} else {
											PreferenceUtils.putInt(mContext, "spf_chat_count_data", "chat_count", 0);
											mHomeScreenView.updateChatCountData();
										}

									} catch (ClassCastException e) {
										Log.d(TAG, "Error while casting", e);
									}
								}
								// updateUi returns right after removing the progress dialog for
								// action 19, so no error handling follows for chat count.
								updateUi(true, actionID, response_);
							}
						});
					}
					break;
				}
				case 26: { // hall beacon message
					// Marks the beacon call as in flight; each path through updateUi for action 26
					// sets it back to false.
					mHomeScreenView.updateHallBeaconApiStatus(true);
					RequestManager.addToRequestQueue(new ApiRequest<HallBeaconModel>("https://backend.example/api/delegate/v4/beaconMessage",
							mContext.getHeaders(), hallBeaconPayload(),
							HallBeaconModel.class, new VolleyErrorListener(this, actionID)) {
						@Override
						protected void deliverResponse(HallBeaconModel response_) {
							if (mResponse != null && mResponse.data != null) {
								String response = new String(mResponse.data);
								Log.d(TAG, "onBeaconServiceConnect--hallBeaconresponse: " + response);
							}
							updateUi(true, actionID, response_);
						}
					});
					break;
				}
			}
		}
	}

	public void onEvent(int action, Object event) {

	}

	@Override
	public void updateUi(boolean isSuccess, int actionId, Object response) {
		// Runs for every action, including 19 and 26, which never showed a dialog.
		mContext.removeProgressDialog();
		// push setting update is followed by versioning, versioning by the chat count
		if (actionId == 23) {
			// Chaining happens before the checks below, so versioning runs whatever isSuccess or
			// the response of the push-setting call, and chat count likewise follows versioning.
			getData(4);
		}
		if (actionId == 4) {
			getData(19);
		}
		if (actionId == 19){
			return;
		}
		// Checks run in order: a String with isSuccess false is a transport error, any other
		// non-BaseModel is a parse failure, and a BaseModel with status false is a server
		// rejection. Push setting (23) and beacon (26) fail silently; beacon also clears its
		// in-flight flag.
		if (!isSuccess && response instanceof String) {
			// error while calling service URL/is not reachable etc.
			if (actionId != 26 && actionId != 23) {
				mContext.showApiStringError();
			}
			if (actionId == 26) {
				mHomeScreenView.updateHallBeaconApiStatus(false);
			}
			return;
		} else if (!(response instanceof BaseModel)) {
			// error model parsing
			if (actionId != 26 && actionId != 23) {
				mContext.showBaseModelInstanceError();
			}
			if (actionId == 26) {
				mHomeScreenView.updateHallBeaconApiStatus(false);
			}
			return;
		} else if (response instanceof BaseModel && !((BaseModel) response).getStatus()) {
			// status false
			if (actionId != 26 && actionId != 23) {
				mContext.showBaseModelStatusError(response);
			}
			if (actionId == 26) {
				mHomeScreenView.updateHallBeaconApiStatus(false);
			}
			return;
		}

		// Only a BaseModel with status true gets here; each model still carries an inner response
		// with its own status.
		switch (actionId) {
			case 4:
				VersionModel model = (VersionModel) response;
				// A false inner status shows its own error and skips updateVersionData; chat count
				// was already queued above.
				if (model.getResponse().getStatus() == false) {
					// inner response status false
					mContext.showBaseResponseStatusError(model.getResponse());
					return;
				}
				mHomeScreenView.updateVersionData(model);
				break;
			case 23:
				LoginModel uloginResponse = (LoginModel) response;
				// On success, the saved flag, channel ID and token from the server overwrite the
				// stored values, and this token is what updatePushSettingPayload sends next time;
				// no view callback follows.
				if (uloginResponse.getResponse().getStatus() == true) {
					Log.d(TAG, "UPDATE_PUSH_SETTING-->" + uloginResponse.getResponse().getData().getIsTokenSaved() + "--" + uloginResponse.getResponse().getData().getUaApId() + "--" + uloginResponse.getResponse().getData().getToken());
					PreferenceUtils.putInt(mContext, "spf_user_data", "is_token_saved", uloginResponse.getResponse().getData().getIsTokenSaved());
					PreferenceUtils.putString(mContext, "spf_ua_data", "server_channel_id", uloginResponse.getResponse().getData().getUaApId());
					PreferenceUtils.putString(mContext, "spf_ua_data", "registration_token", uloginResponse.getResponse().getData().getToken());
				}
				break;
			case 26:
				HallBeaconModel hallBeaconModel = (HallBeaconModel) response;
				if (hallBeaconModel.getResponse().getStatus() == false) {
					mHomeScreenView.updateHallBeaconApiStatus(false);
					return;
				}
				// The beacon message is shown only when both title and message are non-empty; the
				// in-flight flag is cleared on both branches.
				if (!StringUtil.isEmpty(hallBeaconModel.getResponse().getData().getTitle()) && !StringUtil.isEmpty(hallBeaconModel.getResponse().getData().getMessage())) {
					mHomeScreenView.updateHallBeaconData(hallBeaconModel);
					mHomeScreenView.updateHallBeaconApiStatus(false);
				} else {
					mHomeScreenView.updateHallBeaconApiStatus(false);
				}
				break;

		}
	}
}
