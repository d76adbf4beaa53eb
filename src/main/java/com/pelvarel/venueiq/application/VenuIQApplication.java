/*
 * Sets up process-wide services when the app starts and holds state that screens share through
 * static and instance fields. initialize configures the request manager and queues extra table
 * create and drop statements. onCreate then starts push, crash reporting, the beacon scanner and
 * the chat SDK credentials in a fixed order. Other code reaches the running instance through
 * getInstance, which returns null until onCreate has run.
 */
package com.pelvarel.venueiq.application;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pelvarel.database.DbScripts;
import com.pelvarel.application.BaseApplication;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.models.hall_beacon.HallBeaconModel;
import com.pelvarel.venueiq.ui.utils.chat.VenuIQChatManager;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;
import com.urbanairship.Autopilot;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.jivesoftware.smack.XMPPConnection;

public class VenuIQApplication extends BaseApplication {

	public static XMPPConnection XMPPConn;

	public VenuIQChatManager mVenuIQChatManager;

	public static List<Long> reTweetsIds = new ArrayList<>();
	public static List<Long> favTweetsIds = new ArrayList<>();

	public static String mNearestBeaconMajor = "";
	public static String mNearestBeaconMinor = "";
	public static boolean mIsFetchingBeaconData = false;
	public static HallBeaconModel mHallBeaconModel;

	public List<Beacon> mArrListNearestBeacons = new ArrayList<>();

	public boolean showHallBeacon = true;


	/**
	 * Default theme colours as #RRGGBB hex strings, held statically so any screen can read or
	 * replace them.
	 */
	public static String mPrimaryTextColor = "#000000";
	public static String mSecondaryTextColor = "#000000";
	public static String mListRowColor = "#FFFFFF";
	public static String mHomeListRowColor = "#d3d3d3";
	public static String mControlBGColor = "#000000";
	public static String mBGColor = "#F0EFF5";

	private String TAG = VenuIQApplication.class.getSimpleName();

	BeaconManager beaconManager;

	private QBUser currentUser;

	private static VenuIQApplication instance;


	@Override
	protected void initialize() {
		// The request manager is given the application context rather than an activity, so it
		// holds nothing tied to a single screen.
		RequestManager.RequestConfig requestConfig = new RequestManager.RequestConfig("data/data/confex2018/pics",
				5 * 1024 * 1024, 4);
		RequestManager.initializeWith2(getApplicationContext(), requestConfig);

		// Each table contributes a create statement and a matching drop statement, pushed onto the
		// two lists in the same order.
		DbScripts.createStatements.add("create table sponsorListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, sponsor_id INTEGER UNIQUE ,sponsor_name TEXT,sponsor_type TEXT,sponsor_desc TEXT,sponsor_website TEXT,sponsor_logo TEXT,sponsor_fb TEXT,sponsor_twitter TEXT,sponsor_google_plus TEXT,sponsor_order INTEGER,hall_detail TEXT,deleted INTEGER,updated_at INTEGER);");
		DbScripts.dropStatements.add("drop table if exists sponsorListTable");

		DbScripts.createStatements.add("create table speakerListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, speaker_id INTEGER UNIQUE ,name TEXT,designation TEXT,website TEXT,desc TEXT,image TEXT,fb TEXT,linkedin TEXT,twitter TEXT,google_plus TEXT,deleted INTEGER,updated_at INTEGER);");
		DbScripts.dropStatements.add("drop table if exists speakerListTable");

		// The program table's SQL comes from ProgramListTable constants, so its schema lives
		// beside the code that reads and writes it.
		DbScripts.createStatements.add(ProgramListTable.CREATE_TABLE);
		DbScripts.dropStatements.add(ProgramListTable.DROP_TABLE);


	}


