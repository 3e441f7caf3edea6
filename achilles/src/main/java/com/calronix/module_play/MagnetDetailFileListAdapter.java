/*
 * Binds each torrent video entry to a list row, showing its file name and its size from
 * FileUtil.convertFileSize, for example "1.5 GB".
 */
package com.calronix.module_play;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import java.util.List;

import adapter.QuickAdapter;

public class MagnetDetailFileListAdapter extends QuickAdapter<TorrentFileInfo, BaseViewHolder> {
    public MagnetDetailFileListAdapter(List<TorrentFileInfo> torrentVideoList) {
        super(R.layout.item_magnet_detail_file_list, torrentVideoList);
    }

    @Override
    public void convert(BaseViewHolder helper, TorrentFileInfo infos) {
        helper.setText(R.id.tv_title, infos.mFileName)
                .setText(R.id.tv_size, FileUtil.convertFileSize(infos.mFileSize));
    }
}
