/*
 * Shows the attendees present at a venue in tabs: a paged list of everyone, a filter form with its
 * own result list, and, when grip matching is enabled, a stack of suggested-match cards to accept
 * or reject. onCreate wires the views and builds a ConnectPresenter and a GripMatchPresenter, then
 * asks the connect presenter for cached rows. The presenters answer through the update callbacks
 * of the two view contracts, and those callbacks mutate the shared lists in place before notifying
 * the adapters. All clicks pass through one onClick switch keyed by view id, and the select
 * methods swap the visible panel and restyle the tabs. Each card swipe is recorded through the
 * grip presenter, and its reply may open a handshake dialog with location and chat shortcuts.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.KeyboardUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ConnectAdapter;
import com.pelvarel.venueiq.adapters.GripMatchAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.models.conf_configuration.Hall;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.models.grip_match.GripData;
import com.pelvarel.venueiq.models.grip_match.GripMatchModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.connect.ConnectContract;
import com.pelvarel.venueiq.presenters.connect.ConnectPresenter;
import com.pelvarel.venueiq.presenters.grip_match.GripMatchContract;
import com.pelvarel.venueiq.presenters.grip_match.GripMatchPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.tindercard.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhoIsHereActivity extends VenuIQBaseActivity implements View.OnClickListener,
		ConnectContract.View, GripMatchContract.View {

	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	private String TAG = getClass().getSimpleName();

	private RecyclerView mRecyclerViewConnect;
	private RecyclerView mRecyclerViewSearch;

	private TextView mTextAll;
	private TextView mTextMatches;
	private TextView mTextSearch;
	private TextView mTextSubmit;
	private TextView mTextCancel;
	private TextView mTextReset;

	private EditText mEtName;
	private EditText mEtJobTitle;
	private EditText mEtLastLocation;

	private CheckBox mCheckBoxFavourite;
	private CheckBox mCheckBoxShowMatches;

	/**
	 * Results panel for a search, while mLayoutSearch is the filter form; every switch in this
	 * class shows at most one of the two.
	 */
	private View mLayoutSearchList;
	private View mLayoutSearch;
	/**
	 * Row holding the show-matches checkbox; onCreate makes it visible only when grip is enabled,
	 * and onClick forwards taps on the row to the checkbox.
	 */
	private View mLayoutShowMatchesTick;

	/**
	 * Ids of the halls chosen in LastLocationActivity. onActivityResult rebuilds it, getConfigData
	 * uses it to pre-tick halls, delegateSearchPayload sends it as last_location, and a reset
	 * empties it.
	 */
	ArrayList<Integer> mListSelectedHallIds = new ArrayList<>();

	private ConnectAdapter mConnectAdapter;
	private List<ConnectListData> mConnectListData = new ArrayList<>();

	private ConnectAdapter mSearchAdapter;
	private List<ConnectListData> mSearchListData = new ArrayList<>();
	/**
	 * Total row count reported by the presenter; the scroll listener stops asking for pages once
	 * mConnectListData holds exactly this many rows.
	 */
	private int mTotalPaginationCount;
	/**
	 * Prevents overlapping page requests: it is set true just before getConnectPaginationData and
	 * cleared when a page arrives or when the presenter calls updatePaginationFlagStatus.
	 */
	private boolean mIsPaginationWorking = false;

	/**
	 * Assigned only in setPresenter; onCreate never sets it directly.
	 */
	private ConnectContract.Presenter mConnectPresenter;
	private GripMatchPresenter mGripPresenter;

	private View mLayoutGripMatch;
	private View mLayoutGripCards;
	private View mLayoutGripInstructions;

	/**
	 * Created only in setupGrip, so it stays null when grip is disabled. Cards are consumed from
	 * index 0 as they leave the stack.
	 */
	private ArrayList<GripData> mGripMatchList;
	GripMatchModel mGripMatchModel;
	/**
	 * True until the start-swipe button is tapped; while true, opening the matches tab shows the
	 * instructions instead of fetching cards.
	 */
	private boolean mIsGripFirstTime = true;
	/**
	 * The card that most recently left the stack. The action payload and the handshake dialog both
	 * read it, so each exit callback sets it before recording the action.
	 */
	private GripData mSelectedGripData;

	/**
	 * Static so removeBackground can reach the adapter and view holder without an activity
	 * instance.
	 */
	public static GripMatchAdapter mGripMatchAdapter;
	public static GripMatchAdapter.ViewHolder mGripMatchViewHolder;
	private SwipeFlingAdapterView mGripMatchFlingView;
	/**
	 * Passed to each card fetch and checked in updateGripCardData. updateGripActionStatus sets it
	 * false after a mutual match, so an empty reload straight after that match shows no no-data
	 * alert.
	 */
	boolean isShowErrWhenMatched = true;

	/**
	 * Sorts an incoming presenter into the matching field by its concrete class; a presenter of
	 * any other class is ignored.
	 */
	@Override
	public void setPresenter(BasePresenter presenter) {
		if (presenter instanceof ConnectPresenter) {
			this.mConnectPresenter = (ConnectContract.Presenter) presenter;
		}
		if (presenter instanceof GripMatchPresenter) {
			this.mGripPresenter = (GripMatchPresenter) presenter;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whois_here);

		addToolbar(true, true, R.string.ho_connect);
		this.mLayoutShowMatchesTick = findViewById(R.id.layout_show_matches);
		this.mCheckBoxShowMatches = (CheckBox) findViewById(R.id.chkMatches);

		this.mLayoutGripMatch = findViewById(R.id.layout_grip_match);
		this.mLayoutGripCards = findViewById(R.id.layout_grip_card);
		this.mLayoutGripInstructions = findViewById(R.id.layout_grip_instructions);

		View selectedLayout;
		// Grip status selects which tab bar is shown. The tab TextViews are looked up inside the
		// chosen bar, so the listeners attach to the visible one. setupGrip runs only on this
		// branch, and it is the only place the card list and adapter are created.
		if (VenuIQUtil.getGripStatus(this)) {
			findViewById(R.id.layout_tabs_without_grip).setVisibility(View.GONE);

			selectedLayout = findViewById(R.id.layout_tabs_with_grip);
			selectedLayout.setVisibility(View.VISIBLE);

			mLayoutShowMatchesTick.setVisibility(View.VISIBLE);
			setupGrip();
		} else {
			findViewById(R.id.layout_tabs_with_grip).setVisibility(View.GONE);
			mLayoutShowMatchesTick.setVisibility(View.GONE);

			selectedLayout = findViewById(R.id.layout_tabs_without_grip);
			selectedLayout.setVisibility(View.VISIBLE);
		}

		this.mTextAll = (TextView) selectedLayout.findViewById(R.id.text_all);
		this.mTextMatches = (TextView) selectedLayout
				.findViewById(R.id.text_matches);
		this.mTextSearch = (TextView) selectedLayout
				.findViewById(R.id.text_search);

		this.mLayoutSearchList = findViewById(R.id.layout_search_list);
		this.mLayoutSearch = findViewById(R.id.layout_search);

		((TextView) mLayoutSearch.findViewById(R.id.tv_name))
				.setText(getString(R.string.show_fav));
		this.mCheckBoxFavourite = (CheckBox) mLayoutSearch
				.findViewById(R.id.chkSelected);

		this.mRecyclerViewSearch = (RecyclerView) findViewById(R.id.recycler_view_search);

		this.mEtName = (EditText) findViewById(R.id.et_name);
		this.mEtJobTitle = (EditText) findViewById(R.id.et_job_title);
		this.mEtLastLocation = (EditText) findViewById(R.id.et_last_location);

		this.mTextSubmit = (TextView) findViewById(R.id.text_submit);
		this.mTextCancel = (TextView) findViewById(R.id.text_cancel);
		this.mTextReset = (TextView) findViewById(R.id.text_reset);

		// The last-location field is shown only when the gateway reports 1; INVISIBLE keeps the
		// field's layout space instead of collapsing it.
		if (isGatewayActive() == 1) {
			this.mEtLastLocation.setVisibility(View.VISIBLE);
		} else {
			this.mEtLastLocation.setVisibility(View.INVISIBLE);
		}

		((GradientDrawable) mTextAll.getBackground())
				.setColor(Color
						.parseColor(VenuIQApplication.mControlBGColor));
		// All starts out styled as the selected tab, using the same colours selectAll applies. Its
		// shape background is tinted with the control colour and its text takes the background
		// colour, while the other tabs use the control colour for their text.
		mTextAll.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));

		mTextMatches.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));
		mTextSearch.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));

		mTextAll.setOnClickListener(this);
		mTextMatches.setOnClickListener(this);
		mTextSearch.setOnClickListener(this);
		// The whole favourite row and the whole show-matches row are clickable, and onClick
		// forwards those taps to their checkboxes.
		mLayoutSearch.findViewById(R.id.checkbox_row).setOnClickListener(this);
		mLayoutShowMatchesTick.setOnClickListener(this);
		this.mTextSubmit.setOnClickListener(this);
		this.mTextCancel.setOnClickListener(this);
		this.mTextReset.setOnClickListener(this);
		this.mEtLastLocation.setOnClickListener(this);

		mRecyclerViewConnect = (RecyclerView) findViewById(R.id.recycler_view_connect);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		this.mRecyclerViewConnect.setLayoutManager(mLayoutManager);
		this.mRecyclerViewConnect.setItemAnimator(new DefaultItemAnimator());
		// The adapter wraps the shared mConnectListData list, which updateConnectCachedData and
		// updateConnectPaginationData change in place before notifying.
		this.mConnectAdapter = new ConnectAdapter(this, this.mConnectListData,
				new ConnectAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Compares the signed-in delegate id from preferences, which is 0 when
						// absent, with the tapped row's id. Tapping your own row shows an alert
						// instead of opening a profile.
						if (PreferenceUtils.getInt(WhoIsHereActivity.this,
								"spf_user_data",
								"spk_delegate_id", 0) == mConnectListData
								.get(position).getDelegateId()) {
							showAlert(R.string.self_user_msg);
						} else {
							Intent goToAttandeeProfile = new Intent(
									WhoIsHereActivity.this,
									AttendeeProfileActivity.class);
							// The row object itself is passed as a Parcelable extra, so
							// ConnectListData must implement Parcelable or this cast throws
							// ClassCastException.
							goToAttandeeProfile.putExtra(
									"attendee_detail",
									(Parcelable) mConnectListData.get(position));
							goToAttandeeProfile.putExtra(
									"from_connect", true);
							startActivity(goToAttandeeProfile);
						}
					}

					@Override
					public void onLocationClick(int position) {
						Log.d(TAG, "onLocationClick...");
						// The map screen opens only when the row's location has both a non-empty
						// hall name and a non-empty map URL; otherwise the tap does nothing.
						if (!StringUtil.isEmpty(mConnectListData
								.get(position).getLocationMap().getHallName()) && !StringUtil
								.isEmpty(mConnectListData.get(position)
										.getLocationMap().getMapUrl())) {
							Intent goToMaps = new Intent(
									WhoIsHereActivity.this,
									LocationMapActivity.class);
							goToMaps.putExtra(
									"location_map_data",
									mConnectListData.get(position)
											.getLocationMap());
							startActivity(goToMaps);
						}
					}
				});
		this.mRecyclerViewConnect.setAdapter(mConnectAdapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		this.mRecyclerViewSearch.setLayoutManager(layoutManager);
		this.mRecyclerViewSearch.setItemAnimator(new DefaultItemAnimator());

		// Same click handling as the main list, but it indexes mSearchListData because the
		// positions come from the search adapter.
		this.mSearchAdapter = new ConnectAdapter(this, this.mSearchListData,
				new ConnectAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						if (PreferenceUtils.getInt(WhoIsHereActivity.this,
								"spf_user_data",
								"spk_delegate_id", 0) == mSearchListData
								.get(position).getDelegateId()) {
							showAlert(R.string.self_user_msg);
						} else {
							Intent goToAttandeeProfile = new Intent(
									WhoIsHereActivity.this,
									AttendeeProfileActivity.class);
							goToAttandeeProfile.putExtra(
									"attendee_detail",
									(Parcelable) mSearchListData.get(position));
							goToAttandeeProfile.putExtra(
									"from_connect", true);
							startActivity(goToAttandeeProfile);
						}
					}

					@Override
					public void onLocationClick(int position) {
						Log.d(TAG, "onLocationClick");
						if (!StringUtil.isEmpty(mSearchListData
								.get(position).getLocationMap().getHallName()) && !StringUtil
								.isEmpty(mSearchListData.get(position)
										.getLocationMap().getMapUrl())) {
							Intent goToMaps = new Intent(
									WhoIsHereActivity.this,
									LocationMapActivity.class);
							goToMaps.putExtra(
									"location_map_data",
									mSearchListData.get(position)
											.getLocationMap());
							startActivity(goToMaps);
						}
					}
				});
		this.mRecyclerViewSearch.setAdapter(mSearchAdapter);

		// Loads the next page when the last item becomes fully visible
		this.mRecyclerViewConnect
				.addOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {
						// Requests the next page only when three things hold: the last row is
						// fully visible, no request is in flight, and the row count differs from
						// the reported total. For example, a total of 45 with 40 rows loaded
						// triggers one request, and the flag then blocks further requests until
						// that page arrives.
						if (isLastItemDisplaying(mRecyclerViewConnect)) {

							if (!mIsPaginationWorking) {
								if (mConnectListData.size() != mTotalPaginationCount) {
									mIsPaginationWorking = true;
									mConnectPresenter
											.getConnectPaginationData();
								}

							}

						}
					}

				});

		// Each presenter gets this activity as both context and view. mConnectPresenter is used
		// right after these lines, so it must already have been set through setPresenter by then.
		new ConnectPresenter(this, this);
		new GripMatchPresenter(this, this);

		// Initial call
		mConnectPresenter.getConnectCachedData();

	}

	/**
	 * Opens the message list only when both chat_login and chat_id are stored in the user
	 * preferences; if either is empty, the chat login failure alert is shown instead.
	 */
	public void openChatHistoryScreen() {
		String chatLogin = PreferenceUtils.getString(this,
				"spf_user_data", "chat_login", "");
		String chatId = PreferenceUtils.getString(this,
				"spf_user_data", "chat_id", "");
		if (StringUtil.isEmpty(chatLogin) || StringUtil.isEmpty(chatId)) {
			showAlert(getString(R.string.chat_login_fail_msg));
		} else {
			Intent goToMessageScreen = new Intent(this, MessageActivity.class);
			startActivity(goToMessageScreen);
		}
	}

	@Override
	public void onClick(View view) {
		// Single dispatcher for every view that registered this activity as its click listener,
		// keyed by view id.
		switch (view.getId()) {

		case R.id.text_submit:
			// The keyboard is hidden and the search is sent only after validation passes; the
			// results come back through updateSearchData.
			if (validateSearchFields()) {
				KeyboardUtils.hideKeyboard(this);

				// API Call
				mConnectPresenter.getSearchData(delegateSearchPayload());
			}
			break;

		case R.id.text_all:
			selectAll();
			break;

		case R.id.text_search:
			selectSearch();
			break;

		case R.id.text_matches:
			selectMatches();
			// On the first visit the instructions panel is shown and the cards wait for the
			// start-swipe button. On later visits the card stack is shown and cards are fetched
			// only when none are left, so undecided cards are kept.
			if (mIsGripFirstTime) {
				showGripInstructions();
			} else {
				hideGripInstructions();
				if (mGripMatchList.isEmpty()) {
					mGripPresenter.getGripCardData(isShowErrWhenMatched);
				}
			}
			break;

		case R.id.layout_show_matches:
			// performClick toggles the checkbox and fires its own listeners, as if the box itself
			// had been tapped.
			mCheckBoxShowMatches.performClick();
			break;

		case R.id.checkbox_row:
			mCheckBoxFavourite.performClick();
			break;

		case R.id.et_last_location:
			// getConfigData reads and parses the config file on every call, so here it runs twice.
			// An empty hall list, including the one returned for unparseable config, keeps the
			// picker closed. Request code 117 is matched again in onActivityResult.
			if (!getConfigData().isEmpty()) {
				Intent goToLastLocation = new Intent(this,
						LastLocationActivity.class);
				goToLastLocation.putParcelableArrayListExtra(
						"last_location_data", getConfigData());
				startActivityForResult(goToLastLocation, 117);
			}
			break;

		case R.id.text_reset:
			// Reset returns to the filter form and clears every field, both checkboxes and the
			// selected hall ids.
			mLayoutSearchList.setVisibility(View.GONE);
			mLayoutSearch.setVisibility(View.VISIBLE);
			resetSearchFields();
			break;

		case R.id.text_cancel:
			// Cancel leaves the form and shows the previous results unchanged.
			mLayoutSearch.setVisibility(View.GONE);
			mLayoutSearchList.setVisibility(View.VISIBLE);
			break;

		case R.id.text_start_swipe:
			// Leaving first-time mode here makes later visits to the matches tab skip the
			// instructions.
			mIsGripFirstTime = false;
			mGripPresenter.getGripCardData(isShowErrWhenMatched);
			break;

		default:
			break;
		}
	}

	private void resetSearchFields() {
		this.mEtName.setText("");
		this.mEtJobTitle.setText("");
		this.mEtLastLocation.setText("");
		this.mCheckBoxFavourite.setChecked(false);
		this.mCheckBoxShowMatches.setChecked(false);
		// The ids must be cleared along with the text, because the field only displays hall names
		// while the payload sends these ids.
		this.mListSelectedHallIds.clear();
	}

	/**
	 * Returns true when at least one filter is in use: a name, job title or last location that is
	 * non-blank after trimming, or either checkbox ticked. Otherwise it shows the search_keyword
	 * alert and returns false. For example, a job title of three spaces on its own counts as
	 * empty.
	 */
	private boolean validateSearchFields() {
		boolean isAnyFieldFilled = true;
		if (VenuIQUtil.getGripStatus(this)) {
			if (StringUtil.isEmpty(mEtName.getText().toString().trim())
					&& StringUtil.isEmpty(mEtJobTitle.getText().toString()
							.trim())
					&& StringUtil.isEmpty(mEtLastLocation.getText().toString()
							.trim()) && !mCheckBoxFavourite.isChecked()
					&& !mCheckBoxShowMatches.isChecked()) {
				isAnyFieldFilled = false;
			}
		} else {
			if (StringUtil.isEmpty(mEtName.getText().toString().trim())
					&& StringUtil.isEmpty(mEtJobTitle.getText().toString()
							.trim())
					&& StringUtil.isEmpty(mEtLastLocation.getText().toString()
							.trim()) && !mCheckBoxFavourite.isChecked()
					&& !mCheckBoxShowMatches.isChecked()) {
				isAnyFieldFilled = false;
			}
		}
		if (!isAnyFieldFilled) {
			showAlert(R.string.search_keyword);
		}
		return isAnyFieldFilled;
	}

	/**
	 * Replaces the whole list with the cached rows and records the total that bounds pagination.
	 */
	@Override
	public void updateConnectCachedData(List<ConnectListData> connectListData,
			int totalPaginationCount) {
		mTotalPaginationCount = totalPaginationCount;
		mConnectListData.clear();
		mConnectListData.addAll(connectListData);
		mConnectAdapter.notifyDataSetChanged();
	}

	@Override
	public void updateConnectPaginationData(
			List<ConnectListData> connectListData, boolean isRefresh,
			int totalPaginationCount, int hitPaginationPageSize) {
		mTotalPaginationCount = totalPaginationCount;
		Log.d(TAG, "updateConnectPaginationData --> " + isRefresh + " -- "
				+ totalPaginationCount + " -- " + hitPaginationPageSize + " -- "
				+ connectListData.size() + " -- " + mConnectListData.size());
		// A refresh replaces the list and scrolls to the end of the first page. That is the last
		// row when the total fits in one page, and position pageSize - 1 otherwise. For example,
		// total 45 with page size 20 scrolls to 19, total 12 scrolls to 11, and total 0 does not
		// scroll.
		if (isRefresh) {
			mConnectListData.clear();
			mConnectListData.addAll(connectListData);
			mConnectAdapter.notifyDataSetChanged();
			if (totalPaginationCount <= hitPaginationPageSize) {
				if (totalPaginationCount > 0) {
					mRecyclerViewConnect
							.smoothScrollToPosition(totalPaginationCount - 1);
				}
			} else {
				mRecyclerViewConnect
						.smoothScrollToPosition(hitPaginationPageSize - 1);
			}
		} else {
			// An appended page keeps the earlier rows and scrolls to the row that was last before
			// the append. For example, 20 rows plus 20 new ones scrolls to position 19.
			int previousListSize = mConnectListData.size();
			mConnectListData.addAll(connectListData);
			mConnectAdapter.notifyDataSetChanged();
			mRecyclerViewConnect.smoothScrollToPosition(previousListSize - 1);
		}
		Log.d(TAG, "updateConnectPaginationData --> " + isRefresh + " -- "
				+ totalPaginationCount + " -- " + hitPaginationPageSize + " -- "
				+ mConnectListData.size());

		// Clearing the flag last means the scroll listener is re-enabled only after the list has
		// grown.
		mIsPaginationWorking = false;
	}

	@Override
	public void updatePaginationFlagStatus(boolean isPaginationWorking) {
		mIsPaginationWorking = isPaginationWorking;
	}

	/**
	 * Switches from the form to the results panel, replaces the search rows, and jumps to the top
	 * so a new result set never opens partway down the list.
	 */
	@Override
	public void updateSearchData(List<ConnectListData> connectListData) {

		this.mLayoutSearch.setVisibility(View.GONE);
		this.mLayoutSearchList.setVisibility(View.VISIBLE);

		this.mSearchListData.clear();
		this.mSearchListData.addAll(connectListData);
		this.mSearchAdapter.notifyDataSetChanged();

		this.mRecyclerViewSearch.scrollToPosition(0);
	}

	/**
	 * Returns true only when the layout manager's last completely visible position is the
	 * adapter's final index. An empty adapter or NO_POSITION gives false, and the cast requires a
	 * LinearLayoutManager.
	 */
	private boolean isLastItemDisplaying(RecyclerView recycler) {
		if (recycler.getAdapter().getItemCount() != 0) {
			int lastVisibleItemPosition = ((LinearLayoutManager) recycler
					.getLayoutManager())
					.findLastCompletelyVisibleItemPosition();
			if (lastVisibleItemPosition != RecyclerView.NO_POSITION
					&& lastVisibleItemPosition == recycler.getAdapter()
							.getItemCount() - 1)
				return true;
		}
		return false;
	}

	/**
	 * Builds the search request as JSON text with these fields: trimmed name and job_title,
	 * last_location as an array of the selected hall ids, is_favourite as 1 or 0, and show_matches
	 * as 1 or 0 only when grip is enabled. For example, a job title of " Engineer " with halls 3
	 * and 7 chosen gives job_title "Engineer" and last_location [3,7]. A JSONException is only
	 * printed, and whatever had been added so far is returned.
	 */
	private String delegateSearchPayload() {
		JSONObject jsonrequest = new JSONObject();
		try {
			jsonrequest.put("name",
					this.mEtName.getText().toString().trim());
			jsonrequest.put("job_title",
					this.mEtJobTitle.getText().toString().trim());
			jsonrequest.put("last_location", new JSONArray(
					mListSelectedHallIds));
			jsonrequest.put("is_favourite", mCheckBoxFavourite.isChecked() ? 1 : 0);
			if (VenuIQUtil.getGripStatus(WhoIsHereActivity.this)) {
				jsonrequest.put("show_matches", mCheckBoxShowMatches.isChecked() ? 1 : 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "delegateSearchPayload - jsonrequest->"
				+ jsonrequest.toString());
		return jsonrequest.toString();
	}

	/**
	 * Marks All as the selected tab and leaves only the main list visible. The three select
	 * methods differ only in which tab is highlighted and which panels are shown.
	 */
	private void selectAll() {
		int mTextAllPaddingStart = 0;
		int mTextAllPaddingTop = 0;
		int mTextAllPaddingEnd = 0;
		int mTextAllPaddingBottom = 0;

		int mTextMatchesPaddingStart = 0;
		int mTextMatchesPaddingTop = 0;
		int mTextMatchesPaddingEnd = 0;
		int mTextMatchesPaddingBottom = 0;

		int mTextSearchPaddingStart = 0;
		int mTextSearchPaddingTop = 0;
		int mTextSearchPaddingEnd = 0;
		int mTextSearchPaddingBottom = 0;

		// Below Lollipop, replacing a background can overwrite a view's padding with the
		// drawable's padding. So all three tabs' padding is saved here and restored after the
		// swap.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			mTextAllPaddingStart = this.mTextAll.getPaddingLeft();
			mTextAllPaddingTop = this.mTextAll.getPaddingTop();
			mTextAllPaddingEnd = this.mTextAll.getPaddingRight();
			mTextAllPaddingBottom = this.mTextAll.getPaddingBottom();

			mTextMatchesPaddingStart = this.mTextMatches.getPaddingLeft();
			mTextMatchesPaddingTop = this.mTextMatches.getPaddingTop();
			mTextMatchesPaddingEnd = this.mTextMatches.getPaddingRight();
			mTextMatchesPaddingBottom = this.mTextMatches.getPaddingBottom();

			mTextSearchPaddingStart = this.mTextSearch.getPaddingLeft();
			mTextSearchPaddingTop = this.mTextSearch.getPaddingTop();
			mTextSearchPaddingEnd = this.mTextSearch.getPaddingRight();
			mTextSearchPaddingBottom = this.mTextSearch.getPaddingBottom();
		}

		// setBackground exists from Jelly Bean on, and older releases use setBackgroundDrawable.
		// The selected drawable is cast to GradientDrawable so it can be tinted with the control
		// colour, which means bg_tab_selected must inflate to that type.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			this.mTextAll.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_selected));
			((GradientDrawable) this.mTextAll.getBackground()).setColor(Color
					.parseColor(VenuIQApplication.mControlBGColor));
			this.mTextMatches.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
			this.mTextSearch.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
		} else {
			this.mTextAll.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_selected));
			((GradientDrawable) this.mTextAll.getBackground()).setColor(Color
					.parseColor(VenuIQApplication.mControlBGColor));
			this.mTextMatches.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
			this.mTextSearch.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			this.mTextAll.setPadding(mTextAllPaddingStart, mTextAllPaddingTop,
					mTextAllPaddingEnd, mTextAllPaddingBottom);
			this.mTextMatches.setPadding(mTextMatchesPaddingStart,
					mTextMatchesPaddingTop, mTextMatchesPaddingEnd,
					mTextMatchesPaddingBottom);
			this.mTextSearch.setPadding(mTextSearchPaddingStart,
					mTextSearchPaddingTop, mTextSearchPaddingEnd,
					mTextSearchPaddingBottom);
		}

		// The selected tab's text uses the background colour over its tinted fill; the other tabs
		// use the control colour.
		this.mTextAll.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
		this.mTextMatches.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));
		this.mTextSearch.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));

		// The All tab hides the grip panel, the search form and the results, leaving only the
		// connect list.
		this.mLayoutGripMatch.setVisibility(View.GONE);

		this.mLayoutSearchList.setVisibility(View.GONE);
		this.mLayoutSearch.setVisibility(View.GONE);
		this.mRecyclerViewConnect.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks Matches as selected and shows the grip panel. Whether that panel shows instructions or
	 * cards is decided by the caller in onClick.
	 */
	private void selectMatches() {
		int mTextAllPaddingStart = 0;
		int mTextAllPaddingTop = 0;
		int mTextAllPaddingEnd = 0;
		int mTextAllPaddingBottom = 0;

		int mTextMatchesPaddingStart = 0;
		int mTextMatchesPaddingTop = 0;
		int mTextMatchesPaddingEnd = 0;
		int mTextMatchesPaddingBottom = 0;

		int mTextSearchPaddingStart = 0;
		int mTextSearchPaddingTop = 0;
		int mTextSearchPaddingEnd = 0;
		int mTextSearchPaddingBottom = 0;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			mTextAllPaddingStart = this.mTextAll.getPaddingLeft();
			mTextAllPaddingTop = this.mTextAll.getPaddingTop();
			mTextAllPaddingEnd = this.mTextAll.getPaddingRight();
			mTextAllPaddingBottom = this.mTextAll.getPaddingBottom();

			mTextMatchesPaddingStart = this.mTextMatches.getPaddingLeft();
			mTextMatchesPaddingTop = this.mTextMatches.getPaddingTop();
			mTextMatchesPaddingEnd = this.mTextMatches.getPaddingRight();
			mTextMatchesPaddingBottom = this.mTextMatches.getPaddingBottom();

			mTextSearchPaddingStart = this.mTextSearch.getPaddingLeft();
			mTextSearchPaddingTop = this.mTextSearch.getPaddingTop();
			mTextSearchPaddingEnd = this.mTextSearch.getPaddingRight();
			mTextSearchPaddingBottom = this.mTextSearch.getPaddingBottom();
		}

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			this.mTextMatches.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_selected));
			((GradientDrawable) this.mTextMatches.getBackground())
					.setColor(Color
							.parseColor(VenuIQApplication.mControlBGColor));
			this.mTextAll.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
			this.mTextSearch.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
		} else {
			this.mTextMatches.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_selected));
			((GradientDrawable) this.mTextMatches.getBackground())
					.setColor(Color
							.parseColor(VenuIQApplication.mControlBGColor));
			this.mTextAll.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
			this.mTextSearch.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			this.mTextAll.setPadding(mTextAllPaddingStart, mTextAllPaddingTop,
					mTextAllPaddingEnd, mTextAllPaddingBottom);
			this.mTextMatches.setPadding(mTextMatchesPaddingStart,
					mTextMatchesPaddingTop, mTextMatchesPaddingEnd,
					mTextMatchesPaddingBottom);
			this.mTextSearch.setPadding(mTextSearchPaddingStart,
					mTextSearchPaddingTop, mTextSearchPaddingEnd,
					mTextSearchPaddingBottom);
		}

		this.mTextAll.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));
		this.mTextMatches
				.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
		this.mTextSearch.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));

		this.mLayoutSearchList.setVisibility(View.GONE);
		this.mLayoutSearch.setVisibility(View.GONE);
		this.mRecyclerViewConnect.setVisibility(View.GONE);

		this.mLayoutGripMatch.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks Search as selected and opens the filter form, which keeps its earlier input, instead
	 * of the results list; the previous results come back through Cancel.
	 */
	private void selectSearch() {
		int mTextAllPaddingStart = 0;
		int mTextAllPaddingTop = 0;
		int mTextAllPaddingEnd = 0;
		int mTextAllPaddingBottom = 0;

		int mTextMatchesPaddingStart = 0;
		int mTextMatchesPaddingTop = 0;
		int mTextMatchesPaddingEnd = 0;
		int mTextMatchesPaddingBottom = 0;

		int mTextSearchPaddingStart = 0;
		int mTextSearchPaddingTop = 0;
		int mTextSearchPaddingEnd = 0;
		int mTextSearchPaddingBottom = 0;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			mTextAllPaddingStart = this.mTextAll.getPaddingLeft();
			mTextAllPaddingTop = this.mTextAll.getPaddingTop();
			mTextAllPaddingEnd = this.mTextAll.getPaddingRight();
			mTextAllPaddingBottom = this.mTextAll.getPaddingBottom();

			mTextMatchesPaddingStart = this.mTextMatches.getPaddingLeft();
			mTextMatchesPaddingTop = this.mTextMatches.getPaddingTop();
			mTextMatchesPaddingEnd = this.mTextMatches.getPaddingRight();
			mTextMatchesPaddingBottom = this.mTextMatches.getPaddingBottom();

			mTextSearchPaddingStart = this.mTextSearch.getPaddingLeft();
			mTextSearchPaddingTop = this.mTextSearch.getPaddingTop();
			mTextSearchPaddingEnd = this.mTextSearch.getPaddingRight();
			mTextSearchPaddingBottom = this.mTextSearch.getPaddingBottom();
		}

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			this.mTextSearch.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_selected));
			((GradientDrawable) this.mTextSearch.getBackground())
					.setColor(Color
							.parseColor(VenuIQApplication.mControlBGColor));
			this.mTextAll.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
			this.mTextMatches.setBackgroundDrawable(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
		} else {
			this.mTextSearch.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_selected));
			((GradientDrawable) this.mTextSearch.getBackground())
					.setColor(Color
							.parseColor(VenuIQApplication.mControlBGColor));
			this.mTextAll.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
			this.mTextMatches.setBackground(ContextCompat.getDrawable(
					WhoIsHereActivity.this, R.drawable.bg_tab_unselected));
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			this.mTextAll.setPadding(mTextAllPaddingStart, mTextAllPaddingTop,
					mTextAllPaddingEnd, mTextAllPaddingBottom);
			this.mTextMatches.setPadding(mTextMatchesPaddingStart,
					mTextMatchesPaddingTop, mTextMatchesPaddingEnd,
					mTextMatchesPaddingBottom);
			this.mTextSearch.setPadding(mTextSearchPaddingStart,
					mTextSearchPaddingTop, mTextSearchPaddingEnd,
					mTextSearchPaddingBottom);
		}

		this.mTextAll.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));
		this.mTextMatches.setTextColor(Color
				.parseColor(VenuIQApplication.mControlBGColor));
		this.mTextSearch.setTextColor(Color
				.parseColor(VenuIQApplication.mBGColor));

		this.mLayoutGripMatch.setVisibility(View.GONE);

		this.mRecyclerViewConnect.setVisibility(View.GONE);
		this.mLayoutSearchList.setVisibility(View.GONE);
		this.mLayoutSearch.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the hall picker's reply for request code 117; only the request code and a
		// non-null intent are checked, not the result code. The selection is rebuilt from scratch
		// using the returned halls' selected flags. The field then shows their titles joined with
		// ", ", for example "Hall A, Hall B", or nothing when no hall is selected.
		if (117 == requestCode
				&& null != data) {
			this.mListSelectedHallIds.clear();
			ArrayList<String> hallNames = new ArrayList<>();
			ArrayList<Hall> hallList = new ArrayList<>();
			hallList = data
					.getParcelableArrayListExtra("last_location_data");
			for (Hall hall : hallList) {
				if (hall.isSelected()) {
					this.mListSelectedHallIds.add(hall.getId());
					hallNames.add(hall.getTitle());
				}
			}

			if (hallNames.isEmpty()) {
				this.mEtLastLocation.setText("");
			} else {
				String hallString = TextUtils.join(", ", hallNames);
				this.mEtLastLocation.setText(hallString);
			}
			hallNames.clear();
			hallList.clear();
		}
	}

	/**
	 * Loads the hall list from the stored config file through Gson. Halls whose id is in
	 * mListSelectedHallIds are marked selected, so the picker reopens with the current choices
	 * ticked. A JsonSyntaxException is logged and an empty list is returned.
	 */
	private ArrayList<Hall> getConfigData() {
		String jsonHallListObject = VenuIQUtil.readFromFile(this,
				"config_file");
		Gson gson = new Gson();
		ArrayList<Hall> hallList = new ArrayList<>();

		try {
			Log.d(TAG, "getConfigData-->" + jsonHallListObject);
			ConfigModel model = gson
					.fromJson(jsonHallListObject, ConfigModel.class);
			hallList.addAll(model.getResponse().getData().getHall());

			for (Hall hall : hallList) {
				if (-1 != this.mListSelectedHallIds.indexOf(hall.getId())) {
					hall.setSelected(true);
				}
			}
		} catch (JsonSyntaxException e) {
			Log.d(TAG, "getConfigData--->" + e.getMessage());
			e.printStackTrace();
		}

		return hallList;
	}

	/**
	 * Builds the grip action body from mSelectedGripData: match_delegate_id, and a status that
	 * holds the 0 or 1 just written by the left or right exit callback.
	 */
	private String gripMatchActionPayload() {
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("match_delegate_id",
					this.mSelectedGripData.getDelegateData().getDelegateId());
			jsonRequest.put("status",
					this.mSelectedGripData.getDelegateData().getMatchStatus());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(TAG,
				"gripMatchActionPayload - jsonrequest->"
						+ jsonRequest.toString());
		return jsonRequest.toString();
	}

	@Override
	public void gripCardApiFailed() {
		showGripInstructions();
	}

	/**
	 * Cards are appended rather than replacing the list, so the stack continues after the cards
	 * still waiting. An empty result shows the instructions, plus the no-data alert when
	 * isShowErrWhenMatched is true.
	 */
	@Override
	public void updateGripCardData(List<GripData> gipdata) {

		this.mLayoutGripMatch.setVisibility(View.VISIBLE);
		if (gipdata.isEmpty()) {
			if (isShowErrWhenMatched) {
				showAlert(getString(R.string.no_data_found));
			}
			mLayoutGripCards.setVisibility(View.GONE);
			mLayoutGripInstructions.setVisibility(View.VISIBLE);
		} else {
			mLayoutGripCards.setVisibility(View.VISIBLE);
			mLayoutGripInstructions.setVisibility(View.GONE);
		}

		mGripMatchList.addAll(gipdata);
		mGripMatchAdapter.notifyDataSetChanged();
	}

	@Override
	public void updateGripActionStatus(String message) {
		isShowErrWhenMatched = true;
		if (this.mSelectedGripData.getAnswer().equalsIgnoreCase("yes")
				&& this.mSelectedGripData.getDelegateData().getMatchStatus() == 1) {
			showHandshakeDialog();
			isShowErrWhenMatched = false;
		}
		if (mGripMatchList.isEmpty()) {
			mGripPresenter.getGripCardData(isShowErrWhenMatched);
		}
	}

	/**
	 * Shows a full-screen, transparent, undimmed dialog for a mutual match, with its message and
	 * location texts formatted with the matched card's name.
	 */
	private void showHandshakeDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_grip_match);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);

		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		((TextView) dialog.findViewById(R.id.handshake_msg)).setText(String
				.format(getString(R.string.handshake_msg),
						this.mSelectedGripData.getName()));

		((TextView) dialog.findViewById(R.id.handshake_location_btn)).setText(String
				.format(getString(R.string.handshake_location),
						this.mSelectedGripData.getName()));

		TextView mBtnKeepSwiping = (TextView) dialog
				.findViewById(R.id.handshake_keep_swiping_btn);

		TextView mBtnLocation = (TextView) dialog
				.findViewById(R.id.handshake_location_btn);

		TextView mBtnChat = (TextView) dialog
				.findViewById(R.id.handshake_msg_btn);

		dialog.show();

		// Keep swiping only closes the dialog and leaves the card stack untouched.
		mBtnKeepSwiping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		// The location button appears only when the match shows participation, the gateway is
		// active, and the match's location map has both a hall name and a map URL. Every other
		// case hides it.
		if (this.mSelectedGripData.getDelegateData().getShowParticipation() == 1 && isGatewayActive() == 1) {
			if (this.mSelectedGripData.getDelegateData().getLocationMap() != null) {
				if (!StringUtil.isEmpty(this.mSelectedGripData.getDelegateData()
						.getLocationMap().getHallName()) && !StringUtil.isEmpty(this.mSelectedGripData
						.getDelegateData().getLocationMap().getMapUrl())) {
					mBtnLocation.setVisibility(View.VISIBLE);
				} else {
					mBtnLocation.setVisibility(View.GONE);
				}
			} else {
				mBtnLocation.setVisibility(View.GONE);
			}
		} else {
			mBtnLocation.setVisibility(View.GONE);
		}


		mBtnLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent goToMaps = new Intent(WhoIsHereActivity.this,
						LocationMapActivity.class);
				goToMaps.putExtra("location_map_data",
						WhoIsHereActivity.this.mSelectedGripData.getDelegateData()
								.getLocationMap());
				startActivity(goToMaps);
			}
		});

		// Chat is offered only for a positive chat id. Tapping it still requires the user's own
		// chat_login and chat_id, as in openChatHistoryScreen. It then passes the match's chat id,
		// name and photo, with an empty frnd_id and show_profile set to false.
		if (this.mSelectedGripData.getDelegateData().getChatId() > 0) {
			mBtnChat.setVisibility(View.VISIBLE);
		} else {
			mBtnChat.setVisibility(View.GONE);
		}
		mBtnChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String chatLogin = PreferenceUtils.getString(WhoIsHereActivity.this,
						"spf_user_data", "chat_login", "");
				String chatId = PreferenceUtils.getString(WhoIsHereActivity.this,
						"spf_user_data", "chat_id", "");
				if (StringUtil.isEmpty(chatLogin) || StringUtil.isEmpty(chatId)) {
					showAlert(getString(R.string.chat_login_fail_msg));
				} else {
					Intent intent = new Intent(WhoIsHereActivity.this,
							ChatActivity.class);
					intent.putExtra("frnd_chat_id",
							WhoIsHereActivity.this.mSelectedGripData.getDelegateData()
									.getChatId());
					intent.putExtra("frnd_chat_name",
							WhoIsHereActivity.this.mSelectedGripData.getDelegateData().getName());
					intent.putExtra("frnd_photo",
							WhoIsHereActivity.this.mSelectedGripData.getDelegateData().getImage());
					intent.putExtra("frnd_id", "");
					intent.putExtra("show_profile", false);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Prepares the card stack: creates the list and adapter, binds them to the fling view, and
	 * registers the fling and item-click listeners. It runs only from onCreate, and only when grip
	 * is enabled.
	 */
	private void setupGrip() {

		findViewById(R.id.text_start_swipe).setOnClickListener(this);

		this.mGripMatchFlingView = (SwipeFlingAdapterView) findViewById(R.id.grip_fling_view);

		this.mGripMatchList = new ArrayList<>();

		// Card buttons report a yes or no through this listener, which forwards it to the top card
		// listener: selectRight for true, selectLeft for false.
		this.mGripMatchAdapter = new GripMatchAdapter(mGripMatchList, this,
				new GripMatchAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(int position, boolean status) {
						if (status) {
							mGripMatchFlingView.getTopCardListener()
									.selectRight();
						} else {
							mGripMatchFlingView.getTopCardListener()
									.selectLeft();
						}
					}
				});

		this.mGripMatchFlingView.setAdapter(mGripMatchAdapter);

		this.mGripMatchFlingView
				.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

					@Override
					public void removeFirstObjectInAdapter() {

					}

					@Override
					public void onLeftCardExit(Object dataObject) {
						Log.d(TAG,
								"onLeftCardExit --> "
										+ mGripMatchList.get(0)
												.getDelegateData().getName()
										+ " == "
										+ mGripMatchList.get(0)
												.getDelegateData()
												.getDesignation() + " == "
										+ mGripMatchList.get(0)
												.getDelegateData().getCompany());

						// The exiting card is taken as index 0 of the list, so the list order must
						// match the stack order. Status 0 marks a rejection. mSelectedGripData is
						// set before the payload is built because gripMatchActionPayload reads it.
						mSelectedGripData = mGripMatchList.get(0);
						mSelectedGripData.getDelegateData().setMatchStatus(0);
						mGripMatchList.remove(0);
						mGripMatchAdapter.notifyDataSetChanged();

						mGripPresenter
								.recordGripAction(gripMatchActionPayload());
					}

					@Override
					public void onRightCardExit(Object dataObject) {
						Log.d(TAG,
								"onRightCardExit --> "
										+ mGripMatchList.get(0)
												.getDelegateData().getName()
										+ " == "
										+ mGripMatchList.get(0)
												.getDelegateData()
												.getDesignation() + " == "
										+ mGripMatchList.get(0)
												.getDelegateData().getCompany());

						mSelectedGripData = mGripMatchList.get(0);
						// Same steps as the left exit but with status 1. A status of 1 together
						// with a "yes" answer later opens the handshake dialog in
						// updateGripActionStatus.
						mSelectedGripData.getDelegateData().setMatchStatus(1);
						mGripMatchList.remove(0);
						mGripMatchAdapter.notifyDataSetChanged();

						mGripPresenter
								.recordGripAction(gripMatchActionPayload());
					}

					@Override
					public void onAdapterAboutToEmpty(int itemsInAdapter) {

					}

					@Override
					public void onScroll(float scrollProgressPercent) {
						// Fades the top card as it is dragged: positive progress p gives alpha 1 -
						// p and negative progress gives 1 + p, so 0.4 and -0.4 both give 0.6. The
						// container's alpha changes only while alpha is at least 0.1, so near a
						// full swipe it holds its last value. The right indicator shows for
						// negative progress and the left one for positive, each with alpha equal
						// to the distance from zero.
						View view = mGripMatchFlingView.getSelectedView();
						if (view != null) {
							View background = view.findViewById(R.id.background);
							if (background != null) {
								background.setAlpha(0);
							}

							float alpha = 1;

							if (scrollProgressPercent > 0) {
								alpha = 1 - scrollProgressPercent;
							} else if (scrollProgressPercent < 0) {
								alpha = -(-1 - scrollProgressPercent);
							}
							if (alpha >= 0.1) {
								view.findViewById(R.id.grip_items_container)
										.setAlpha(alpha);
							}
							view.findViewById(R.id.item_swipe_right_indicator)
									.setAlpha(
											scrollProgressPercent < 0 ? -scrollProgressPercent
													: 0);
							view.findViewById(R.id.item_swipe_left_indicator)
									.setAlpha(
											scrollProgressPercent > 0 ? scrollProgressPercent
													: 0);
						}
					}
				});

		this.mGripMatchFlingView
				.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
					@Override
					public void onItemClicked(int itemPosition,
							Object dataObject) {
						// A tap on the top card hides its background view and redraws the adapter.
						View view = mGripMatchFlingView.getSelectedView();
						if (view != null) {
							View background = view.findViewById(R.id.background);
							if (background != null) {
								background.setAlpha(0);
							}
						}
						mGripMatchAdapter.notifyDataSetChanged();
					}
				});

	}

	/**
	 * Works only through the static adapter and view holder fields: it hides the holder's
	 * background view and refreshes the cards.
	 */
	public static void removeBackground() {

		mGripMatchViewHolder.background.setVisibility(View.GONE);
		mGripMatchAdapter.notifyDataSetChanged();
	}

	/**
	 * Inside the grip panel, instructions and cards are never both visible; these two helpers flip
	 * between them.
	 */
	private void showGripInstructions() {
		mLayoutGripCards.setVisibility(View.GONE);
		mLayoutGripInstructions.setVisibility(View.VISIBLE);
	}

	private void hideGripInstructions() {
		mLayoutGripCards.setVisibility(View.VISIBLE);
		mLayoutGripInstructions.setVisibility(View.GONE);
	}

	/**
	 * Applies the same display rules as updateGripCardData but reads from mGripMatchModel, and it
	 * shows the no-data alert on any empty response whatever isShowErrWhenMatched holds.
	 */
	private void showGripUI() {
		this.mLayoutGripMatch.setVisibility(View.VISIBLE);

		if (this.mGripMatchModel.getResponse().getData().isEmpty()) {
			showAlert(getString(R.string.no_data_found));
			mLayoutGripCards.setVisibility(View.GONE);
			mLayoutGripInstructions.setVisibility(View.VISIBLE);
		} else {
			mLayoutGripCards.setVisibility(View.VISIBLE);
			mLayoutGripInstructions.setVisibility(View.GONE);
		}

		mGripMatchList.addAll(this.mGripMatchModel.getResponse().getData());
		mGripMatchAdapter.notifyDataSetChanged();
	}
}
