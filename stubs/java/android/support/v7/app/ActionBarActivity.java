// Stands in for the Android support library class android.support.v7.app.ActionBarActivity,
// the older name of AppCompatActivity.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
