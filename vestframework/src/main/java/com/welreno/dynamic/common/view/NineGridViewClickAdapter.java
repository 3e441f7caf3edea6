/*
 * Holds the picture list that NineGridView reads in setAdapter, and handles a tap that the grid
 * forwards with the tapped index. A picture with a link is routed to that link. Otherwise every
 * picture in the list is passed to the picture browser, which opens at the tapped one.
 */
package com.welreno.dynamic.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.obtenia.ydl_router.manager.Router;
import com.welreno.dynamic.api.IDynamicService;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

/**
 * The pictures of a nine-grid: a tap on an advert picture opens its link, a tap on a trend
 * picture opens the picture browser at that picture.
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView view, int index, List<ImageInfo> images) {
        ImageInfo info = images.get(index);
        // A non-empty link marks an advert picture, and its tap never opens the browser.
        if (!TextUtils.isEmpty(info.imageLinkUrl)) {
            // If the router does not handle the link, it opens in the H5 page together with the
            // picture's share data.
            if (!Router.router(info.imageLinkUrl)) {
                NewH5Activity.launch(context, new H5Params(info.imageLinkUrl, null, info.mShareData));
            }
            return;
        }
        ArrayList<ParcelableImage> big = new ArrayList<>();
        for (ImageInfo image : images) {
            // Each entry falls back to the thumbnail when no big picture is set, so the list keeps
            // the same positions as images.
            big.add(new ParcelableImage(image.bigImageUrl != null ? image.bigImageUrl : image.thumbnailUrl));
        }
        // The context passed in is cast to Activity to build the intent, so this tap needs an
        // Activity context.
        Intent intent = ServiceLocator.get(IDynamicService.class).getBrosePictureActivityIntent((Activity) context);
        // position is the tapped index in the full list, so the browser opens at the picture that
        // was tapped.
        intent.putExtra("position", index);
        intent.putExtra("browse_type", "browse");
        Bundle bundle = new Bundle();
        // The picture list travels inside its own Bundle, stored under allTrendImages_bd.
        bundle.putParcelableArrayList("allTrendImages", big);
        intent.putExtra("allTrendImages_bd", bundle);
        context.startActivity(intent);
    }
}
