/*
 * Shows a dialog with a title, a description, an OK button and a check box; ticking the box before
 * OK turns off proximity notifications. newInstance puts the title and description in the
 * arguments, onCreateView reads them back, and updateDescription can replace them while the dialog
 * is shown. onStart stretches the window to full width.
 */
package com.pelvarel.venueiq.ui.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;

public class BeaconDialog extends DialogFragment {

    private TextView mTextOk, mTextDialogTitle, mTextDetail;
    private String mEventDetail;
    private CheckBox mCheckBox;

    /**
     * The text is kept in the arguments, which the framework restores when it recreates the
     * fragment.
     */
    public static BeaconDialog newInstance(String title, String desc) {
        BeaconDialog dialog = new BeaconDialog();
        Bundle args = new Bundle();
        args.putString("hall_beacon_desc", desc);
        args.putString("hall_beacon_title", title);
        dialog.setArguments(args);

        return dialog;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_beacon, container, false);

        // A window feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns. The transparent background leaves only the layout visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);


        mTextDialogTitle = (TextView) view.findViewById(R.id.dialog_event_title);
        mTextDetail = (TextView) view.findViewById(R.id.text_dialog);
        mTextOk = (TextView) view.findViewById(R.id.text_ok);
        mCheckBox = (CheckBox) view.findViewById(R.id.check_box);

        Bundle bundles = getArguments();
        String desc = bundles.getString("hall_beacon_desc");
        String title = bundles.getString("hall_beacon_title");
        mTextDialogTitle.setText(title);
        mTextDetail.setText(desc);

        mTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ticked box writes false to "proximity_notification" in "spf_user_data".
                // An unticked box leaves the stored value unchanged.
                if (mCheckBox.isChecked()) {
                    PreferenceUtils.saveBoolean(getActivity(), "spf_user_data", "proximity_notification", false);
                }

                dismiss();
            }
        });

        return view;
    }

    /**
     * The views are assigned in onCreateView, so calling this before then throws
     * NullPointerException.
     */
    public void updateDescription(String title, String desc) {
        mTextDialogTitle.setText(title);
        mTextDetail.setText(desc);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
