package com.pelvarel.venueiq.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * What the sign-in tests do on the app's screens and dialogs, as a user and a browser would.
 */
final class SignInRun {

    private SignInRun() {
    }

    /** Launches the app with this authentication type in the stand-in's configuration; returns the login screen Splash opens. */
    static Activity loginScreen(String authenticationType) {
        // Must be set before launch, because the stored configuration is what the app reads when
        // it starts.
        BackendServer.data().getAsJsonObject("configuration").getAsJsonObject("registration")
                .addProperty("authentication_type", authenticationType);
        return AppRun.follow(AppRun.launch());
    }

    static void type(Object screen, int id, String text) {
        ((EditText) find(screen, id)).setText(text);
    }

    static void click(Object screen, int id) {
        find(screen, id).performClick();
    }

    static View find(Object screen, int id) {
        // Any screen other than a Dialog or an Activity throws a ClassCastException.
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
    }

    /** The dialog showing with this title (dialog_title), waited for. */
    static Dialog dialog(String title) {
        // A one-slot array, so the lambda can hand back the dialog it finds.
        Dialog[] found = new Dialog[1];
        AppRun.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked: a hidden one, one without dialog_title, or an
            // older one still showing under it never matches.
            TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_title);
            found[0] = t != null && title.equals(t.getText().toString()) ? d : null;
            return found[0] != null;
        });
        // The result of waitFor is ignored; a missing dialog is reported here by title.
        if (found[0] == null) {
            throw new AssertionError("no dialog " + title);
        }
        return found[0];
    }

    static String user(String key) {
        Object value = RuntimeEnvironment.getApplication().getSharedPreferences("spf_user_data", Context.MODE_PRIVATE)
                .getAll().get(key);
        // An absent key reads as "", so "" means nothing is stored; other types are read through
        // String.valueOf.
        return value == null ? "" : String.valueOf(value);
    }

    /** Taps the text on the screen: clicks the nearest view holding it that has a click listener. */
    static void tap(Activity screen, String text) {
        // Text that is not shown anywhere gives null here and a NullPointerException below.
        View v = withText(screen.getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor with a listener; if none has one, the cast fails once it
        // reaches the root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The view under root showing this text. */
    private static View withText(View root, String text) {
        // Matches the whole text exactly. The search is depth-first, and the first match in child
        // order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Clicks the LinkedIn button, plays the browser's part on LinkedinLoginActivity (loads the
     * authorization page from the stand-in and follows its Allow link through the activity's own
     * WebViewClient) and hands the activity's result back to the screen.
     */
    static void linkedIn(Activity screen, int button) throws Exception {
        click(screen, button);
        Intent request = AppRun.nextStarted(screen);
        Activity linkedin = AppRun.open(request);
        WebView web = (WebView) linkedin.findViewById(R.id.web_linkedin);
        String page;
        // Robolectric's WebView renders nothing, so the page it was asked to load is fetched
        // directly from the backend.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Expects id before href, in that order, in the page's markup.
        Matcher allow = Pattern.compile("id=\"allow\" href=\"([^\"]+)\"").matcher(page);
        if (!allow.find()) {
            throw new AssertionError("no Allow link in " + page);
        }
        // The href is HTML-escaped, so &amp; is turned back into & before the URL is handed to the
        // activity's WebViewClient.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, allow.group(1).replace("&amp;", "&"));
        // Finishing means the activity has set the result read below.
        AppRun.waitFor(linkedin::isFinishing);
        shadowOf(screen).receiveResult(request, shadowOf(linkedin).getResultCode(), shadowOf(linkedin).getResultIntent());
    }

}