	public void logUser() {
		// Missing preferences fall back to an empty name and id 0. Only a non-empty name sets the
		// Crashlytics identity, so without a stored name nothing is sent.
		String userName = PreferenceUtils.getString(this, "spf_user_data", "user_name", "");
		int userId = PreferenceUtils.getInt(this, "spf_user_data", "spk_delegate_id", 0);
		Log.d(TAG, "logUser-->" + userName + "--" + userId);
		if (!StringUtil.isNullOrEmpty(userName)) {
			Crashlytics.setUserIdentifier(String.valueOf(userId));
			Crashlytics.setUserName(userName);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Push takes off from the autopilot the manifest names.
		Autopilot.automaticTakeOff(this);
		// Fabric is started before logUser, whose Crashlytics calls report through the kit it
		// registers.
		Fabric.with(this, new Crashlytics());

		logUser();


		// The instance is set only here, so getInstance returns null for any code that runs before
		// onCreate.
		instance = this;
		ActivityLifecycleHandler.init(this);


		beaconManager = BeaconManager.getInstanceForApplication(this);


		// Adds a second parser for an extra beacon frame layout, alongside the library's default
		// parser.
		beaconManager.getBeaconParsers()
				.add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));

		//For battery optimization
		Log.d(TAG, "setting up background monitoring for beacons and power saving");

		// With these values each scan lasts 1100 ms and is followed by a 3000 ms pause, in both
		// background and foreground mode, giving one cycle every 4100 ms.
		beaconManager.setBackgroundMode(true);
		beaconManager.setBackgroundScanPeriod(1100);
		beaconManager.setBackgroundBetweenScanPeriod(3000);
		// scan time / between scan cycles time for foreground
		beaconManager.setForegroundScanPeriod(1100);
		beaconManager.setForegroundBetweenScanPeriod(3000);

		beaconManager.setAndroidLScanningDisabled(true);


		// The appId for our application, from QuickBlox Admin panel
		String appId = "YOUR_QUICKBLOX_APP_ID";
		// The authorization key that is used for requests performed by QuickBlox SDK inside
		// of a client application. It's used to create a signature together with client application auth data
		String authKey = "YOUR_QUICKBLOX_AUTH_KEY";
		// The authorization secret that is used to generate a signature for the query.
		String authSecret = "YOUR_QUICKBLOX_AUTH_SECRET";
		// Application account key
		String accountKey = "YOUR_QUICKBLOX_ACCOUNT_KEY";

		// Initialize your application with Quickblox SDK
		initCredentials(appId, authKey, authSecret, accountKey);


	}

	/**
	 * Registers the app with the QuickBlox settings singleton using the application context, then
	 * adds the account key.
	 */
	private void initCredentials(String appId, String authKey, String authSecret, String
			accountKey) {
		// Set QuickBlox credentials (APP_ID, AUTH_KEY, AUTH_SECRET and ACCOUNT_KEY)
		QBSettings.getInstance().init(getApplicationContext(), appId, authKey, authSecret);
		QBSettings.getInstance().setAccountKey(accountKey);
	}


	/**
	 * Holds the QuickBlox user set through setCurrentUser; it is null until that is called.
	 */
	public QBUser getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(QBUser currentUser) {
		this.currentUser = currentUser;
	}


	public static synchronized VenuIQApplication getInstance() {
		return instance;
	}

	/**
	 * Sets both the JVM default locale and the application resources configuration to French;
	 * setLocaleEn does the same for English.
	 */
	public static void setLocaleFr(Context mContext) {
		Locale myLocale = new Locale("fr");
		Locale.setDefault(myLocale);

		Configuration config = new Configuration();
		config.locale = myLocale;
		mContext.getApplicationContext().getResources().updateConfiguration(config, null);
	}

	public static void setLocaleEn(Context mContext) {
		Locale myLocale = new Locale("en");
		Locale.setDefault(myLocale);

		Configuration config = new Configuration();
		config.locale = myLocale;
		mContext.getApplicationContext().getResources().updateConfiguration(config, null);
	}



}
