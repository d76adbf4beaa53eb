/*
 * Shows the hunt finish screen. It reads the elapsed time stored under "time" in the
 * "spf_hunt_data" preferences, formats it with VenuIQUtil.convertMilliSec for the total-time view,
 * and sends the user home when the go-to-home view is tapped.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

public class ScavangerFinishActivity extends VenuIQBaseActivity {

    TextView mTextQuestions, mTextTime, mTextGoTOHome;
    String TAG = "ScavangerFinishActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scavanger_finish);
        addToolbar(true, true, R.string.sf_title);
        mTextQuestions = (TextView) findViewById(R.id.text_solved_questions);
        mTextTime = (TextView) findViewById(R.id.text_total_time);
        mTextGoTOHome = (TextView) findViewById(R.id.text_go_to_home);
        // Defaults to 0 when no time was stored, so convertMilliSec is then given 0.
        long time = PreferenceUtils.getLong(this, "spf_hunt_data", "time", 0L);
        mTextTime.setText(VenuIQUtil.convertMilliSec(time));
        mTextGoTOHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // show home screen
                VenuIQUtil.goToHome(ScavangerFinishActivity.this);
            }
        });
    }
}
