/*
 * Shows the video files inside a magnet link's torrent and lets the user pick one to play.
 * initView reads the MovieBean passed by start(), and a detailUrl beginning with "magnet:" adds a
 * task that fetches the torrent file into the app cache. A one-second poll on the main thread
 * waits for that task, then parseFileList reads the torrent, keeps only video entries and fills
 * the list. Tapping a row asks for storage write permission and, once it is granted, opens
 * MagnetPlayActivity with the torrent path and the chosen entry.
 */
package com.calronix.module_play;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calronix.module_play.bean.MovieBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.hug.common.base.BaseActivity;
import com.xunlei.downloadlib.XLDownloadManager;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapter.QuickAdapter;
import permission.EnsureTransformer;
import permission.PermissionHelper;
import util.FileHelper;
import util.SnackbarHelper;

/**
 * BT文件列表界面
 */
public class MagnetDetailActivity extends BaseActivity {
    private final static String TAG = MagnetDetailActivity.class.getSimpleName();
    private String magnetUrl;
    private long taskId;
    /**
     * Cache folder for fetched torrent files; it ends with a slash because file names are appended
     * to it directly.
     */
    private String magnetFilePath;
    /**
     * Handle of the status poll, disposed by the poll's own callback once the task finishes or
     * fails.
     */
    private Disposable downloadMagnetSubscribe;
    private PermissionHelper rxPermissions;
    private MovieBean movieBean;
    public RecyclerView mRlvList;
    @Override
    public void initData() {

    }

    @Override
    public int getResId() {
        return R.layout.activity_magnet_detail;
    }

    @Override
    public void initView() {
        mRlvList = findViewById(R.id.rlv_list);
        // The extra key matches the one start() writes; this screen expects to be opened through
        // start() with a non-null bean.
        movieBean = (MovieBean) getIntent().getSerializableExtra("movieBean");
        getSupportActionBar().setTitle(movieBean.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rxPermissions = new PermissionHelper(this);
        magnetFilePath = getCacheDir().getAbsolutePath() + "/magnet_file_cache/";
        parseMagnetUrl(movieBean);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Activity mActivity, MovieBean movieBean) {
        Intent intent = new Intent(mActivity, MagnetDetailActivity.class);
        intent.putExtra("movieBean", movieBean);
        mActivity.startActivity(intent);
    }
    private void parseMagnetUrl(MovieBean movieBean) {
        magnetUrl = movieBean.detailUrl;

        // Only magnet links are handled; a null or any other URL leaves the list empty.
        if (magnetUrl == null) {
            return;
        }

        if (magnetUrl.startsWith("magnet:")) {
            downloadMagnet();
        }
    }

    private void downloadMagnet() {
        /* 创建torrent文件无需Permission */
        String fileName = XLTaskHelper.instance().getFileName(magnetUrl);

        try {
            File dirFile = StringUtils.isSpace(magnetFilePath) ? null : new File(magnetFilePath);
            /* 目录不存在则创建 */
            if (dirFile != null && !dirFile.exists()) {
                dirFile.mkdirs();
            }
            // A file or folder left at this path from an earlier run is removed before the task is
            // added, so the poll later reads the torrent this task writes.
            String nFilePath = magnetFilePath + fileName;
            File nFile = StringUtils.isSpace(nFilePath) ? null : new File(nFilePath);
            /* 如果已经存在,那么直接删除 */
            if (nFile != null) {
                if (nFile.isDirectory())
                    FileHelper.deleteDir(nFile);
                else if (nFile.exists() && (nFile.isFile()))
                    nFile.delete();
            }

            // Kept in a field because the poll callback looks the task up by this id on every
            // tick.
            taskId = XLTaskHelper.instance().addMagentTask(magnetUrl, magnetFilePath, fileName);

            downloadMagnetSubscribe = Flowable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(number -> {
                        // Each tick reads the task status: 2 means the torrent file is ready and
                        // gets parsed, 3 shows the library's error text in a snackbar, and any
                        // other status returns before dispose, so polling goes on.
                        XLTaskInfo mTaskInfo = XLTaskHelper.instance().getTaskInfo(taskId);
                        Log.e(TAG, "downloadMagnet: " + mTaskInfo.mTaskStatus);

                        switch (mTaskInfo.mTaskStatus) {
                            case 2:
                                parseFileList(magnetFilePath + fileName);
                                break;
                            case 3:
                                View view = getWindow().getDecorView();
                                SnackbarHelper tip = new SnackbarHelper(view);
                                tip.message = (XLDownloadManager.getInstance().getErrorCodeMsg(mTaskInfo.mErrorCode));
                                tip.duration = Snackbar.LENGTH_SHORT;
                                tip.show();
                                break;
                            default:
                                return;
                        }
                        // Reached only for status 2 or 3, so the poll stops after its first
                        // finished or failed reading.
                        downloadMagnetSubscribe.dispose();
                    });

            // Also added to compositeDisposable from BaseActivity, next to the permission
            // subscriptions.
            compositeDisposable.add(downloadMagnetSubscribe);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFileList(String path) {
        TorrentInfo torrentInfo = XLTaskHelper.instance().getTorrentInfo(path);
        // Row positions index this filtered list, so a click passes the entry the user saw, whose
        // mFileIndex still refers to the full torrent.
        List<TorrentFileInfo> torrentVideoList = FileUtil.filterVideoFile(torrentInfo.mSubFileInfo);

        QuickAdapter<TorrentFileInfo, BaseViewHolder> quickAdapter = new MagnetDetailFileListAdapter(torrentVideoList);
        quickAdapter.setOnItemClickListener((adapter, view, position) -> downloadTorrent(path, torrentVideoList.get(position)));
        mRlvList.setAdapter(quickAdapter);
    }

    private void downloadTorrent(String path, TorrentFileInfo torrentFileInfo) {
        // PermissionHelper.TRIGGER is pushed through EnsureTransformer, which emits whether
        // storage write permission is granted; a denial does nothing.
        compositeDisposable.add(Observable.just(PermissionHelper.TRIGGER).compose(new EnsureTransformer(rxPermissions, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
        ).subscribe(isGranted -> {
            if (isGranted) {
                MagnetPlayActivity.start(this, path, torrentFileInfo);
            }
        }));
    }
}
