package com.pelvarel.venueiq.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.QuestionsPagerAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntBeacon;
import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntData;
import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntQuestions;
import com.pelvarel.venueiq.models.store_hunt_result.StoreHuntResultModel;
import com.pelvarel.venueiq.ui.utils.QuestionViewPager;
import com.pelvarel.venueiq.ui.utils.SwipeDirection;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.Beacon;
import org.json.JSONException;
import org.json.JSONObject;

public class ScavangerHuntDetailsActivity extends VenuIQBaseActivity implements
		View.OnClickListener {

	String TAG = getClass().getSimpleName();

	private ScavangerHuntData mScavangerHuntData;
	/**
	 * Copy of the hunt's questions, shared by the pager adapter; pager page i and index i here are
	 * the same question.
	 */
	private ArrayList<ScavangerHuntQuestions> mScavangerHuntQuestions = new ArrayList<ScavangerHuntQuestions>();
	private QuestionViewPager mViewPagerQuestions;
	private QuestionsPagerAdapter mQuestionsPagerAdapter;
	private TextView mTextQuestionCount, mTextTimer, mTextTimerRemaining;
	private TextView mTextIAmHere;
	ImageView mImageDone;
	
	Timer timer;
	/**
	 * mHuntSize is the question count; mPosition counts cleared questions and is also the page of
	 * the active question, so it equals mHuntSize once the hunt is done.
	 */
	int mHuntSize = 0;
	int mPosition = 0;
	/**
	 * Question ids per unlocked page; onPageSelected only checks whether the selected index holds
	 * the same id as index mPosition.
	 */
	public ArrayList<Integer> mQuestionPositionList=new ArrayList<Integer>();
	/**
	 * millis is the elapsed hunt time in ms, advanced by the timer; millisInLast freezes it when
	 * the last question is cleared; mServerElapsedMillis is a server clock value that also
	 * advances one second per tick.
	 */
	long millis = 0;
	long millisInLast = 0;
	long mServerElapsedMillis = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scavangerhunt_details);
		addToolbar(true,true,R.string.sca_title);

		findViewById(R.id.linear_progress).setBackgroundColor(
				Color.parseColor(VenuIQApplication.mHomeListRowColor));
		
		mTextQuestionCount = (TextView) findViewById(R.id.text_sca_count);
		mTextTimer = (TextView) findViewById(R.id.text_sca_timer);
		mTextTimerRemaining = (TextView) findViewById(R.id.text_timer_remaining);
		mViewPagerQuestions = (QuestionViewPager) findViewById(R.id.viewpager_sca_questions);
		mTextIAmHere = (TextView) findViewById(R.id.text_sca_details_start);
		mImageDone = (ImageView) findViewById(R.id.img_sca_done);

		mTextIAmHere.setOnClickListener(this);
		// With no extras the question list stays empty; with extras, get(mPosition) still reads
		// index 0 here, since the saved level is loaded only afterwards.
		if (getIntent().getExtras() != null) {
			mScavangerHuntData = getIntent().getExtras().getParcelable(
					"scavanger_data");

				mScavangerHuntQuestions.addAll(mScavangerHuntData
						.getQuestions());

				mHuntSize = mScavangerHuntQuestions.size();

				mQuestionPositionList.add(mScavangerHuntQuestions.get(mPosition).getId());

		}

		FragmentManager fragmentManager = getSupportFragmentManager();

		mQuestionsPagerAdapter = new QuestionsPagerAdapter(this,
				fragmentManager, mScavangerHuntQuestions);
		mViewPagerQuestions.setAdapter(mQuestionsPagerAdapter);
		
		// The restored level replaces mPosition after the first id was already added, so the pager
		// opens on the saved question.
		mPosition = PreferenceUtils.getInt(this, "spf_hunt_data", "level", 0); // To get persistant data

		millis = PreferenceUtils.getLong(this, "spf_hunt_data", "time", 0L); // To get persistant data

		// A saved time of 0 means no earlier session. Otherwise the stored start value minus the
		// server clock saved by the last savePositionTime is added. Example: time 60000, start
		// 500000, saved clock 470000 gives timeDiff 30000 and millis 90000.
		if (millis == 0) {
			mServerElapsedMillis = PreferenceUtils.getLong(this, "spf_hunt_data", "server_start_time", 0L); // To get persistant data
		}
		else {
			mServerElapsedMillis = PreferenceUtils.getLong(this, "spf_hunt_data", "server_start_time", 0L); // To get persistant data
			long mServerElapsedMillisTemp = PreferenceUtils.getLong(this, "spf_hunt_data", "server_elapsed_time", 0L);
			long timeDiff = mServerElapsedMillis - mServerElapsedMillisTemp;
			
			millis = millis + timeDiff;
			Log.d(TAG, "timeDiff --> " + mServerElapsedMillis +" == "+ mServerElapsedMillisTemp +" == "+ timeDiff +" == "+ millis);

		}
		
		mViewPagerQuestions.setCurrentItem(mPosition);
		mTextQuestionCount.setText(mPosition + "/" + mHuntSize);
		// Ids of the cleared questions are appended only while the hunt is unfinished. Example
		// with saved level 2: the list becomes [id0, id0, id1], so page 2 matches index mPosition
		// and pages 0 and 1 count as done.
		if(mPosition < mHuntSize)
			for (int i = 0; i < mPosition ;i++) mQuestionPositionList.add(mScavangerHuntQuestions.get(i).getId());
			
		
		myTimerTask = new MyTimerTask();
		timer = new Timer();	
		// First tick after one second, then every second on the Timer's own thread.
		timer.schedule(myTimerTask, 1000 , 1000); 
		
		
		// No swiping before the first question is cleared; after that only SwipeDirection.left is
		// allowed.
		if(mPosition == 0) //Initial
			mViewPagerQuestions.setAllowedSwipeDirection(SwipeDirection.none);
		else mViewPagerQuestions.setAllowedSwipeDirection(SwipeDirection.left);

		mViewPagerQuestions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			
			@Override
			public void onPageSelected(int position) {
				// An index outside the recorded ids throws IndexOutOfBoundsException, which is
				// printed, and the controls stay as they were.
				if(position <= mQuestionPositionList.size())
				try {
					
					// The active question enables the button and hides the done mark. A cleared
					// one disables the button, shows the mark and allows swiping both ways.
					if(mQuestionPositionList.get(position) == mQuestionPositionList.get(mPosition)) {  
						mViewPagerQuestions.setAllowedSwipeDirection(SwipeDirection.left);
						mImageDone.setVisibility(View.GONE);
						mTextIAmHere.setEnabled(true);
					}else {
						mViewPagerQuestions.setAllowedSwipeDirection(SwipeDirection.all);
						mTextIAmHere.setEnabled(false);
						mImageDone.setVisibility(View.VISIBLE);}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.text_sca_details_start:
			startClick();
			break;

		default:
			break;
		}

	}

	private void startClick() {
		// Runs only if Bluetooth checks out and questions remain. mPosition is raised before the
		// beacon check, so mPosition-1 is the question being answered; each failure path below
		// lowers it again.
		if(VenuIQUtil.verifyBluetooth(ScavangerHuntDetailsActivity.this) && mPosition < mHuntSize) {
		List<ScavangerHuntBeacon> mArrListBeaconCurrentQuest = null;
		List<Beacon> mArrListNearestbeaconsAll = new ArrayList<>();
		mPosition++;
		// Works on a snapshot of the application's nearest-beacon list.
		mArrListNearestbeaconsAll.addAll(((VenuIQApplication)getApplication()).mArrListNearestBeacons);

		Log.d(TAG, "onBeaconServiceConnect--startClick-->"+mPosition);
		
			if(mPosition == mHuntSize) {
				mArrListBeaconCurrentQuest =  mScavangerHuntQuestions.get(mPosition-1).getBeacon();
			}else {
				mArrListBeaconCurrentQuest =  mScavangerHuntQuestions.get(mPosition-1).getBeacon();
			}
			
		
		if (mArrListBeaconCurrentQuest != null && mArrListNearestbeaconsAll != null) {

			// Only the first beacon of the question is compared: its major and minor, as strings,
			// against each nearby beacon's id2 and id3, ignoring case.
			String currentBeaconMajorValue = String.valueOf(mArrListBeaconCurrentQuest.get(0).getMajor());
			String currentBeaconMinorValue = String.valueOf(mArrListBeaconCurrentQuest.get(0).getMinor());

			boolean isInNearestBeaconList = false;

			for ( Beacon proxyBeacon :  mArrListNearestbeaconsAll) {
				String nearBeaconMajorValue = String.valueOf(proxyBeacon.getId2());
				String nearBeaconMinorValue = String.valueOf(proxyBeacon.getId3());

				Log.d(TAG, "onBeaconServiceConnect--startClick-->"+ nearBeaconMajorValue + "--" + nearBeaconMinorValue
									+ "===" +currentBeaconMajorValue + "--" + currentBeaconMinorValue + "===="+mArrListNearestbeaconsAll.size());

				if (currentBeaconMajorValue.equalsIgnoreCase(nearBeaconMajorValue) && currentBeaconMinorValue.equalsIgnoreCase(nearBeaconMinorValue)) {
					isInNearestBeaconList = true;
					break;
				}
			}

			// The button stays disabled while the toast shows, and only when questions remain.
			// After 2.5 s the pager moves to the new mPosition and the counter shows it, e.g.
			// "1/3" after the first of three.
			if (isInNearestBeaconList) {
				mTextIAmHere.setEnabled(false);
				if(mPosition < mHuntSize)
				showCustomToast();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mViewPagerQuestions.setCurrentItem(mPosition);
						mTextQuestionCount.setText(mPosition + "/" + mHuntSize);
					}
				}, 2500);
				
				// On the last question get(mPosition) would be past the end, so the last
				// question's id is appended again.
				if (mPosition == mHuntSize)
					mQuestionPositionList.add(mScavangerHuntQuestions.get(mPosition-1).getId());
				else
					mQuestionPositionList.add(mScavangerHuntQuestions.get(mPosition).getId());
				
				Log.d(TAG, "calling STORE_HUNT_RESULT --> "+mPosition + "---" + mHuntSize );
				// Action 25 is the only case getData handles; it posts the result for the level
				// just cleared.
				getData(25);
				
			} else {

				showAlert(getString(R.string.sca_error));
				mPosition--;
			}
		} else {
			showAlert(getString(R.string.sca_error));
			mPosition--;
		}
	}
	}
	private String storeHuntResultPayload() {
		JSONObject delegateHuntJSON = new JSONObject();
		double formttedTime = 0;
		try {
			delegateHuntJSON.put("scavenger_hunt_id",
					mScavangerHuntData.getId());
			delegateHuntJSON.put("delegate_id", PreferenceUtils.getInt(this,
					"spf_user_data",
					"spk_delegate_id", 0));
			// level is the order of the question just cleared; elapsed_time is in seconds, e.g.
			// millis 90500 gives 90.5.
			delegateHuntJSON.put("level", mScavangerHuntQuestions.get(mPosition-1).getOrder());
			
			if (mPosition == mHuntSize) {
				// Freezing the time here lets savePositionTime store the finish time rather than a
				// still-growing millis.
				millisInLast = millis;
				formttedTime = millisInLast/1000.0;
			}
			else formttedTime = millis/1000.0;
			
			delegateHuntJSON.put("elapsed_time",
					formttedTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 Log.e(TAG, "onBeaconServiceConnect--storeHuntResultPayload-->"+delegateHuntJSON.toString());
		return delegateHuntJSON.toString();
	}


	@Override
	public void getData(final int actionID) {
		// The offline check and the progress dialog apply only to the last level, where going
		// offline undoes the advance. Earlier levels send the request anyway.
		if(!NetworkUtils.isNetworkConnected(this) && mPosition == mHuntSize) {
			showAlert(getResources().getString(R.string.app_name),
					getResources().getString(R.string.error_internet));
			mTextIAmHere.setEnabled(true);
			mPosition--;
			
			return;
		}
		if (mPosition == mHuntSize)
			showProgressDialog(getResources().getString(R.string.loading));
		switch (actionID) {
		case 25:
			ApiRequest<StoreHuntResultModel> apiRequest = new ApiRequest<StoreHuntResultModel>(
					"https://live.service.example/api/delegate/v4/storeHuntResult", getHeaders(),
					storeHuntResultPayload(),
					StoreHuntResultModel.class,
					new VolleyErrorListener(ScavangerHuntDetailsActivity.this,
							actionID)) {

				@SuppressWarnings("Unchecked")
				@Override
				protected void deliverResponse(StoreHuntResultModel response) {
					// A raw body is only logged; without one the button is enabled again. Either
					// way the response goes to updateUi as a success.
					if(this.mResponse != null && this.mResponse.data != null) {
						String jsonObj = new String(this.mResponse.data);
						Log.d(TAG, "onBeaconServiceConnect-----STORE_HUNT_RESULT---response: "+jsonObj);
					}else mTextIAmHere.setEnabled(true);
					
					updateUi(true, actionID, response);
				}
			};

			RequestManager.addToRequestQueue(apiRequest);
			break;

		default:
			break;
		}

	}

	@Override
	public void updateUi(boolean isSuccess, int actionId, Object obj) {
		if (mPosition == mHuntSize)
			removeProgressDialog();

		// On every error path the alert and the mPosition rollback happen only on the last level.
		// Earlier levels just enable the button again and keep the advanced position.
		if (!isSuccess && obj instanceof String) {
			if (mPosition == mHuntSize) {
				showApiStringError();
				mPosition--;
			}
			mTextIAmHere.setEnabled(true);
		} else if (obj instanceof BaseModel) {
			if (obj instanceof BaseModel && !((BaseModel) obj).getStatus()) {
				if (mPosition == mHuntSize) {
					showBaseModelStatusError(obj);
					mPosition--;
				}
				mTextIAmHere.setEnabled(true);
			}else {
				switch (actionId) {

				case 25:
					StoreHuntResultModel mStoreHuntResultModel = (StoreHuntResultModel) obj;
					if (mStoreHuntResultModel.getResponse().getStatus()) {
						
						int mStatusResult = mStoreHuntResultModel.getResponse().getData().getStatus();
						Log.e(TAG, "Status-->"+mStatusResult);
						// Data status 0 shows the server's message; its positive button saves
						// progress and returns home.
						if(mStatusResult ==0) {
							VenuIQUtil.showAlertMsg(this, mStoreHuntResultModel.getResponse().getData().getMessage(), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.d(TAG, "dialog click ->"+which);
									if(which == DialogInterface.BUTTON_POSITIVE) {
										savePositionTime();
										VenuIQUtil.goToHome(ScavangerHuntDetailsActivity.this);
									}
								}
							});
						}

						// Finishing saves progress, marks the hunt finished and replaces this
						// screen with the leaderboard.
						if (mPosition == mHuntSize) {
							savePositionTime();
							PreferenceUtils.putBoolean(
									ScavangerHuntDetailsActivity.this,
									"spf_hunt_data",
									"is_scavanger_finished",
									true);
							Intent leaderBoardIntent = new Intent(
									ScavangerHuntDetailsActivity.this,
									LeaderBoardActivity.class);
							startActivity(leaderBoardIntent);
							finish();
						}

					} else {
						if (mPosition == mHuntSize) {
						showBaseResponseStatusError(mStoreHuntResultModel
								.getResponse());
						mPosition--;}
						mTextIAmHere.setEnabled(true);
					}
					break;

				default:

					break;
				}
			}

		} else {
			if (mPosition == mHuntSize) {
			showBaseModelInstanceError();
			mPosition--;}
			mTextIAmHere.setEnabled(true);
		}

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy --------------");

		// Cancelling the task stops further ticks from touching views after destruction.
		if (myTimerTask != null) {
			myTimerTask.cancel();
			myTimerTask=null;
		}
		super.onDestroy();
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {

			// Counters change on the Timer thread; the view updates are posted with runOnUiThread.
			millis += 1000;
			mServerElapsedMillis+= 1000;

			long currentEpochTime = System.currentTimeMillis()/1000;
			
			// The end time is read as epoch seconds and the remaining time is turned into ms.
			// Example: 1000 s left gives 1000000 ms, shown as "00:16:40".
			final long timeRemaining = (Long.parseLong(mScavangerHuntData.getEndTime().toString()) - currentEpochTime)*1000;
						
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mTextTimer.setText(VenuIQUtil.convertMilliSec(millis));
					
					String hms = "Time Over";
					// Zero or negative remaining time keeps "Time Over".
					if(timeRemaining > 0) {
						hms = String.format("%02d:%02d:%02d", 
								TimeUnit.MILLISECONDS.toHours(timeRemaining),
								TimeUnit.MILLISECONDS.toMinutes(timeRemaining) % TimeUnit.HOURS.toMinutes(1),
								TimeUnit.MILLISECONDS.toSeconds(timeRemaining) % TimeUnit.MINUTES.toSeconds(1));
					}
					
					mTextTimerRemaining.setText(hms);

				}
			});
		}
	}
	MyTimerTask myTimerTask;
	
	@Override
	public void onBackPressed() {
		// Progress is saved on back as well as in onStop, so leaving either way keeps the level
		// and time.
		savePositionTime();
		super.onBackPressed();
	}
	
	@Override
	protected void onStop() {
		savePositionTime();
		super.onStop();
	}

	/**
	 * Stores the level and elapsed time that onCreate restores. A finished hunt stores the frozen
	 * millisInLast.
	 */
	private void savePositionTime() {
		Log.e(TAG,"savePositionTime called -> "+mPosition+"--"+mHuntSize);
		PreferenceUtils.putInt(this , "spf_hunt_data", "level", mPosition); 
		if (mPosition == mHuntSize)
			PreferenceUtils.putLong(this , "spf_hunt_data", "time", millisInLast); 
		else PreferenceUtils.putLong(this , "spf_hunt_data", "time", millis); 
		// The server clock at this moment, which the next onCreate subtracts from its new start time.
		PreferenceUtils.putLong(this , "spf_hunt_data", "server_elapsed_time", mServerElapsedMillis);

	}
	
	private void showCustomToast() {
		// Inflate the Layout
		LayoutInflater inflater = getLayoutInflater();
		// Inflates the custom toast layout, shown centered for the short duration.
		View customToastroot = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.rltv_custom_toast) );

		Toast customtoast = new Toast(ScavangerHuntDetailsActivity.this);
		customtoast.setDuration(Toast.LENGTH_SHORT);
		customtoast.setGravity(Gravity.CENTER, 0,0);
		customtoast.setView(customToastroot);
		customtoast.show();
	}
	
}
