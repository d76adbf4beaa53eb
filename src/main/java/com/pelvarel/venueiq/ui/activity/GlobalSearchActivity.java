/*
 * A keyword search screen over three kinds of event content: the user picks Program, Speaker or
 * Sponsor in a single-choice dialog, types a keyword and taps search, which posts a JSON body to
 * one search endpoint. The chosen label in mFilterSelection is the shared state: onClick turns it
 * into an action ID (7, 2 or 6), and getPayload writes it, lowercased, as the entity. That action
 * ID is passed through getData into the request's callback and back into updateUi. There it picks
 * the model cast, the list adapter and the detail screen a tapped row opens. A non-empty result
 * also toggles the keyword panel.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ProgramAdapter;
import com.pelvarel.venueiq.adapters.SpeakersAdapter;
import com.pelvarel.venueiq.adapters.SponsorAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.models.program_list.ProgramListModel;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListModel;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListModel;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSearchActivity extends VenuIQBaseActivity implements View.OnClickListener{
	private String TAG = getClass().getSimpleName();
	private TextView mTextType,mTextSearch;
	private EditText mEditTextKeyword;
	private RecyclerView mRecyclerView;
	private Toolbar mToolbar;
	private ImageView mBtnSearch;
	private LinearLayout mLayoutGlobalSearch;
	private View mLineGlobalSearch;
	/**
	 * Labels for the filter dialog; their order fixes the dialog index, and the first one is the
	 * default selection.
	 */
	private ArrayList<String> mArrListType=new ArrayList<>();
	/**
	 * Always one of the labels above, compared case-insensitively in onClick and lowercased in
	 * getPayload, so "Sponsor" is sent as "sponsor".
	 */
	private String mFilterSelection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_search);
		// Color.parseColor throws IllegalArgumentException if the application's stored color
		// string is not a valid color.
		findViewById(R.id.layout_keyword).setBackgroundColor(Color.parseColor(VenuIQApplication.mHomeListRowColor));

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		// Zero insets let the toolbar's own views reach both edges.
		mToolbar.setContentInsetsAbsolute(0, 0);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mBtnSearch=(ImageView) findViewById(R.id.btn_search);
		findViewById(R.id.btn_toolbar_home).setOnClickListener(this);
		findViewById(R.id.btn_toolbar_back).setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mLayoutGlobalSearch=(LinearLayout) findViewById(R.id.layout_global_Search);
		mLineGlobalSearch=(View) findViewById(R.id.line_gloal_search);
		mArrListType.add("Program");
		mArrListType.add("Speaker");
		mArrListType.add("Sponsor");
		// Default is "Program", so a search run without opening the dialog uses action 7.
		mFilterSelection=mArrListType.get(0);
		mEditTextKeyword=(EditText) findViewById(R.id.edit_text_keyword);
		mTextType=(TextView) findViewById(R.id.text_type);
		mTextSearch=(TextView) findViewById(R.id.text_search);
		mRecyclerView=(RecyclerView)findViewById(R.id.recycler_view_search) ;
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mTextType.setOnClickListener(this);
		mTextSearch.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_toolbar_back:
			finish();
			break;

		case R.id.btn_search:
			searchBarVisibilityChange();
			break;

		case R.id.btn_toolbar_home:
			VenuIQUtil.goToHome(this);
			break;

		case R.id.text_type:
			if(mArrListType.size()>0)
			showFilterDialog();
			break;
			
		case R.id.text_search:
			// Trimming makes a whitespace-only keyword count as empty, so it shows an alert and
			// sends no request.
			if(StringUtil.isNullOrEmpty(mEditTextKeyword.getText().toString().trim()))
				showAlert("Enter some keyword to search.");
			else
				if(mFilterSelection.equalsIgnoreCase("program"))
					getData(7);
				else if(mFilterSelection.equalsIgnoreCase("speaker"))
					getData(2);
				else if(mFilterSelection.equalsIgnoreCase("sponsor"))
					getData(6);
			break;


		}
	}

	/**
	 * Toggles the keyword panel and its divider together and swaps the button icon between cross
	 * and search. Because it is a toggle, the call after a non-empty result flips whatever state
	 * the panel is in.
	 */
	private void searchBarVisibilityChange(){
		if(mLayoutGlobalSearch.getVisibility()==View.GONE){
			mBtnSearch.setImageResource(R.drawable.cross_search);
			mLayoutGlobalSearch.setVisibility(View.VISIBLE);
			mLineGlobalSearch.setVisibility(View.VISIBLE);
		}else{
			mBtnSearch.setImageResource(R.drawable.search);
			mLayoutGlobalSearch.setVisibility(View.GONE);
			mLineGlobalSearch.setVisibility(View.GONE);
		}
	}
	private void showFilterDialog() {
		
		Log.d(TAG, "showFilterDialog-->"+mArrListType.size());
		// The current selection's position preselects its radio item; indexOf gives -1 if it is
		// not in the list, which leaves no item checked.
		final CharSequence[] charsChoice = mArrListType.toArray(new CharSequence[mArrListType.size()]);
		int index=mArrListType.indexOf(mFilterSelection);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Search Type");

		builder.setSingleChoiceItems(charsChoice, index,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The field changes as soon as an item is tapped; OK only copies it into
				// mTextType.
				mFilterSelection = charsChoice[which].toString();

			}
		});

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG, "selection-->"+mFilterSelection);
				
				mTextType.setText(mFilterSelection);
				
			}

		});
		builder.show();
	}	

	/**
	 * Example: Speaker with keyword " keynote " gives
	 * {"conference_id":"19","entity":"speaker","keyword":"keynote"}. On a JSONException the trace
	 * is printed and whatever was already put is still returned.
	 */
	private String getPayload(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("conference_id", "19");
			jsonObject.put("entity", mFilterSelection.toLowerCase());
			jsonObject.put("keyword", mEditTextKeyword.getText().toString().trim());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "getPayload-->"+jsonObject.toString());
		return jsonObject.toString();
	}

	@Override
	public void getData(final int actionID) {
		// The network check comes before the progress dialog, so no dialog is left showing when
		// offline.
		if (!NetworkUtils.isNetworkConnected(this)) {
			showAlert(getResources().getString(R.string.app_name),
					getResources().getString(R.string.error_internet));
			return;
		}
		showProgressDialog(getResources().getString(R.string.loading));

		// All three cases post the same URL and the same payload and differ only in the model
		// class the response is parsed into.
		switch (actionID) {
		case 6:
			String url2 = "https://live.eventhub.example/api/delegate/v4/search";
			Log.d(TAG, "URL->" + url2+"--"+actionID);
			ApiRequest<SponsorListModel> srequest = new ApiRequest<SponsorListModel>(
					url2, getHeaders(), getPayload(),
					SponsorListModel.class, new VolleyErrorListener(this,
							actionID)) {
				// Logs the raw body bytes, decoded with the platform default charset, when the
				// request holds them, then hands the parsed model to updateUi as a success.
				protected void deliverResponse(SponsorListModel response) {
					if (mResponse != null && mResponse.data != null) {
						String rawResponse = new String(mResponse.data);
						Log.d(TAG, "response: " + rawResponse);
					}
					updateUi(true, actionID, response);
				}
			};
			RequestManager.addToRequestQueue(srequest);
			break;
		case 7:
			String url = "https://live.eventhub.example/api/delegate/v4/search";
			Log.d(TAG, "URL->" + url+"--2");
			ApiRequest<ProgramListModel> request = new ApiRequest<ProgramListModel>(
					url, getHeaders(), getPayload(),
					ProgramListModel.class, new VolleyErrorListener(this,
							actionID)) {
				protected void deliverResponse(ProgramListModel response) {
					if (mResponse != null && mResponse.data != null) {
						String rawResponse = new String(mResponse.data);
						Log.d(TAG, "response: " + rawResponse);
					}
					updateUi(true, actionID, response);
				}
			};
			RequestManager.addToRequestQueue(request);
			break;
		case 2:
			String url1 = "https://live.eventhub.example/api/delegate/v4/search";
			Log.d(TAG, "URL->" + url1+"--"+actionID);
			ApiRequest<SpeakerListModel> sprequest = new ApiRequest<SpeakerListModel>(
					url1, getHeaders(), getPayload(),
					SpeakerListModel.class, new VolleyErrorListener(this,
							actionID)) {
				protected void deliverResponse(SpeakerListModel response) {
					if (mResponse != null && mResponse.data != null) {
						String rawResponse = new String(mResponse.data);
						Log.d(TAG, "response: " + rawResponse);
					}
					updateUi(true, actionID, response);
				}
			};
			RequestManager.addToRequestQueue(sprequest);
			break;
		}
	}

	@Override
	public void updateUi(boolean success, final int actionID, Object result) {
		removeProgressDialog();

		if (!success && result instanceof String) {
			showApiStringError();
		} else if (!(result instanceof BaseModel)) {
			showBaseModelInstanceError();
		} else if (result instanceof BaseModel && !((BaseModel) result).getStatus()) {
			showBaseModelStatusError(result);
		} else {

			switch (actionID) {
			case 2:
				// The cast relies on action 2 having been parsed as SpeakerListModel in getData.
				final SpeakerListModel mSpeakerListModel = (SpeakerListModel) result;
				if (mSpeakerListModel.getResponse().getStatus()) {

					SpeakersAdapter adapter = new SpeakersAdapter(this,
							mSpeakerListModel.getResponse().getData(), new SpeakersAdapter.OnItemClickListener() {

								@Override
								public void onItemClick(int position) {
									// The position indexes the same list that was given to the
									// adapter.
									Intent intent=new Intent(GlobalSearchActivity.this, SpeakerDetailActivity.class);
									intent.putExtra("speaker_id",mSpeakerListModel.getResponse().getData().get(position).getSpeakerId());
									intent.putExtra("speaker_name",mSpeakerListModel.getResponse().getData().get(position).getName());
									startActivity(intent);

								}
							});
					// The adapter is set even for an empty list, which replaces any earlier
					// results before the no-result alert.
					mRecyclerView.setAdapter(adapter);
					if(mSpeakerListModel.getResponse().getData().isEmpty()){
						showAlert(R.string.no_result);

					}else{
						searchBarVisibilityChange();
					}

					// Leaves the switch here; the else path reaches the break further down.
					break;


				} else {
					showBaseResponseStatusError(mSpeakerListModel.getResponse());
				}
				break;
			case 7:
				final ProgramListModel mProgramListModel = (ProgramListModel) result;
				if (mProgramListModel.getResponse().getStatus()) {
					// Each item's start and end dates are parsed as long values into a display
					// time range "start - end" and a dated day label before binding. A non-numeric
					// date throws NumberFormatException.
					for (ProgramListData programListData : mProgramListModel.getResponse().getData()) {
						programListData.setTime(VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getStartDate()
								.toString())) 
								+ " - " + VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getEndDate().toString())));
						programListData.setDate(VenuIQUtil.getDateWithDay(Long.parseLong(programListData.getStartDate()
								.toString())));
					}
					ProgramAdapter adapter = new ProgramAdapter(false, false, mProgramListModel.getResponse().getData(), new ProgramAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							Intent intent=new Intent(GlobalSearchActivity.this, ProgramDetailActivity.class);
							intent.putExtra("session_id",mProgramListModel.getResponse().getData().get(position).getSessionId());
							startActivity(intent);
						}
					});
					mRecyclerView.setAdapter(adapter);
					if(mProgramListModel.getResponse().getData().isEmpty()){
						showAlert(R.string.no_result);

					}else{
						searchBarVisibilityChange();}

					break;


				} else {
					showBaseResponseStatusError(mProgramListModel.getResponse());
				}
				break;
			case 6:
				final SponsorListModel mSponsorListModel = (SponsorListModel) result;
				if (mSponsorListModel.getResponse().getStatus()) {
					SponsorAdapter adapter = new SponsorAdapter(this,
							mSponsorListModel.getResponse().getData(), new SponsorAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(int position) {
									Intent intent = new Intent(GlobalSearchActivity.this, SponsorsDetailsActivity.class);
									// The sponsor item is passed as a Parcelable extra; the cast
									// throws ClassCastException if the data class does not
									// implement Parcelable.
									intent.putExtra("sponsor_data", (Parcelable) mSponsorListModel.getResponse().getData().get(position));
									startActivity(intent);
								}
							});
					mRecyclerView.setAdapter(adapter);
					if(mSponsorListModel.getResponse().getData().isEmpty()){
						showAlert(R.string.no_result);
					}else{
						searchBarVisibilityChange();
					}

				} else {
					showBaseResponseStatusError(mSponsorListModel.getResponse());
				}
				break;

			}
		}
	}
}
