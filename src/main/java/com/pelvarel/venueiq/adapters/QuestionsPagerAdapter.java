/*
 * Supplies one QuestionFragment page per scavenger hunt question to a ViewPager. Each page gets
 * the hosting activity, its index and the whole question list, so the fragment picks its own
 * question by index. The page count is the list size.
 */
package com.pelvarel.venueiq.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntQuestions;
import com.pelvarel.venueiq.ui.activity.ScavangerHuntDetailsActivity;
import com.pelvarel.venueiq.ui.fragment.QuestionFragment;

import java.util.ArrayList;

public class QuestionsPagerAdapter extends FragmentPagerAdapter {
    ArrayList<ScavangerHuntQuestions> questionsArrayList;
    ScavangerHuntDetailsActivity detailsActivity;

    public QuestionsPagerAdapter(ScavangerHuntDetailsActivity detailsActivity, FragmentManager fm,
                                 ArrayList<ScavangerHuntQuestions> questionsArrayList) {
        super(fm);
        this.detailsActivity = detailsActivity;
        this.questionsArrayList = questionsArrayList;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only for a position that has no fragment already held by
        // the FragmentManager.
        return new QuestionFragment(detailsActivity, position, questionsArrayList);
    }

    @Override
    public int getCount() {
        return questionsArrayList.size();
    }
}
