/*
 * Fetches the user's booked meetings from the delegate API and shows them in a vertical
 * RecyclerView. onCreate binds an adapter to mListMyMeetings and calls getData with action 29. The
 * response goes to updateUi, which checks the result in layers before refilling the list and
 * notifying the adapter.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MyMeetingsAdapter;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingsModel;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingsActivity extends VenuIQBaseActivity {
    private String TAG = this.getClass().getSimpleName();

    private RecyclerView mRecyclerViewMeetings;
    private MyMeetingsAdapter mMyMeetingsAdapter;
    MyMeetingsModel myMeetingsModel;
    /**
     * This is the same list instance given to the adapter's constructor; updateUi clears and
     * refills it rather than replacing it.
     */
    List<MyMeetingData> mListMyMeetings = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meetings);

        addToolbar(true, true, R.string.my_meetings);
        mRecyclerViewMeetings = (RecyclerView) findViewById(R.id.recycler_view_meetings);

        // Initialize recycler view
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewMeetings.setLayoutManager(recyclerViewLayoutManager);
        mRecyclerViewMeetings.setItemAnimator(new DefaultItemAnimator());

        mMyMeetingsAdapter = new MyMeetingsAdapter( mListMyMeetings, new MyMeetingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyMeetingData item, int pos) {
            }
        } );
        mRecyclerViewMeetings.setAdapter(mMyMeetingsAdapter);

        getData(29);
    }

    @Override
    public void getData(int actionID) {
        // With no network the request is skipped after an alert, and no progress dialog has been
        // shown, so none needs removing.
        if(!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name),getResources().getString(R.string.error_internet));
            return;
        }
        showProgressDialog(getResources().getString(R.string.loading));
        switch (actionID){
            case 29:
                // Errors go to a VolleyErrorListener that carries the action id; successful
                // responses arrive through the overridden deliverResponse below.
                RequestManager.addToRequestQueue(new ApiRequest<MyMeetingsModel>( "https://live.eventapp.example/api/delegate/v4/delegateBookedMeeting", getHeaders(), "", MyMeetingsModel.class,
                        new VolleyErrorListener( this, actionID ) ) {
                    @Override
                    protected void deliverResponse(MyMeetingsModel response) {
                        // The raw body is logged only when the underlying response and its data
                        // are present.
                        if (mResponse != null && mResponse.data != null) {
                            String jsonString = new String( mResponse.data );
                            Log.d(TAG, "response- "+jsonString);
                        }
                        // Success is always passed as true here; a false status inside the model
                        // is handled by updateUi.
                        updateUi( true, actionID, response );
                    }
                });
                break;
        }
    }

    @Override
    public void updateUi(boolean success, int actionID, Object model) {

        removeProgressDialog();

        // Checks run in order: a failed String payload, then a model that is not a BaseModel, then
        // a BaseModel whose top-level status is false. Only a model that passes all three reaches
        // the switch.
        if(!success && model instanceof String) {
            showApiStringError();
        } else if (!(model instanceof BaseModel)) {
            showBaseModelInstanceError();
        }else if (model instanceof BaseModel && !((BaseModel)model).getStatus()) {
            showBaseModelStatusError(model);
            Log.e(TAG, "ServiceErr->"+((BaseModel)model).getMessage());
        }else{
            switch(actionID){
                case 29:
                    myMeetingsModel = (MyMeetingsModel) model;
                    // The nested response has its own status; when it is false, the error is shown
                    // and the current list is left as it was.
                    if(!myMeetingsModel.getResponse().getStatus()){
                        showBaseResponseStatusError(myMeetingsModel.getResponse());
                        break;
                    }
                    // Clearing first means a response with no meetings empties the list on screen.
                    mListMyMeetings.clear();
                    mListMyMeetings.addAll(myMeetingsModel.getResponse().getData());
                    mMyMeetingsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
