/*
 * Full-screen player screen for an online video. start puts the stream address and title into the
 * intent extras "url" and "title"; onCreate reads them back, sets up the player and starts
 * playback. Pause and resume are passed on to the player, and destroying the screen releases every
 * video through VideoManager.
 */
package com.calronix.module_play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import video.VideoManager;

/**
 * Plays an online video (a stream address found by the search).
 */
public class MoviePlayActivity extends AppCompatActivity {

    private StandardGSYVideoPlayer player;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, MoviePlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is drawn without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie_paly);
        player = findViewById(R.id.video_player);
        // A missing extra reads as null, and that null is passed to setUp as the address or the
        // title.
        player.setUp(getIntent().getStringExtra("url"), true, getIntent().getStringExtra("title"));
        // The player's own back button goes through onBackPressed, so it acts like the system back
        // key.
        player.getBackButton().setOnClickListener(v -> onBackPressed());
        player.startPlayLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all videos held by VideoManager, not only this screen's player.
        VideoManager.releaseAllVideos();
    }
}
