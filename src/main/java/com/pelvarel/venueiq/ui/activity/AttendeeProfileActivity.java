/*
 * Shows another attendee's profile. onCreate takes the delegate id from the launching intent and
 * asks the presenter for details, which arrive through updateAttendeeDetailData and are drawn by
 * setUIData. Button opacity doubles as the enabled state: onCreate and setUIData set each button's
 * alpha to 1 or 0.5, and onClick acts only when a button's alpha is exactly 1. When the attendee
 * has participation and a location map, the map image is read from an app-private cache or fetched
 * by DownloadMapTask, then drawn with a pin placed from percentage coordinates. If storage
 * permission is missing, it is requested first, and the permission callback draws the map once it
 * is granted.
 */
package com.pelvarel.venueiq.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.connect_list.ConnectDetailData;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.models.connect_list.MatchInterest;
import com.pelvarel.venueiq.models.program_details.LocationMap;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.attendee_profile.AttendeeProfileContract;
import com.pelvarel.venueiq.presenters.attendee_profile.AttendeeProfilePresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeProfileActivity extends VenuIQBaseActivity implements
        View.OnClickListener, AttendeeProfileContract.View {

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG= getClass().getSimpleName();
    private AttendeeProfilePresenter mAttendeeProfilePresenter;
    /**
     * Id of the attendee's delegate. It stays 0 when the intent has no extras. It is sent in both
     * JSON payloads and passed to the participation and meeting screens.
     */
    private int mDelegateId=0;

    private ImageView mImageProfile;
    private TextView mTextName;
    private TextView mTextDesignation;
    private TextView mTextUserCompany;
    private TextView mTextBio;
    private TextView mTextInterest;
    private TextView mTextMatchInterest;
    private TextView mTextUpdateLinkedIn;

    private View mLayoutAttendeeProfileBtns;
    private View mLayoutMyProfileBtns;
    private RelativeLayout mLayoutMapContainer;

    private TextView mTextEditProfile;
    private ImageView mBtnLinkedIn;
    private ImageView mBtnEvent;
    private ImageView mBtnFavourite;
    private ImageView mBtnMessage;
    private ImageView mBtnMeeting;

    private TextView mTextFavourite;
    private TextView mImageEvent;
    private TextView mImageMessage;
    /**
     * Null until updateAttendeeDetailData runs. The message handler checks for null because
     * onCreate can already enable that button from preferences alone.
     */
    private ConnectDetailData mConnectListData;
    /**
     * Cleared when the screen is opened by frnd_id instead of an attendee_detail parcel.
     */
    public boolean canNavigateToMessage = true;

    String provide_permission_msg="Please allow permission to access files on your device.",
            download_failed_msg = "Download failed, Please try again later.";
    /**
     * Set in setUIData only when a map is shown. getScreenResolution and createMap skip their work
     * while it is null.
     */
    LocationMap mLocationMapData;
    /**
     * Screen size in pixels and the map height scaled to the screen width. getScreenResolution
     * fills them, and createMap and getMapPin read them.
     */
    int mScreenWidth, mScreenHeight,mScreenMapHeight;

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast assumes the given presenter is an AttendeeProfilePresenter. Any other type
        // throws ClassCastException.
        mAttendeeProfilePresenter = (AttendeeProfilePresenter) basePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        addToolbar(true, true, R.string.pfa_title_attendee);

        mLayoutAttendeeProfileBtns = (View) findViewById(R.id.layout_attendee_profile_btns);
        mLayoutMyProfileBtns = (View) findViewById(R.id.layout_my_profile_btns);
        mLayoutMapContainer = (RelativeLayout) findViewById(R.id.layout_map_container);
        mTextName = (TextView) findViewById(R.id.text_user_name);
        mTextDesignation = (TextView) findViewById(R.id.text_user_desig);
        mTextUserCompany = (TextView) findViewById(R.id.text_user_company);
        mTextBio = (TextView) findViewById(R.id.text_bio1);
        mTextInterest = (TextView) findViewById(R.id.text_interest1);
        mTextMatchInterest = (TextView) findViewById(R.id.text_match_interest1);
        mImageProfile = (ImageView) findViewById(R.id.image_profile);
        mBtnLinkedIn = (ImageView) findViewById(R.id.btn_linkedin);
        mBtnEvent = (ImageView) findViewById(R.id.btn_event);
        mBtnFavourite = (ImageView) findViewById(R.id.btn_favourite);
        mBtnMessage = (ImageView) findViewById(R.id.btn_message);
        mBtnMeeting = (ImageView) findViewById(R.id.btn_meeting);
        mTextUpdateLinkedIn = (TextView) findViewById(R.id.text_update_linkedin_profile);

        // An attendee_detail parcel supplies the delegate id directly. Otherwise the id comes from
        // the frnd_id string extra.
        if(getIntent().getExtras()!=null) {
            ConnectListData connectListData=getIntent().getParcelableExtra("attendee_detail");
            // When launched from the connect list, the attendee action row with the LinkedIn and
            // event buttons replaces the own-profile row.
            if(getIntent().getBooleanExtra("from_connect",false)){
                mLayoutMyProfileBtns.setVisibility(View.GONE);
                mLayoutAttendeeProfileBtns.setVisibility(View.VISIBLE);
                mBtnLinkedIn.setVisibility(View.VISIBLE);
                mBtnEvent.setVisibility(View.VISIBLE);
            }
            if(connectListData!=null){
                mDelegateId = connectListData.getDelegateId();
            }else{
                // frnd_id must hold a decimal integer. A missing or non-numeric value makes
                // parseInt throw, and the activity fails to start.
                mDelegateId = Integer.parseInt(getIntent().getExtras().getString("frnd_id"));
                canNavigateToMessage = false;
                disableChatHistory();
            }
        }

        // The preference default of 1 allows chat when the key was never stored. setUIData narrows
        // this once details arrive.
        if(PreferenceUtils.getInt(this,"spf_user_data",
                "can_chat",1)==1){
            mBtnMessage.setAlpha(1f);
        }else{
            mBtnMessage.setAlpha(0.5f);
        }
        // Meeting needs both the can_create_meeting preference and isMeetingActive returning 1. No
        // later code here changes this alpha, so it decides the meeting button for the whole
        // screen.
        if(PreferenceUtils.getInt(this,"spf_user_data",
                "can_create_meeting",1)==1 && isMeetingActive()==1){
            mBtnMeeting.setAlpha(1f);
        }else{
            mBtnMeeting.setAlpha(0.5f);
        }

        // These three start dimmed and are enabled only by setUIData, from the loaded details.
        mBtnEvent.setAlpha(0.5f);
        mBtnFavourite.setAlpha(0.5f);
        mBtnLinkedIn.setAlpha(0.5f);
        mBtnMessage.setOnClickListener(this);
        mBtnEvent.setOnClickListener(this);
        mBtnFavourite.setOnClickListener(this);
        mBtnMeeting.setOnClickListener(this);
        mBtnLinkedIn.setOnClickListener(this);

        // The new presenter is not stored here. mAttendeeProfilePresenter is assigned only in
        // setPresenter, which must already have run, or the next line throws NullPointerException.
        new AttendeeProfilePresenter(this,this);
        mAttendeeProfilePresenter.getAttendeeDetailData(delegateDetailPayload());

    }


    @Override
    public void updateAttendeeDetailData(ConnectDetailData connectListData) {
        mConnectListData = connectListData;
        setUIData();
    }

    @Override
    public void updateAttendeeFavStatus(String successMsg) {
        showAlert(successMsg);
        // Marks the delegate as favourite locally. The check below then dims the button, so
        // onClick ignores later taps on it.
        mConnectListData.setIsFavourite(1);
        if(mConnectListData.getIsFavourite()>0){
            mBtnFavourite.setAlpha(0.5f);
        }else{
            mBtnFavourite.setAlpha(1.0f);
        }
    }

    /**
     * Requires mConnectListData to be non-null. When participation is 1 and the gateway is active,
     * getLocationMap must also be non-null.
     */
    private void setUIData() {
        mTextName.setText(mConnectListData.getFirstName() + " "
                + mConnectListData.getLastName());
        mTextDesignation.setText(mConnectListData.getDesignation());
        mTextBio.setText(mConnectListData.getDescription());
        mTextInterest.setText(mConnectListData.getInterests());
        // The message button is enabled only when the can_chat preference is 1, the attendee's
        // chat id is at least 1 and their canChat flag is 1. For example, chat id 0 keeps it
        // dimmed whatever canChat says.
        if(PreferenceUtils.getInt(this,"spf_user_data",
                "can_chat",1)==1){
            if(mConnectListData.getChatId()<1) {
                mBtnMessage.setAlpha(0.5f);
            } else {
                if(mConnectListData.getCanChat()==1){
                    mBtnMessage.setAlpha(1.0f);
                }else{
                    mBtnMessage.setAlpha(0.5f);
                }
            }
        }else{
            mBtnMessage.setAlpha(0.5f);
        }

        if (StringUtil.isEmpty(mConnectListData.getLinkedinProfileUrl())) {
            mBtnLinkedIn.setAlpha(0.5f);
        } else {
            mBtnLinkedIn.setAlpha(1.0f);
        }

        if(mConnectListData.getShowParticipation()>0){
            mBtnEvent.setAlpha(1f);
        }else{
            mBtnEvent.setAlpha(0.5f);
        }

        // Favourite works inversely: an existing favourite dims the button, so the attendee cannot
        // be added again.
        if(mConnectListData.getIsFavourite()>0){
            mBtnFavourite.setAlpha(0.5f);
        }else{
            mBtnFavourite.setAlpha(1.0f);
        }

        // An empty company leaves the view's visibility as the layout defines it.
        if(!StringUtil.isEmpty(mConnectListData.getCompany())){
            mTextUserCompany.setVisibility(View.VISIBLE);
            mTextUserCompany.setText(mConnectListData.getCompany());
        }
        mTextInterest.setText(mConnectListData.getInterests());

        setMatchInterestOnText();

        // Image priority is the uploaded image, then the LinkedIn image, then the default
        // drawable. The default also shows while loading and on load errors.
        if(!StringUtil.isEmpty(mConnectListData.getImage())){
            Picasso.with(this).load(mConnectListData.getImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(mImageProfile);
        }else if(!StringUtil.isEmpty(mConnectListData.getLinkedinProfileImage())){
            Picasso.with(this).load(mConnectListData.getLinkedinProfileImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(mImageProfile);
        }else{
            Picasso.with(this).load(R.drawable.user_profile).into(mImageProfile);
        }

        // The map shows only when participation is exactly 1, the gateway is active and the map
        // URL is non-empty. Otherwise the container is hidden.
        if(mConnectListData.getShowParticipation()==1 && isGatewayActive()==1){
            if(!StringUtil.isEmpty(mConnectListData.getLocationMap().getMapUrl())){
                mLocationMapData = mConnectListData.getLocationMap();
                mLayoutMapContainer.setVisibility(View.VISIBLE);
                // Must run before createMap, which sizes the container from the values computed
                // here.
                getScreenResolution(this);
                // Without write permission, the map is drawn later from
                // onRequestPermissionsResult, after the user grants it.
                if(!hasPermission()){  // check provide permission
                    getWritePermission();
                }else {
                    createMap();
                }
                mLayoutMapContainer.setOnClickListener(this);
            }else{
                mLayoutMapContainer.setVisibility(View.GONE);
            }
        }else{
            mLayoutMapContainer.setVisibility(View.GONE);
        }
    }

    private void setMatchInterestOnText() {
        // getMatchInterest must be non-null. Names are joined with a comma and a space, e.g. Music
        // and Travel become "Music, Travel".
        if(mConnectListData.getMatchInterest().isEmpty()){
            mTextMatchInterest.setText("");
        }else {
            ArrayList<String> interest = new ArrayList<String>();
            for (MatchInterest matchInterest : mConnectListData.getMatchInterest()) {
                interest.add(matchInterest.getName());
            }
            String interestStr = TextUtils.join(", ", interest);
            mTextMatchInterest.setText(interestStr);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button acts only when its alpha is exactly 1f, the value onCreate and setUIData use
        // for enabled. A dimmed button either does nothing or shows an alert.
        switch (v.getId()){
            case R.id.btn_linkedin:
                if(mBtnLinkedIn.getAlpha()==1f){
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("web_view_url", mConnectListData.getLinkedinProfileUrl());
                    intent.putExtra("key_msg", mConnectListData.getFirstName()+" "+mConnectListData.getLastName());
                    startActivity(intent);
                }
                break;
            case R.id.btn_event:
                if(mBtnEvent.getAlpha()==1f){
                    Intent eventsIntent = new Intent(this, AttendeeParticipationActivity.class);
                    Log.e(TAG,"mDelegateId Attendee->"+mDelegateId);
                    eventsIntent.putExtra("delegate_id", mDelegateId);
                    startActivity(eventsIntent);
                }
                break;
            case R.id.btn_favourite:
                if(mBtnFavourite.getAlpha()==1f) {
                    // The request body comes from favDelegatePayload and is keyed by mDelegateId,
                    // not by the loaded details.
                    mAttendeeProfilePresenter.recordFavAction(favDelegatePayload());
                }
                break;
            case R.id.btn_message:
                if(mBtnMessage.getAlpha()==1f){
                    // The user's own chat login and chat id must both be stored before a chat can
                    // open. The friend's chat id comes from the loaded details.
                    String chatLogin=PreferenceUtils.getString(this, "spf_user_data",
                            "chat_login","");
                    String chatId=PreferenceUtils.getString(this, "spf_user_data",
                            "chat_id","");
                    if(StringUtil.isEmpty(chatLogin) || StringUtil.isEmpty(chatId)){
                        showAlert(getString(R.string.chat_login_fail_msg));
                    }else if(mConnectListData !=null) {
                        Intent chatIntent = new Intent(this, ChatActivity.class);
                        chatIntent.putExtra("frnd_chat_id", mConnectListData.getChatId());
                        chatIntent.putExtra("frnd_chat_name", mConnectListData.getFirstName() + " " + mConnectListData.getLastName());
                        chatIntent.putExtra("frnd_photo", mConnectListData.getImage());
                        chatIntent.putExtra("frnd_id", "");
                        chatIntent.putExtra("show_profile", false);
                        startActivity(chatIntent);
                    }
                }else {
                    // For a dimmed message button, an alert explains why chat is unavailable:
                    // either the user's own chat is disabled, or the attendee has no chat id or
                    // has chat turned off.
                    if (mConnectListData != null) {
                        if (PreferenceUtils.getInt(this, "spf_user_data",
                                "can_chat", 1) == 0) {
                            showAlert(getString(R.string.chat_disabled));
                        } else if (mConnectListData.getChatId() < 1 || mConnectListData.getCanChat() == 0) {
                            showAlert(getString(R.string.chat_disabled));
                        }
                    }
                }
                break;
            case R.id.btn_meeting:
                if(mBtnMeeting.getAlpha()==1f) {
                    Intent meetingIntent = new Intent(this, SuggestMeetingActivity.class);
                    Log.e(TAG,"mDelegateId Attendee->"+mDelegateId);
                    meetingIntent.putExtra("delegate_id", mDelegateId);
                    startActivity(meetingIntent);
                }else{
                    showAlert(R.string.create_meeting_disable);
                }
                break;
            // The container gets this listener only in setUIData once a map is shown, so
            // mLocationMapData is set by the time this runs.
            case R.id.layout_map_container:
                Intent intent=new Intent(this, LocationMapActivity.class);
                intent.putExtra("location_map_data", mLocationMapData);
                startActivity(intent);
                break;
        }
    }

    /**
     * Example: delegate 42 gives favourite_delegate_id 42 and favourite_status 1. The catch only
     * meets JSONException's checked signature.
     */
    private String favDelegatePayload() {
        JSONObject payload=new JSONObject();
        try {
            payload.put("favourite_delegate_id",mDelegateId);
            payload.put("favourite_status",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * Example: delegate 42 gives a JSON object holding delegate_id 42.
     */
    private String delegateDetailPayload() {
        JSONObject payload=new JSONObject();
        try {
            payload.put("delegate_id",mDelegateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }


    /**
     * Reads the display size and derives a map height that keeps the map's aspect ratio at full
     * screen width.
     */
    private void getScreenResolution(Context context) {
        if(mLocationMapData!=null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            mScreenWidth = metrics.widthPixels;
            mScreenHeight = metrics.heightPixels;
            Log.d(TAG, "getScreenResolution--->>" + mScreenWidth + "--"+mScreenHeight);
            // Example: an 800 by 400 map gives percentHeight 50. On a 1080 pixel wide screen,
            // mScreenMapHeight is 1080 times 50, divided by 100, i.e. 540.
            float percentHeight= (mLocationMapData.getHeight()*100)/mLocationMapData.getWidth();
            mScreenMapHeight=(int)(mScreenWidth*percentHeight)/100;
            Log.d(TAG, "getScreenResolution--->>" + mScreenWidth + "--"+mScreenHeight+"--"+mScreenMapHeight+"--"+percentHeight);
        }
    }

    /**
     * Sizes the container to full screen width and the scaled map height. It removes any earlier
     * pin, then shows the cached map file or starts a download, so calling it again rebuilds the
     * map from scratch.
     */
    private void createMap() {
        if(mLocationMapData!=null) {
            LinearLayout.LayoutParams mapParam=new LinearLayout.LayoutParams(mScreenWidth, mScreenMapHeight);
            mapParam.setMargins(0, getResources().getDimensionPixelSize(R.dimen._5sdp), 0, 0);
            mLayoutMapContainer.removeAllViews();
            mLayoutMapContainer.setLayoutParams(mapParam);
            File file=checkFileExists(mLocationMapData.getMapUrl());
            if(file!=null){
                showMapImg(loadBitmapFromFile(file));
            } else {
                // The task is kept so onBackPressed can cancel it.
                mDownloadMapTask = (new DownloadMapTask()).execute(mLocationMapData.getMapUrl());
            }
        }
    }

    /**
     * Returns null when the file cannot be opened or its contents cannot be decoded as an image.
     */
    private Bitmap loadBitmapFromFile(File file){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A null bitmap leaves the container empty, because createMap has already removed its views.
     */
    private void showMapImg(Bitmap bitmap) {
        if(bitmap!=null) {
            Log.d(TAG, "onPostExecute--->" + bitmap.getWidth() + "--" + bitmap.getHeight() + "--------"
                    + mLocationMapData.getWidth() + "--" + mLocationMapData.getHeight());
            // The map becomes the container's background, stretched to the size set in createMap.
            // The pin is added as a child on top of it.
            mLayoutMapContainer.setBackground(new BitmapDrawable(bitmap));
            ImageView mapPin = getMapPin();
            mLayoutMapContainer.addView(mapPin);
            Log.d(TAG, "onPostExecute--->" + mLayoutMapContainer.getWidth() + "--" + mLayoutMapContainer.getHeight());
        }
    }

    // places the pin at the map's x/y position, given in percent of the map size
    private ImageView getMapPin() {
        // Example: x of 25 on a 1080 pixel wide screen gives a left margin of 270, and y is scaled
        // by mScreenMapHeight the same way. x and y must parse as numbers, or parseDouble throws.
        ImageView pin = new ImageView(this);
        double pinX = mScreenWidth * Double.parseDouble(mLocationMapData.getX()) / 100.0;
        int leftMargin = (int) pinX;
        double pinY = mScreenMapHeight * Double.parseDouble(mLocationMapData.getY()) / 100.0;
        int topMargin = (int) pinY;
        Log.d(TAG, "getMapPin-->" + pinX + "--" + leftMargin + "-------" + pinY + "--" + topMargin);
        int percentX = (int) Double.parseDouble(mLocationMapData.getX());
        int percentY = (int) Double.parseDouble(mLocationMapData.getY());
        // The pin is 20 by 32 pixels, and its top-left corner sits at the computed point.
        RelativeLayout.LayoutParams pinParam = new RelativeLayout.LayoutParams(20, 32);
        pinParam.setMargins(leftMargin, topMargin, 0, 0);
        pin.setBackgroundResource(R.drawable.map);
        pin.setLayoutParams(pinParam);
        return pin;
    }

    /**
     * Downloads the map off the main thread. It returns the URL, or null when opening the
     * connection throws, and onPostExecute then looks for the cached file.
     */
    class DownloadMapTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            String imageUrl = null;
            try {
                url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                // downloadFile catches its own errors, so a failed transfer still returns the URL
                // here. The failure shows up in onPostExecute as a missing file.
                downloadFile(connection, url);
                imageUrl = params[0];
            } catch (IOException e) {
                e.printStackTrace();
            }
            return imageUrl;
        }

        @Override
        protected void onPostExecute(String imageUrl) {

            // A null result shows nothing. A file still missing after the download shows either
            // the permission message or the generic failure message, depending on the current
            // write permission.
            if(!StringUtil.isEmpty(imageUrl)) {
                File file = checkFileExists(imageUrl);
                if(file!=null){
                    showMapImg(loadBitmapFromFile(file));
                }else if(!hasPermission()){
                    ToastUtils.showToast(AttendeeProfileActivity.this, provide_permission_msg);
                }else{
                    ToastUtils.showToast(AttendeeProfileActivity.this, download_failed_msg);
                }
            }
        }
    }

    /**
     * Writes to the app-private "images" directory, using the last segment of the URL path as the
     * file name. Any exception is logged and the partly written file is deleted.
     */
    private void downloadFile(HttpURLConnection con, URL url){
        try{
            con.getContentLength();

            // The body is read through a new stream from url.openStream with an 8 KB buffer, and
            // copied in 1 KB chunks.
            InputStream is = new BufferedInputStream(url.openStream(), 8192);
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("images", Context.MODE_PRIVATE);
            String fileName = getFilenameFromURL(url);
            // URLs whose paths end in the same file name share one cached file, and an existing
            // file is overwritten.
            File filedata = new File(directory, fileName);
            OutputStream output = new FileOutputStream(filedata);
            byte data[] = new byte[1024];

            long total = 0;
            int count;
            while ((count = is.read(data)) != -1) {
                total +=count;

                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            is.close();
        }
        catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            new File(new ContextWrapper(getApplicationContext()).getDir("images", Context.MODE_PRIVATE),
                    getFilenameFromURL(url)).delete();
        }

    }

    /**
     * Returns null when the file does not exist or the URL is malformed. The download and this
     * lookup agree because both name the file with getFilenameFromURL.
     */
    public File checkFileExists(String str_map_url) {
        File filedata = null;
        try{
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("images", Context.MODE_PRIVATE);
            filedata = new File(directory, getFilenameFromURL(new URL(str_map_url)));
            Log.d(TAG, "checkFileExists->" + filedata.exists());
            if(!filedata.exists()) {
                filedata=null;
            }
        }catch (Exception e){
            e.printStackTrace();
            filedata=null;
        }
        return filedata;
    }

    public String getFilenameFromURL(URL url) {
        // Only the URL path is used, so any query string is ignored. For example, the path
        // /maps/hall2.png yields hall2.png.
        String str_filename = new File(url.getPath().toString()).getName();
        Log.d(TAG, "getFilenameFromURL -->" + str_filename);
        return str_filename;
    }

    // check provide permission
    private boolean hasPermission() {
        // Only WRITE_EXTERNAL_STORAGE decides whether setUIData draws the map now or requests
        // permission first.
        return ( ContextCompat.checkSelfPermission(AttendeeProfileActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Adds the permission to the list when it is not yet granted. It returns true either way.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(AttendeeProfileActivity.this,permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return true;
        }
        return true;
    }

    private void getWritePermission() {

        // Runtime requests exist only from API 23 (M). On older versions nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");

            // Request code 211 links these requests to onRequestPermissionsResult. When a
            // rationale is shown, the request waits until the user confirms the alert.
            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.pr_permsn) + permissionsNeeded.get(0);
                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = message + ", " + permissionsNeeded.get(i);
                    VenuIQUtil.showAlertMsg(this, message,
                            new DialogInterface.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),211);
                                    return;
                                }
                            });
                    return;
                }
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),211);
                return;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 211: {
                // Initial
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put( android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put( android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Either permission being granted is enough to draw the map. For example, write
                // denied and read granted still calls createMap.
                if (perms.get( android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        || perms.get( android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    createMap();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Holds the last started download so onBackPressed can cancel it. It stays null when the map
     * came from the cache or no map is shown.
     */
    AsyncTask mDownloadMapTask;
    @Override
    public void onBackPressed() {
        // Cancelling with interruption stops the download, and AsyncTask then skips onPostExecute.
        // No toast or map drawing happens after the user leaves.
        if(mDownloadMapTask!=null && mDownloadMapTask.getStatus() == AsyncTask.Status.RUNNING){
            mDownloadMapTask.cancel(true);
        }
        super.onBackPressed();
    }
}
