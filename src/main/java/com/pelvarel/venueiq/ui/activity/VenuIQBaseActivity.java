/*
 * Serves as the shared base for the app's screens. It builds a custom toolbar whose home, back,
 * message and refresh/share buttons act according to the concrete subclass, shows progress
 * dialogs, alerts and a slide-in no-internet banner, and reacts to local broadcasts for pushes,
 * chat events and connectivity. One receiver is registered in onCreate and unregistered in
 * onDestroy, and the isActivityVisible flag, set in onResume and cleared in onPause and onStop,
 * decides which broadcasts may open dialogs. It also builds request headers from tokens kept in
 * shared preferences and parses the saved login and configuration JSON files with Gson to answer
 * feature-flag questions. Empty hooks such as updateUi, getData, onEvent and
 * XMPPConnectionListener are left for subclasses to override.
 */
package com.pelvarel.venueiq.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.ActivityLifecycleHandler;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.BaseResponse;
import com.pelvarel.venueiq.models.conf_configuration.AppMessages;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.models.hall_beacon.HallBeaconModel;
import com.pelvarel.venueiq.models.login.LoginData;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.quickblox.chat.model.QBChatMessage;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * This <code>VenuIQBaseActivity</code> class is basic Activity of full Application 
 */
public class VenuIQBaseActivity extends AppCompatActivity implements UiCallback{

    /**
     * Holds the one progress dialog this activity tracks; every show method first removes the
     * current one, and removeProgressDialog nulls the field after dismissing it.
     */
    ProgressDialog mProgressDialog;
    private String TAG = "VenueIQBaseActivity";
    /**
     * Sharing flags set by the isXxxSharingEnabled methods from the config file and read together
     * by checkAnyTypeOfSharingEnabled; they stay false until those methods run.
     */
    protected boolean isFbSharingEnabled;
    protected boolean isGoogleSharingEnabled;
    protected boolean isTwitterSharingEnabled;
    protected boolean isLinkedInSharingEnabled;
    private Toolbar mToolbar;
    /**
     * Unread-chat badge in the toolbar; it stays null until showToolbar looks it up, so
     * updateChatCount does nothing before a toolbar has been added.
     */
    TextView mTextCounter;
    /**
     * The no-internet banner, looked up again on each showInternetPopup; hideInternetPopup acts
     * only after that lookup has found it.
     */
    RelativeLayout mViewNoInternet;
    TextView toolbarTitle;
    /**
     * Assigned by showToolbar; checkAnyTypeOfSharingEnabled and the toolbar icon logic use them,
     * so addToolbar must run before those.
     */
    ImageView btnHome, btnRefreshOrShare;
    /**
     * Slide distance in pixels for the no-internet banner; 120 remains in use only if the theme
     * does not resolve actionBarSize.
     */
    float actionBarHeight = 120;
    /**
     * Banner Y position from the last drag step that stayed at or above the top edge; the release
     * animation starts from it.
     */
    float lastYPos;


    /**
     * On ChatActivity, shows the user image and makes both that image and the toolbar title open
     * the chat partner's profile; on any other screen the image is hidden. The layout must contain
     * img_user, and on ChatActivity also toolbar_title, or findViewById returns null and the calls
     * throw.
     */
    public void showTopTitle(String str){

        if(this instanceof ChatActivity){
            findViewById(R.id.img_user).setVisibility(View.VISIBLE);

            findViewById(R.id.img_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile only when the chat allows it and a friend ID is known,
                    // passing that ID as frnd_id and from_connect as true.
                    if(VenuIQBaseActivity.this instanceof ChatActivity &&
                            ((ChatActivity)VenuIQBaseActivity.this).mShowProfile &&
                            !StringUtil.isEmpty(((ChatActivity) VenuIQBaseActivity.this).mFrndID)) {

                                Intent intent = new Intent(VenuIQBaseActivity.this,AttendeeProfileActivity.class);
                                intent.putExtra("frnd_id",((ChatActivity) VenuIQBaseActivity.this).mFrndID);
                                intent.putExtra("from_connect", true);
                                startActivity(intent);
                    }
                }
            });

