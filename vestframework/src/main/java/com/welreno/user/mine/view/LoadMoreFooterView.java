/*
 * Footer for a load-more list that mirrors the container's callbacks: it starts invisible, shows
 * the loading text while a page loads and blanks its text while waiting. When loading ends with no
 * more pages, it shows the empty or finish message with the spinner hidden. When more pages
 * remain, it hides itself and restores the spinner for the next load. Texts and colours live in
 * fields that the setters replace, and nothing re-renders on set, so a setter only affects the
 * next callback that reads that field.
 */
package com.welreno.user.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreno.user.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * 上拉加载更多的Footer
 */
public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {
    TextView contentText;
    ProgressBar progressBar;
    /**
     * emptyColor defaults to the same colour resource as finishColor until setEmptyColor overrides
     * it.
     */
    int loadingColor, finishColor, emptyColor;
    /**
     * emptyText has no default and stays null unless setEmptyText is called before an empty
     * finish.
     */
    String loadingText = "正在加载...", finishText = "没有更多了", emptyText;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_mine_ui_load_more_footer, this);
        contentText = findViewById(R.id.tv_content);
        progressBar = findViewById(R.id.circle_progress);
        loadingColor = getContext().getResources().getColor(R.color.platform_color_grey_555555);
        finishColor = getContext().getResources().getColor(R.color.platform_color_333333);
        emptyColor = getContext().getResources().getColor(R.color.platform_color_333333);
        // INVISIBLE keeps the footer's layout space while showing nothing until the first callback
        // arrives.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
            // The empty branch hides the spinner, like the finish
            // branch.
            if (empty) {
                contentText.setTextColor(emptyColor);
                contentText.setText(emptyText);
                progressBar.setVisibility(INVISIBLE);
            } else {
                contentText.setTextColor(finishColor);
                contentText.setText(finishText);
                progressBar.setVisibility(INVISIBLE);
            }
        } else {
            // onLoading never touches the spinner, so this restore is what makes it visible again
            // after a finish branch hid it.
            progressBar.setVisibility(VISIBLE);
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        // Spinner visibility is left as the last onLoadFinish set it.
        setVisibility(VISIBLE);
        contentText.setText(loadingText);
        contentText.setTextColor(loadingColor);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        // Only the text is blanked here; the colour and spinner keep whatever state the previous
        // callback left.
        contentText.setText("");
    }

    /**
     * 数据为空时的字体颜色
     */
    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    /**
     * 数据为空时的文字
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * 加载完成时字体颜色
     */
    public void setFinishColor(int finishColor) {
        this.finishColor = finishColor;
    }

    /**
     * 完成时字符常量信息
     */
    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    /**
     * 加载时文字常量信息
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    /**
     * 加载时字体颜色
     */
    public void setLoadingcolor(int loadingcolor) {
        this.loadingColor = loadingcolor;
    }
}
