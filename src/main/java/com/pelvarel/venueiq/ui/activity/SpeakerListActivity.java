/*
 * Lists speakers, filters them as the user types in a search field, and opens
 * SpeakerDetailActivity for a tapped speaker. onCreate builds the list around mListSpeakers, which
 * the adapter shares, configures the search view, then creates the presenter and requests the
 * speakers. The presenter delivers results to updateSpeakerData, which replaces the list contents
 * and refreshes the adapter.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.SpeakersAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.speaker_list.SpeakerContract;
import com.pelvarel.venueiq.presenters.speaker_list.SpeakerPresenter;
import com.pelvarel.venueiq.ui.utils.MySearchView;

import java.util.ArrayList;
import java.util.List;

public class SpeakerListActivity extends VenuIQBaseActivity implements SpeakerContract.View {

    String TAG = this.getClass().getSimpleName();

    SpeakersAdapter mSpeakersAdapter;
    /**
     * Shared with SpeakersAdapter by reference; updateSpeakerData changes it in place rather than
     * replacing it.
     */
    List<SpeakerListData> mListSpeakers = new ArrayList<>();
    private SpeakerPresenter mSpeakerPresenter;
    MySearchView mSearchView;
    private RecyclerView mRecyclerViewSpeakers;

    @Override
    public void setPresenter(BasePresenter presenter) {
        mSpeakerPresenter = (SpeakerPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_list);

        addToolbar(true, true, R.string.sl_speaker);

        mRecyclerViewSpeakers = (RecyclerView) findViewById(R.id.recycler_view_speakers);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewSpeakers.setLayoutManager(mLayoutManager);
        mRecyclerViewSpeakers.setItemAnimator(new DefaultItemAnimator());

        mSpeakersAdapter = new SpeakersAdapter(this, mListSpeakers, new SpeakersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent speakerDetailIntent = new Intent(SpeakerListActivity.this, SpeakerDetailActivity.class);
                // Sends both id and name; the detail screen uses the name as its toolbar title
                // before its own data arrives.
                speakerDetailIntent.putExtra("speaker_id", mListSpeakers.get(position).getSpeakerId());
                speakerDetailIntent.putExtra("speaker_name", mListSpeakers.get(position).getName());
                startActivity(speakerDetailIntent);
            }
        });
        mRecyclerViewSpeakers.setAdapter(mSpeakersAdapter);

        mSearchView = (MySearchView) findViewById(R.id.searchView);
        mSearchView.setQueryHint(getResources().getString(R.string.pr_search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling; filtering
                // has already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the field, refilters through the adapter with
                // the full current text.
                mSpeakersAdapter.filter(newText);
                return false;
            }
        });
        mSearchView.setOnBackPressListener(new MySearchView.OnBackPressListener() {
            @Override
            public void backPress() {
                Log.d(TAG, "mSearchView.setOnBackPressListener");
                // The custom search view reports back presses through this listener, and they are
                // forwarded to the activity's own back handling.
                onBackPressed();
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed search view expands it so the text field can be typed
                // into.
                mSearchView.setIconified(false);
            }
        });
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The search field inside the framework SearchView is looked up by its resource name
        int id = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText etSearch = (EditText) mSearchView.findViewById(id);
        // The inner text field is recolored with the app's primary text color read from
        // VenuIQApplication.
        etSearch.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));

        // As on the detail screen, the presenter is not kept here; the next call relies on
        // setPresenter having run during construction.
        new SpeakerPresenter(this, this);
        mSpeakerPresenter.getSpeakerData();
    }

    @Override
    public void updateSpeakerData(List<SpeakerListData> speakerListData) {

        // Cleared before adding, so each delivery replaces the previous speakers instead of
        // appending; the adapter gets updateData before the change notification.
        mListSpeakers.clear();
        mListSpeakers.addAll(speakerListData);
        mSpeakersAdapter.updateData();
        mSpeakersAdapter.notifyDataSetChanged();

    }
}
