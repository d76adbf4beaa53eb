/*
 * Hosts child fragments and lets callers pop the child back stack. popFragment is the only member
 * here with behaviour: the hooks it overrides are left empty, and getCurrentFragment always
 * returns null.
 */
package com.pelvarel.venueiq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

public class BaseContainerFragment extends VenuIQBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Logs the name of each child back stack entry, then pops the top one. The pop is queued
     * rather than run at once, so the count has not dropped when this returns. Returns false on an
     * empty stack so the caller can handle back itself.
     */
    public boolean popFragment() {
        boolean isPop = false;
        Log.e("test", "pop fragment: " + getChildFragmentManager().getBackStackEntryCount());
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {

            for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++) {
                Log.e("", "backstack: " + i + " " + getChildFragmentManager().getBackStackEntryAt(i).getName());
            }
            isPop = true;
            getChildFragmentManager().popBackStack();

        }

        return isPop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void updateUi(boolean isShowing, int taskCode, Object data) {
    }

    @Override
    public void onEvent(int eventType, Object event) {
    }

    @Override
    public void getData(int id) {
    }

    public Fragment getCurrentFragment() {
        return null;
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, Bundle bundle) {

    }
}
