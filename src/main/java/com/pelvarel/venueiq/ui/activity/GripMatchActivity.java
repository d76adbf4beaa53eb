/*
 * A swipe-card matchmaking screen: cards from the presenter fill mGripMatchList, and a left or
 * right exit marks the head card with match status 0 or 1. The head card is then removed and the
 * decision posted back through the presenter. The presenter's reply in updateGripActionStatus
 * shows a toast and loads more cards once the list is empty. onScroll fades the card contents and
 * the swipe indicators while the card is dragged. Static adapter and view-holder fields let
 * removeBackground act without an instance.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.GripMatchAdapter;
import com.pelvarel.venueiq.models.grip_match.GripData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.grip_match.GripMatchContract;
import com.pelvarel.venueiq.presenters.grip_match.GripMatchPresenter;
import com.pelvarel.venueiq.ui.utils.tindercard.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GripMatchActivity extends VenuIQBaseActivity
        implements GripMatchContract.View {
    /**
     * Nothing in this class assigns this holder; removeBackground dereferences it, so it must be
     * set before that call.
     */
    public static GripMatchAdapter.ViewHolder mGripMatchViewHolder;
    public static GripMatchAdapter mGripMatchAdapter;
    private GripMatchPresenter mGripPresenter;
    private SwipeFlingAdapterView mGripMatchFlingView;
    private ArrayList<GripData> mGripMatchList;
    private String TAG = getClass().getSimpleName();
    private GripData mSelectedGripData;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException if any other presenter type is passed.
        mGripPresenter = (GripMatchPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grip_match);
        addToolbar(false, true, R.string.match_making);
        setupGrip();
        // The new presenter is not stored here; the next line depends on it having called
        // setPresenter during construction.
        new GripMatchPresenter(this, this);
        mGripPresenter.getGripCardData(true);
    }

    private void setupGrip() {
        mGripMatchFlingView = (SwipeFlingAdapterView) findViewById(R.id.grip_fling_view);
        mGripMatchList = new ArrayList<>();
        // The adapter is the static field, built here over mGripMatchList; a card's buttons swipe
        // it as a fling would, as on the Matches tab of WhoIsHereActivity.
        mGripMatchAdapter = new GripMatchAdapter(mGripMatchList, this, new GripMatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isMatched) {
                // The card's own buttons swipe the top card as a drag would, right when matched
                // and left otherwise.
                if (isMatched) mGripMatchFlingView.getTopCardListener().selectRight();
                else mGripMatchFlingView.getTopCardListener().selectLeft();
            }
        });
        mGripMatchFlingView.setAdapter(mGripMatchAdapter);
        mGripMatchFlingView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // Assumes the exiting card is the head of the list; status 0 marks a left swipe.
                // mSelectedGripData must be set before the payload is built from it.
                mSelectedGripData = mGripMatchList.get(0);
                mSelectedGripData.getDelegateData().setMatchStatus(0);
                mGripMatchList.remove(0);
                mGripMatchAdapter.notifyDataSetChanged();
                mGripPresenter.recordGripAction(gripMatchActionPayload());
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                mSelectedGripData = mGripMatchList.get(0);
                // Status 1 marks a right swipe; otherwise the same path as the left exit.
                mSelectedGripData.getDelegateData().setMatchStatus(1);
                mGripMatchList.remove(0);
                mGripMatchAdapter.notifyDataSetChanged();
                mGripPresenter.recordGripAction(gripMatchActionPayload());
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                View view = mGripMatchFlingView.getSelectedView();
                if (view != null) {
                    View background = view.findViewById(R.id.background);
                    if (background != null) background.setAlpha(0);

                    Log.d(TAG, "onScroll --> " + scrollProgressPercent);

                    // The result equals 1 - |progress|: 0.3 gives 0.7 and -0.3 gives 1 + (-0.3) =
                    // 0.7. Below 0.1 the container keeps its last alpha.
                    float alphaVal = 1;
                    if (scrollProgressPercent > 0)
                        alphaVal = 1 - scrollProgressPercent;
                    else if (scrollProgressPercent < 0)
                        alphaVal = -(-1 - scrollProgressPercent);

                    if (alphaVal >= .1)
                        view.findViewById(R.id.grip_items_container).setAlpha(alphaVal);
                    // Negative progress reveals the right indicator and positive progress the
                    // left, each at |progress|.
                    view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                    view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
                }
            }
        });

        // Optionally add an OnItemClickListener
        mGripMatchFlingView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                View view = mGripMatchFlingView.getSelectedView();
                if (view != null) {
                    // A tap hides the card's background view, if it has one, before the adapter
                    // refresh.
                    View background = view.findViewById(R.id.background);
                    if (background != null) background.setAlpha(0);
                }
                mGripMatchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Needs both static fields set; hides the held card background and redraws the cards.
     */
    public static void removeBackground() {
        mGripMatchViewHolder.background.setVisibility(View.GONE);
        mGripMatchAdapter.notifyDataSetChanged();
    }


    @Override
    public void updateGripCardData(List<GripData> gripCardData) {
        if (gripCardData.isEmpty()) {
            showAlert(getString(R.string.no_matches));
        }
        mGripMatchList.addAll(gripCardData);
        mGripMatchAdapter.notifyDataSetChanged();
    }

    /**
     * Builds {"match_delegate_id": id, "status": 0 or 1} from the card removed in the last exit
     * callback.
     */
    private String gripMatchActionPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_delegate_id", mSelectedGripData.getDelegateData().getDelegateId());
            jsonObject.put("status", mSelectedGripData.getDelegateData().getMatchStatus());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "gripMatchActionPayload - jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void updateGripActionStatus(String message) {
        ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
        // New cards are requested only after the reply to the last card's action, once the list is
        // empty.
        if (mGripMatchList.isEmpty())
            mGripPresenter.getGripCardData(true);
    }

    @Override
    public void gripCardApiFailed() {

    }
}
