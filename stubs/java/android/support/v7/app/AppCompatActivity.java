// Stands in for the Android support library class android.support.v7.app.AppCompatActivity:
// a FragmentActivity whose support action bar is the framework action bar, which a Toolbar
// becomes through setSupportActionBar (the theme must have no action bar of its own).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // Makes a new wrapper on each call, while AppCompatActivity keeps one.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
