/*
 * Drives PlayerActivity under Robolectric with string intent extras. It checks the window setup,
 * the player's request headers, and play-when-ready across the lifecycle. It also covers the
 * episode buttons over a JSON list and the two-step exit. Player state is read by reflection from
 * the activity's exoPlayer field, and started activities and toasts come from Robolectric shadows.
 */
package com.prilatro.animehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Entries run "3", "2", "1", and each url is "u" plus its ab_namaep. The button tests pass
     * that ab_namaep as episodePosition, so the expected url and title both follow from one
     * number.
     */
    private static final String LIST = "[{\"ab_namaep\":\"3\",\"ab_linkcdn\":\"u3\"},"
            + "{\"ab_namaep\":\"2\",\"ab_linkcdn\":\"u2\"},{\"ab_namaep\":\"1\",\"ab_linkcdn\":\"u1\"}]";

    /**
     * Extras alternate key and value, and an odd count indexes past the array and throws. The
     * controller is returned before create, so each test chooses its own lifecycle steps.
     */
    private static ActivityController<PlayerActivity> player(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(PlayerActivity.class, intent);
    }

    /**
     * Reads the field by name, so renaming it breaks these checks.
     */
    private static boolean playWhenReady(Object player) {
        return ReflectionHelpers.getField(player, "playWhenReady");
    }

    @Test
    public void playsTheUrlFullScreenWithTitle() {
        // Only create runs here, so the spinner can be checked before queued main-looper work
        // runs.
        ActivityController<PlayerActivity> controller = player("url", "u1", "title", "Episode 1", "cookie", "s=1").create();
        PlayerActivity activity = controller.get();
        android.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Episode 1", toolbar.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.findViewById(R.id.nex_episode_bu).isEnabled());
        assertFalse(activity.findViewById(R.id.prev_episode_bu).isEnabled());

        Object player = ReflectionHelpers.getField(activity, "exoPlayer");
        assertEquals("u1", ReflectionHelpers.getField(player, "mediaUrl"));
        Map<String, String> headers = ReflectionHelpers.getField(player, "requestHeaders");
        // Only the User-Agent's prefix is fixed; the cookie extra arrives unchanged as the Cookie
        // header.
        assertTrue(headers.get("User-Agent").startsWith("AnimeHub/1.0 "));
        assertEquals("s=1", headers.get("Cookie"));

        View spinner = activity.findViewById(R.id.progresbar_video_play);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, spinner.getVisibility());
        controller.start().resume();
        assertTrue(playWhenReady(player));
        controller.pause();
        assertFalse(playWhenReady(player));
        controller.resume();
        assertTrue(playWhenReady(player));
        controller.pause().stop().destroy();
        // Destroy releases the player, which shows up as its media url being cleared.
        assertNull(ReflectionHelpers.getField(player, "mediaUrl"));
    }

    @Test
    public void withoutUrlFinishesWithToast() {
        // setup runs create, start and resume; without a url extra, the activity must finish and
        // show the toast.
        PlayerActivity activity = player("title", "Episode 1").setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Can't play this link.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts at entry "2" of LIST and expects the click to finish the activity. It must also start
     * a PlayerActivity whose url, title and position derive from name, with the list passed on
     * unchanged.
     */
    private static void assertOpens(int button, String name) {
        PlayerActivity activity = player("url", "u2", "episodes_list", LIST, "episodePosition", "2").setup().get();
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u" + name, next.getStringExtra("url"));
        assertEquals("Episode " + name, next.getStringExtra("title"));
        assertEquals(LIST, next.getStringExtra("episodes_list"));
        assertEquals(name, next.getStringExtra("episodePosition"));
    }

    @Test
    public void nextOpensEarlierEntryAndPreviousLaterOne() {
        // From position "2", next takes the entry before it in LIST, "3", and previous takes the
        // entry after it, "1".
        assertOpens(R.id.nex_episode_bu, "3");
        assertOpens(R.id.prev_episode_bu, "1");
    }

    @Test
    public void endEntriesLeaveTheirButtonIdle() {
        // Position "3" is LIST's first entry and "1" its last, so these clicks have no target and
        // must neither finish nor start anything.
        PlayerActivity first = player("url", "u", "episodes_list", LIST, "episodePosition", "3").setup().get();
        first.findViewById(R.id.nex_episode_bu).performClick();
        PlayerActivity last = player("url", "u", "episodes_list", LIST, "episodePosition", "1").setup().get();
        last.findViewById(R.id.prev_episode_bu).performClick();
        assertFalse(first.isFinishing() || last.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertNull(shadowOf(last).getNextStartedActivity());
    }

    @Test
    public void unparsableListDisablesBothButtons() {
        // Unparsable JSON must not stop setup; it leaves both buttons disabled.
        PlayerActivity activity = player("url", "u", "episodes_list", "[{", "episodePosition", "2").setup().get();
        assertFalse(activity.findViewById(R.id.nex_episode_bu).isEnabled());
        assertFalse(activity.findViewById(R.id.prev_episode_bu).isEnabled());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        PlayerActivity activity = player("url", "u").setup().get();
        activity.onBackPressed();
        assertEquals("Click BACK again to EXIT!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A gap of exactly 2000 ms counts as too late, so this press only restarts the window. The
        // next press, with no time passed, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarTappedTwiceLeavesWithOneToast() {
        PlayerActivity activity = player("url", "u").setup().get();
        // The navigation button is taken by reflection from the platform Toolbar's mNavButtonView
        // field so it can be clicked directly.
        View navigation = ReflectionHelpers.getField(activity.findViewById(R.id.toolbar), "mNavButtonView");
        navigation.performClick();
        assertFalse(activity.isFinishing());
        navigation.performClick();
        assertTrue(activity.isFinishing());
        // Only the first tap shows a toast; the second leaves without one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
