package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for Flutter's engine-hosting activity, which is not rebuilt here: a plain platform
 * Activity, so that MainActivity starts.
 */
public class f_2 extends Activity {
}
