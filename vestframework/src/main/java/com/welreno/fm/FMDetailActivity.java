/*
 * Plays one FM episode at a time. It reads an episode id from the launching intent, fetches that
 * episode's detail over HTTP, fills the header views, and passes the audio URL to the shared
 * MusicPlayer. The player's callbacks then drive the play button, the animated surface and a
 * 0..1000 seek bar. playFm, onDetailLoaded and setData share canPlayNext, history and fmInfo:
 * playFm locks navigation and records the id, the response stores fmInfo and fmId, and setData
 * unlocks navigation. An id that CourseReportManager already reports as playing is not restarted;
 * the screen only resyncs to the player.
 */
package com.welreno.fm;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxkit.RxImageTool;
import com.obtenia.media.audio.MusicPlayer;
import com.obtenia.media.audio.PlayerListener;
import com.obtenia.media.audio.model.Music;
import com.obtenia.media.view.CourseReportManager;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_image.transform.CircleTransform;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.welreno.common.tools.Logger;
import com.welreno.fm.widget.FMSurfaceView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oa.FmDetailRequest;
import oa.FmPlayRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import pa.FavoriteStatus;
import pa.FmDetail;

import qa.RouterHelper;

import zc.EventMessage;

/**
 * Reachable by route as well as by newIntent; router callers may pass a routerParam JSON string
 * whose id replaces the bundle id.
 */
@Route(path = "/fm/detail")
public class FMDetailActivity extends BaseActivity implements View.OnClickListener, PlayerListener {
    @Override
    protected int layoutResId() {
        return R.layout.fm_activity_fm_detail;
    }

    /**
     * These view references stay null until initDataAndEvent binds them, and player callbacks such
     * as onDuration use them directly.
     */
    TitleBar titleBar;
    ImageView playButton;
    TextView titleText;
    TextView anchorText;
    TextView likeText;
    TextView listenText;
    ImageView loveButton;
    ImageView nextButton;
    ImageView lastButton;
    ImageView shareButton;
    LinearLayout bottomLayout;
    TextView currentTimeText;
    TextView totalTimeText;
    SeekBar progressBar;
    FMSurfaceView surfaceView;
    LinearLayout lastTimeLayout;
    ImageView coverImage;
    ImageView refreshIcon;
    CardView coverCard;
    ImageView likeIcon;
    ImageView listenIcon;

    /**
     * Pulses refreshIcon while a different episode loads. playFm starts it, and it is cancelled
     * when a duration arrives, when init finds the id already playing, and in onDestroy.
     */
    private ValueAnimator pulseAnimator;

    /**
     * Id of the episode on screen: set from the bundle, overridden by routerParam, and replaced by
     * the id in each loaded detail.
     */
    int fmId;
    private static final String ID_KEY = "id";
    /**
     * When true, exitPage opens the main screen before finishing.
     */
    boolean isSplash;
    private static final String IS_SPLASH_KEY = "isSplash";

    /**
     * Null until the first detail response; the playFm error handler checks it to decide whether
     * to unlock navigation.
     */
    private FmDetail fmInfo;
    /**
     * Ids reached by forward navigation, oldest first; the last entry is the episode being loaded
     * or played.
     */
    private ArrayList<Integer> history = new ArrayList<>();

    /**
     * Position and length in ms, stored as ints, written by onProgress, onDuration and setData.
     */
    private int position;
    private int duration;
    /**
     * Formats ms counts as minutes and seconds. Minutes wrap at 60, so a 65-minute track shows
     * 05:00.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Reused by updateProgressUi so that each progress tick does not allocate a new Date.
     */
    private Date date = new Date();
    /**
     * False from the start of playFm until setData runs, or until a failed request when an earlier
     * detail exists; the next and previous buttons check it.
     */
    private boolean canPlayNext = true;
    /**
     * Bar maximum. The seek math divides by the literal 1000, so the two must stay equal.
     */
    private int maxProgress = 1000;
    /**
     * Set when a trend share waits on login; onEvent consumes it.
     */
    private boolean pendingShare = false;

