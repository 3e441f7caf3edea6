/*
 * Pauses or resumes image loading for the RecyclerView that this listener is attached to, based on
 * its scroll state. An ImageLoadController is built once from the constructor's argument and is
 * then driven on each scroll-state change. setPauseOnFling returns this, so it can be chained when
 * the listener is created.
 */
package com.obtenia.ydl_image.listener;

import androidx.recyclerview.widget.RecyclerView;

import loader.ImageLoadController;

/**
 * 优化 Android 图片加载
 */
public class YDLImageRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean pauseOnFling = true;
    private ImageLoadController loader;

    public YDLImageRecyclerOnScrollListener(Object object) {
        loader = new ImageLoadController(object);
    }

    /**
     * Takes effect on the next SETTLING state. By default, requests pause during a fling.
     */
    public YDLImageRecyclerOnScrollListener setPauseOnFling(boolean pauseOnFling) {
        this.pauseOnFling = pauseOnFling;
        return this;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // IDLE and DRAGGING both mark the list idle and resume requests. Only SETTLING can pause,
        // and only when pauseOnFling is true. Any other state value is ignored.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: //空闲状态
                if (null != loader) {
                    loader.markIdle();
                    loader.resumeRequests();
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING: //拖动状态
                if (null != loader) {
                    loader.markIdle();
                    loader.resumeRequests();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING: //惯性滑行状态
                if (null != loader) {
                    if (pauseOnFling) {
                        loader.markFling();
                        loader.pauseRequests();
                    } else {
                        loader.markFling();
                        loader.resumeRequests();
                    }
                }
                break;
        }
    }
}