            findViewById(R.id.toolbar_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No instanceof check is needed here: this listener is attached only inside
                    // the ChatActivity branch, so the cast always holds.
                    if(((ChatActivity) VenuIQBaseActivity.this).mShowProfile &&
                            !StringUtil.isEmpty(((ChatActivity) VenuIQBaseActivity.this).mFrndID)) {

                                Intent intent = new Intent(VenuIQBaseActivity.this,AttendeeProfileActivity.class);
                                intent.putExtra("frnd_id",((ChatActivity) VenuIQBaseActivity.this).mFrndID);
                                intent.putExtra("from_connect", true);
                                startActivity(intent);
                    }
                }
            });
        }else {
            findViewById(R.id.img_user).setVisibility(View.GONE);
        }

    }

    /**
     * Loads the image at url into img_user with Picasso, showing the default profile drawable
     * while loading and again if the load fails.
     */
    public void showUserImg(String url){
        ImageView imageView = (ImageView) findViewById(R.id.img_user);
        Picasso.with(this)
                .load(url)
                .error(R.drawable.user_profile)
                .placeholder(R.drawable.user_profile)
                .into(imageView);
    }

    /**
     * Dims the message icon to half opacity; only its look changes, and no listener is touched.
     */
    public void disableChatHistory(){
        findViewById(R.id.img_message).setAlpha(0.5f);
    }

    /**
     * Method to create Toolbar
     *
     * @param isHomeIcon  Used to determine whether Home button need to be shown or not
     * @param isBackIcon  Used to determine whether Back button need to be shown or not
     * @param titleString Used to set the Title for Toolbar
     */
    public void addToolbar(boolean isHomeIcon, boolean isBackIcon, int titleString) {


        // showToolbar must run first because it assigns toolbarTitle; setting the text before that
        // would hit a null field.
        showToolbar(isHomeIcon,isBackIcon);
        toolbarTitle.setText(getString(titleString));

    }

    /**
     * Same as the resource-ID overload, but takes the title text directly.
     */
    public void addToolbar(boolean isHomeIcon, boolean isBackIcon, String titleString) {

        showToolbar(isHomeIcon,isBackIcon);
        toolbarTitle.setText(titleString);
    }

    /**
     * Looks up the toolbar views in the current layout and installs the toolbar as the support
     * action bar with its built-in title hidden, so toolbar_title is the only title shown. It then
     * attaches click handlers and picks icons by subclass type. setContentView must already have
     * run, since every view comes from findViewById.
     */
    private void showToolbar(boolean isHomeIcon, boolean isBackIcon){

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the default start and end insets so the custom content spans the full toolbar
        // width.
        mToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolbar);
        // Turns off the built-in up arrow and title; navigation and title come from the custom
        // views found below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // layout_message exists only in some layouts, hence the null checks further down.
        View layoutMessage = findViewById(R.id.layout_message);
        btnHome = (ImageView) findViewById(R.id.btn_toolbar_home);
        View btnBack = findViewById(R.id.btn_toolbar_back);
        btnRefreshOrShare = (ImageView) findViewById(R.id.btn_toolbar_refresh);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mTextCounter = (TextView) findViewById(R.id.text_counter_header);
        // mTextCounter was just assigned, so the badge now reflects the stored chat count.
        updateChatCount();
        btnRefreshOrShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same button refreshes polls on PollListActivity and shares on
                // ProgramDetailActivity; on other screens a tap does nothing.
                if(VenuIQBaseActivity.this instanceof PollListActivity){
                    ((PollListActivity)VenuIQBaseActivity.this).refreshPollData();
                }else if(VenuIQBaseActivity.this instanceof ProgramDetailActivity){
                    ((ProgramDetailActivity)VenuIQBaseActivity.this).onShareClick();
                }

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnhome clicked--" +VenuIQBaseActivity.this);
                // The home button's action depends on the subclass: search from Home, the
                // leaderboard from the hunt info screen, a reload on the leaderboard, a result
                // hand-back on the two picker screens, a profile update on the interests screen,
                // and the home screen otherwise. The icons chosen further down match these cases.
                if(VenuIQBaseActivity.this instanceof HomeActivity){
                    startActivity(new Intent(VenuIQBaseActivity.this, GlobalSearchActivity.class));
                }else if(VenuIQBaseActivity.this instanceof ScavangerHuntInfoActivity){

                    // The leaderboard opens only after a hunt ID above 0 has been stored; with the
                    // default 0 the tap is ignored.
                    int scaId = PreferenceUtils.getInt(VenuIQBaseActivity.this,
                            "spf_hunt_data",
                            "pref_key_sca_id",
                            0);
                    if(scaId > 0)
                    startActivity(new Intent(VenuIQBaseActivity.this, LeaderBoardActivity.class));
                }
                else if(VenuIQBaseActivity.this instanceof LeaderBoardActivity){
                        // Passes request code 29 to getData, which is empty in this class, so the
                        // tap has an effect only through the leaderboard's own override.
                        getData(29);
                }
                else if(VenuIQBaseActivity.this instanceof ChatActivity){
                    ((ChatActivity) VenuIQBaseActivity.this).markAllMessagesAsReadWithChatHistory(false);
                    // Goes home only after the chat's messages were marked read on the line above.
                    VenuIQUtil.goToHome(VenuIQBaseActivity.this);
                }
                else if(VenuIQBaseActivity.this instanceof LastLocationActivity){
                    // Returns the adapter's current last locations under last_location_data,
                    // reusing the launching intent, with result code 100, then closes the screen.
                    Intent intentData = getIntent();
                    Bundle b = new Bundle();
                    b.putParcelableArrayList(
                            "last_location_data",
                            ((LastLocationActivity)VenuIQBaseActivity.this).getAdapter().getLastLocations());
                    intentData.putExtras(b);
                    setResult(100, intentData);
                    finish();
                }
                else if(VenuIQBaseActivity.this instanceof MeetingLocationTimeSlotsActivity){
                    // Same hand-back as above for meeting time slots, under location_time_data and
                    // with result code 100.
                    Intent intentData = getIntent();
                    Bundle b = new Bundle();
                    b.putParcelableArrayList(
                            "location_time_data",
                            ((MeetingLocationTimeSlotsActivity)VenuIQBaseActivity.this).getAdapter().getLocationTimeData());
                    intentData.putExtras(b);
                    setResult(100, intentData);
                    finish();
                }
                else if(VenuIQBaseActivity.this instanceof MatchInterestActivity){
                    ((MatchInterestActivity)(VenuIQBaseActivity.this)).updateMyProfile();
                }
                else {
                    Log.d(TAG, "instance->"+this);
                    VenuIQUtil.goToHome(VenuIQBaseActivity.this);
                }
            }
        });
        // ChatActivity runs its own onBackPressed so its back handling applies; every other screen
        // simply finishes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnback clicked");
                if(VenuIQBaseActivity.this instanceof ChatActivity){
                    ((ChatActivity)VenuIQBaseActivity.this).onBackPressed();
                }else
                    finish();
            }
        });

        if(layoutMessage != null)
        layoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message area opens MessageActivity from an attendee profile only when that
                // profile allows it, and opens chat history on WhoIsHereActivity.
                if(VenuIQBaseActivity.this instanceof AttendeeProfileActivity) {


                        if (((AttendeeProfileActivity) VenuIQBaseActivity.this).canNavigateToMessage) {
                                Intent intent = new Intent(VenuIQBaseActivity.this, MessageActivity.class);
                                intent.putExtra("show_profile", false);
                                startActivity(intent);
                        }
                }else if(VenuIQBaseActivity.this instanceof WhoIsHereActivity){
                    ((WhoIsHereActivity)VenuIQBaseActivity.this).openChatHistoryScreen();

                }

            }
        });


        // Icons are chosen only when the home button is shown. The message area is hidden first,
        // and only WhoIsHereActivity shows it again.
        if (isHomeIcon) {

            if(layoutMessage != null)
            layoutMessage.setVisibility(View.GONE);

            if(this instanceof HomeActivity){
                btnHome.setImageResource(R.drawable.search);
            }else if(this instanceof ScavangerHuntInfoActivity){
                btnHome.setImageResource(R.drawable.leaderbord);
            }else if(this instanceof LeaderBoardActivity){
                btnHome.setImageResource(R.drawable.refresh);
            }else if(this instanceof WhoIsHereActivity){
                // can_chat of 1 (the default) shows the message area; any other value makes it
                // INVISIBLE so it keeps its space. WhoIsHereActivity's layout must contain
                // layout_message.
                int canSendMessage = PreferenceUtils.getInt(this, "spf_user_data",
                        "can_chat", 1);
                if(canSendMessage == 1){
                    layoutMessage.setVisibility(View.VISIBLE);
                }else {
                    layoutMessage.setVisibility(View.INVISIBLE);
                }
            }
            else if(this instanceof GripMatchActivity || this instanceof LastLocationActivity|| this instanceof MatchInterestActivity ||this instanceof  MeetingLocationTimeSlotsActivity){
                btnHome.setImageResource(R.drawable.done_popup);
            }else if(this instanceof PollListActivity) {
                // PollListActivity and ProgramDetailActivity keep the layout's own home icon and
                // also reveal the refresh or share button.
                btnRefreshOrShare.setVisibility(View.VISIBLE);
            }else if(this instanceof ProgramDetailActivity) {
                 btnRefreshOrShare.setVisibility(View.VISIBLE);
                btnRefreshOrShare.setImageResource(R.drawable.share);
            }
            else {
                btnHome.setImageResource(R.drawable.home);
            }
            btnHome.setVisibility(View.VISIBLE);
        } else {
            btnHome.setVisibility(View.GONE);
        }

        if (isBackIcon)
            btnBack.setVisibility(View.VISIBLE);
        else
            btnBack.setVisibility(View.GONE);
    }

    /**
     * Shows the stored unread chat count on the badge only when it is above 0 and can_chat is
     * above 0 (default 1). For example, count 3 with can_chat 1 shows "3", and count 3 with
     * can_chat 0 hides the badge. Called from showToolbar and from each onResume.
     */
    public void updateChatCount(){
            if(mTextCounter != null) {

                int count = PreferenceUtils.getInt(VenuIQBaseActivity.this,
                        "spf_chat_count_data",
                        "chat_count",
                        0);

                int canSendMessage = PreferenceUtils.getInt(this, "spf_user_data",
                        "can_chat", 1);
                Log.d(TAG, "updateChatCount->" + count +" -- "+canSendMessage);
                if (count > 0 && canSendMessage > 0) {
                    mTextCounter.setText(String.valueOf(count));
                    mTextCounter.setVisibility(View.VISIBLE);
                } else {
                    mTextCounter.setVisibility(View.GONE);
                }
            }
    }

    /**
     * Slides a view down into place from above. After the first layout pass gives it a height, it
     * is moved up by that height, hidden, then animated down by the same amount over 800 ms and
     * made visible when the animation starts. For a 200 px view, translationY goes from -200 to 0.
     */
    public static void animateViewFromBottomToTop(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once keeps later layout passes from restarting the
                // animation.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int viewHeight = view.getHeight();
                Log.d("VenuIQBaseActivity", "onGlobalLayout--->" + viewHeight);
                view.setTranslationY(-viewHeight);
                // Keeping the view hidden until onAnimationStart stops it from flashing in its
                // shifted spot before the slide begins.
                view.setVisibility(View.GONE);
                view.animate()
                        .translationYBy(viewHeight)
                        .setDuration(800)
                        .setStartDelay(0)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                view.setVisibility(View.VISIBLE);
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Records in preferences that the banner is shown, then slides layout_no_internet down by the
     * action bar height over 500 ms and lets the user drag it up to dismiss it. If the layout has
     * no banner, only the preference is written.
     */
    public void showInternetPopup() {
        PreferenceUtils.putBoolean(VenuIQBaseActivity.this,
                "spf_internet_data",
                "internet_banner_visible", true);

        mViewNoInternet = (RelativeLayout)findViewById(R.id.layout_no_internet);
        if(mViewNoInternet != null){
            TypedValue tv = new TypedValue();
            // Reads the theme's action bar size in pixels; for instance 56 dp at density 3 gives
            // 168 px. If the attribute does not resolve, the previous value (initially 120) is
            // kept.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                actionBarHeight = TypedValue.complexToDimension(tv.data,getResources().getDisplayMetrics());
            }

            Log.d(TAG, "showInternetPopup--->"+actionBarHeight);
            mViewNoInternet.setTranslationY(-actionBarHeight);
            mViewNoInternet.setVisibility(View.GONE);
            mViewNoInternet.animate()
                    .translationYBy(actionBarHeight)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            mViewNoInternet.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();

            // The banner can be dragged upwards and is dismissed on release
            mViewNoInternet.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    // Every event is consumed by returning true below, so the drag keeps receiving
                    // MOVE and UP events.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Stores the offset between the view and the finger so later moves
                            // keep the grab point under the finger; a view at y 0 touched at raw y
                            // 150 gives dY -150.
                            dX = view.getX() - motionEvent.getRawX();
                            dY = view.getY() - motionEvent.getRawY();

                            Log.d(TAG, "ACTION_DOWN -- Y values-->"+view.getY() +"####" +motionEvent.getRawY() + "####" +dY);

                            break;

                        case MotionEvent.ACTION_MOVE:

                            // The banner follows the finger only while its new top stays at or
                            // above 0, so it can be pushed up but never below its resting place.
                            // With dY -150, raw y 120 gives newY -30 and is applied, while raw y
                            // 170 gives 20 and is ignored.
                            float newY = dY+motionEvent.getRawY();
                            Log.d(TAG, "ACTION_MOVE -- Y values-->"+newY +"####" +motionEvent.getRawY() + "####" +dY);
                            if (newY <= 0) {

                                Log.d(TAG, "ACTION_MOVE -- Animating View");
                                // lastYPos changes only on accepted moves, so release starts from
                                // the last valid position; duration 0 makes the banner jump with
                                // the finger.
                                lastYPos = dY+motionEvent.getRawY();
                                mViewNoInternet.animate()
                                        .y(motionEvent.getRawY()+dY)
                                        .setDuration(0)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                            }
                                        })
                                        .start();
                            }


                            break;
                        case MotionEvent.ACTION_UP:
                     Log.d(TAG, "ACTION_UP--->" + lastYPos);

                            // On release the banner flies up to y -1000 over 500 ms and is hidden
                            // at the end. Clearing the preference then stops showAlert from
                            // raising the banner again for internet errors.
                            mViewNoInternet.setTranslationY(lastYPos);
                            mViewNoInternet.animate()
                                    .y(-1000)
                                    .setDuration(500)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            mViewNoInternet.setVisibility(View.GONE);
                                        }
                                    })
                                    .start();

                            PreferenceUtils.putBoolean(VenuIQBaseActivity.this,
                                    "spf_internet_data",
                                    "internet_banner_visible", false);

                            break;
                        default:
                            break;
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Finger-to-view offsets captured on ACTION_DOWN of the banner drag and used on each
     * ACTION_MOVE.
     */
    float dX;
    float dY;
    /**
     * Runs when connectivity returns: it resets the translation, animates the banner to y -1000
     * over 500 ms, then hides it. It does nothing if showInternetPopup never found the banner, and
     * it leaves the internet_banner_visible preference unchanged.
     */
    private void hideInternetPopup(){

        if(mViewNoInternet != null) {

            Log.d(TAG, "hideInternetPopup--->" + lastYPos );
            mViewNoInternet.setTranslationY(0);
            mViewNoInternet.animate()
                    .y(-1000)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mViewNoInternet.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * True between onResume and onPause or onStop; push, chat and progress-show broadcasts are
     * ignored while it is false, so a hidden screen opens no dialogs.
     */
    private boolean isActivityVisible;
    // Handles push messages, chat progress/message events and connectivity changes
    // broadcast locally while this activity exists.
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Push alerts appear only when a delegate ID above 0 is stored and the screen is
            // visible.
            if(intent.getAction()=="ACTION_PUSH_RECEIVED"){
                int id = PreferenceUtils.getInt(VenuIQBaseActivity.this,
                        "spf_user_data",
                        "spk_delegate_id",
                        0);

                if(id > 0) {
                    String message = intent.getStringExtra("push_msg");
                    Log.d(TAG, "ACTION_PUSH_RECEIVED-->" + message + "===" + isActivityVisible);

                    if (isActivityVisible)
                        showAlert(message);
                }
            }

            // This chain is separate from the push check above, so each action is tested against
            // both. Removing the progress dialog does not depend on visibility, so a dialog opened
            // earlier still closes.
            if (intent.getAction() == "chat.show.progress.event") {

                Log.d(TAG, "CHAT_SHOW_PROGRESS_EVENT-->"  + isActivityVisible);
                if (isActivityVisible)
                    showProgressDialog();

            } else if (intent.getAction() == "chat.remove.progress.event") {
                removeProgressDialog();
            }

            else if(intent.getAction() == "chat.msg.event")
            {
                String message = intent.getStringExtra("br_chat_msg");
                Log.d("receiver", "CHAT_EVENT--Got message: " + message + "===" + isActivityVisible);
                if(isActivityVisible)
                    showAlert(getString(R.string.app_name), message);
            }
            else if(intent.getAction() == "internet.connectivity.event"){
                // A missing extra counts as connected, so the banner is hidden.
                boolean value = intent.getBooleanExtra("is_internet_connected", true);
                if(value){
                    //Connection available: hide the no-internet banner
                    hideInternetPopup();
                }else {
                    //Show network unreachable popup
                    showInternetPopup();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the one receiver under five separate filters, one per action; the single
        // unregisterReceiver in onDestroy removes all of them. XMPPConnectionListener then runs as
        // a subclass hook.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("chat.msg.event"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("chat.show.progress.event"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("chat.remove.progress.event"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("ACTION_PUSH_RECEIVED"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("internet.connectivity.event"));
        XMPPConnectionListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
        // Refreshing the badge here picks up counts that changed while another screen was on top.
        updateChatCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * This method is used to show progress dialog with message string
     *
     * @param messageString string instance of progress dialog
     * @param b whether the dialog is cancelable
     */
    public void showProgressDialog(int messageString, boolean b) {
        // Nothing is shown once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }

        // Any current dialog is dismissed first, so mProgressDialog tracks a single dialog.
        removeProgressDialog();
        Log.d(TAG, "showProgressDialog--"+TAG+"...........");
        Log.d(TAG, "showProgressDialog is null--"+TAG+"...........");
        // The Holo light dialog theme wrapper gives the dialog the same look whatever the activity
        // theme is.
        mProgressDialog = new ProgressDialog(new ContextThemeWrapper(
                this,
                android.R.style.Theme_Holo_Light_Dialog));
        // The no-title feature has to be requested before show, which this order keeps.
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setCancelable(b);
        mProgressDialog.setMessage(getResources().getString(messageString));
        mProgressDialog.show();


    }

    /**
     * This method is used to show progress dialog with message string
     *
     * @param messageString string instance of progress dialog
     */
    public void showProgressDialog(String messageString) {
        if (isFinishing()) {
            return;
        }
        removeProgressDialog();
        Log.d(TAG, "showProgressDialog--"+TAG+"...........");
        Log.d(TAG, "showProgressDialog is null--"+TAG+"...........");
        mProgressDialog = new ProgressDialog(new ContextThemeWrapper(
                this,
                android.R.style.Theme_Holo_Light_Dialog));
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setCancelable(false);

        // A null message falls back to the loading string.
        if(messageString!=null)
            mProgressDialog.setMessage(messageString);
        else
            mProgressDialog.setMessage(getResources().getString(R.string.loading)) ;

        mProgressDialog.show();

    }

    /**
     * Non-cancelable dialog with the loading string; this is the one the chat progress broadcast
     * opens.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        removeProgressDialog();
        Log.d(TAG, "showProgressDialog--"+TAG+"...........");
        Log.d(TAG, "showProgressDialog is null--"+TAG+"...........");
        mProgressDialog = new ProgressDialog(new ContextThemeWrapper(
                this,
                android.R.style.Theme_Holo_Light_Dialog));
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setCancelable(false);

        mProgressDialog.setMessage(getResources().getString(R.string.loading)) ;

        mProgressDialog.show();

    }
    /**
     * This method is used to remove progress dialog
     */
    public void removeProgressDialog() {
        // While the activity is finishing, it returns without touching the dialog.
        if (isFinishing()) {
            return;
        }
        Log.d(TAG, "removeProgressDialog--"+TAG+"...........");
        // Only a dialog that is showing is dismissed and forgotten; one already hidden stays
        // referenced until the next show replaces it.
        if (mProgressDialog !=null && mProgressDialog.isShowing()) {
            Log.d(TAG, "removeProgressDialog is null--"+TAG+"...........");
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * This method is used to remove progress dialog
     */
    public void hideProgressDialog() {
        // Same as removeProgressDialog.
        removeProgressDialog();
    }
    /**
     * This method is used to display alert message with alert title
     *
     * @param alertTitle   strig instance of alert title
     * @param alertMessage string instance of alert message
     */
    public void showAlert(String alertTitle, String alertMessage) {
        if (isFinishing()) {
            return;
        }

        // An internet error message also brings up the banner unless the user dismissed it by
        // dragging, which sets the preference (default true) to false. The dialog is shown either
        // way, and alertMessage must not be null.
        if(alertMessage.equalsIgnoreCase(getResources().getString(R.string.error_internet)) &&
                PreferenceUtils.getBoolean(VenuIQBaseActivity.this,
                        "spf_internet_data",
                        "internet_banner_visible", true)==true){

            showInternetPopup();
        }

        // This dialog can be cancelled by back or an outside touch, unlike the single-argument
        // version.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(alertTitle);
        alert.setMessage(alertMessage);
        alert.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );
        alert.create().show();
    }

    /**
     * This method is used to display alert message with alert title
     *
     * @param alertMessage string instance of alert message
     */
    public void showAlert(String alertMessage) {
        if (isFinishing()) {
            return;
        }else {

            // Same banner rule as the two-argument version; here the title is the app name and
            // only OK dismisses the dialog.
            if(alertMessage.equalsIgnoreCase(getResources().getString(R.string.error_internet)) &&
                    PreferenceUtils.getBoolean(VenuIQBaseActivity.this,
                            "spf_internet_data",
                            "internet_banner_visible", true)==true){

                showInternetPopup();
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(getString(R.string.app_name));
            alert.setMessage(alertMessage);
            alert.setCancelable(false);
            alert.setPositiveButton(
                    getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }
            );

            alert.create().show();
        }
    }

    /**
     * This method is used to display alert message with alert title
     *
     */
    public void showAlert(int messageID) {
        if (isFinishing()) {
            return;
        }
        // Unlike the string versions, this one never checks for the internet error, so the banner
        // is never raised from here.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.app_name));
        alert.setMessage(getString(messageID));
        alert.setCancelable(false);
        alert.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );

        alert.create().show();
    }


    /**
     * Hashes the bytes of s in the platform default charset with MD5 and writes the 16-byte digest
     * as 32 lowercase hex characters. It returns an empty string if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        String api_hash = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps negative bytes into 0 to 255, so byte -1 becomes "ff" and
                // not "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values so every byte takes two characters; byte 10 becomes
                // "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            api_hash = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return api_hash;
    }


    /**
     * Hashes a fixed prefix followed by the current Unix time in seconds, so the result changes
     * every second. getTimeStamp computes the same seconds value separately, and the two match
     * only when taken within the same second. Returns an empty string on failure.
     */
    public String getHash(){
        String result= "";
        try {
            result= md5("YOUR_API_HASH_SALT"+Long.valueOf(System.currentTimeMillis()/1000).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Current Unix time in whole seconds as text; 5123 ms would give "5".
     */
    public String getTimeStamp(){

        return Long.valueOf(System.currentTimeMillis()/1000).toString();

    }

    /**
     * JSON request headers with the stored API token as Authorization, sent exactly as stored, or
     * empty if none is stored. A new map is built on each call, so callers may add entries.
     */
    public HashMap<String, String> getHeaders(){

        HashMap<String, String> headers = new HashMap<>();

        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        String token = PreferenceUtils.getString(this,
                        "spf_user_data",
                        "spk_api_token",
                        "");
        headers.put("Authorization",token);

        return headers;
    }

    /**
     * Headers for the chat counter request: the stored qb_token under QB-Token (empty if unset),
     * with plain-text Accept.
     */
    public Map<String, String> getChatCounterHeader(){
        Map<String, String> header = new HashMap<>();


        header.put("Accepts-Encoding", "application/gzip");
        header.put("Accept", "text/plain");

        String qbToken = PreferenceUtils.getString(this,
                "spf_user_data",
                "qb_token",
                "");
        header.put("QB-Token", qbToken);
        return header;
    }

    /**
     * Empty UiCallback implementation; subclasses override it to receive results keyed by
     * requestId.
     */
    @Override
    public void updateUi(boolean success, int requestId, Object data) {

    }

    public void onEvent(int eventCode, Object value) {

    }

    /**
     * Empty hook; the leaderboard branch of the toolbar home button calls it with code 29.
     */
    public void getData(int methodcode) {

    }

    public void showMessage(QBChatMessage chatMessage) {

    }

    /**
     * Opens BeaconDialogActivity with the beacon's title and message only when proximity
     * notifications are on (default true), the app is in the foreground and the application's
     * showHallBeacon flag is set. hallBeaconModel and its response data must not be null.
     */
    public void showHallBeaconPopup(HallBeaconModel hallBeaconModel){
        if(PreferenceUtils.getBoolean(this,
                "spf_user_data",
                "proximity_notification",
                true) == true) {
            Log.d(TAG, "onBeaconServiceConnect--isBackground--" + ActivityLifecycleHandler.getInstance().isBackground() + "----" + ((VenuIQApplication) VenuIQBaseActivity.this.getApplication()).showHallBeacon);
            if (!ActivityLifecycleHandler.getInstance().isBackground() && ((VenuIQApplication) VenuIQBaseActivity.this.getApplication()).showHallBeacon) {
                Intent hallBeaconIntent = new Intent(VenuIQBaseActivity.this, BeaconDialogActivity.class);
                // If BeaconDialogActivity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked.
                hallBeaconIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                hallBeaconIntent.putExtra("hall_beacon_title", hallBeaconModel.getResponse().getData().getTitle());
                hallBeaconIntent.putExtra("hall_beacon_desc", hallBeaconModel.getResponse().getData().getMessage());
                startActivity(hallBeaconIntent);
            }
        }
    }

    /**
     * Empty hook called at the end of onCreate for subclasses to override.
     */
    public void XMPPConnectionListener() {

    }

    /**
     * Both generic failure helpers show the same request_fail text under the app name.
     */
    public void showApiStringError() {
        showAlert(getString(R.string.app_name),getString(R.string.request_fail));
    }

    public void showBaseModelInstanceError() {
        showAlert(getString(R.string.app_name),getString(R.string.request_fail));
    }

    /**
     * Casts data to BaseModel, so callers must pass one with a non-null message. DELEGATE_INACTIVE
     * or TOKEN_EXPIRED, matched case-insensitively, show a session-expired alert whose button
     * leads to sign-in; any other message is shown as a plain alert.
     */
    public void showBaseModelStatusError(Object data) {
        BaseModel baseModel = (BaseModel) data;
        if (baseModel.getMessage().equalsIgnoreCase("DELEGATE_INACTIVE")||
                baseModel.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
            VenuIQUtil.showAlertMsg(this, "Session expired. Please login again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    VenuIQUtil.goToSignIn(VenuIQBaseActivity.this);
                }
            });
        } else {
            showAlert(getString(R.string.app_name),baseModel.getMessage());
        }
    }

    /**
     * Same session checks as showBaseModelStatusError, but any other message closes this screen
     * once acknowledged.
     */
    public void showBaseModelStatusErrorDelegateDetail(Object data) {
        BaseModel baseModel = (BaseModel) data;
        if (baseModel.getMessage().equalsIgnoreCase("DELEGATE_INACTIVE")||
                baseModel.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
            VenuIQUtil.showAlertMsg(this, "Session expired. Please login again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    VenuIQUtil.goToSignIn(VenuIQBaseActivity.this);
                }
            });
        }else
        {
            VenuIQUtil.showAlertMsg(this, baseModel.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }
    }

    public void showBaseResponseStatusError(BaseResponse response) {
        showAlert(getString(R.string.app_name),response.getMessage());
    }

    /**
     * Always closes the screen after the alert; this method makes no session check.
     */
    public void showBaseResponseStatusErrorDelegateDetail(BaseResponse response) {
        String message = response.getMessage();
            VenuIQUtil.showAlertMsg(this, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });


    }

    /**
     * Rereads login_file on each call and parses it as LoginData; malformed JSON yields null
     * instead of an exception.
     */
    protected LoginData getLoginData(){
        String strLoginData = VenuIQUtil.readFromFile(this, "login_file");
        Gson gson = new Gson();
        LoginData loginData = null;
        try {
            loginData = gson.fromJson(strLoginData,LoginData.class);
        } catch (JsonSyntaxException e) {
            loginData = null;
            e.printStackTrace();
        }
        return loginData;
    }
    /**
     * Rereads config_file on each call and parses it as ConfigModel; malformed JSON yields null.
     */
    protected ConfigModel getConfData(){
        String strConfData = VenuIQUtil.readFromFile(this, "config_file");
        Gson gson = new Gson();
        ConfigModel confData = null;
        try {
            confData = gson.fromJson(strConfData, ConfigModel.class);
        } catch (JsonSyntaxException e) {
            confData = null;
            e.printStackTrace();
        }
        return confData;
    }

    /**
     * True only when the config enables mobile verification (value 1) and the saved login has a
     * non-empty mobile number not yet verified (isMobileVerified 0). A missing config gives false.
     * Login data is read only after the config check passes and must be present then.
     */
    protected boolean isMobileVerificationRequired(){
        boolean isMobileNumberVerificationRequired = false;
        ConfigModel confData = getConfData();
        if(confData != null
                && confData.getResponse().getData().getRegistration().getMobileVerificationEnabled() == 1) {
            LoginData loginData= getLoginData();
            if((!StringUtil.isEmpty(loginData.getMobileNumber()))
                    && loginData.getIsMobileVerified() == 0)
            {
                isMobileNumberVerificationRequired = true;
            }
        }
        return isMobileNumberVerificationRequired;
    }

    /**
     * Requires both the app-wide social login switch and the LinkedIn login switch to equal 1; a
     * missing config gives false.
     */
    protected boolean isLinkedInLoginEnabled(){
        boolean isLinkedInLoginEnabled = false;
        ConfigModel confData = getConfData();
        if(confData != null
                && confData.getResponse().getData().getSocial().getSocialLoginEnabledInApp() == 1  ) {
            if(confData.getResponse().getData().getSocial().getLinkedin().getIsLogin() == 1 ){
                isLinkedInLoginEnabled = true;
            }
        }
        return isLinkedInLoginEnabled;
    }

    /**
     * Sets the field instead of returning a value, so call it before checkAnyTypeOfSharingEnabled.
     * Only a value of exactly 1 enables sharing, and a missing config disables it.
     */
    protected void isGoogleSharingEnabled(){
        ConfigModel confData = getConfData();
        if(confData != null){
            if(confData.getResponse().getData().getSocial().getGoogle().getIsSharing() == 1){
                isGoogleSharingEnabled = true;
            }else {
                isGoogleSharingEnabled = false;
            }

        }else {
            isGoogleSharingEnabled = false;
        }

    }

    /**
     * Same rule as Google sharing, applied to LinkedIn.
     */
    protected void isLinkedInSharingEnabled(){
        ConfigModel confData = getConfData();
        if(confData != null) {

            if (confData.getResponse().getData().getSocial().getLinkedin().getIsSharing() == 1) {
                isLinkedInSharingEnabled = true;
            }else {
                isLinkedInSharingEnabled = false;
            }
        }else {
            isLinkedInSharingEnabled = false;
        }
    }

    /**
     * Same rule, applied to Twitter sharing.
     */
    protected void isTwitterSharingEnabled(){
        ConfigModel confData = getConfData();
        if(confData != null ) {
            if (confData.getResponse().getData().getSocial().getTwitter().getIsSharing() == 1) {
                isTwitterSharingEnabled = true;
            }else {
                isTwitterSharingEnabled = false;
            }
        }else {
            isTwitterSharingEnabled = false;
        }
    }

    /**
     * Same rule, applied to Facebook sharing.
     */
    protected void isFacebookSharingEnabled(){
        ConfigModel confData = getConfData();
        if(confData != null ) {
            if (confData.getResponse().getData().getSocial().getFacebook().getIsSharing() == 1) {
                isFbSharingEnabled = true;
            }else {
                isFbSharingEnabled = false;
            }
        }else {
            isFbSharingEnabled = false;
        }
    }




    /**
     * Shows the share button when any of the four flags is true, and otherwise makes it INVISIBLE
     * so it keeps its space; with only Twitter enabled the button still shows. showToolbar and the
     * flag methods must have run first.
     */
    protected void checkAnyTypeOfSharingEnabled(){
        if(isFbSharingEnabled || isGoogleSharingEnabled || isTwitterSharingEnabled || isLinkedInSharingEnabled){
            btnRefreshOrShare.setVisibility(View.VISIBLE);
        }else {
            btnRefreshOrShare.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the raw config value; the config file must be present.
     */
    public int isSentReceivedVisible(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getShowSentReceivedMeeting();
    }

    /**
     * Returns the raw config value; the config file must be present.
     */
    public int isCancelBackendMeeting(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getIsCancelBackendMeeting();
    }

    /**
     * A null setting reads as 0, meaning off; any other value passes through as stored.
     */
    public int isAbstractActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getIsAbstractActive()== null ? 0:
        confData.getResponse().getData().getAppSettings().getIsAbstractActive();
    }

    /**
     * Same null-to-0 rule for the home team field setting.
     */
    public int isHomeTeamExist(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getIs_home_team_field_exist()== null ? 0:
        confData.getResponse().getData().getAppSettings().getIs_home_team_field_exist();
    }

    /**
     * Same null-to-0 rule for the survey setting.
     */
    public int isSurveyActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getShowSurvey()== null ? 0 : confData.getResponse().getData().getAppSettings().getShowSurvey();
    }

    /**
     * Same null-to-0 rule for the gateway setting.
     */
    public int isGatewayActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getUseGateway() == null ? 0 : confData.getResponse().getData().getAppSettings().getUseGateway();
    }

    /**
     * Same null-to-0 rule for the meeting setting.
     */
    public int isMeetingActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getShowMeeting()== null ? 0:confData.getResponse().getData().getAppSettings().getShowMeeting();
    }

    /**
     * The about-grip CMS entry serves only as a presence check. When it is present, the stored
     * register_on_grip preference (default 0) is returned; otherwise 0.
     */
    public int isCmsGripActive(){
       return getConfData().getResponse().getData().getCms().getAboutGrip() != null ?
                PreferenceUtils.getInt(this, "spf_config_data", "register_on_grip", 0) : 0;
    }

    /**
     * 1 when the CMS has an about-app entry, 0 otherwise.
     */
    public int isCmsAboutAppActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getCms().getAboutApp()== null ? 0:1;
    }

    /**
     * 1 when the CMS has an about-conference entry, 0 otherwise.
     */
    public int isCmsAboutConfActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getCms().getAboutConference()== null ? 0:1;
    }

    /**
     * Same null-to-0 rule for the scavenger hunt setting.
     */
    public int isScavangerHuntActive(){
        ConfigModel confData = getConfData();
        return confData.getResponse().getData().getAppSettings().getShowScavengerHunt()== null ? 0 : confData.getResponse().getData().getAppSettings().getShowScavengerHunt();
    }

    /**
     * Maps codes 0 to 4 to the config's no-data texts for received, sent and booked meetings, my
     * agenda and chat history; for example, 2 returns the booked-meeting text. Any other code, or
     * a missing config, returns an empty string.
     */
    protected String getAppMessage(int meetingTypeOrChat){


        String noDataFound= "";

        ConfigModel confData ;
        confData = getConfData();
        if(confData == null){
            return  noDataFound;
        }
        AppMessages appMessage = confData.getResponse().getData().getAppMessages();
        switch (meetingTypeOrChat){
            case 0:
                noDataFound = appMessage.getReceivedMeetingNoDataFound();
                break;
            case 1:
                noDataFound = appMessage.getSentMeetingNoDataFound();
                break;
            case 2:
                noDataFound = appMessage.getBookedMeetingNoDataFound();
                break;
            case 3:
                noDataFound = appMessage.getMyAgendaNoDataFound();
                break;
            case 4:
                noDataFound = appMessage.getChatHistoryNoDataFound();
                break;
            default:
                break;
        }
        Log.d(TAG, "getAppMessage --> "+ meetingTypeOrChat +" -- "+ noDataFound );
        return noDataFound;
    };



}
