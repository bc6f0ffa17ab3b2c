package g4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stand-in for the video player's utilities: the user agent alone.
 */
public final class r0_2 {
    /** "appName/version (Linux; Android release)", the version being the app's versionName. */
    public static String m0(Context context, String appName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return appName + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
