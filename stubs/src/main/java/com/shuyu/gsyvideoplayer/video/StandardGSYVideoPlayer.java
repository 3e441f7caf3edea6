/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (io.github.carguo:gsyvideoplayer, not
 * served). A video renderer is not rebuilt: this view shows no video. It shows the title, a back
 * and a full-screen button and the player state, which it works out from the source it is given:
 * a local file is playing once it holds bytes, a web source once it answers.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView stateView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private boolean touchWidget;
    private boolean needOrientationUtils;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setBackgroundColor(Color.LTGRAY);
        backButton.setContentDescription("back");
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 0, 0, 0);
        bar.addView(backButton, new LinearLayout.LayoutParams(72, 72));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, 72, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, 72, Gravity.TOP));
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setBackgroundColor(Color.GRAY);
        fullscreenButton.setContentDescription("fullscreen");
        addView(fullscreenButton, new LayoutParams(72, 72, Gravity.BOTTOM | Gravity.END));
        players.add(this);
        showState();
    }

    /**
     * cacheWithPlay is ignored here, where the library caches the stream to disk while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        setState(CURRENT_STATE_PREPAREING);
        check();
    }

    private void check() {
        if (state != CURRENT_STATE_PREPAREING || url == null) {
            return;
        }
        if (url.startsWith("file://")) {
            if (new File(url.substring("file://".length())).length() > 0) {
                setState(CURRENT_STATE_PLAYING);
            } else {
                handler.postDelayed(this::check, 500);
            }
            return;
        }
        new Thread(() -> {
            int next;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                next = connection.getResponseCode() == 200 ? CURRENT_STATE_PLAYING : CURRENT_STATE_ERROR;
                connection.disconnect();
            } catch (Exception e) {
                next = CURRENT_STATE_ERROR;
            }
            final int result = next;
            handler.post(() -> {
                if (state == CURRENT_STATE_PREPAREING) {
                    setState(result);
                }
            });
        }).start();
    }

    private void setState(int state) {
        this.state = state;
        showState();
        if (state == CURRENT_STATE_PLAYING && callBack != null) {
            callBack.onPrepared(url, titleView.getText());
        }
    }

    private void showState() {
        String name;
        switch (state) {
            case CURRENT_STATE_PREPAREING: name = "preparing"; break;
            case CURRENT_STATE_PLAYING: name = "playing"; break;
            case CURRENT_STATE_PAUSE: name = "paused"; break;
            case CURRENT_STATE_ERROR: name = "error"; break;
            default: name = "stopped";
        }
        stateView.setText(url == null ? name : name + "\n" + url);
    }

    public int getCurrentState() {
        return state;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Kept but never read in this stub; the library turns its swipe gestures for seeking, volume
     * and brightness on or off with it.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    /**
     * Kept but never read here; the library uses it to turn the screen when the player goes full
     * screen.
     */
    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only the shown state changes here; the library pauses its media player itself, and
     * onVideoResume resumes it.
     */
    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public static void releaseAll() {
        for (StandardGSYVideoPlayer player : players) {
            player.handler.removeCallbacksAndMessages(null);
            player.setState(CURRENT_STATE_NORMAL);
        }
        players.clear();
    }
}
