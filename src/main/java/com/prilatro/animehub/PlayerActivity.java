/*
 * Plays one video from the intent's url in a full-screen, landscape, screen-on window, and lets
 * the user jump to a neighbouring entry of an episode list passed in as JSON. onCreate reads the
 * extras and wires the next and previous buttons by finding the current episode in that list. It
 * builds the player in initializePlayer only when a url exists. Switching episodes finishes this
 * activity and starts a new one with the same list, so each instance plays one url. Pause, resume
 * and destroy act on the player only when it was created.
 */
package com.prilatro.animehub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ui.PlayerView;

import d4.m_2;

import g4.r0_2;

import i2.d3_2;
import i2.s3_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends AppCompatActivity {

    private String videoUrl;
    /**
     * Created in initializePlayer; stays null when onCreate finishes early for a missing url,
     * hence the null checks in the lifecycle methods.
     */
    private s3_2 exoPlayer;
    private PlayerView playerView;
    private String title;
    private String cookie;
    private ProgressBar progressBar;
    /**
     * Parsed from the episodes_list extra; null when the extra is absent or is not valid JSON,
     * which disables both episode buttons.
     */
    private JSONArray episodesArray;
    /**
     * Raw JSON kept so it can be handed unchanged to the next PlayerActivity.
     */
    private String episodesJson;
    private ImageButton nextButton;
    private ImageButton prevButton;
    /**
     * Compared with each entry's ab_namaep to find where the current episode sits in the list.
     */
    private String episodePosition;

    /**
     * Expects videoUrl and cookie to be read already, so onCreate calls it last and only when
     * videoUrl is non-null.
     */
    private void initializePlayer() {
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progresbar_video_play);
        // The spinner starts visible and is then driven by the state listener below.
        progressBar.setVisibility(View.VISIBLE);
        m_2 trackSelector = new m_2();
        exoPlayer = new s3_2.a_2(this).b(trackSelector).a();
        playerView.setPlayer(exoPlayer);

        // The cookie is null here when the intent carried none.
        exoPlayer.setMedia(videoUrl, r0_2.m0(PlayerActivity.this, "AnimeHub"), cookie);

        exoPlayer.r(true);

        exoPlayer.i(new d3_2.d_2() {
        });

        exoPlayer.S(new j2.c_2() {
            @Override
            public void l(j2.c_2.a_2 eventTime, boolean playWhenReady, int playbackState) {
                // State 2 shows the spinner; every other state hides it.
                if (playbackState == 2) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        //Top Bar

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a title extra the toolbar keeps its existing title.
        if(title != null) {
            toolbar.setTitle(title);
        }
        // The navigation button follows the same double-tap rule as onBackPressed and shares its
        // flag, so a tap here followed by Back within two seconds also exits, and a second tap
        // here finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backPressedOnce){
                    finish();
                    return;
                }
                backPressedOnce = true;
                Toast.makeText(PlayerActivity.this, "Click BACK again to EXIT!",Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false; // Reset the flag after 2 seconds
                    }
                }, 2000); // Delay in milliseconds (2 seconds)
            }
        });
    }

    /**
     * Hides the navigation bar in sticky immersive mode; onCreate and onResume both call it, so
     * the mode is set again when the activity returns to the foreground.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }



    /**
     * Shared by onBackPressed and the toolbar navigation listener; true only during the two
     * seconds after a first tap.
     */
    private boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Only a second press inside the two-second window reaches the default back handling.
        if (backPressedOnce){
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(PlayerActivity.this, "Click BACK again to EXIT!",Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false; // Reset the flag after 2 seconds
            }
        }, 2000); // Delay in milliseconds (2 seconds)
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Orientation is locked to landscape, hence the suppressed lint warning.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // Window features must be requested before setContentView, so these calls come first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_player);

        // Whichever action bar exists, framework or support, is hidden.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        Intent intent = getIntent();

        // Each extra is optional and leaves its field null when missing.
        if (intent.getStringExtra("url") != null) {
            videoUrl = intent.getStringExtra("url");
        }
        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title");
        } // if present
        if (intent.getStringExtra("episodePosition") != null) {
            episodePosition = intent.getStringExtra("episodePosition");
        } // if present

        // A parse failure is only logged, leaving episodesArray null.
        if (intent.getStringExtra("episodes_list") != null){
            try {
                episodesJson = intent.getStringExtra("episodes_list");
                episodesArray = new JSONArray(episodesJson);
            } catch (JSONException e) {
                Log.e("ecececececec", "onCreate: "+e.getMessage() );
                e.printStackTrace();
            }
        }

        prevButton = findViewById(R.id.prev_episode_bu);
        nextButton = findViewById(R.id.nex_episode_bu);

        // With no list both buttons stay disabled, and the loops below end in their catch blocks
        // without setting any listener.
        if (episodesArray == null){
            nextButton.setEnabled(false);
            prevButton.setEnabled(false);
        }

        Log.e("ecececececec", "onCreate: "+episodePosition );

        // Next is the entry before the match: if episodePosition matches index 3, the button opens
        // index 2.
        try {
            for (int i = 0; i < episodesArray.length(); i++) {
                if (episodesArray.getJSONObject(i).getString("ab_namaep").equals(episodePosition)){

                    Log.e("NEXT EPISODE", "onCreate: "+episodesArray.getJSONObject(i-1));
                    // When the match is at index 0 there is no earlier entry; the lookup throws,
                    // the catch below logs it, and the button gets no listener.
                    final JSONObject nextEpisode = episodesArray.getJSONObject(i-1);

                    nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // This activity finishes and a fresh PlayerActivity starts with
                                // the chosen entry's link, title, position and the same list, so
                                // navigation can continue from there.
                                finish();
                                Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                                intent.putExtra("url",nextEpisode.getString("ab_linkcdn"));
                                intent.putExtra("title","Episode "+nextEpisode.getString("ab_namaep"));
                                intent.putExtra("episodes_list",episodesJson);
                                intent.putExtra("episodePosition", nextEpisode.getString("ab_namaep"));
                                startActivity(intent);
                            } catch (JSONException e) {
                                Log.e("Next episode ", "onCreate: "+e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            Log.e("Next episode ", "onCreate: "+e.getMessage() );
        }
        try {
            // Previous is the entry after the match: a match at index 3 opens index 4, and a match
            // on the last entry throws into the catch below.
            for (int i = 0; i < episodesArray.length(); i++) {
                if (episodesArray.getJSONObject(i).getString("ab_namaep").equals(episodePosition)){

                    Log.e("NEXT EPISODE", "onCreate: "+episodesArray.getJSONObject(i+1));
                    final JSONObject prevEpisode = episodesArray.getJSONObject(i+1);

                    prevButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                finish();
                                Intent intent = new Intent(PlayerActivity.this, PlayerActivity.class);
                                intent.putExtra("url",prevEpisode.getString("ab_linkcdn"));
                                intent.putExtra("title","Episode "+prevEpisode.getString("ab_namaep"));
                                intent.putExtra("episodes_list",episodesJson);
                                intent.putExtra("episodePosition", prevEpisode.getString("ab_namaep"));
                                startActivity(intent);
                            } catch (JSONException e) {
                                Log.e("Previous episode ", "onCreate: "+e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            Log.e("Previous episode ", "onCreate: "+e.getMessage() );
        }

        hideSystemUi();
        // The cookie must be read before initializePlayer, which passes it to the player along
        // with the url.
        if (intent.getStringExtra("cookie") != null){
            cookie = intent.getStringExtra("cookie");
        }

        // Without a url the activity closes and no player is built, which leaves exoPlayer null
        // for the lifecycle methods.
        if (videoUrl == null){
            finish();
            Toast.makeText(this, "Can't play this link.", Toast.LENGTH_SHORT).show();
        }else {
            initializePlayer();
        }

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate finished without a url; the player is
        // released before the superclass teardown runs.
        if (exoPlayer != null) {
            exoPlayer.r(false);
            exoPlayer.release();
        }
        super.onDestroy();
    }

    // Method to pause the video
    @Override
    protected void onPause() {
        if (exoPlayer != null) {
            exoPlayer.r(false);
        }
        super.onPause();
    }

    // Method to resume the video
    @Override
    protected void onResume() {
        // On first start the player already exists from onCreate; immersive mode is reapplied only
        // when a player was built.
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.r(true);
            hideSystemUi();

        }
    }
}
