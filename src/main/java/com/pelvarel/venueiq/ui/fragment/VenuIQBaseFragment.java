/*
 * Base fragment for screens hosted by HomeActivity. It supplies empty default hooks plus helpers
 * for toasts, alerts and request signing. The host reference is captured in onCreate, so the toast
 * and alert helpers work only after that call. getHash and getTimeStamp both use seconds since the
 * epoch, and md5 turns a string into a lowercase hex digest.
 */
package com.pelvarel.venueiq.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.pelvarel.ui.fragment.BaseFragment;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VenuIQBaseFragment extends BaseFragment {

    public HomeActivity mHomeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a HomeActivity.
        mHomeActivity = (HomeActivity) getActivity();

    }

    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void updateUi(boolean isShowing, int taskCode, Object data) {
    }

    public void onEvent(int eventType, Object event) {
    }

    public void getData(int id) {
    }

    public void showToast(String message) {
        ToastUtils.showToast(mHomeActivity, message);
    }

    public void showAlert(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        // A null listener means OK just closes the dialog. With setCancelable(false), OK is the
        // only way to dismiss it.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public String getHash() {
        String hash = "";
        try {
            // Hashes a fixed prefix followed by the current epoch seconds. getTimeStamp reads the
            // clock separately, so a pair taken across a second boundary differs by one. Any
            // exception yields an empty string.
            hash = md5("YOUR_API_SECRET" + Long.valueOf(System.currentTimeMillis() / 1000).toString());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hash;
    }

    public String getTimeStamp() {
        return Long.valueOf(System.currentTimeMillis() / 1000).toString();
    }

    public static final String md5(String s) {
        String digest = "";
        try {
            MessageDigest digestInstance = MessageDigest.getInstance("MD5");
            // getBytes encodes with the platform default charset.
            digestInstance.update(s.getBytes());
            byte[] messageDigest = digestInstance.digest();
            StringBuilder hexString = new StringBuilder();
            byte[] bytes = messageDigest;
            int length = messageDigest.length;
            for (int i = 0; i < length; ++i) {
                byte aMessageDigest = bytes[i];
                // Masking with 255 maps each signed byte to 0..255: -1 becomes 255, giving "ff",
                // and 10 gives "a", which is padded to "0a". So the 16 digest bytes give 32
                // characters.
                String h = Integer.toHexString(255 & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return digest;
    }
}
