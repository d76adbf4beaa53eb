/*
 * Lists the halls the caller passes under the "last_location_data" extra in a RecyclerView with a
 * vertical LinearLayoutManager, reusing the match-interest layout. getConfigData can instead
 * refill the same list from the "config_file" configuration parsed with Gson.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.LastLocationAdapter;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.models.conf_configuration.Hall;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.ArrayList;

public class LastLocationActivity extends VenuIQBaseActivity {

    private RecyclerView mRecyclerView;
    private LastLocationAdapter mAdapter;
    private String TAG = this.getClass().getSimpleName();
    ArrayList<Hall> mListHallData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_interest);

        addToolbar(true, true, R.string.last_location);

        mListHallData.clear();
        // The extra replaces the field's list object entirely, so the clear() above only empties
        // the initial list, and the adapter is built from whatever list the intent supplies.
        mListHallData = getIntent().getParcelableArrayListExtra("last_location_data");


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_match_interest);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new LastLocationAdapter(mListHallData);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Replaces the list contents in place with the halls from the saved configuration. On
     * malformed JSON the error is logged and the list is left as it was; the adapter is not
     * notified here.
     */
    private void getConfigData() {
        String fileContent = VenuIQUtil.readFromFile(LastLocationActivity.this, "config_file");

        Gson gson = new Gson();
        try {
            Log.d(TAG, "getConfigData-->" + fileContent);
            ConfigModel model = gson.fromJson(fileContent, ConfigModel.class);
            mListHallData.clear();
            mListHallData.addAll(model.getResponse().getData().getHall());

        } catch (JsonSyntaxException e) {
            Log.d(TAG, "getConfigData--->" + e.getMessage());
            e.printStackTrace();
        }
    }

    public LastLocationAdapter getAdapter() {
        return mAdapter;
    }
}
