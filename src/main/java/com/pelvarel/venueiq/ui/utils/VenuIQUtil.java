/*
 * Central helpers for the app's screens: navigation after login or logout, saving login and
 * conference-config responses to shared preferences and to private JSON files, Bluetooth and
 * location checks, alert dialogs, and time formatting. Login and config saves write preference
 * keys and then a Gson snapshot through writeToFile. goToSignIn undoes this by clearing preference
 * groups, deleting the same files and emptying the local list tables. Keys written by
 * saveConfData, such as profile_onboard and onboard_image_url, are read back by showProfileOnBoard
 * and moveToHomeScreen to pick the first screen. writeToFile, readFromFile and deleteFile share
 * one file-naming rule, so callers pass the same logical name to each.
 */
package com.pelvarel.venueiq.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.database.speaker_list.SpeakerListTable;
import com.pelvarel.venueiq.database.sponsor_list.SponsorListTable;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.models.login.LoginModel;
import com.pelvarel.venueiq.ui.activity.EditProfileOnBoardActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.OnBoardActivity;
import com.pelvarel.venueiq.ui.activity.SplashActivity;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.quickblox.core.c.b;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.BeaconManager;
import org.jivesoftware.smack.SmackException;

public class VenuIQUtil {
	public static String TAG = "VenuIQUtil";
	/**
	 * open Home activity
	 * @param venuIQBaseActivity
	 */
	public static void goToHome(VenuIQBaseActivity venuIQBaseActivity) {
		Intent intent = new Intent(venuIQBaseActivity, HomeActivity.class);
		// If HomeActivity is already in the task, CLEAR_TOP finishes every activity above it so
		// Home ends up on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		venuIQBaseActivity.startActivity(intent);
	}

	/**
	 * Returns true only when the config enables the profile wizard and it has not yet been shown.
	 * A missing profile_onboard counts as enabled (default 1) and a missing profile_onboard_shown
	 * counts as not shown, so before any config is saved the wizard is chosen.
	 */
	public static boolean showProfileOnBoard(VenuIQBaseActivity venuIQBaseActivity){
		int isShow = PreferenceUtils.getPreference(
				venuIQBaseActivity, "spf_config_data",
				"profile_onboard", 1);
		boolean isShown = PreferenceUtils.getPreference(venuIQBaseActivity,
				"spf_config_data",
				"profile_onboard_shown", false);
		if(isShow==1 && !isShown)
			return true;
		else
			return false;

	}

	/**
	 * open the profile on-board, on-board or home screen.
	 * @param venuIQBaseActivity
	 */
	public static void moveToHomeScreen(VenuIQBaseActivity venuIQBaseActivity) {
		Intent intent;
		// The profile wizard takes priority. Otherwise onboard_image_url decides: empty or absent
		// goes to OnBoardActivity, the no_data_found text (stored by saveConfData when a
		// foreground config has no onboarding journey) goes straight to Home, and any real URL
		// goes to OnBoardActivity.
		if(showProfileOnBoard(venuIQBaseActivity)){
			intent = new Intent(venuIQBaseActivity, EditProfileOnBoardActivity.class);
		}else{
			String onboardUrl = PreferenceUtils.getPreference(
					venuIQBaseActivity, "spf_config_data",
					"onboard_image_url", "");
			if (StringUtil.isNullOrEmpty(onboardUrl)) {
				intent = new Intent(venuIQBaseActivity, OnBoardActivity.class);
			} else if (onboardUrl.equalsIgnoreCase(venuIQBaseActivity.getString(R.string.no_data_found))) {
				intent = new Intent(venuIQBaseActivity, HomeActivity.class);
			} else {
				intent = new Intent(venuIQBaseActivity, OnBoardActivity.class);
			}
		}

				// NEW_TASK with CLEAR_TASK discards the whole current task, so Back from the
				// destination cannot return to any screen that was open before; logUser runs after
				// the start is requested.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				venuIQBaseActivity.startActivity(intent);
				((VenuIQApplication) venuIQBaseActivity.getApplication()).logUser();
	}