    /**
     * Stores the id inside a nested Bundle under the "bundle" extra, where initDataAndEvent and
     * onNewIntent read it; isSplash then defaults to false there.
     */
    public static Intent newIntent(Activity activity, int id) {
        Intent intent = new Intent(activity, FMDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ID_KEY, id);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Same as newIntent but also sets the splash flag that exitPage checks.
     */
    public static Intent newIntentSplash(Activity activity, int id, boolean isSplash) {
        Intent intent = new Intent(activity, FMDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ID_KEY, id);
        bundle.putBoolean(IS_SPLASH_KEY, isSplash);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Does nothing until a detail has loaded. The dialog passes the chosen channel to
     * onShareResult.
     */
    private void showShareDialog() {
        if (null == fmInfo) {
            return;
        }
        YDLShareDialog dialog = YDLShareDialog.Companion.createDefault(this, fmInfo.getTitle(), fmInfo.getShare_url(), "", fmInfo.getImage_url());
        dialog.setActionCallback((v) -> onShareResult(v));
        dialog.show(getFragmentManager(), "lose");
    }

    private void onShareResult(int channel) {
        // Channel 1 publishes to the trend feed and needs a login. If login cannot finish right
        // away, pendingShare defers the publish until the next EventMessage arrives.
        if (1 == channel) {
            boolean loginSucceed = RouterHelper.INSTANCE.loginByOneKeyLogin(this, true);
            if (!loginSucceed) {
                pendingShare = true;
            } else {
                publishToTrend();
            }
        }
    }

    /**
     * Starts the publish screen only when RouterHelper returns an intent. It reads fmInfo, which
     * is already set whenever the share dialog could have been shown.
     */
    private void publishToTrend() {
        Intent intent = RouterHelper.INSTANCE.publisFmToTrend(this, fmInfo.getShare_url(), fmInfo.getImage_url(), fmInfo.getTitle());
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onError(int what) {
        return true;
    }

    @Override
    public void onMusicChanged(@NotNull Music music) {

    }

    /**
     * Stores the position, refreshes the bar and time label through postProgressUpdate, then
     * matches the surface animation to the player state; percent is not used.
     */
    @Override
    public void onProgress(int percent, long positionMs) {
        // The player reports a long position in ms; going through the string form makes parseInt
        // throw if the value exceeds the int range.
        position = Integer.parseInt(String.valueOf(positionMs));
        postProgressUpdate();
        updatePlayState();
    }

    @Override
    public void onBuffering(int percent) {

    }

    /**
     * Stores the track length, shows the total time, swaps the loading pulse for the play button,
     * and re-enables the bar that playFm disabled for a new episode.
     */
    @Override
    public void onDuration(long durationMs) {
        duration = Integer.parseInt(String.valueOf(durationMs));
        // The int is passed as a Number, which the date format treats as a millisecond count.
        totalTimeText.setText(timeFormat.format(duration));
        playButton.setVisibility(View.VISIBLE);
        refreshIcon.setVisibility(View.GONE);
        pulseAnimator.cancel();
        progressBar.setEnabled(true);
        playButton.setImageResource(R.drawable.fm_stop_2);
        surfaceView.startTimer();
    }

    /**
     * onPlaying and onPaused keep the play icon and the surface animation in step with the player.
     */
    @Override
    public void onPlaying() {
        playButton.setImageResource(R.drawable.fm_stop_2);
        surfaceView.startTimer();
    }

    @Override
    public void onPaused() {
        playButton.setImageResource(R.drawable.fm_play_2);
        surfaceView.stopAnimation();
    }

    /**
     * Pins the bar at its end, then moves on to the next episode as a forward step, which extends
     * history.
     */
    @Override
    public void onComplete() {
        progressBar.setProgress(maxProgress);
        updatePlayState();
        playFm(fmInfo.getNext_id(), true);
    }

    /**
     * Queries the shared player on each call, so the surface follows its actual state rather than
     * a local flag.
     */
    private void updatePlayState() {
        if (MusicPlayer.Companion.getInstance().isPlaying()) {
            surfaceView.startTimer();
        } else {
            surfaceView.stopAnimation();
        }
    }

    /**
     * Must run after the views are bound and the pulse animator exists, because it may cancel the
     * animator and it issues the first playFm.
     */
    void init() {
        // These window flags let content draw under a transparent status bar. Layout-fullscreen
        // and stable extend the layout behind the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // what makes setStatusBarColor take effect.
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //节目进度最大值是1000
        progressBar.setMax(maxProgress);
        titleBar.setDivideVisible(View.GONE);

        // The back arrow shares exitPage with the hardware back key, so both honour the splash
        // flag.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        // The right title text opens the episode list screen.
        titleBar.setOnRightTextClick(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, boolean isDoubleClick) {
                startActivity(new Intent(FMDetailActivity.this, FMActivity.class));
            }
        });
        Logger.log("id " + fmId);
        //讲fmId 和 播放器对应
        if (CourseReportManager.Companion.getPlayingId() == fmId) {
            refreshIcon.setVisibility(View.GONE);
            pulseAnimator.cancel();
            if (MusicPlayer.Companion.getInstance().isPlaying()) {
                playButton.setImageResource(R.drawable.fm_stop_2);
            } else {
                playButton.setImageResource(R.drawable.fm_play_2);
            }
            Logger.log("id equal " + fmId);
        }
        // Always requests the detail, even for the episode already playing; setData then decides
        // whether to restart playback. The id enters history only when it differs from the playing
        // id, so reopening the current episode leaves history empty.
        playFm(fmId, true);

        progressBar.setProgress(0);
        // Dragging pauses the player and previews the mapped time. Releasing the bar seeks the
        // player to that time.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the bar mapping, in int arithmetic: progress 250 of a 120000 ms track
                // gives 30000 ms. The product is computed as a long so long tracks do not overflow.
                int seekTotalTime = (int) ((long) seekBar.getProgress() * duration / 1000);
                // The total is redrawn too, so the label matches the duration used for the
                // mapping.
                totalTimeText.setText(timeFormat.format(duration));
                currentTimeText.setText(timeFormat.format(seekTotalTime));
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                playButton.setImageResource(R.drawable.fm_play_2);
                MusicPlayer.Companion.getInstance().pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当进度条停止拖动 设置播放的位置
                int seekTotalTime = (int) ((long) seekBar.getProgress() * duration / 1000);
                totalTimeText.setText(timeFormat.format(duration));
                currentTimeText.setText(timeFormat.format(seekTotalTime));
                MusicPlayer.Companion.getInstance().seek(-1, seekTotalTime);
            }
        });
    }

    @Override
    protected void initDataAndEvent() {
        history.clear();

        // Subscribes onEvent, which completes a deferred trend publish; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getIntent() == null) {
            finish();
            return;
        }

        // With no bundle, fmId stays 0 and isSplash stays false unless routerParam supplies an id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            fmId = bundle.getInt(ID_KEY, 0);
            isSplash = bundle.getBoolean(IS_SPLASH_KEY, false);
        }
        // A routerParam JSON id, when present and parseable, overrides the bundle id; if parsing
        // fails, the bundle value (default 0) is kept.
        parseRouterParam();

        // Views are bound before initPulseAnimator and init, which use refreshIcon, progressBar
        // and the title bar.
        titleBar = findViewById(R.id.tb_title);

        playButton = findViewById(R.id.iv_play);

        titleText = findViewById(R.id.tv_fm_title);
        anchorText = findViewById(R.id.tv_anchor);

        likeText = findViewById(R.id.tv_like);
        listenText = findViewById(R.id.tv_listen);

        loveButton = findViewById(R.id.iv_love);
        nextButton = findViewById(R.id.iv_next);
        lastButton = findViewById(R.id.iv_last);
        shareButton = findViewById(R.id.iv_share);

        bottomLayout = findViewById(R.id.ll_bottom);
        currentTimeText = findViewById(R.id.tv_currentTime);
        totalTimeText = findViewById(R.id.tv_allTime);
        progressBar = findViewById(R.id.fm_progress);

        surfaceView = findViewById(R.id.fmSurfaceView);
        lastTimeLayout = findViewById(R.id.ll_last_time);

        coverImage = findViewById(R.id.fm_img);
        likeIcon = findViewById(R.id.tv_like_icon);
        listenIcon = findViewById(R.id.tv_listen_icon);
        refreshIcon = findViewById(R.id.refresh_icon);
        coverCard = findViewById(R.id.fm_card);

        playButton.setOnClickListener(this);
        loveButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The animator must exist before init, because init may cancel it and playFm starts it.
        initPulseAnimator();

        init();
        // Both sizing passes use the screen width, so the surface and the time layout are matching
        // squares.
        adjustSurfaceSize();
        adjustLayoutSizes();
    }

    /**
     * Reads only the id key from the JSON extra; for example {"id": 42} sets fmId to 42, and any
     * other keys are ignored.
     */
    private void parseRouterParam() {
        if (getIntent().hasExtra("routerParam")) {
            String routerParam = getIntent().getStringExtra("routerParam");
            if (!TextUtils.isEmpty(routerParam)) {
                try {
                    JSONObject jsonObject = new JSONObject(routerParam);
                    fmId = jsonObject.getInt(ID_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * lastTimeLayout becomes a full-width square, and the cover and its card share the scaled size
     * computed below.
     */
    private void adjustLayoutSizes() {
        int screenWidth = RxDeviceTool.getScreenWidth(this);
        int imgPx = screenWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgPx, imgPx);
        lastTimeLayout.setLayoutParams(params);

        // The cover is 140/375 of the screen width, for example 384 px on a 1029 px screen, and
        // the card radius of half that makes it round.
        imgPx = 140 * imgPx / 375;
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(imgPx, imgPx);
        coverCard.setRadius(imgPx / 2);
        coverCard.setLayoutParams(cardParams);

        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(imgPx, imgPx);
        coverImage.setLayoutParams(coverParams);
    }

    @SuppressLint("WrongConstant")
    private void initPulseAnimator() {
        pulseAnimator = ValueAnimator.ofFloat(1, (float) 1.5, 1);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setStartDelay(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // INFINITE (-1) is not a valid repeat mode, which is why the WrongConstant lint is
        // suppressed.
        pulseAnimator.setRepeatMode(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The icon pulses from this base size up to 1.5 times it and back, once per second, after
        // a one-second delay.
        final int width = RxImageTool.dip2px(25.0F);
        pulseAnimator.addUpdateListener(animator -> onPulse(width, animator));
    }

    /**
     * Each frame makes the icon visible and replaces its params with a centered square of the base
     * width times the animated value; a 75 px base at value 1.2 gives 90 px. Because every frame
     * shows the icon again, callers hide it themselves after cancelling.
     */
    private void onPulse(final int width, ValueAnimator animator) {
        refreshIcon.setVisibility(View.VISIBLE);
        float value = (float) animator.getAnimatedValue();
        int realWidth = (int) (width * value);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(realWidth, realWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshIcon.setLayoutParams(params);
    }

    /**
     * The surface side equals the screen width, so it is square at any screen size.
     */
    private void adjustSurfaceSize() {
        final int px = RxDeviceTool.getScreenWidth(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px, px);
        surfaceView.setLayoutParams(params);
    }

    /**
     * Dispatches on the tapped view's id. Views other than the five registered in initDataAndEvent
     * are not handled.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_play) {
            // Updates the icon and surface right away instead of waiting for onPlaying or
            // onPaused.
            if (MusicPlayer.Companion.getInstance().isPlaying()) {
                MusicPlayer.Companion.getInstance().pause();
                playButton.setImageResource(R.drawable.fm_play_2);
                surfaceView.stopAnimation();
            } else {
                MusicPlayer.Companion.getInstance().play();
                playButton.setImageResource(R.drawable.fm_stop_2);
                surfaceView.startTimer();
            }

        } else if (viewId == R.id.iv_love) {
            // If login does not finish at once, the tap is dropped and the user must tap again
            // after logging in.
            boolean loginSucceed = RouterHelper.INSTANCE.loginByOneKeyLogin(this, true);
            if (!loginSucceed) {
                return;
            }
            requestFavorite();

        } else if (viewId == R.id.iv_next) {
            // canPlayNext is false while a detail loads, so repeated taps cannot skip several
            // episodes ahead.
            if (canPlayNext) {
                playFm(fmInfo.getNext_id(), true);
            }

        } else if (viewId == R.id.iv_last) {
            // The last entry is the episode now playing, so the previous one sits at size minus 2.
            // With a single entry a toast is shown instead; while a load is in progress nothing
            // happens.
            if (canPlayNext && history.size() >= 2) {
                playFm(history.get(history.size() - 2), false);
            } else if (history.size() <= 1) {
                RemindToast.Companion.show("前面没有了哦");
            }

        } else if (viewId == R.id.iv_share) {
            showShareDialog();

        }

    }

    /**
     * Toggles the favorite for the current fmId. The returned status sets the heart icon, and a
     * failure shows the error text as a toast.
     */
    private void requestFavorite() {
        ApiClient.INSTANCE.getHttp().favoriteFm(new FmDetailRequest(fmId)).compose(RxTransformers.resultData()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateLoveIcon, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String s) {
                        RemindToast.Companion.show(s);
                    }
                });
    }

    /**
     * Status 1 selects fm_love_h_2 and any other value selects fm_love_n_2, the same rule setData
     * applies to is_favorite.
     */
    private void updateLoveIcon(FavoriteStatus favoriteStatus) throws Exception {
        if (favoriteStatus.getStatus() == 1) {
            loveButton.setImageResource(R.drawable.fm_love_h_2);
        } else {
            loveButton.setImageResource(R.drawable.fm_love_n_2);
        }
    }

    /**
     * Blocks next/previous until the detail response arrives, because history and fmInfo are
     * updated by that response. History changes only when the id differs from the one already
     * playing: forward pushes the id, backward pops the current one so the previous entry becomes
     * the top.
     */
    private void playFm(int id, boolean isNext) {
        canPlayNext = false;
        // The loading state (pulse, stop icon, disabled bar) appears only when a different episode
        // is coming, and onDuration clears it later.
        if (CourseReportManager.Companion.getPlayingId() != id) {
            pulseAnimator.start();
            playButton.setImageResource(R.drawable.fm_stop_2);
            surfaceView.stopAnimation();
            progressBar.setEnabled(false);
            if (isNext) {
                history.add(id);
            } else {
                // Going back was only offered when history held at least two ids, so this removal
                // never empties the list here.
                history.remove(history.size() - 1);
            }
        }
        // The request is sent even for the playing id; on success, onDetailLoaded leads to
        // setData, which unlocks navigation.
        ApiClient.INSTANCE.getHttp().fmDetail(new FmPlayRequest(id)).compose(RxTransformers.resultData()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String s) {
                        // Unlocks next and previous only if an earlier detail exists, because the
                        // next button reads fmInfo; any history change made above is kept.
                        canPlayNext = null != fmInfo;
                        RemindToast.Companion.show(s);
                    }
                });
    }

    /**
     * fmId follows the id the server returns, so later favorite requests and comparisons use the
     * loaded episode.
     */
    private void onDetailLoaded(FmDetail fmDetail) throws Exception {
        fmInfo = fmDetail;
        fmId = fmDetail.getId();
        setData();
    }

    /**
     * Detaches this screen from the player and the event bus. Playback itself is not stopped here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pulseAnimator.cancel();
        EventBus.getDefault().unregister(this);
        MusicPlayer.Companion.getInstance().removeListener(this);
    }

    /**
     * Any EventMessage finishes a deferred trend publish; the flag is cleared first so the publish
     * runs only once.
     */
    public void onEvent(EventMessage eventMessage) {
        if (pendingShare) {
            pendingShare = false;
            publishToTrend();
        }
    }

    /**
     * The back key is consumed and sent through exitPage, so a splash launch returns to the main
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When opened from a splash, the main screen is started before closing so the user does not
     * leave the app.
     */
    private void exitPage() {
        if (isSplash) {
            RouterHelper.INSTANCE.mainIntent(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Reads the id and splash flag in the same way as initDataAndEvent and parseRouterParam, but
     * from the new intent, because getIntent still returns the original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null != bundle) {
            fmId = bundle.getInt(ID_KEY, 0);
            isSplash = bundle.getBoolean(IS_SPLASH_KEY, false);
        }
        if (intent.hasExtra("routerParam")) {
            String routerParam = intent.getStringExtra("routerParam");
            if (!TextUtils.isEmpty(routerParam)) {
                try {
                    JSONObject jsonObject = new JSONObject(routerParam);
                    fmId = jsonObject.getInt(ID_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new intent starts a fresh navigation chain, so the previous button cannot return to
        // episodes from before it.
        history.clear();
        // Goes through the same detail load as the first launch; history is empty here, so the id
        // is pushed unless it is already playing.
        playFm(fmId, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Redraws the surface, and stops CourseReportManager reporting if it is running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.redraw();
        CourseReportManager.Companion courseReportManager = CourseReportManager.Companion;
        if (courseReportManager.isRunning()) {
            courseReportManager.stopReporting();
        }
    }

    /**
     * Each text field is filled only when its value is non-empty, so a missing field keeps
     * whatever the previous episode showed.
     */
    void setData() {
        // The current cover is the placeholder, so switching episodes keeps the old image until
        // the new one arrives.
        if (!TextUtils.isEmpty(fmInfo.getImage_url())) {
            ImageLoader2.with(this)
                    .load(fmInfo.getImage_url())
                    .placeholder(coverImage.getDrawable())
                    .transform(new CircleTransform(this))
                    .into(coverImage);
        }
        if (!TextUtils.isEmpty(fmInfo.getAuthor())) {
            anchorText.setText("主播：" + fmInfo.getAuthor());
            anchorText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(fmInfo.getTitle())) {
            titleText.setText(fmInfo.getTitle());
            titleText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(fmInfo.getCount_favorite())) {
            likeText.setText(fmInfo.getCount_favorite() + "");
            likeIcon.setVisibility(View.VISIBLE);
            likeText.setVisibility(View.VISIBLE);
        }
        // String.valueOf never returns an empty string, so the hit count is always shown.
        if (!TextUtils.isEmpty(String.valueOf(fmInfo.getHits()))) {
            listenText.setText(fmInfo.getHits() + "");
            listenIcon.setVisibility(View.VISIBLE);
            listenText.setVisibility(View.VISIBLE);
        }
        if (fmInfo.is_favorite() == 1) {
            loveButton.setImageResource(R.drawable.fm_love_h_2);
        } else {
            loveButton.setImageResource(R.drawable.fm_love_n_2);
        }
        // Navigation unlocks here, after fmInfo holds the new episode's next id.
        canPlayNext = true;
        Logger.log("fmDetail.id " + fmInfo.getId());
        CourseReportManager.Companion courseReportManager = CourseReportManager.Companion;
        // Only a different episode starts a new playback and restarts reporting; reopening the
        // current one just syncs the progress bar to the player's position.
        if (courseReportManager.getPlayingId() != fmInfo.getId()) {
            if (!TextUtils.isEmpty(fmInfo.getFm_url())) {
                Music music = new Music();
                music.setPath(fmInfo.getFm_url());
                music.setAlbum(fmInfo.getImage_url());
                music.setArtist(fmInfo.getAuthor());
                music.setCoverPath(fmInfo.getImage_url());
                music.setTitle(fmInfo.getTitle());
                MusicPlayer.Companion.getInstance().play(music, false);
            }
            Logger.log("fmDetail.id not equal " + fmInfo.getId());
            // Reports are cleared first so only this episode is reported. Values go through
            // String.valueOf, so a null title, author or URL is stored as the text "null".
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            courseReportManager.getReports().clear();
            stringStringHashMap.put("fmId", String.valueOf(fmInfo.getId()));
            stringStringHashMap.put("fmTitle", String.valueOf(fmInfo.getTitle()));
            stringStringHashMap.put("fmAuthor", String.valueOf(fmInfo.getAuthor()));
            stringStringHashMap.put("fmImageUrl", String.valueOf(fmInfo.getImage_url()));
            courseReportManager.report(stringStringHashMap);

            // A new track starts from an empty bar with the stop icon, until player callbacks
            // update both.
            playButton.setImageResource(R.drawable.fm_stop_2);
            progressBar.setProgress(0);
        } else {
            position = Integer.parseInt(String.valueOf(MusicPlayer.Companion.getInstance().getCurrentPosition()));
            postProgressUpdate();
        }
        // Registered after each detail load; onDestroy removes it again.
        MusicPlayer.Companion.getInstance().addListener(this);
    }

    /**
     * Reached only through postProgressUpdate, which runs it on the main thread.
     */
    private void updateProgressUi() {
        // position is a duration in ms; shift by the UTC+8 offset so "mm:ss" shows it directly
        date.setTime(position - 60 * 60 * 8 * 1000);
        // Maps the playback position onto the 0..1000 bar, e.g. 30000 ms of a 120000 ms track
        // gives 250. Floating point is used so position times 1000 cannot overflow an int; while
        // duration is still 0 this yields infinity or NaN, and the cast turns those into
        // Integer.MAX_VALUE or 0.
        int prog = (int) (1000.0 * position / duration);
        progressBar.setProgress(prog);
        currentTimeText.setText(timeFormat.format(date));
    }

    /**
     * runOnUiThread runs the update immediately when already on the main thread and posts it
     * otherwise, so player callbacks on any thread can call this.
     */
    public void postProgressUpdate() {
        runOnUiThread(this::updateProgressUi);
    }

    /**
     * Last progress value seen by the seek bar listener.
     */
    int seekProgress = 0;
}
