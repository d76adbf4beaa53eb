/*
 * Shows a searchable list of sponsors and opens a detail screen for the one tapped. onCreate sets
 * up the recycler view, whose adapter shares mListSponsorData, and a search view that filters the
 * adapter as the user types. It then creates the presenter, which stores itself here through
 * setPresenter, and asks it for data. The presenter answers through updateSponsorData, which
 * replaces the shared list's contents in place. A tapped row's SponsorListData is sent as a
 * parcelable extra to SponsorsDetailsActivity.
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
import com.pelvarel.venueiq.adapters.SponsorAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.sponsor_list.SponsorContract;
import com.pelvarel.venueiq.presenters.sponsor_list.SponsorPresenter;
import com.pelvarel.venueiq.ui.utils.MySearchView;

import java.util.ArrayList;
import java.util.List;

public class SponsorActivity extends VenuIQBaseActivity implements SponsorContract.View {

    private RecyclerView mRecyclerViewSponsors;
    private SponsorAdapter mSponsorAdapter;
    MySearchView mSearchView;

    String TAG = "SponsorActivity";
    private SponsorPresenter mSponsorPresenter;

    /**
     * The adapter gets this same list object, so it is only ever cleared and refilled, never
     * reassigned; a new list here would leave the adapter showing the old one.
     */
    List<SponsorListData> mListSponsorData = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast expects a SponsorPresenter; any other BasePresenter passed in throws
        // ClassCastException.
        mSponsorPresenter = (SponsorPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sponsor);
        addToolbar(true, true, R.string.sa_sponsor);

        mRecyclerViewSponsors = (RecyclerView) findViewById(R.id.recycler_view_sponsor);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerViewSponsors.setLayoutManager(llm);
        mRecyclerViewSponsors.setItemAnimator(new DefaultItemAnimator());

        mSponsorAdapter = new SponsorAdapter(SponsorActivity.this, mListSponsorData, new SponsorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Log.d(TAG, "sponsor data -->" + mListSponsorData.get(position).getHallDetail() + "---" + mListSponsorData.get(position).getLogo());
                Intent intent = new Intent(SponsorActivity.this, SponsorsDetailsActivity.class);
                // The key "sponsor_data" must match the key SponsorsDetailsActivity reads with
                // getParcelableExtra.
                intent.putExtra("sponsor_data", mListSponsorData.get(position));
                startActivity(intent);
            }
        });
        mRecyclerViewSponsors.setAdapter(mSponsorAdapter);

        mSearchView = (MySearchView) findViewById(R.id.searchView);
        mSearchView.setQueryHint(getResources().getString(R.string.pr_search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting does nothing extra; returning false lets the SearchView run its
                // default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, so clearing the text hands the adapter an
                // empty query.
                mSponsorAdapter.filter(newText);
                return false;
            }
        });

        mSearchView.setOnBackPressListener(new MySearchView.OnBackPressListener() {
            @Override
            public void backPress() {
                Log.d(TAG, "mSearchView.setOnBackPressListener");
                // A back press coming from the search view closes this screen rather than only
                // collapsing the search.
                onBackPressed();
            }
        });

        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the view, not just its icon, expands it into an open text
                // field.
                mSearchView.setIconified(false);
            }
        });

        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Color the text of the search view's inner input field
        int id = getResources().getIdentifier("android:id/search_src_text", null, null);
        // The inner field's id is found by resource name at runtime because the framework gives no
        // public constant for it.
        EditText searchplate = (EditText) mSearchView.findViewById(id);
        searchplate.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));

        // The presenter registers itself through setPresenter
        new SponsorPresenter(this, this);
        // This call must come after the constructor above, since mSponsorPresenter is only set
        // when the presenter calls setPresenter.
        mSponsorPresenter.getSponsorData();
    }


    @Override
    public void updateSponsorData(List<SponsorListData> sponsorListData) {

        // Clearing and then adding keeps the adapter's reference valid, and an empty result simply
        // empties the list.
        mListSponsorData.clear();
        mListSponsorData.addAll(sponsorListData);
        // The adapter's updateData runs before notifyDataSetChanged, so the redraw uses the new
        // list.
        mSponsorAdapter.updateData();
        mSponsorAdapter.notifyDataSetChanged();
    }
}
