/*
 * Shows one conference session's details and lets the user act on it. onCreate binds the views,
 * reads the session id from the launching intent and asks the presenter for that session; the
 * presenter answers through updateSessionDetailData, which stores the model and lays out the
 * title, time, rating, abstract, Q&A, poll and speaker sections from the model's flags. Clicks go
 * through one onClick switch to registration, the location map, Q&A, polls, the abstract and the
 * share icons. Sharing builds a message from the session name and configured tags into
 * finalSocialSharingMessage and then posts it through the Facebook helper, a SocialAuthAdapter
 * authorize-then-update chain for Twitter and LinkedIn, or a Google+ share intent whose result
 * comes back in onActivityResult.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.plus.PlusShare;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.SpeakerAdapterProgramDetail;
import com.pelvarel.venueiq.adapters.SpeakerPagerAdapter;
import com.pelvarel.venueiq.models.get_session_question.GetQuestionData;
import com.pelvarel.venueiq.models.poll_list.PollListData;
import com.pelvarel.venueiq.models.program_details.ProgramDetailsModel;
import com.pelvarel.venueiq.models.program_details.ProgramDetailsSpeakerData;
import com.pelvarel.venueiq.models.rating.RatingModel;
import com.pelvarel.venueiq.models.session_registration.SessionRegistrationModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.program_detail.ProgramDetailContract;
import com.pelvarel.venueiq.presenters.program_detail.ProgramDetailPresenter;
import com.pelvarel.venueiq.ui.utils.SwipeDirection;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.WrapContentViewPager;
import com.pelvarel.venueiq.ui.utils.facebook.FacebookUtils;
import com.pelvarel.venueiq.ui.utils.facebook.listener.FacebookPostListener;
import com.pelvarel.venueiq.ui.utils.viewpager_indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class ProgramDetailActivity extends VenuIQBaseActivity implements View.OnClickListener, View.OnTouchListener, RatingBar.OnRatingBarChangeListener, ProgramDetailContract.View, FacebookPostListener {

    /**
     * Assigned only in setPresenter, which the presenter's construction at the end of onCreate
     * must trigger before any other method here uses it.
     */
    private ProgramDetailPresenter mProgramDetailPresenter;
    private RecyclerView mRecyclerViewSpeakers;
    private SpeakerAdapterProgramDetail mSpeakersAdapterProgramDetail;
    private String TAG = this.getClass().getSimpleName();
    /**
     * One list instance is shared by both speaker adapters; setUIData clears and refills it in
     * place, so each adapter sees new speakers after notifyDataSetChanged without being recreated.
     */
    private List<ProgramDetailsSpeakerData> mprogramDetailSpeakerData = new ArrayList<>();
    /**
     * Receives every lifecycle callback and activity result below, which the Facebook SDK helper
     * needs to finish its sessions and dialogs.
     */
    private UiLifecycleHelper mUiHelper;
    private ProgramDetailsModel mProgramDetailsModel;
    private SessionRegistrationModel mSessionRegistrationModel;
    private SpeakerPagerAdapter mSpeakerPagerAdapter;
    private WrapContentViewPager mViewPagerSpeaker;
    RatingModel mRatingModel;
    int mSessionId = 0;
    /**
     * From the from_speaker extra; when true, tapping a speaker opens nothing, so speaker and
     * program screens don't keep stacking on each other.
     */
    private boolean isComingFromSpeaker = false;
    /**
     * Server flag, 1 meaning the user is already registered; together with showAddToCalendar it
     * decides whether the add-to-schedule text is dimmed and whether clicking it registers.
     */
    int isRegistered = 0;
    int showAddToCalendar = 0;
    /**
     * User type from stored user data; the Q&A click compares it case-insensitively with "Public"
     * to block access.
     */
    String mUserType = "";
    /**
     * Rating last loaded from the server; the No button of the rating dialog puts the bar back to
     * this value.
     */
    int mPreviousRating = 0;


    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if any presenter other than a ProgramDetailPresenter
        // is passed in.
        mProgramDetailPresenter = (ProgramDetailPresenter) presenter;
    }

    View mLayoutPanelQa, mLayoutPoll, mLayoutSpeakerPager;

    TextView mTextEventTitle, mTextEventTime, mTextEventPlace, mTextEventDesc, mTextAddToCalendar, mTextPanelQueOne,
            mTextPanelQueTwo, mTextPollOne, mTextPollTwo, mTextLocationMap, mTextViewAbstract;

    CirclePageIndicator mIndicator;
    RatingBar mRatingBar;
    View mRatingLayout, mBottomLayout;
    ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_detail);
        addToolbar(true, true, R.string.ho_program);
        // Created before any other use of mUiHelper, since the lifecycle overrides below call it
        // unconditionally.
        mUiHelper = new UiLifecycleHelper(this, FacebookUtils.callback);
        mUiHelper.onCreate(savedInstanceState);

        mUserType = PreferenceUtils.getString(ProgramDetailActivity.this, "spf_user_data", "type", "");

        mScrollView = findViewById(R.id.scroll_view);

        mViewPagerSpeaker = findViewById(R.id.pager_speaker);
        mLayoutSpeakerPager = findViewById(R.id.layout_speaker_pager);
        mRecyclerViewSpeakers = findViewById(R.id.recycler_view_speaker);

        mLayoutPanelQa = findViewById(R.id.layout_panelqa);
        mLayoutPoll = findViewById(R.id.layout_poll);

        mTextEventTitle = findViewById(R.id.text_event_title);
        mTextEventTime = findViewById(R.id.text_event_time);
        mTextEventPlace = findViewById(R.id.text_event_place);
        mTextEventDesc = findViewById(R.id.text_event_desc);
        mTextAddToCalendar = findViewById(R.id.text_add_schedule);
        mTextLocationMap = findViewById(R.id.text_location_map);
        mTextPanelQueOne = findViewById(R.id.que_one);
        mTextPanelQueTwo = findViewById(R.id.que_two);
        mTextPollOne = findViewById(R.id.poll_first);
        mTextPollTwo = findViewById(R.id.poll_two);
        mTextViewAbstract = findViewById(R.id.text_abstract);

        mRatingBar = findViewById(R.id.rating_bar);
        mRatingBar.setOnRatingBarChangeListener(this);
        // A RatingBar's progress drawable is a LayerDrawable with the background layer at 0,
        // secondary progress at 1 and progress at 2, so the two filled layers get the filled color
        // and the empty layer gets the transparent black.
        LayerDrawable stars = (LayerDrawable) mRatingBar.getProgressDrawable();

        setRatingStarColor(stars.getDrawable(2), ContextCompat.getColor(this, R.color.rating_filled));
        setRatingStarColor(stars.getDrawable(1), ContextCompat.getColor(this, R.color.rating_filled));
        setRatingStarColor(stars.getDrawable(0), ContextCompat.getColor(this, R.color.black_transparent));

        mRatingLayout = findViewById(R.id.ratingbar_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);

        // The vertical list is used when the session shows neither Q&A nor poll; otherwise
        // setUIData shows the pager below instead.
        mRecyclerViewSpeakers.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        mRecyclerViewSpeakers.addItemDecoration(horizontalDecoration);

        mSpeakersAdapterProgramDetail = new SpeakerAdapterProgramDetail(this, mprogramDetailSpeakerData);
        mRecyclerViewSpeakers.setAdapter(mSpeakersAdapterProgramDetail);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        // Fed the same speaker list as the recycler adapter, so one refill in setUIData serves
        // whichever view is visible.
        mSpeakerPagerAdapter = new SpeakerPagerAdapter(this, mFragmentManager, mprogramDetailSpeakerData);
        mViewPagerSpeaker.setAdapter(mSpeakerPagerAdapter);

        mIndicator = findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPagerSpeaker);
        // Routes touches on the pager to onTouch so the enclosing scroll view does not steal
        // horizontal swipes.
        mViewPagerSpeaker.setAllowedSwipeDirection(SwipeDirection.all);
        mViewPagerSpeaker.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected-->" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPagerSpeaker.setOnTouchListener(this);

        mLayoutPanelQa.setOnClickListener(this);
        mLayoutPoll.setOnClickListener(this);
        mTextAddToCalendar.setOnClickListener(this);
        mTextLocationMap.setOnClickListener(this);
        mTextViewAbstract.setOnClickListener(this);

        if (getIntent() != null) {
            // A missing key, or no extras at all, falls back to 0 or false.
            mSessionId = getIntent().getIntExtra("session_id", 0);
            // The session id 0 used when the extra is missing is still sent to the presenter
            // below.
            isComingFromSpeaker = getIntent().getBooleanExtra("from_speaker", false);
        }

        //show share icon by checking config params
        isGoogleSharingEnabled();
        isLinkedInSharingEnabled();
        isTwitterSharingEnabled();
        isFacebookSharingEnabled();

        checkAnyTypeOfSharingEnabled();

        // The presenter object is not kept here; this view only gets a reference to it through
        // setPresenter.
        new ProgramDetailPresenter(ProgramDetailActivity.this, this);
        // Loads the session asynchronously; the result arrives in updateSessionDetailData, and
        // until then mProgramDetailsModel stays null.
        mProgramDetailPresenter.getSessionDetailData(mSessionId);
    }

    private void setRatingStarColor(Drawable drawable, @ColorInt int color) {
        // Lollipop and newer tint the drawable; older versions get a SRC_IN color filter, which
        // paints the color over the layer's opaque pixels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Opens speaker details with the speaker's id and name, plus from_program so that screen knows
     * where it came from; does nothing when this screen was opened from a speaker.
     */
    public void onSpeakerClick(ProgramDetailsSpeakerData programDetailsSpeakerData) {
        if (!isComingFromSpeaker) {
            Intent mIntent = new Intent(ProgramDetailActivity.this, SpeakerDetailActivity.class);
            mIntent.putExtra("from_program", true);
            mIntent.putExtra("speaker_id", programDetailsSpeakerData.getSpeakerId());
            mIntent.putExtra("speaker_name", programDetailsSpeakerData.getName());
            startActivity(mIntent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.text_add_schedule:
                // Registers only when the user is not registered and the session offers
                // add-to-calendar, the same condition that leaves the text at full opacity in
                // setUIData; a dimmed text does nothing.
                if (isRegistered == 1 || showAddToCalendar == 0) {
                    //do nothing
                } else {
                    // On success the presenter calls updateSessionRegisterData, which sets
                    // isRegistered, so later clicks fall into the do-nothing branch.
                    mProgramDetailPresenter.registerSession(mSessionId);
                }

                break;

            case R.id.text_location_map:
                // Opens the map only under the same condition that gives the map text full opacity
                // in setUIData; before data arrives, or without a map URL, the tap is ignored.
                if (mProgramDetailsModel != null && mProgramDetailsModel.getResponse().getData() != null) {
                    if (mProgramDetailsModel.getResponse().getData().getLocationMap() != null &&
                            !StringUtil.isNullOrEmpty(mProgramDetailsModel.getResponse().getData().getLocationMap().getMapUrl())) {
                        Intent mLocationMapIntent = new Intent(this, LocationMapActivity.class);
                        mLocationMapIntent.putExtra("location_map_data", mProgramDetailsModel.getResponse().getData().getLocationMap());
                        startActivity(mLocationMapIntent);
                    }
                }
                break;


            case R.id.layout_panelqa:
                // Public users get a dialog instead of Q&A; its positive button goes to sign-in
                // and any other button just closes it.
                if (mUserType.equalsIgnoreCase("Public")) {
                    VenuIQUtil.showLogOutDialog(ProgramDetailActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (id == Dialog.BUTTON_POSITIVE) {
                                VenuIQUtil.goToSignIn(ProgramDetailActivity.this);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, getResources().getString(R.string.public_denied_access));
                } else {
                    Intent intent = new Intent(this, PanelQAActivity.class);
                    intent.putExtra("session_id", mSessionId);
                    startActivity(intent);
                }
                break;

            case R.id.layout_poll:
                // Polls and the abstract open without the user-type check that Q&A uses, each
                // passing the session id.
                Intent pollListIntent = new Intent(this, PollListActivity.class);
                pollListIntent.putExtra("session_id", mSessionId);
                startActivity(pollListIntent);
                break;

            case R.id.text_abstract:
                Intent intent = new Intent(this, ViewAbstractForSessionActivity.class);
                intent.putExtra("session_id", mSessionId);
                startActivity(intent);
                break;

            // The four share icons live in the sheet from openShareDialog and send their clicks
            // here; only icons enabled there get this activity as listener.
            case R.id.ivFacebook:
                shareOnFB();
                break;

            case R.id.ivTwitter:
                shareonTwitter();
                break;

            case R.id.ivLinkedIn:
                shareonLinkedin();
                break;

            case R.id.ivGooglePlus:
                shareonGoogle();
                break;

            default:
                break;
        }
    }

    /**
     * The adapter is assigned only here, and the Twitter and LinkedIn share paths call authorize
     * on it, so those icons need this method to have run first.
     */
    public void onShareClick() {
        // Instantiate SocialAuthAdapter and show the share options
        adapter = new SocialAuthAdapter(new ResponseListener());
        openShareDialog();
    }

    /**
     * Rounded rating waiting for confirmation in RatingConfirmationBox; sent to the presenter only
     * when the user taps Yes.
     */
    private int eventRating;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser filters out the setRating calls from setUIData and from the No button, so those
        // don't reopen the dialog; a half-star touch such as 3.5 rounds to 4.
        if (fromUser) {
            eventRating = Math.round(rating);
            RatingConfirmationBox().show();
        }
    }

    /**
     * Not cancelable, so the user must pick Yes, which sends eventRating, or No, which restores
     * mPreviousRating.
     */
    private AlertDialog RatingConfirmationBox() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.alert_rating))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        mProgramDetailPresenter.setRating(eventRating);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRatingBar.setRating(mPreviousRating);
                        dialog.dismiss();
                    }
                })
                .create();

    }


    @Override
    public void updateSessionRegisterData() {
        // Marks the session registered, dims the add-to-schedule text as setUIData does for
        // registered sessions, and confirms with an alert.
        isRegistered = 1;
        if (isRegistered == 1) {
            mTextAddToCalendar.setAlpha(0.5f);
        } else {
            mTextAddToCalendar.setAlpha(1f);
        }
        showAlert(R.string.alert_event_msg);
    }

    @Override
    public void updateSessionDetailData(ProgramDetailsModel mProgramDetailsModel) {
        // Stores the model first because onClick and the share methods read the field later, not
        // this parameter.
        this.mProgramDetailsModel = mProgramDetailsModel;
        setUIData();
    }

    private void setUIData() {
        // Assumes getResponse() is non-null; the data object is checked, and nothing is shown
        // until it is present.
        if (mProgramDetailsModel != null && mProgramDetailsModel.getResponse().getData() != null) {

            mTextEventTitle.setText(mProgramDetailsModel.getResponse().getData().getName());
            // Start and end dates are numeric values whose toString is parsed as long; text that
            // is not a number throws NumberFormatException here, before any field below is set.
            String startDatetime = VenuIQUtil.getDateWithDay(Long.parseLong(mProgramDetailsModel.getResponse().getData().getStartDate().toString())) + " | " +
                    VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(mProgramDetailsModel.getResponse().getData().getStartDate().toString())) + " - " +
                    VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(mProgramDetailsModel.getResponse().getData().getEndDate().toString()));
            mTextEventTime.setText(startDatetime);
            mTextEventDesc.setText(mProgramDetailsModel.getResponse().getData().getDescription());
            mTextEventPlace.setText(mProgramDetailsModel.getResponse().getData().getLocation());

            // Kept so the rating dialog's No button can restore the server's value.
            mPreviousRating = mProgramDetailsModel.getResponse().getData().getRating();
            mRatingBar.setRating(mProgramDetailsModel.getResponse().getData().getRating());
            // Only a value of exactly 1 shows the rating row; any other value hides the bottom
            // layout, bar and rating layout.
            if (mProgramDetailsModel.getResponse().getData().getShowRating() == 1) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mRatingBar.setVisibility(View.VISIBLE);
                mRatingLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
                mRatingBar.setVisibility(View.GONE);
                mRatingLayout.setVisibility(View.GONE);
            }


            // An attachment forces the bottom layout visible again, so with showRating 0 and
            // hasAttachment 1 the abstract link shows while the rating stays hidden; with both 0
            // the bottom layout stays gone.
            if (mProgramDetailsModel.getResponse().getData().getHasAttachment() == 1) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mTextViewAbstract.setVisibility(View.VISIBLE);
            } else {
                mTextViewAbstract.setVisibility(View.GONE);
                if (mProgramDetailsModel.getResponse().getData().getShowRating() == 0) {
                    mRatingLayout.setVisibility(View.GONE);
                }
            }


            //enable sharing
            if (mProgramDetailsModel.getResponse().getData().getShowSharing() == 1) {
                // Only with showSharing 1 does the base activity's share check run again;
                // otherwise the inherited share button is made invisible.
                checkAnyTypeOfSharingEnabled();
            } else {
                btnRefreshOrShare.setVisibility(View.INVISIBLE);
            }


            // The two flags are kept in fields because onClick re-checks them for each
            // add-to-schedule tap.
            isRegistered = mProgramDetailsModel.getResponse().getData().getIsRegistered();
            showAddToCalendar = mProgramDetailsModel.getResponse().getData().getShowAddToCalendar();
            // Dimmed at half opacity when registered or when the calendar option is off, matching
            // the condition in which onClick does nothing.
            if (isRegistered == 1 || showAddToCalendar == 0) {
                mTextAddToCalendar.setAlpha(.5f);
            } else {
                mTextAddToCalendar.setAlpha(1f);
            }

            // Same test as the map click in onClick: a null map or null or empty URL dims the
            // text, and such a tap does nothing.
            if (mProgramDetailsModel.getResponse().getData().getLocationMap() != null &&
                    !StringUtil.isNullOrEmpty(mProgramDetailsModel.getResponse().getData().getLocationMap().getMapUrl())) {
                mTextLocationMap.setAlpha(1f);
            } else {
                mTextLocationMap.setAlpha(.5f);
            }

            // These flags choose the speaker layout below: a pager when Q&A or poll is shown,
            // otherwise a plain list.
            boolean mShowPanelQa = false, mShowPoll = false, mShowSpeaker = false;

            // Panel QA
            if (mProgramDetailsModel.getResponse().getData().getShowQna() == 1) {
                mShowPanelQa = true;
                mLayoutPanelQa.setVisibility(View.VISIBLE);

                // The first question goes to box one and every later one overwrites box two, so
                // for questions A, B and C box one shows A and box two ends with C.
                if (!mProgramDetailsModel.getResponse().getData().getQuestion().isEmpty()) {
                    int mPanelIndex = 0;
                    for (GetQuestionData mGetQuestionData : mProgramDetailsModel.getResponse().getData().getQuestion()) {
                        if (mPanelIndex == 0) {
                            mTextPanelQueOne.setText(mGetQuestionData.getQuestion());
                        } else {
                            mTextPanelQueTwo.setText(mGetQuestionData.getQuestion());
                        }
                        mPanelIndex++;
                    }
                } else {
                    // With no questions, box one shows a placeholder text and box two keeps its
                    // layout text.
                    mTextPanelQueOne.setText(R.string.no_question_panelqa);
                }
            } else {
                mLayoutPanelQa.setVisibility(View.GONE);
            }

            // Poll
            if (!mProgramDetailsModel.getResponse().getData().getPoll().isEmpty()) {
                mShowPoll = true;
                mLayoutPoll.setVisibility(View.VISIBLE);
                int mPollIndex = 0;
                for (PollListData mPollListData : mProgramDetailsModel.getResponse().getData().getPoll()) {
                    if (mPollIndex == 0) {
                        mTextPollOne.setText(mPollListData.getQuestion());
                    } else {
                        mTextPollTwo.setText(mPollListData.getQuestion());
                    }
                    mPollIndex++;
                }

            } else {
                mLayoutPoll.setVisibility(View.GONE);
            }

            //Adding Speakers
            if (mProgramDetailsModel.getResponse().getData().getSpeaker().isEmpty()) {
                mLayoutSpeakerPager.setVisibility(View.GONE);
            } else {
                mLayoutSpeakerPager.setVisibility(View.VISIBLE);

                // Example: Q&A shown and no poll gives the swipeable pager with indicator; neither
                // shown gives the vertical recycler list.
                if (mShowPanelQa || mShowPoll) {
                    mShowSpeaker = true;
                }

                // Refilled in place because both adapters hold this exact list instance.
                mprogramDetailSpeakerData.clear();
                mprogramDetailSpeakerData.addAll(mProgramDetailsModel.getResponse().getData().getSpeaker());

                if (mShowSpeaker) {
                    mViewPagerSpeaker.setVisibility(View.VISIBLE);
                    mIndicator.setVisibility(View.VISIBLE);
                    mRecyclerViewSpeakers.setVisibility(View.GONE);
                    mSpeakerPagerAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerViewSpeakers.setVisibility(View.VISIBLE);
                    mViewPagerSpeaker.setVisibility(View.GONE);
                    mIndicator.setVisibility(View.GONE);
                    mSpeakersAdapterProgramDetail.notifyDataSetChanged();
                }

            }

        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();

        // Down and move events stop the scroll view from intercepting, so horizontal drags on the
        // pager move the speakers instead of scrolling the page.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;

            // On release the intercept flags are cleared on the scroll view's parent and the
            // pager's parent.
            case MotionEvent.ACTION_UP:
                mScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                mViewPagerSpeaker.getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Returning false leaves the event to the pager itself, so paging still works after this
        // listener runs.
        return false;
    }


    /**
     * Builds a full-width sheet at the bottom of the screen that can be closed by touching outside
     * it or pressing back.
     */
    public void openShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.sharing_box, null);
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        ImageView ivFacebook = view.findViewById(R.id.ivFacebook);
        ImageView ivTwitter = view.findViewById(R.id.ivTwitter);
        ImageView ivLinkedIn = view.findViewById(R.id.ivLinkedIn);
        ImageView ivGooglePlus = view.findViewById(R.id.ivGooglePlus);

        // The isXSharingEnabled flags are inherited from the base activity; a disabled service's
        // icon is hidden and gets no click listener.
        if (isFbSharingEnabled) {
            ivFacebook.setVisibility(View.VISIBLE);
            ivFacebook.setOnClickListener(this);
        } else
            ivFacebook.setVisibility(View.GONE);

        if (isTwitterSharingEnabled) {
            ivTwitter.setVisibility(View.VISIBLE);
            ivTwitter.setOnClickListener(this);
        } else
            ivTwitter.setVisibility(View.GONE);

        if (isLinkedInSharingEnabled) {
            ivLinkedIn.setVisibility(View.VISIBLE);
            ivLinkedIn.setOnClickListener(this);
        } else
            ivLinkedIn.setVisibility(View.GONE);

        if (isGoogleSharingEnabled) {
            ivGooglePlus.setVisibility(View.VISIBLE);
            ivGooglePlus.setOnClickListener(this);
        } else
            ivGooglePlus.setVisibility(View.GONE);


    }


    @Override
    protected void onDestroy() {
        // The helper is torn down before super.onDestroy, mirroring the other lifecycle forwards.
        mUiHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUiHelper.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears any progress dialog a share flow left up, such as the one shown before
        // authorizing, whatever result comes back.
        removeProgressDialog();
        Log.e(TAG, " requestCode => " + requestCode + ", resultCode => " + resultCode + " , data => " + data);
        // Every result goes to the Facebook helper first so its dialog callback can finish, even
        // for results of the other share flows.
        mUiHelper.onActivityResult(requestCode, resultCode, data,
                FacebookUtils.dialogCallback);

        // 112 to 115 are the request codes of the individual share flows, 115 being the Google+
        // share started below.
        if (requestCode == 112 && resultCode == RESULT_OK) { // For Twitter Post
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.post_success_twitter));
        } else if (requestCode == 113 && resultCode == RESULT_CANCELED) {  //response of cancel twitter: nothing to show
        } else if (requestCode == 114 && resultCode == RESULT_OK) {
            // For Facebook Post
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.post_success_facebook));
        } else if (requestCode == 115 && resultCode == RESULT_OK) {
            // For Google Plus Post
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.post_success_gplus));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mUiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void doAfterPostOnWall(boolean status) {
        Log.d("doAfterPostOnWall-->", "status-->" + status);
    }

    public void postOnWall(FacebookPostListener listener, String name, String description) {
        FacebookUtils.postOnWall(this, listener, name, description);
    }

    /**
     * Created in onShareClick with a ResponseListener; Twitter and LinkedIn authorize through it,
     * and ResponseListener.onComplete posts through it.
     */
    SocialAuthAdapter adapter;
    /**
     * Holds the text being shared across steps: the share methods fill it, the OK buttons
     * overwrite it with the edited text, and ResponseListener.onComplete posts it after
     * authorization.
     */
    private String finalSocialSharingMessage = "";

    private void shareOnFB() {

        // Reads the model without a null check, so a share before the session data has loaded
        // throws NullPointerException.
        String eventTitle = mProgramDetailsModel.getResponse().getData().getName();

        if (mProgramDetailsModel.getResponse().getData().getName() != null) {
            // Example: title "Keynote" and share_tags "#conf" give "At Keynote #conf"; with no
            // tags stored, the message ends in a space.
            finalSocialSharingMessage = "At " + eventTitle + " " + PreferenceUtils.getString(this, "spf_config_data",
                    "share_tags", "");
        } else {
            // With no title, the field keeps what an earlier share left, initially the empty
            // string.
            Log.e(TAG, " eventTitle : " + eventTitle);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(ProgramDetailActivity.this);
        alert.setTitle("Facebook");
        final EditText inputEditText = new EditText(ProgramDetailActivity.this);

        if (finalSocialSharingMessage != null) {
            inputEditText.setText(finalSocialSharingMessage);
        } else {
            Log.e(TAG, "finalSocialSharingMessage is null");
        }

        alert.setView(inputEditText);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finalSocialSharingMessage = inputEditText.getText().toString();
                // Facebook posting goes through FacebookUtils rather than the SocialAuth adapter,
                // with this activity getting the outcome in doAfterPostOnWall.
                postOnWall(ProgramDetailActivity.this, eventTitle, finalSocialSharingMessage);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.e(TAG, "Cancel btn Clicked");
            }
        });
        alert.show();
    }

    private void shareonTwitter() {
        Log.e(TAG, "llTwitter Clicked");

        String eventTitle = mProgramDetailsModel.getResponse().getData().getName();

        if (eventTitle != null) {
            finalSocialSharingMessage = "At " + eventTitle + " " + PreferenceUtils.getString(this, "spf_config_data",
                    "share_tags", "");
            // Cuts the prefilled text to its first 140 characters, so a 150-character message
            // loses its last 10.
            if (finalSocialSharingMessage.length() > 140) {
                finalSocialSharingMessage = finalSocialSharingMessage.substring(0, 140);
            } else {
                Log.e(TAG, "Message Length is under 140 Chars : " + finalSocialSharingMessage.length());
            }
        } else {
            Log.e(TAG, " eventTitle : " + eventTitle);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(ProgramDetailActivity.this);
        alert.setTitle("Twitter");
        final EditText inputEditText = new EditText(ProgramDetailActivity.this);

        if (finalSocialSharingMessage != null) {
            InputFilter[] filterArray = new InputFilter[1];
            // The same 140-character limit is enforced on the user's edits in the dialog.
            filterArray[0] = new InputFilter.LengthFilter(140);
            inputEditText.setFilters(filterArray);
            inputEditText.setText(finalSocialSharingMessage);
        } else {
            Log.e(TAG, "finalSocialSharingMessage is null");
        }

        alert.setView(inputEditText);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The edited text must be stored before authorize, because
                // ResponseListener.onComplete later posts whatever this field holds.
                finalSocialSharingMessage = inputEditText.getText().toString();
                showProgressDialog(getString(R.string.si_please_wait));
                // The progress dialog stays up until MessageListener or a ResponseListener failure
                // callback removes it.
                adapter.authorize(ProgramDetailActivity.this, SocialAuthAdapter.Provider.TWITTER);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.e(TAG, "Cancel btn Clicked");
            }
        });
        alert.show();

    }

    /**
     * Counts LinkedIn OK taps; ResponseListener.onError shows no alert for an authorization error
     * when exactly one has been made.
     */
    int noOfLinkedInSharingClick = 0;

    private void shareonLinkedin() {
        Log.e(TAG, "llLinkedin Clicked");

        String eventTitle = mProgramDetailsModel.getResponse().getData().getName();

        if (eventTitle != null) {
            finalSocialSharingMessage = "At " + eventTitle + " " + PreferenceUtils.getString(this, "spf_config_data",
                    "share_tags", "");
        } else {
            Log.e(TAG, " eventTitle : " + eventTitle);
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(ProgramDetailActivity.this);
        alert.setTitle("Linkedin");
        final EditText inputEditText = new EditText(ProgramDetailActivity.this);

        if (finalSocialSharingMessage != null) {
            inputEditText.setText(finalSocialSharingMessage);
        } else {
            Log.e(TAG, "finalSocialSharingMessage is null");
        }
        alert.setView(inputEditText);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Incremented before authorizing, so the first LinkedIn attempt makes the counter
                // 1 and its error, if any, passes silently.
                noOfLinkedInSharingClick++;
                finalSocialSharingMessage = inputEditText.getText().toString();
                showProgressDialog(getString(R.string.si_please_wait));
                adapter.authorize(ProgramDetailActivity.this, SocialAuthAdapter.Provider.LINKEDIN);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.e(TAG, "Cancel btn Clicked");
            }
        });
        alert.show();
    }

    private void shareonGoogle() {
        Log.e(TAG, "llGoogle+ Clicked");

        String eventTitle = mProgramDetailsModel.getResponse().getData().getName();

        // The progress dialog is removed again right after the share activity is started, so it
        // shows only briefly.
        showProgressDialog(getString(R.string.si_please_wait));

        if (eventTitle != null) {
            finalSocialSharingMessage = "At " + eventTitle + " " + PreferenceUtils.getString(this, "spf_config_data",
                    "share_tags", "");
        } else {
            Log.e(TAG, " eventTitle : " + eventTitle);
        }

        // Unlike the other services, the message is not shown for editing here; the share intent
        // gets the prefilled text directly.
        Intent shareIntent = new PlusShare.Builder(ProgramDetailActivity.this)
                .setType("text/plain")
                .setText(finalSocialSharingMessage)
                .getIntent();

        // Request code 115 is matched in onActivityResult, which shows the success alert on
        // RESULT_OK.
        startActivityForResult(shareIntent, 115);
        removeProgressDialog();

    }

    /**
     * Receives the outcome of the status update started in ResponseListener.onComplete and clears
     * the progress dialog shown when OK was tapped.
     */
    private final class MessageListener implements SocialAuthListener<Integer> {
        @Override
        public void onExecute(String provider, Integer status) {
            removeProgressDialog();
            Log.e(TAG, "MessageListener @Robin: MessageListener status: " + status);
            // 200, 201 and 204 are the HTTP success codes accepted as posted; any other status
            // shows the unable-to-post alert.
            if (status == 200 || status == 201 || status == 204) {
                showAlert(getString(R.string.app_name), getString(R.string.post_success) + " " + provider);
                Log.e("Share-Button", "MessageListener Message posted on " + provider);
            } else {
                showAlert(getString(R.string.app_name), getString(R.string.unable_post));
                Log.e("Share-Button", "MessageListener Message not posted on " + provider);
            }
        }

        @Override
        public void onError(SocialAuthError e) {
            removeProgressDialog();
            Log.e("", "MessageListener SocialAuthError : " + e);
            // The failure alert is posted through runOnUiThread so it appears on the main thread
            // whichever thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert(getString(R.string.app_name), getString(R.string.unable_post));
                }
            });
        }
    }

    /**
     * Passed to the SocialAuthAdapter in onShareClick; its callbacks end the authorize step that
     * the Twitter and LinkedIn OK buttons start.
     */
    private final class ResponseListener implements DialogListener {
        @Override
        public void onComplete(Bundle values) {
            // The provider name from the result bundle is only logged; the post below goes to the
            // provider the adapter was authorized for.
            String providerName = values.getString("provider");
            Log.e(TAG, "ResponseListener Provider Name = " + providerName);
            Log.e(TAG, "ResponseListener @Robin: Update Button Clicked = " + providerName);
            // Authorization succeeded, so the stored message is posted now; the progress dialog
            // stays until MessageListener reports back.
            adapter.updateStatus(finalSocialSharingMessage, new MessageListener(), false);
            Log.e("", "ResponseListener @Robin: Message: " + finalSocialSharingMessage + " Posted on " + providerName);
        }

        @Override
        public void onError(SocialAuthError socialAuthError) {
            removeProgressDialog();
            Log.e("ShareButton", "ResponseListener : Authentication Error: " + socialAuthError.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Errors from either provider are silenced while the LinkedIn counter is
                    // exactly 1; at 0 or at 2 and more the unable-to-post alert shows.
                    if (noOfLinkedInSharingClick == 1) {
                    } else {
                        showAlert(getString(R.string.app_name), getString(R.string.unable_post));
                    }
                }
            });
        }

        @Override
        public void onCancel() {
            // Cancelling or backing out of authorization only clears the progress dialog and shows
            // no message.
            removeProgressDialog();
            Log.e(TAG, "ResponseListener Authentication Cancelled");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onBack() {
            removeProgressDialog();
            Log.e("Share-Button", "ResponseListener Dialog Closed by pressing Back Key");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }
}
