/*
 * Runs the home screen, which shows a menu built from a locally stored configuration file, keeps
 * the chat connection alive and watches for nearby beacons to show hall pop-ups. At creation it
 * builds the menu, creates the presenter (which registers itself through setPresenter), then
 * either asks for version data or first syncs the push token. Presenter callbacks store the
 * version numbers, reconnect chat when needed and refresh the unread count. Once the AltBeacon
 * service is bound, ranging results are filtered to the nearest beacons. The closest beacon is
 * checked against state held on the application object before the presenter is asked for hall
 * data.
 */
package com.pelvarel.venueiq.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MainMenuAdapter;
import com.pelvarel.venueiq.application.ActivityLifecycleHandler;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.models.conf_configuration.Menu;
import com.pelvarel.venueiq.models.hall_beacon.BeaconObject;
import com.pelvarel.venueiq.models.hall_beacon.HallBeaconModel;
import com.pelvarel.venueiq.models.version.VersionModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.home_screen.HomeScreenContract;
import com.pelvarel.venueiq.presenters.home_screen.HomeScreenPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.chat.VenuIQChatManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class HomeActivity extends VenuIQBaseActivity implements View.OnClickListener, HomeScreenContract.View, VenuIQChatManager.ChatLoginListener, BeaconConsumer {

    private RecyclerView mRecyclerViewMainMenu;
    private MainMenuAdapter mMainMenuAdapter;
    /**
     * Set only through setPresenter, which the HomeScreenPresenter constructor in onCreate calls;
     * every later presenter call depends on that having happened first.
     */
    private HomeScreenPresenter mHomeScreenPresenter;
    private VersionModel mVersionModel;
    /**
     * Taken during field initialisation, so this one manager instance is bound, switched between
     * foreground and background mode, and unbound by this activity's lifecycle methods.
     */
    public BeaconManager beaconManager = BeaconManager.getInstanceForApplication(this);
    private String TAG = "HomeActivity";
    /**
     * Read from the launching intent in onCreate before startBeaconConnection runs, so that
     * initBeaconConnection can decide whether to run the Bluetooth check.
     */
    private boolean mIsComingFromSplash = false;
    /**
     * Stored user type; the value "Public", matched ignoring case, blocks the connect menu entry.
     */
    String mUserType = "";
    /**
     * Filled by loadConfData and handed to the adapter; the click handler indexes this same list
     * by the clicked position to find the menu key.
     */
    private List<Menu> mListMenu = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mHomeScreenPresenter = (HomeScreenPresenter) presenter;
    }

    /**
     * Presenter callback with fresh version data; it persists the per-section server versions,
     * applies the chat settings and then makes sure a live chat session exists.
     */
    @Override
    public void updateVersionData(VersionModel versionModel) {
        this.mVersionModel = versionModel;
        // Five section version numbers go into the same preferences group under separate keys, so
        // later screens can compare them with their own cached versions.
        PreferenceUtils.saveInt(HomeActivity.this, "spf_version_data", "program_server_version", mVersionModel.getResponse().getData().getProgram());
        PreferenceUtils.saveInt(HomeActivity.this, "spf_version_data", "speaker_server_version", mVersionModel.getResponse().getData().getSpeaker());
        PreferenceUtils.saveInt(HomeActivity.this, "spf_version_data", "sponsor_server_version", mVersionModel.getResponse().getData().getSponsor());
        PreferenceUtils.saveInt(HomeActivity.this, "spf_version_data", "mentor_server_version", mVersionModel.getResponse().getData().getMentor());
        PreferenceUtils.saveInt(HomeActivity.this, "spf_version_data", "category_server_version", mVersionModel.getResponse().getData().getCategory());
        // Chat and meeting permissions are only overwritten when the response carries app
        // settings; otherwise the previously saved values and counter visibility stay as they
        // were.
        if (mVersionModel.getResponse().getData().getAppSettings() != null) {
            PreferenceUtils.saveInt(this, "spf_user_data", "can_chat", mVersionModel.getResponse().getData().getAppSettings().getDelegateCanChat());
            PreferenceUtils.saveInt(this, "spf_user_data", "can_create_meeting", mVersionModel.getResponse().getData().getAppSettings().getDelegateCanCreateMeeting());
            Log.d(TAG, "canChat->" + mVersionModel.getResponse().getData().getAppSettings().getDelegateCanChat());
            // Only the exact value 1 shows the chat counter; 0 or any other number hides it.
            if (mVersionModel.getResponse().getData().getAppSettings().getDelegateCanChat() == 1) {
                mTextCounter.setVisibility(View.VISIBLE);
            } else {
                mTextCounter.setVisibility(View.GONE);
            }
        }
        Log.d(TAG, "updateVersionData " + ((VenuIQApplication) HomeActivity.this.getApplication()).mVenuIQChatManager);
        // The checks run in this order because each later one dereferences what the earlier one
        // has just ruled out: manager, then session, then chat service, then its login state. Any
        // one failing triggers a full reconnect.
        if (((VenuIQApplication) HomeActivity.this.getApplication()).mVenuIQChatManager == null) {
            connectToQuickblox();
        } else if (((VenuIQApplication) HomeActivity.this.getApplication()).mVenuIQChatManager.checkSessionExpired()) {
            connectToQuickblox();
        } else if (((VenuIQApplication) HomeActivity.this.getApplication()).mVenuIQChatManager.mChatService == null) {
            connectToQuickblox();
        } else if (!((VenuIQApplication) HomeActivity.this.getApplication()).mVenuIQChatManager.mChatService.isLoggedIn()) {
            connectToQuickblox();
        }
    }

    /**
     * Discards any existing chat manager, then builds a new one and starts connecting only when
     * both the chat login and the chat id are stored and non-empty; the result arrives through
     * chatLoginSuccess or chatLoginFailed.
     */
    private void connectToQuickblox() {
        ((VenuIQApplication) HomeActivity.this.getApplication()).mVenuIQChatManager = null;
        String chatLogin = PreferenceUtils.getString(HomeActivity.this, "spf_user_data", "chat_login", "");
        String chatId = PreferenceUtils.getString(HomeActivity.this, "spf_user_data", "chat_id", "");
        boolean showChatDisableAlert = PreferenceUtils.getBoolean(HomeActivity.this, "spf_user_data", "show_chat_disable_alert", true);
        Log.d(TAG, "connectToQuickblox chat login & id --> " + chatLogin + "--" + chatId + "--" + showChatDisableAlert);
        if (!StringUtil.isNullOrEmpty(chatLogin) && !StringUtil.isNullOrEmpty(chatId)) {
            (((VenuIQApplication) HomeActivity.this.getApplication())).mVenuIQChatManager = new VenuIQChatManager(getApplicationContext());
            (((VenuIQApplication) HomeActivity.this.getApplication())).mVenuIQChatManager.connectChat(this);
        } else if (showChatDisableAlert) {
            // The missing-credentials alert is shown at most once: the flag defaults to true, and
            // saving false here makes every later call skip this branch.
            showAlert(R.string.chat_login_fail_msg);
            PreferenceUtils.saveBoolean(this, "spf_user_data", "show_chat_disable_alert", false);
        }
    }

    @Override
    public void pushTokenUpdated() {

    }

    /**
     * Stores the hall data app-wide, where checkBeaconInLocalData reads it, and shows the pop-up
     * only when the response has both a non-empty title and a non-empty message.
     */
    @Override
    public void updateHallBeaconData(HallBeaconModel hallBeaconModel) {
        VenuIQApplication.mHallBeaconModel = hallBeaconModel;
        if (VenuIQApplication.mHallBeaconModel != null && !StringUtil.isNullOrEmpty(VenuIQApplication.mHallBeaconModel.getResponse().getData().getTitle()) && !StringUtil.isNullOrEmpty(VenuIQApplication.mHallBeaconModel.getResponse().getData().getMessage())) {
            showHallBeaconPopup(VenuIQApplication.mHallBeaconModel);
        }
    }

    /**
     * The flag set here makes checkBeaconInLocalData ignore ranging results while a hall request
     * is in flight, so overlapping requests are not issued.
     */
    @Override
    public void updateHallBeaconApiStatus(boolean isFetching) {
        VenuIQApplication.mIsFetchingBeaconData = isFetching;
    }

    /**
     * Reads the stored unread chat count, defaulting to 0 when none was saved, pushes it into the
     * menu adapter, redraws the list and then calls updateChatCount.
     */
    @Override
    public void updateChatCountData() {
        int chatCount = PreferenceUtils.getInt(HomeActivity.this, "spf_chat_count_data", "chat_count", 0);
        mMainMenuAdapter.setUnreadCount(chatCount);
        mMainMenuAdapter.notifyDataSetChanged();
        updateChatCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        String userName = PreferenceUtils.getString(this, "spf_user_data", "user_name", "");
        mUserType = PreferenceUtils.getString(this, "spf_user_data", "type", "");
        addToolbar(true, false, userName);

        findViewById(R.id.btn_info).setOnClickListener(this);
        findViewById(R.id.btn_profile).setOnClickListener(this);
        mRecyclerViewMainMenu = (RecyclerView) findViewById(R.id.recycler_view_main_menu);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewMainMenu.setLayoutManager(mLayoutManager);
        mRecyclerViewMainMenu.setItemAnimator(new DefaultItemAnimator());

        // Must run before the adapter is built, because the adapter and its click handler both
        // work on mListMenu.
        loadConfData();

        // Click handling is keyed on each menu entry's key, compared ignoring case, not on the
        // title shown; a key matching none of the branches does nothing.
        mMainMenuAdapter = new MainMenuAdapter(this, mListMenu, new MainMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String menuTitle, int pos) {
                String menuKey = mListMenu.get(pos).getKey();
                mListMenu.get(pos).getScope();
                if (menuKey.equalsIgnoreCase("program")) {
                    startActivity(new Intent(HomeActivity.this, ProgramActivity.class));
                } else if (menuKey.equalsIgnoreCase("connect")) {
                    // Public users get a dialog instead of the screen: the positive button leads
                    // to sign-in and any other button just dismisses the dialog.
                    if (mUserType.equalsIgnoreCase("Public")) {
                        VenuIQUtil.showLogOutDialog(HomeActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    VenuIQUtil.goToSignIn(HomeActivity.this);
                                } else {
                                    dialog.dismiss();
                                }

                            }
                        }, getResources().getString(R.string.public_denied_access));
                    } else
                        startActivity(new Intent(HomeActivity.this, WhoIsHereActivity.class));
                } else if (menuKey.equalsIgnoreCase("speaker")) {
                    startActivity(new Intent(HomeActivity.this, SpeakerListActivity.class));
                } else if (menuKey.equalsIgnoreCase("buzz")) {
                    startActivity(new Intent(HomeActivity.this, BuzzActivity.class));
                } else if (menuKey.equalsIgnoreCase("sponsor")) {
                    startActivity(new Intent(HomeActivity.this, SponsorActivity.class));
                } else if (menuKey.equalsIgnoreCase("scavenger_hunt")) {
                    ((VenuIQApplication) HomeActivity.this.getApplication()).showHallBeacon = false;
                    // Clearing showHallBeacon just above makes the ranging callback return early,
                    // so no hall pop-ups appear until onResume or onRestart sets it back to true.
                    startActivity(new Intent(HomeActivity.this, ScavangerHuntInfoActivity.class));
                } else if (menuKey.equalsIgnoreCase("meeting")) {
                    startActivity(new Intent(HomeActivity.this, MeetingsActivity.class));
                } else if (menuKey.equalsIgnoreCase("recommendation")) {
                    startActivity(new Intent(HomeActivity.this, RecommendationActivity.class));
                } else if (menuKey.equalsIgnoreCase("survey")) {
                    startActivity(new Intent(HomeActivity.this, SurveyActivity.class));
                }
            }
        });
        mRecyclerViewMainMenu.setAdapter(mMainMenuAdapter);

        ((VenuIQApplication) getApplication()).showHallBeacon = true;
        // The presenter registers itself through setPresenter
        new HomeScreenPresenter(this, this);
        // When checkPushUpdated returns true, no token sync is needed and version data is fetched
        // directly; otherwise this call path asks the presenter to update the push token instead.
        if (checkPushUpdated()) {
            mHomeScreenPresenter.getVersionData();
        } else
            mHomeScreenPresenter.updatePushToken();
        // Re-broadcasts a message carried in by a notification so that local receivers can show
        // it.
        checkPushData();
        mIsComingFromSplash = getIntent().getBooleanExtra("from_splash", false);
        Log.d(TAG, "mIsComingFromSplash ->" + mIsComingFromSplash);
        // Started last, after mIsComingFromSplash is known, because initBeaconConnection reads
        // that flag.
        startBeaconConnection();
    }

    /**
     * Parses the stored configuration JSON with Gson and replaces the menu list with its menu
     * entries.
     */
    private void loadConfData() {
        String data = VenuIQUtil.readFromFile(this, "config_file");
        Gson gson = new Gson();
        try {
            Log.d(TAG,"loadConfData-->"+data);
            ConfigModel configModel = gson.fromJson(data, ConfigModel.class);
            // The list is cleared only after parsing succeeds, so a JsonSyntaxException leaves the
            // previous entries in place.
            mListMenu.clear();
            mListMenu.addAll(configModel.getResponse().getData().getMenu());
        } catch (JsonSyntaxException e) {
            Log.d(TAG,"loadConfData--->"+e.getMessage());
            e.printStackTrace();
        }
    }

    private void checkPushData() {
        Intent intent = getIntent();
        String pushNotificationFlag = intent.getStringExtra("push_notification");
        Log.d(TAG, "Notification----->>>>>" + pushNotificationFlag);
        // A broadcast is sent only when the flag equals "yes" ignoring case and the message is
        // non-empty; anything else is just logged.
        if (!StringUtil.isNullOrEmpty(pushNotificationFlag) && pushNotificationFlag.equalsIgnoreCase("yes")) {
            String message = intent.getStringExtra("push_msg");
            Log.d(TAG, "message----->>>>>" + message);
            if (!StringUtil.isNullOrEmpty(message)) {
                Intent intentPush = new Intent("ACTION_PUSH_RECEIVED");
                intentPush.putExtra("push_msg", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentPush);
            }
        }

    }

    /**
     * Returns false when the stored push channel id still has to be sent to the server. Example:
     * is_token_saved 0 with channel_id "abc" gives false. Saved 1 with channel_id and
     * server_channel_id both "abc" gives true.
     */
    private boolean checkPushUpdated() {
        boolean isUpdated = true;
        int isPushUpdated = PreferenceUtils.getInt(HomeActivity.this, "spf_user_data", "is_token_saved", 0);
        // With no token saved yet, a sync is needed only if a channel id exists locally; an empty
        // channel id leaves the result true.
        if (isPushUpdated == 0) {
            String channelId = PreferenceUtils.getString(HomeActivity.this, "spf_ua_data", "channel_id", "");
            if (!StringUtil.isNullOrEmpty(channelId)) {
                isUpdated = false;
            }
        } else {
            String serverChannelId = PreferenceUtils.getString(HomeActivity.this, "spf_ua_data", "server_channel_id", "");
            String channelId = PreferenceUtils.getString(HomeActivity.this, "spf_ua_data", "channel_id", "");
            // With a token already saved, a local channel id that differs from the last one sent
            // to the server, compared ignoring case, means it has to be sent again.
            if (!StringUtil.isNullOrEmpty(channelId) && !channelId.equalsIgnoreCase(serverChannelId)) {
                isUpdated = false;
            }
        }
        return isUpdated;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info:
                startActivity(new Intent(HomeActivity.this, InformationActivity.class));
                break;
            case R.id.btn_profile:
                startActivity(new Intent(HomeActivity.this, MyProfileActivity.class));
                break;
        }
    }

    /**
     * A successful chat login is followed straight away by a request for the unread count, which
     * comes back through updateChatCountData.
     */
    @Override
    public void chatLoginSuccess() {
        mHomeScreenPresenter.getChatCount();
    }

    @Override
    public void chatLoginFailed() {

    }

    /**
     * Unbinding before super.onDestroy releases this activity's binding to the beacon service,
     * which was made in initBeaconConnection.
     */
    @Override
    protected void onDestroy() {
        beaconManager.unbind(this);
        super.onDestroy();
    }

    /**
     * Coming back to this screen from another activity re-enables hall pop-ups and refreshes
     * version data, which also rechecks the chat session.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ((VenuIQApplication) getApplication()).showHallBeacon = true;
        mHomeScreenPresenter.getVersionData();
    }

    /**
     * Re-enables hall pop-ups after screens such as the scavenger hunt turned them off, and puts
     * the beacon manager back into foreground scanning when it is bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((VenuIQApplication) getApplication()).showHallBeacon = true;
        // The bound check matters because binding only happens once location permission is
        // granted; without the permission the manager is never bound.
        if (beaconManager.isBound(this)) {
            beaconManager.setBackgroundMode(false);
        }
        String userName = PreferenceUtils.getString(this, "spf_user_data", "user_name", "");
        if (toolbarTitle != null) {
            toolbarTitle.setText(userName);
        }
    }

    /**
     * Switches the bound beacon manager to background mode while this screen is not in front;
     * onResume switches it back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (beaconManager.isBound(this)) {
            beaconManager.setBackgroundMode(true);
        }
    }

    /**
     * Reads the stored beacon UUID and major and starts the beacon setup; the same preference keys
     * are read again in onBeaconServiceConnect to build the region.
     */
    private void startBeaconConnection() {
        String major = PreferenceUtils.getString(HomeActivity.this, "spf_user_data", "spk_beacon_major", "");
        String uuid = PreferenceUtils.getString(HomeActivity.this, "spf_user_data", "spk_beacon_uuid", "");
        if (major != null && uuid != null) {
            initBeaconConnection();
        }
    }

    /**
     * On Android M and later, without fine location permission it asks for it and returns; the
     * grant arrives in onRequestPermissionsResult, which calls this method again.
     */
    public void initBeaconConnection() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android M Permission check
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 213 is the one onRequestPermissionsResult matches to retry the
                // setup.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 213);
                return;
            }
        }
        // Bluetooth is only checked on the launch that came from the splash screen, not when the
        // screen is opened in other ways.
        if (mIsComingFromSplash) {
            VenuIQUtil.verifyBluetooth(this);
        }

        BeaconManager.setDebug(false);
        // Binding is asynchronous; ranging is configured later in onBeaconServiceConnect once the
        // service has connected.
        beaconManager.bind(this);
    }

    /**
     * Installs the ranging callback first and then starts ranging, so no results arrive before the
     * callback that handles them is in place.
     */
    @Override
    public void onBeaconServiceConnect() {

        Log.d(TAG, "onBeaconServiceConnect---------------------------------------------------------------------------------");

        // On each ranging pass, beacons within 1.5 m are sorted by distance, up to four nearest
        // are stored on the application, and the closest is checked for hall data when the app is
        // in front and pop-ups are allowed.
        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                // An empty pass does nothing, so the stored nearest-beacon list keeps its contents
                // until a pass with at least one beacon arrives.
                if (beacons.size() > 0) {
                    // Beacons closer than 1.5 m, sorted by distance
                    TreeMap<Double, Beacon> mapBeacon = new TreeMap<>();

                    for (Beacon beacon : beacons) {
                        // Distance is the map key, so two beacons reporting exactly the same
                        // distance share one entry and only the later one is kept. Example: 0.4,
                        // 1.2 and 2.0 m leave two entries, 0.4 and 1.2.
                        if (beacon.getDistance() < 1.5) {
                            mapBeacon.put(beacon.getDistance(), beacon);
                        }
                    }
                    // A list holding more than four entries is replaced with a new empty one
                    // before the clear-and-refill below.
                    if (((VenuIQApplication) HomeActivity.this.getApplication()).mArrListNearestBeacons.size() > 4) {
                        ((VenuIQApplication) HomeActivity.this.getApplication()).mArrListNearestBeacons = new ArrayList<>();
                    }
                    String nearestBeaconMajor;
                    String nearestBeaconMinor;
                    // The map iterates in ascending distance, so the stored list is ordered
                    // nearest first and is cut off at four entries.
                    if (!mapBeacon.isEmpty()) {
                        ((VenuIQApplication) HomeActivity.this.getApplication()).mArrListNearestBeacons.clear();
                        int count = 0;
                        // Keep at most the four nearest beacons
                        for (Double key : mapBeacon.keySet()) {
                            Log.d(TAG, "onBeaconServiceConnect--map values--->>" + mapBeacon.get(key) + "----" + key);
                            ((VenuIQApplication) HomeActivity.this.getApplication()).mArrListNearestBeacons.add(mapBeacon.get(key));
                            count++;
                            if (count == 4) {
                                break;
                            }
                        }
                        // Pop-ups for proximity are on unless the user has saved false; with the
                        // setting off, the nearest beacon is only logged as empty.
                        if (PreferenceUtils.getBoolean(HomeActivity.this, "spf_user_data", "proximity_notification", true)){
                            Log.d(TAG, "onBeaconServiceConnect--isBackground--" + ActivityLifecycleHandler.getInstance().isBackground() + "----" + ((VenuIQApplication) HomeActivity.this.getApplication()).showHallBeacon);
                          // While the app is in the background, no hall lookup is made from
                          // ranging results.
                          if (!ActivityLifecycleHandler.getInstance().isBackground()) {
                            // Returning here also skips the final log line, because the callback
                            // ends without reaching it.
                            if (!((VenuIQApplication) HomeActivity.this.getApplication()).showHallBeacon) {
                                return;
                            }
                            // firstEntry is the smallest distance; its second and third
                            // identifiers are used as the beacon's major and minor. Example: the
                            // 0.4 m entry from the pass above.
                            Beacon beacon = mapBeacon.firstEntry().getValue();
                            nearestBeaconMajor = String.valueOf(beacon.getId2());
                            nearestBeaconMinor = String.valueOf(beacon.getId3());
                            Log.d(TAG, "onBeaconServiceConnect--map is not empty");
                            checkBeaconInLocalData(nearestBeaconMajor, nearestBeaconMinor);
                        } else {
                            nearestBeaconMajor = "";
                            nearestBeaconMinor = "";
                        }
                        } else {
                            nearestBeaconMajor = "";
                            nearestBeaconMinor = "";
                        }
                    } else {
                        ((VenuIQApplication) HomeActivity.this.getApplication()).mArrListNearestBeacons.clear();
                        // No beacon is within range, so the stored nearest list is emptied and no
                        // hall lookup is made.
                        Log.d(TAG, "onBeaconServiceConnect--map is empty");
                        nearestBeaconMajor = "";
                        nearestBeaconMinor = "";
                    }

                    Log.d(TAG, "onBeaconServiceConnect--Min Distance->" + nearestBeaconMajor + "==" + nearestBeaconMinor);
                }
            }
        });
        // The region matches the stored UUID and major with a null minor, so every minor under
        // that major is ranged.
        try {
            String major = PreferenceUtils.getString(HomeActivity.this, "spf_user_data", "spk_beacon_major", "");
            String uuid = PreferenceUtils.getString(HomeActivity.this, "spf_user_data", "spk_beacon_uuid", "");
            // Identifier.parse throws on an empty or malformed value; that is caught by the
            // general Exception handler below, and ranging does not start.
            Identifier identifierMAjor = Identifier.parse(major);
            Identifier identifierUUid = Identifier.parse(uuid);
            Region region = new Region("myRangingUniqueId", identifierUUid, identifierMAjor, null);
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the presenter should fetch hall data for the given major and minor, and
     * updates the last requested nearest beacon stored on the application when it does.
     */
    private void checkBeaconInLocalData(String major, String minor) {
        Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData--" + VenuIQApplication.mIsFetchingBeaconData + "--" + ((VenuIQApplication) HomeActivity.this.getApplication()).isAppInBackground());
        // Nothing happens while a hall request is already running or the app is in the background.
        if (VenuIQApplication.mIsFetchingBeaconData || ((VenuIQApplication) HomeActivity.this.getApplication()).isAppInBackground()) {
            return;
        } else {
            // With no previous nearest beacon stored, the lookup always goes ahead in the final
            // else branch.
            if (!StringUtil.isNullOrEmpty(VenuIQApplication.mNearestBeaconMajor) && !StringUtil.isNullOrEmpty(VenuIQApplication.mNearestBeaconMinor)) {
                Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData-1->" + major + "==" + minor+"==="+VenuIQApplication.mNearestBeaconMajor+"--"+VenuIQApplication.mNearestBeaconMinor);
                // The same beacon as last time, compared ignoring case, needs no new request.
                if (VenuIQApplication.mNearestBeaconMajor.equalsIgnoreCase(major) && VenuIQApplication.mNearestBeaconMinor.equalsIgnoreCase(minor)) {
                    Log.d(TAG, "onBeaconServiceConnect--current & local beacon match-->");
                    return;
                } else {
                    // When hall data is already held, a beacon listed in it is not fetched again.
                    // Example: stored 10/3, new 10/4 and the list has 10/4: no request is made and
                    // the stored pair stays 10/3.
                    if (VenuIQApplication.mHallBeaconModel != null && VenuIQApplication.mHallBeaconModel.getResponse().getData().getBeacons() != null) {
                        boolean isExit = false;
                        Log.d(TAG, "onBeaconServiceConnect--isExit---1-->" + isExit);
                        for (BeaconObject beaconObject : VenuIQApplication.mHallBeaconModel.getResponse().getData().getBeacons()
                                ) {
                            Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData-2->" + beaconObject.getMajor() + "==" + beaconObject.getMinor());
                            if (beaconObject.getMajor().equalsIgnoreCase(major) && beaconObject.getMinor().equalsIgnoreCase(minor)){
                                isExit = true;
                                break;
                            }
                        }
                        Log.d(TAG, "onBeaconServiceConnect--isExit---2-->" + isExit);
                        // Only a beacon absent from the held list becomes the new stored nearest
                        // beacon and triggers a fetch.
                        if (!isExit) {
                            VenuIQApplication.mNearestBeaconMajor = major;
                            VenuIQApplication.mNearestBeaconMinor = minor;
                            mHomeScreenPresenter.getHallBeaconData(VenuIQApplication.mNearestBeaconMajor, VenuIQApplication.mNearestBeaconMinor);
                        }
                        return;
                    } else {
                        Log.d(TAG, "onBeaconServiceConnect--mHallBeaconModel---null-->");
                        // With no hall data or beacon list held yet, the new beacon is stored and
                        // fetched immediately.
                        VenuIQApplication.mNearestBeaconMajor = major;
                        VenuIQApplication.mNearestBeaconMinor = minor;
                        mHomeScreenPresenter.getHallBeaconData(VenuIQApplication.mNearestBeaconMajor, VenuIQApplication.mNearestBeaconMinor);
                    }
                }
            } else {
                Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData-->" + major + "==" + minor);
                // First lookup: the stored pair is empty, so this beacon is stored and fetched.
                VenuIQApplication.mNearestBeaconMajor = major;
                VenuIQApplication.mNearestBeaconMinor = minor;
                mHomeScreenPresenter.getHallBeaconData(VenuIQApplication.mNearestBeaconMajor, VenuIQApplication.mNearestBeaconMinor);
            }
        }
    }

    /**
     * Both handled request codes retry initBeaconConnection when the first requested permission is
     * granted; a denial or an empty result array only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 213: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "ACCESS_FINE permission granted");
                    initBeaconConnection();
                } else {
                    Log.d(TAG, "ACCESS_FINE permission denied");
                }
                break;
            }
            // Code 212 is handled the same way as 213, retrying the beacon setup on a grant.
            case 212: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Bluetooth permission granted");
                    initBeaconConnection();
                } else {
                    Log.d(TAG, "Bluetooth permission denied");
                }
                break;
            }
            // Any other request code is handed to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
