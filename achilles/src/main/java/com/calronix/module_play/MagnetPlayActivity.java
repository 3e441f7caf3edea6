/*
 * Plays one file from a torrent while it downloads. start() passes the torrent file path and the
 * chosen entry; onCreate builds a local playback URL for where that entry will be written, starts
 * the player on it, and then adds a download task limited to that entry's index. A one-second poll
 * on the main thread watches the sub-task and stops the task when the file is complete or the task
 * fails. Pause and resume are forwarded to the player, and onDestroy stops the poll, the task and
 * all players.
 */
package com.calronix.module_play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xunlei.downloadlib.XLDownloadManager;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.BtSubTaskDetail;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import player.PlayerFactory;
import util.SnackbarHelper;
import video.VideoManager;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class MagnetPlayActivity extends AppCompatActivity {
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private OrientationUtils orientationUtils;
    private String torrentFilePath;
    private TorrentFileInfo torrentFileInfo;
    /**
     * External cache folder the task writes into; the playback URL is built from this same folder
     * plus the entry's file name, so both must agree.
     */
    private String savePath;
    private Disposable downloadTorrentSubscribe;
    /**
     * Id of the torrent task, read by the poll and by onDestroy to stop it.
     */
    private long taskId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie_paly);

        /* 设置播放器类型 */
        PlayerFactory.playManager = Exo2PlayerManager.class;

        standardGSYVideoPlayer = findViewById(R.id.video_player);
        // Keys match those written by start().
        torrentFilePath = getIntent().getStringExtra("path");
        torrentFileInfo = (TorrentFileInfo) getIntent().getSerializableExtra("fileInfo");
        savePath = getExternalCacheDir().getAbsolutePath() + "/torrent_cache/";
        // The URL is built and handed to the player before startDownload adds the task that fills
        // that path.
        String url = XLTaskHelper.instance().getLoclUrl(savePath + torrentFileInfo.mFileName);
        initPlay(url, torrentFileInfo.mFileName);

        startDownload();
    }

    private void initPlay(String url, String title) {
        standardGSYVideoPlayer.setUp(url, true, title);

        //增加title
        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        //设置返回键
        standardGSYVideoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        standardGSYVideoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        standardGSYVideoPlayer.setNeedOrientationUtils(true);

        standardGSYVideoPlayer.startPlayLogic();
    }
    public static void start(Activity mActivity, String path, TorrentFileInfo torrentFileInfo) {
        Intent intent = new Intent(mActivity, MagnetPlayActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fileInfo", torrentFileInfo);
        mActivity.startActivity(intent);
    }

    private void startDownload() {
        try {

            // Requests only the sub-file at mFileIndex, the index carried over from the full
            // torrent listing.
            taskId = XLTaskHelper.instance().addTorrentTask(torrentFilePath, savePath, torrentFileInfo.mFileIndex, new int[1]);
            downloadTorrentSubscribe = Flowable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(number -> {
                        // Status is read from the sub-task for the chosen file, not from the whole
                        // torrent task.
                        BtSubTaskDetail btSubTaskDetail = XLTaskHelper.instance().getBtSubTaskInfo(taskId, torrentFileInfo.mFileIndex);
                        XLTaskInfo mTaskInfo = btSubTaskDetail.mTaskInfo;
                        final byte FileCompleted = 2;
                        final byte TaskFailed = 3;
                        switch (mTaskInfo.mTaskStatus) {
                            case FileCompleted:
                                // The task is stopped only when downloaded bytes equal the file
                                // size, e.g. 734,003,200 of 734,003,200; a completed status with
                                // fewer bytes leaves it running.
                                if (mTaskInfo.mFileSize == mTaskInfo.mDownloadSize) {
                                    XLTaskHelper.instance().stopTask(taskId);
                                }
                                break;
                            case TaskFailed:
                                // On failure the task is stopped, the poll ends and the library's
                                // message for the error code is shown.
                                XLTaskHelper.instance().stopTask(taskId);
                                downloadTorrentSubscribe.dispose();
                                View view = getWindow().getDecorView();
                                SnackbarHelper tip = new SnackbarHelper(view);
                                tip.message = (XLDownloadManager.getInstance().getErrorCodeMsg(btSubTaskDetail.mTaskInfo.mErrorCode));
                                tip.duration = Snackbar.LENGTH_SHORT;
                                tip.show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Detaches the player's callback listener before leaving.
        standardGSYVideoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a failure in startDownload before the poll was created; the task
        // is stopped by id and all players are released either way.
        if (downloadTorrentSubscribe != null) {
            downloadTorrentSubscribe.dispose();
        }
        XLTaskHelper.instance().stopTask(taskId);
        VideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video pause and resume follow the activity lifecycle.
        standardGSYVideoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        standardGSYVideoPlayer.onVideoResume();
    }
}
