package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for AppCompat's AppCompatActivity, which is not served here: the platform's Activity,
 * with its action bar as the support action bar.
 */
public class AppCompatActivity extends Activity {
    /** The platform's action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