	/**
	 * open sign in screen
	 * @param venuIQBaseActivity
	 */
	public static void goToSignIn(VenuIQBaseActivity venuIQBaseActivity) {
		// Logout path: tear down chat first, then wipe the persisted user and config stores, then
		// restart at SplashActivity in a fresh task.
		if(((VenuIQApplication) venuIQBaseActivity.getApplication()).mVenuIQChatManager!=null)
		{
			// A NotConnectedException from the chat call is only printed, so logout carries on
			// when the connection is already gone; the manager reference is nulled either way.
			try {
				if(((VenuIQApplication) venuIQBaseActivity.getApplication()).mVenuIQChatManager.mChatService!=null) {
					((VenuIQApplication) venuIQBaseActivity.getApplication()).mVenuIQChatManager.mChatService.f();
				}
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
			((VenuIQApplication) venuIQBaseActivity.getApplication()).mVenuIQChatManager = null;
		}
		// Each named preference group is cleared whole; these include spf_user_data and
		// spf_config_data, which saveLoginData and saveConfData fill.
		PreferenceUtils.clearPreferences(venuIQBaseActivity, "spf_user_data");
		PreferenceUtils.clearPreferences(venuIQBaseActivity, "spf_linkedin_data");
		PreferenceUtils.clearPreferences(venuIQBaseActivity, "spf_version_data");
		PreferenceUtils.clearPreferences(venuIQBaseActivity, "spf_twitter_oauth");
		PreferenceUtils.clearPreferences(venuIQBaseActivity, "spf_config_data");
		PreferenceUtils.clearPreferences(venuIQBaseActivity, "spf_hunt_data");
		PreferenceUtils.clearPreferences(venuIQBaseActivity,
				"spf_internet_data");
		PreferenceUtils.clearPreferences(venuIQBaseActivity,
				"spf_chat_count_data");
		// These names pass through the same hash mapping as writeToFile, so they must match the
		// names used there, e.g. login_file and config_file from saveLoginDataInFile and
		// saveConfDataInFile.
		deleteFile(venuIQBaseActivity, "program_category_file");
		deleteFile(venuIQBaseActivity, "config_file");
		deleteFile(venuIQBaseActivity, "connect_file");
		deleteFile(venuIQBaseActivity, "login_file");
		// Cached program, speaker and sponsor rows are removed so no list data survives logout.
		ProgramListTable pTable = new ProgramListTable(venuIQBaseActivity.getApplication(), "programListTable");
		pTable.removeAllData();
		SpeakerListTable sTable = new SpeakerListTable(venuIQBaseActivity.getApplication(), "speakerListTable");
		sTable.removeAllData();
		SponsorListTable spTable = new SponsorListTable(venuIQBaseActivity.getApplication(), "sponsorListTable");
		spTable.removeAllData();

		Intent intent = new Intent(venuIQBaseActivity, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		venuIQBaseActivity.startActivity(intent);
		// finish() ends the calling activity explicitly in addition to CLEAR_TASK.
		venuIQBaseActivity.finish();
	}

	/**
	 * save data of the login response
	 * @param venuIQBaseActivity
	 * @param loginModel
	 */
	public static void saveLoginData(VenuIQBaseActivity venuIQBaseActivity, LoginModel loginModel) {
		// Every read below dereferences loginModel, its response and its data, so a null anywhere
		// in that chain throws a NullPointerException. The token is stored already prefixed with
		// "Bearer ".
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"spk_api_token", "Bearer " +loginModel.getResponse().getData().getApiToken());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"spk_delegate_id", loginModel.getResponse().getData().getId());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"chat_id", loginModel.getResponse().getData().getChatId());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"chat_login", loginModel.getResponse().getData().getChatLogin());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"chat_password", loginModel.getResponse().getData().getChatPassword());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"user_name", loginModel.getResponse().getData().getFirstName()+" "+loginModel.getResponse().getData().getLastName());
		
		// The beacon values go into spf_config_data here, while saveConfData writes the same keys
		// into spf_user_data.
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"spk_beacon_major", loginModel.getResponse().getData().getBeaconMajor());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"spk_beacon_uuid", loginModel.getResponse().getData().getBeaconUuid());
		
		// The server's integer flag becomes a boolean: only 1 shows the participation icon, and
		// any other value hides it.
		if(loginModel.getResponse().getData().getShowParticipation()==1){
			PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
					"is_show_participation_icon", true);
		}else{
			PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
					"is_show_participation_icon", false);
		}
		Log.d(TAG, "LOGIN-->"+loginModel.getResponse().getData().getIsTokenSaved()+"--"+loginModel.getResponse().getData().getUaApId()+"--"+loginModel.getResponse().getData().getToken());
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"is_token_saved", loginModel.getResponse().getData().getIsTokenSaved());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"type", loginModel.getResponse().getData().getType());

		//FOR UA SERVER CHANNEL ID
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_ua_data",
					 "server_channel_id", loginModel.getResponse().getData().getUaApId());
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_ua_data",
					 "registration_token", loginModel.getResponse().getData().getToken());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"can_chat", loginModel.getResponse().getData().getCanChat());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"can_create_meeting", loginModel.getResponse().getData().getCanCreateMeeting());

		
		// The file copy is written last, after all preference keys, under login_file.
		saveLoginDataInFile(venuIQBaseActivity,loginModel);
	}

	/**
	 * save login data in file
	 * @param venuIQBaseActivity
	 * @param loginModel
	 */
	public static void saveLoginDataInFile(VenuIQBaseActivity venuIQBaseActivity,LoginModel loginModel){
		Gson gson=	new Gson();
		try {
			// Only the data part of the response is serialized, unlike saveConfDataInFile which
			// stores the whole model, so a reader of login_file must parse it as that data type.
			String loginData= gson.toJson(loginModel.getResponse().getData());
			Log.d(TAG, "saveLoginDataInFile-->");
			VenuIQUtil.writeToFile(venuIQBaseActivity,loginData,"login_file");

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save conference setting data
	 * @param venuIQBaseActivity
	 * @param configModel
	 * @param isBgData
	 */
	public static void saveConfData(VenuIQBaseActivity venuIQBaseActivity, ConfigModel configModel, boolean isBgData) {
		// Every read assumes the response, data and the nested twitter, registration, appSettings
		// and cms objects are non-null; this log line already dereferences twitter before anything
		// is saved.
		Log.d(TAG, "CONF_CONFIGURATION-->"+configModel.getResponse().getData().getTwitter().getTags()+"--"+configModel.getResponse().getData().getTwitter().getShare()+"--"+configModel.getResponse().getData().getMap());
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"buzz_tags", configModel.getResponse().getData().getTwitter().getTags());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"share_tags", configModel.getResponse().getData().getTwitter().getShare());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"map_url", configModel.getResponse().getData().getMap());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"heat_map_url", configModel.getResponse().getData().getHeatMapUrl());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"help_desk_url", configModel.getResponse().getData().getHelpdeskUrl());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"facebook_feed_url", configModel.getResponse().getData().getFacebookFeedUrl());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"register_on_grip", configModel.getResponse().getData().getRegistration().getRegisterOnGrip());
		
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"in_app_registration", configModel.getResponse().getData().getRegistration().getInAppRegistration());
		// This is the flag showProfileOnBoard compares with 1.
		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"profile_onboard", configModel.getResponse().getData().getAppSettings().getShowDelegateProfileWizard());

		// isBgData picks how a missing onboarding journey is stored. In the background case the
		// value is saved as received. Otherwise an empty value is replaced by the no_data_found
		// string, which moveToHomeScreen treats as a direct route to Home; an empty stored value
		// instead leads to OnBoardActivity.
		if(isBgData){
			PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
					"onboard_image_url", configModel.getResponse().getData().getOnboardJourney());
		} else {

			if (StringUtil.isNullOrEmpty(configModel
					.getResponse().getData().getOnboardJourney())) {
				PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
						"onboard_image_url", venuIQBaseActivity.getString(R.string.no_data_found));
			}else{
				PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
						"onboard_image_url", configModel.getResponse().getData().getOnboardJourney());
			}
		}

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"spk_beacon_major", configModel.getResponse().getData().getBeaconMajor());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_user_data",
				"spk_beacon_uuid", configModel.getResponse().getData().getBeaconUuid());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"is_home_team_field_exist", configModel.getResponse().getData().getAppSettings().getIs_home_team_field_exist());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"is_survey_field_exist", configModel.getResponse().getData().getAppSettings().getShowSurvey());

		PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"meeting_type", configModel.getResponse().getData().getAppSettings().getMeetingSelectionType());
		// CMS URLs are saved only when present, so a config without them leaves any earlier stored
		// value in place.
		if(configModel.getResponse().getData().getCms().getAboutGrip()!=null){
			PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
				"about_grip_url", configModel.getResponse().getData().getCms().getAboutGrip());
		}
		if(configModel.getResponse().getData().getCms().getAboutApp()!=null){
			PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
					"about_app_url", configModel.getResponse().getData().getCms().getAboutApp());
		}
		if(configModel.getResponse().getData().getCms().getAboutConference()!=null){
			PreferenceUtils.savePreference(venuIQBaseActivity, "spf_config_data",
					"about_conference_url", configModel.getResponse().getData().getCms().getAboutConference());
		}


		// The full model, not only its data, is snapshotted to config_file after the preferences.
		saveConfDataInFile(venuIQBaseActivity,configModel);
	}

	/**
	 * save conference setting data in file.
	 * @param venuIQBaseActivity
	 * @param configModel
	 */
	public static void saveConfDataInFile(VenuIQBaseActivity venuIQBaseActivity,ConfigModel configModel){
		Gson gson=	new Gson();
		try {
			String configData= gson.toJson(configModel);
			Log.d(TAG, "saveConfigDataInFile-->"+configData);
			VenuIQUtil.writeToFile(venuIQBaseActivity,configData,"config_file");

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * check bluetooth is on and location on/off
	 * @param venuIQBaseActivity
	 * @return
	 */
	public static boolean verifyBluetooth(VenuIQBaseActivity venuIQBaseActivity) {
		// Returns true only when Bluetooth is available and the GPS provider is enabled; every
		// other path shows a dialog and returns false.
		boolean isOn = false;
		try {
			BeaconManager beaconManager = BeaconManager
					.getInstanceForApplication(venuIQBaseActivity);
			// A RuntimeException anywhere on this path lands in the outer catch, which shows the
			// not-supported message.
			if (!beaconManager.checkAvailability()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(venuIQBaseActivity);
				builder.setTitle(venuIQBaseActivity.getString(R.string.app_name));
				builder.setMessage(venuIQBaseActivity.getString(R.string.turn_on_ble));
				builder.setPositiveButton(android.R.string.ok, null);
				builder.show();
			}else{
				try {
					LocationManager locationManager = (LocationManager) venuIQBaseActivity
							.getSystemService(Context.LOCATION_SERVICE);
					// Only the GPS provider is checked; if it is off, or the lookup throws, the
					// location popup is shown and isOn stays false.
					if (!locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						VenuIQUtil.showBleLocationPopup(venuIQBaseActivity);
						isOn = false;
					} else {
						isOn = true;
					}
				} catch (Exception e) {
					VenuIQUtil.showBleLocationPopup(venuIQBaseActivity);
				}
			}
		} catch (RuntimeException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(venuIQBaseActivity);
			builder.setTitle(venuIQBaseActivity.getString(R.string.app_name));
			builder.setMessage(venuIQBaseActivity.getString(R.string.ble_not_supported));
			builder.setPositiveButton(android.R.string.ok, null);
			builder.show();
		}
		return isOn;
	}

	/**
	 * show alert asking to turn on location
	 * @param venuIQBaseActivity
	 */
	public static void showBleLocationPopup(VenuIQBaseActivity venuIQBaseActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(venuIQBaseActivity);
		builder.setTitle(venuIQBaseActivity.getString(R.string.app_name));
		builder.setMessage(venuIQBaseActivity.getString(R.string.turn_on_location));
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	/**
	 * convert millisecond to hh:mm:ss
	 * @param millis
	 * @return
	 */
	public static String convertMilliSec(long millis){
		// Hours wrap at 24 and seconds are cast to int before the modulo. Example: 3,725,000 ms
		// gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, so "01:02:05"; 90,000,000 ms is 25 h and
		// prints "01:00:00" because whole days are dropped.
		return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(millis)
				% TimeUnit.DAYS.toHours(1),
				TimeUnit.MILLISECONDS.toMinutes(millis)
				% TimeUnit.HOURS.toMinutes(1),
				(int) TimeUnit.MILLISECONDS.toSeconds(millis)
				% TimeUnit.MINUTES.toSeconds(1));

	}

	/**
	 * get time from system setting in format (HH:mm)
	 * @param millis
	 * @return
	 */
	public static String getTimeFromSystemTimeZone(long millis){
		// The argument is in seconds and is multiplied by 1000, and the result is formatted in UTC
		// rather than the device zone. Example: 3600 becomes 3,600,000 ms and prints "01:00".
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = new Date(millis*1000);
		formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return formatter.format(date);
	}

	/**
	 * get date from system setting in format MMM dd, yyyy
	 * @param millis
	 * @return
	 */
	public static String getDateFromSystemTimeZone(long millis){

		// Same seconds-to-UTC conversion as getTimeFromSystemTimeZone, with the month text taken
		// from the default locale.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
		Date date = new Date(millis*1000);
		formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return formatter.format(date);
	}

	/**
	 * get date from system setting in format EEE, MMM dd,yyyy
	 * @param millis
	 * @return
	 */
	public static String getDateWithDay(long millis){

		// Seconds input and UTC output; the pattern has no space between the comma and the year.
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd,yyyy");
		Date date = new Date(millis*1000);
		formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return formatter.format(date);
	}

	/**
	 * get time from system setting in format EEEE, HH:mm
	 * @param millis
	 * @return
	 */
	public static String getDayWithTime(long millis){
		// Seconds input and UTC output, giving the full weekday name followed by 24-hour time.
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE, HH:mm");
		Date date = new Date(millis*1000);
		formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return formatter.format(date);
	}

	/**
	 * get system date in format MMM dd, yyyy
	 * @return
	 */
	public static String getSystemDate(){
		// Unlike the formatters above, this uses the current instant and the device's default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
		return format.format(new Date());

	}

	/**
	 * show YesNo alert dialog
	 * @param activity
	 * @param listner
	 * @param message
	 */
	public static void showYesNoDialog(Activity activity, DialogInterface.OnClickListener listner, String message) {
		// Both buttons share one listener, which must tell them apart by its which argument
		// (BUTTON_POSITIVE or BUTTON_NEGATIVE); the dialog cannot be dismissed with Back or an
		// outside touch.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(activity.getString(R.string.app_name));
		builder.setCancelable(false);
		builder.setPositiveButton(
				activity.getResources().getString(R.string.yes), listner);
		builder.setNegativeButton(
				activity.getResources().getString(R.string.no), listner);
		builder.show();
	}
	
	/**
	 * show Logout alert dialog 
	 * @param activity
	 * @param listner
	 * @param message
	 */
	public static void showLogOutDialog(Activity activity, DialogInterface.OnClickListener listner, String message) {
		// Same shape as showYesNoDialog, but with fixed English button labels instead of string
		// resources.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(activity.getString(R.string.app_name));
		builder.setCancelable(false);
		builder.setPositiveButton(
				"Logout", listner);
		builder.setNegativeButton(
				"Cancel", listner);
		builder.show();
	}

	/**
	 * delete file
	 * @param venuIQBaseActivity
	 * @param fileName
	 */
	public static void deleteFile(Context venuIQBaseActivity,String fileName)
	{
		try
		{
			// Files are stored under the String hash of the logical name plus .json, matching
			// writeToFile and readFromFile; deleting a file that does not exist returns false and
			// is logged as not deleted.
			boolean deleted =  venuIQBaseActivity.deleteFile(fileName.hashCode()+".json");
			if(deleted == true)
			{
				System.out.println("file Deleted :");
			}
			else
			{
				System.out.println("file not Deleted :");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * write data to file
	 * @param venuIQBaseActivity
	 * @param data
	 * @param fileName
	 */
	public static void writeToFile(Context venuIQBaseActivity, String data,String fileName) {
		OutputStreamWriter outputStreamWriter = null;
		try {
			 // MODE_PRIVATE replaces any earlier content and keeps the file private to the app;
			 // the name uses the same hash mapping as deleteFile and readFromFile.
			 outputStreamWriter =  new OutputStreamWriter(venuIQBaseActivity.openFileOutput(fileName.hashCode()+".json",
					Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}finally{
			// This closes the writer when write fails before the close above; on an already closed
			// writer a second close has no effect.
			if(outputStreamWriter!=null){
				try {
					outputStreamWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * getting data from file
	 * @param venuIQBaseActivity
	 * @param fileName
	 * @return
	 */
	public static String readFromFile(Context venuIQBaseActivity,String fileName) {

		String ret = "";
		InputStream inputStream = null;
		try {
			// A missing file is caught as FileNotFoundException and the method returns the empty
			// string, so callers get "" both when there is no file and when the file is empty.
			inputStream = venuIQBaseActivity.openFileInput(fileName.hashCode()+".json");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine strips line terminators, so multi-line content comes back joined
				// without separators; Gson output from writeToFile is a single line, so nothing is
				// lost for those files.
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		} catch (FileNotFoundException e) {
			Log.e("login activity", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("login activity", "Can not read file: " + e.toString());
		}
		finally{
			b.a(inputStream);
		}

		return ret;
	}


	/**
	 * show Alert dialog with single button
	 * @param msg
	 * @param context
	 */
	public static void showAlert(String msg, Context context) {
		// The OK button only cancels the dialog; unlike showAlertMsg this one can be cancelled and
		// takes no caller listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * show single button alert dialog
	 * @param activity
	 * @param listner
	 * @param message
	 */
	public static void showAlertMsg(Activity activity,
			String message, DialogInterface.OnClickListener listner) {

		// The dialog cannot be cancelled, so OK is the only way out and the caller's listener runs
		// there; with a null listener OK just dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(activity.getString(R.string.app_name));
		builder.setCancelable(false);
		builder.setPositiveButton("OK", listner);
		builder.show();
	}
	
	/**
	 * Reads register_on_grip as saved by saveConfData; only the value 1 yields true, and a missing
	 * key counts as 0.
	 */
	public static boolean getGripStatus(VenuIQBaseActivity venuIQBaseActivity)
	{
		int val = PreferenceUtils.getPreference(
				venuIQBaseActivity, "spf_config_data",
				"register_on_grip", 0);
		
		if(val==1)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Returns true only when the text, parsed as "dd MMM yyyy HH:mm" in the device zone, lies
	 * strictly after now; otherwise a short toast is shown. Empty or unparsable text falls back to
	 * the current time, which is never later than the getCurrentMillis call that follows, so it is
	 * rejected.
	 */
	public static boolean validateTime(VenuIQBaseActivity venuIQBaseActivity,String systemDate)
	{
		Calendar cal = VenuIQUtil.getCurrentDateFromString(systemDate);
		if(cal.getTimeInMillis()>VenuIQUtil.getCurrentMillis())
		{
			return true;
		}
		else
		{
			ToastUtils.showToastWithDuration(venuIQBaseActivity, venuIQBaseActivity.getString(R.string.future_valid_time_msg), Toast.LENGTH_SHORT);
		}
		return false;
	}

	/**
	 * Yields the current wall-clock time in milliseconds; the Calendar round trip does not change
	 * the value.
	 */
	public static long getCurrentMillis(){
		
		 Calendar cal = Calendar.getInstance();
		 cal.setTime(new Date());
		 return cal.getTimeInMillis();
	}
	
	public static Calendar getCurrentDateFromString(String date){
		final Calendar cal = Calendar.getInstance();
		if(!StringUtil.isNullOrEmpty(date))
		{
			try {
			// The month is parsed as a name in the default locale, e.g. "Mar"; get24hrFormat and
			// getMeetingSlotTimeText produce this pattern.
			DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
			cal.setTime(df.parse(date));
			return cal;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// empty or unparsable text falls back to the current time
		cal.setTime(new Date());
		
		return cal;
	}
	public static String get24hrFormat(String text){
		String modifiedDate ="";
		// Converts a numeric-month timestamp to the month-name form that getCurrentDateFromString
		// parses, e.g. month field 03 becomes Mar. Both formats use the default zone, so the clock
		// time is unchanged, and a parse failure returns the empty string.
		DateFormat df = new SimpleDateFormat("dd MM yyyy HH:mm");
		try {
			Date raw = df.parse(text);
			SimpleDateFormat mf = new SimpleDateFormat("dd MMM yyyy HH:mm");
			modifiedDate = mf.format(raw);
			}
		catch (ParseException e) {
			e.printStackTrace();
		}
		return modifiedDate;
	}
	public static String getMeetingSlotTimeText(long millis){
		// Seconds input formatted in UTC with the same pattern that getCurrentDateFromString
		// parses.
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
		Date date = new Date(millis*1000);
		formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return formatter.format(date);
	}

}
