package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;

/**
 * Settings screen. Its one switch is the "proximity_notification" preference that the hall beacon
 * pop-ups read; it is on until the user turns it off here or in the beacon dialog.
 */
public class SettingActivity extends VenuIQBaseActivity {

    private Switch mSwitchProximity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        addToolbar(true, true, R.string.setting_title);

        mSwitchProximity = (Switch) findViewById(R.id.switch_proximity);
        // Defaults to true when the key was never written.
        mSwitchProximity.setChecked(PreferenceUtils.getBoolean(this, "spf_user_data",
                "proximity_notification", true));
        mSwitchProximity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved on every toggle, with no save step. Its readers see the new value on their
                // next read.
                PreferenceUtils.putBoolean(SettingActivity.this, "spf_user_data",
                        "proximity_notification", isChecked);
            }
        });
    }
}
