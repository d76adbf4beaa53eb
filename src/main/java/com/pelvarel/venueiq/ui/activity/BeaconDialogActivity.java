/*
 * Shows a beacon message as a dialog filled from the hall_beacon_title and hall_beacon_desc intent
 * extras. The activity exists only to host the dialog and finishes when the user taps OK or
 * cancels it.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvarel.venueiq.R;

public class BeaconDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_dialog);

        String str_title = getIntent().getStringExtra("hall_beacon_title");
        String str_desc = getIntent().getStringExtra("hall_beacon_desc");

        // A translucent, title-less theme lets the content behind the activity show through around
        // the dialog.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_beacon);
        // Starts from the window's current attributes, then makes the dialog full width, as tall
        // as its content and centred.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // Clearing the dim flag and using a transparent background leave only the dialog layout
        // visible, with no grey overlay behind it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text_title = ((TextView) dialog.findViewById(R.id.dialog_event_title));
        text_title.setText(str_title);
        TextView text_desc = ((TextView) dialog.findViewById(R.id.text_dialog));
        text_desc.setText(str_desc);
        // Without this listener, Back would close only the dialog and leave the empty host
        // activity on screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                BeaconDialogActivity.this.finish();
            }
        });
        dialog.show();
        TextView ok = ((TextView) dialog.findViewById(R.id.text_ok));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK dismisses the dialog and finishes the host activity. Cancelling the dialog
                // finishes the activity as well.
                dialog.dismiss();
                BeaconDialogActivity.this.finish();
            }
        });
    }
}
