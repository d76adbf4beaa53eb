package com.pelvarel.venueiq.presenters.my_profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to fetch and updating my profile data by implementing MyProfileContract.Presenter interface
 */
public class MyProfilePresenter implements UiCallback, MyProfileContract.Presenter {

    private VenuIQBaseActivity mContext;
    private MyProfileContract.View mMyProfileView;
    private String TAG = getClass().getSimpleName();
    private Uri mImageUri;

    /**
     * @param context       class which implements VenuIQBaseActivity
     * @param myProfileView interface must also require being implemented through one and that
     *                      this object's methods will be called to update my profile view.
     */
    public MyProfilePresenter(VenuIQBaseActivity context, MyProfileContract.View myProfileView) {
        mContext = context;
        mMyProfileView = myProfileView;
        mMyProfileView.setPresenter(this);
    }

    /**
     * This method is used to get my profile data
     */
    @Override
    public void getMyProfileData() {
        // Action id 17 must match the profile branches in both getData and updateUi.
        getData(17);
    }

    /**
     * This method is used to upload my profile image
     * @param imageUri
     */
    @Override
    public void uploadMyProfileImage(Uri imageUri) {
        // Kept in a field because the image payload is read later inside getData.
        mImageUri = imageUri;
        // Action id 38 must match the upload branches in both getData and updateUi.
        getData(38);
    }

    /**
     * This method is used to get payload which will be sent In my profile data request
     *
     * @return String representation of JSONObject.
     */
    private String editProfileDetailPayload() {

        JSONObject payload = new JSONObject();
        try {
            // Conference id is fixed and sent as a string, not a number.
            payload.put("conference_id", "19");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * This method is used to get payload which will be sent In my profile image upload  request
     *
     * @return String representation of JSONObject.
     */
    private String myProfileImagePayload() {
        JSONObject payload = new JSONObject();
        try {
            // Only the file name from the Uri path is sent; the image bytes are read through the
            // content resolver.
            File file = new File(mImageUri.getPath());
            payload.put("profile_image_name", file.getName());
            // If the stream cannot be opened, FileNotFoundException is caught and the payload has
            // only the name. If decoding returns null, the payload likewise has only the name.
            Bitmap bitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(mImageUri));
            if (bitmap != null) {
                payload.put("profile_image", encodeImage(bitmap));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The logged payload includes the full base64 image, so this line can be very long.
        Log.d(TAG, "myProfileImagePayload --> " + payload.toString());
        return payload.toString();
    }

    /**
     * This methods is used to get data from server ,
     * Request initiated by this method will pass in {@link RequestManager}
     * and finally response represents model or model array.
     *
     * @param actionID represents action type and unique ID
     */
    public void getData(final int actionID) {

        ApiRequest request = null;
        String url = "";

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        mContext.showProgressDialog();

        switch (actionID) {
            case 17:
                url = "https://api.events.example/api/delegate/v4/getEditProfileData";
                request = new ApiRequest<ConnectDetailModel>(url,
                        mContext.getHeaders(), editProfileDetailPayload(), ConnectDetailModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(ConnectDetailModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String dataString = new String(mResponse.data);
                            Log.d(TAG, "response: " + dataString);
                        }
                        updateUi(true, actionID, response);
                    }
                };
                break;

            case 38:
                url = "https://api.events.example/api/delegate/v4/editProfile";
                request = new ApiRequest<ConnectDetailModel>(url,
                        mContext.getHeaders(), myProfileImagePayload(), ConnectDetailModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(ConnectDetailModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String dataString = new String(mResponse.data);
                            Log.d(TAG, "response: " + dataString);
                        }
                        updateUi(true, actionID, response);
                    }
                };
                break;

            default:
                return;
        }
        RequestManager.addToRequestQueue(request);
    }

    /**
     * This method is used for updating View from response returned by server against request
     * made for getData.
     *
     * @param success  server response represent whether request error status
     * @param aId      action id represents unique ID of this request
     * @param response response data returned by server
     */
    @Override
    public void updateUi(boolean success, int aId, Object response) {
        // The dialog is dismissed before any check so that every return path clears it.
        mContext.removeProgressDialog();
        if (!success && response instanceof String) {
            mContext.showApiStringError();
            return;
        }
        if (!(response instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
            return;
        }
        if ((response instanceof BaseModel) && !((BaseModel) response).getStatus()) {
            mContext.showBaseModelStatusError(response);
            return;
        }
        switch (aId) {

            case 17:

                ConnectDetailModel myProfileData = (ConnectDetailModel) response;
                if (myProfileData.getResponse().getStatus()) {
                    mMyProfileView.updateMyProfileData(myProfileData);
                } else
                    mContext.showBaseResponseStatusError(myProfileData.getResponse());
                break;

            case 38:

                ConnectDetailModel uploadProfilePic = (ConnectDetailModel) response;
                if (uploadProfilePic.getResponse().getStatus()) {
                    // A successful upload reuses the profile update callback, so the view
                    // refreshes from the returned profile.
                    mMyProfileView.updateMyProfileData(uploadProfilePic);
                } else
                    mContext.showBaseResponseStatusError(uploadProfilePic.getResponse());
                break;
        }
    }

    /**
     * This method is used to encode image and return base 64 string of image
     *
     * @param bitmapImage image obtained from selected item
     * @return base 64 string
     */
    private String encodeImage(Bitmap bitmapImage) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, and the base64 text sent is about a third larger
        // again.
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // DEFAULT mode puts line breaks into the output, and these are sent in the JSON value.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public void onEvent(int viewId, Object object) {

    }
}
