/*
 * Supplies one SpeakerFragment page per speaker to a ViewPager, giving each page the context, its
 * index and the whole list. The page count is the list size.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvarel.venueiq.models.program_details.ProgramDetailsSpeakerData;
import com.pelvarel.venueiq.ui.fragment.SpeakerFragment;

import java.util.List;

public class SpeakerPagerAdapter extends FragmentPagerAdapter {

    Context activityContext;
    List<ProgramDetailsSpeakerData> speakerArrayList;

    public SpeakerPagerAdapter(Context context, FragmentManager fm, List<ProgramDetailsSpeakerData> speakerArrayList) {
        super(fm);
        activityContext = context;
        this.speakerArrayList = speakerArrayList;
    }

    @Override
    public float getPageWidth(int position) {
        // Returns the base value unchanged, so each page takes the full width of the pager.
        return super.getPageWidth(position);
    }

    @Override
    public Fragment getItem(int position) {
        return new SpeakerFragment(activityContext, position, speakerArrayList);
    }

    @Override
    public int getCount() {
        return speakerArrayList.size();
    }
}
