/*
 * Checks that the app's launcher entry opens MainActivity. It resolves the launch intent from the
 * package manager, builds the activity class that intent names, and runs it through create, start
 * and resume.
 */
package com.prilatro.animehub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherEntryStartsMainActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A package without a launcher entry yields null here, and the test then fails with an
        // exception.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.isResumed());
    }
}
