/*
 * Feeds a RecyclerView with a list of trend posts framed by optional header and footer views.
 * Adapter positions run headers first, then data rows, then footers. Header and footer views are
 * keyed by view types from 100000 and 200000, while every data row shares one inflated item
 * layout. onBindViewHolder fills each data row, picking a text, image or ad binding from the
 * item's multitextType, and those bindings chain through bindTrendBody for the shared fields and
 * click wiring. Clicks reach the registered OnTrendActionListener or start activities directly,
 * and the footer's look follows footerState, set by the data-loading calls.
 */
package com.welreno.dynamic.trendList.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.welreno.common.tools.Logger;
import com.welreno.dynamic.R;
import com.welreno.dynamic.members.MembersActivity;
import com.welreno.dynamic.model.TrendData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import login.LoginHelper;

public class TrendsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    //普通类型
    public static final int TYPE_TEXT = 1;//文字动态
    /**
     * TYPE values are matched against an item's multitextType and are never returned as
     * RecyclerView view types; 2 and 3 both bind as image posts, and onBindViewHolder forces ad
     * items to 3.
     */
    public static final int TYPE_MULTI_IMAGE = 2;//图片动态
    public static final int TYPE_IMAGE_GRID = 3;//图片动态
    public static final int TYPE_AD = 4;//广告动态
    // footer类型
    public static final int STATE_LOAD_FAILED = 201001;//加载失败
    /**
     * Footer states held in footerState; they choose how the footer's text and progress views are
     * shown and are never used as view types.
     */
    public static final int STATE_NO_MORE = 201000;//没有更多
    public static final int STATE_LOADING = 201002;//加载中
    public static final int STATE_IDLE = 201003;//空闲状态
    // 两种特殊item类型值
    private static final int HEADER_VIEW_TYPE_BASE = 100000;
    /**
     * Header keys start at 100000 and footer keys at 200000, so they cannot clash with the default
     * view type 0 that data rows get, and onCreateViewHolder can tell them apart by lookup.
     */
    private static final int FOOTER_VIEW_TYPE_BASE = 200000;

    /**
     * Read only when a footer row is bound; it starts as STATE_IDLE, and changing it does not
     * redraw the footer by itself.
     */
    private int footerState;//state of footerViews
    /**
     * Header and footer views by view-type key; both stay null until the first add call, and the
     * count helpers treat null as zero.
     */
    private SparseArrayCompat<View> headerViews;
    private SparseArrayCompat<View> footerViews;


    /**
     * Held by reference: getDatas and the praise callback hand out this same instance, and
     * addDatas appends to it in place.
     */
    private List<TrendData.TrendItem> datas;
    /**
     * Used to inflate rows and start activities; the ad jumps cast it to Activity, so those paths
     * need an Activity context.
     */
    private Context context;
    private OnTrendActionListener listener;

    /**
     * Row tap callbacks; the item and discuss callbacks get the post id parsed as an int first,
     * while the praise callback gets the praise container view, the data index and the whole list.
     */
    public interface OnTrendActionListener {
        //item click
        void onItemClick(int position, int itemCommentCount, int positionInAdapter);

        //discuss button click
        void onDiscussClick(int position, int itemCommentCount, int positionInAdapter);

        //praise button click
        void onZanClick(View view, int positionInAdapter, List<TrendData.TrendItem> datas);

    }

    /**
     * Keeps the given list as is and starts the footer idle; getItemCount treats a null list as
     * empty, and no headers or footers exist until added.
     */
    public TrendsListAdapter(Context context, List<TrendData.TrendItem> datas) {
        this.context = context;
        this.datas = datas;
        footerState = STATE_IDLE;
    }

    /**
     * Fills the parts shared by every post kind and returns the holder so the callers can chain
     * their own visibility settings. The position the click lambdas capture is the adapter
     * position at bind time, headers included.
     */
    private BaseViewHolder bindTrendBody(int position, BaseViewHolder holder, final TrendData.TrendItem data) {
        Logger.log("content: " + data.content);
        String trendContent = data.content;
        if (!TextUtils.isEmpty(trendContent)) {
            holder.setVisibility(R.id.item_trend_content_tv, View.VISIBLE);
            // Content over 140 characters is shortened by EncryptUtils.shortenText and shown with
            // a "...查看全部" tail; shorter text goes through the same call with no tail.
            if (trendContent.length() > 140) {
                //超过140字则进行处理
                trendContent = EncryptUtils.shortenText(trendContent);
                ExpandTextUtils.setExpandableText(context, (TextView) holder.getView(R.id.item_trend_content_tv), trendContent, "", "...查看全部", 0);
                Logger.log("get Trend content: " + trendContent);
            } else {
                ExpandTextUtils.setExpandableText(context, (TextView) holder.getView(R.id.item_trend_content_tv), trendContent, "", "", 0);
            }
        } else {
            holder.setVisibility(R.id.item_trend_content_tv, View.GONE);
        }
        if (TextUtils.isEmpty(data.title)) {
            holder.setVisibility(R.id.item_trend_title_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.item_trend_title_tv, View.VISIBLE);
        }
        //根据服务端返回的评论列表进行处理
        if (data.comments != null) {
            // A null comment list hides the discussion block here, and an empty one is hidden
            // inside bindComments.
            bindComments(holder, data);
        } else {
            holder.setVisibility(R.id.item_trend_discuss_rel, View.GONE);
        }
        Logger.log("head: " + data.avatar + " pos：" + position);
        Logger.log("time: " + data.timeStr + " source: " + data.from);
        // The topic is wrapped in "#" marks and a zero comment count shows the word 评论 instead of
        // a number; the like icon is the selected one only when isZan is 1, and gender "2" picks
        // the female icon, any other value the male one.
        return holder.setAvatarImage(R.id.item_trend_user_head_iv, data.avatar)
                .setText(R.id.item_trend_user_name_tv, data.name)
                .setText(R.id.item_trend_time_tv, data.timeStr)
                .setText(R.id.item_trend_souce_tv, "-" + data.from)
                .setText(R.id.item_trend_title_tv, data.title)
                .setText(R.id.item_trend_readed_tv, "阅读 " + data.visitCount)
                .setText(R.id.text_zan_num, String.valueOf(data.zanCount))
                .setText(R.id.text_talk_num, data.commentsCount == 0 ? "评论" : "" + data.commentsCount)
                .setText(R.id.text_trend, "#" + data.topicTitle + "#")
                .setImageResource(R.id.item_trend_zan_iv, data.isZan == 1 ? R.drawable.dynamic_newsfeed_like_sel : R.drawable.dynamic_newsfeed_like)
                .setImageResource(R.id.item_trend_user_gender_iv, "2".equals(data.gender) ? R.drawable.dynamic_female : R.drawable.dynamic_male)
                .setOnClickListener(R.id.item_trend_zan_iv, view -> onZanClick(holder, position, view))
                .setOnClickListener(R.id.item_trend_discuss_iv, view -> onDiscussClick(data, position, view))
                .setOnClickListener(R.id.item_trend_rel, view -> onTrendClick(data, position, view))
                .setOnClickListener(R.id.item_trend_user_head_iv, view -> openMemberPage(data, view));
    }

    /**
     * Builds a new LinearLayoutManager and ItemCommentsAdapter on every bind, so a recycled
     * holder's nested comment list always shows the item bound now.
     */
    private void bindComments(BaseViewHolder holder, TrendData.TrendItem item) {
        Logger.log("comment size: " + item.comments.size());
        boolean hasComments = item.comments.size() > 0;
        if (!hasComments) {
            holder.setVisibility(R.id.item_trend_discuss_rel, View.GONE);
        } else {
            //评论内容有效
            boolean showCommentNumTV = Integer.valueOf(item.commentsCount) > item.comments.size() || Integer.valueOf(item.commentsCount) > 3;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            ItemCommentsAdapter itemCommentsAdapter = new ItemCommentsAdapter(context, item.comments);
            // Tapping a comment or the link reports the row's layout position read at click time,
            // not the one captured at bind.
            itemCommentsAdapter.setOnItemClickListener((view, pos) -> onCommentClick(item, holder, view, pos));
            holder.setVisibility(R.id.item_trend_discuss_rel, View.VISIBLE)
                    .setVisibility(R.id.item_trend_discuss_num_tv, showCommentNumTV ? View.VISIBLE : View.GONE)
                    .setLayoutManager(R.id.item_trend_discuss_rcv, layoutManager)
                    .setAdapter(R.id.item_trend_discuss_rcv, itemCommentsAdapter)
                    .setText(R.id.item_trend_discuss_num_tv, showCommentNumTV ? "全部" + item.commentsCount + "条评论" : null)
                    .setOnClickListener(R.id.item_trend_discuss_num_tv, view -> onCommentsMoreClick(item, holder, view));
        }
    }

    /**
     * Text posts hide both the image grid and the ad block after the shared body is bound.
     */
    private void bindTextTrend(int position, BaseViewHolder holder, TrendData.TrendItem data) {
        bindTrendBody(position, holder, data)
                .setVisibility(R.id.item_trend_img_rel, View.GONE)
                .setVisibility(R.id.item_trend_ad_rel, View.GONE);
    }

    /**
     * Each bind gets a new image adapter and a 6-span grid whose span sizes are decided by
     * ItemImageAdapter.ItemImagSpanSizeLookup for this item.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindImageTrend(int position, BaseViewHolder holder, TrendData.TrendItem data) {
        ItemImageAdapter itemImageAdapter = new ItemImageAdapter(context, data);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        layoutManager.setSpanSizeLookup(new ItemImageAdapter.ItemImagSpanSizeLookup(data));
        // The count label shows only with more than 3 small images, reading 共5张 for five; the
        // touch listener turns a finger lift on the grid into an item click.
        bindTrendBody(position, holder, data)
                .setVisibility(R.id.item_trend_img_rel, View.VISIBLE)
                .setVisibility(R.id.item_trend_ad_rel, View.GONE)
                .setOnTouchListener(R.id.item_trend_img_rcv, (view, motionEvent) -> onImageTouch(data, position, view, motionEvent))
                .setVisibility(R.id.item_trend_img_num_tv, data == null || data.smallAttach == null || data.smallAttach.size() <= 3 ? View.GONE : View.VISIBLE)
                .setLayoutManager(R.id.item_trend_img_rcv, layoutManager)
                .setAdapter(R.id.item_trend_img_rcv, itemImageAdapter)
                .setText(R.id.item_trend_img_num_tv, "共" + (data == null || data.smallAttach == null ? 0 : data.smallAttach.size()) + "张");
    }

    /**
     * Shows the ad block with cover and title from ext; the iv_fm badge shows only when ext.url
     * contains fm/detail, the substring handleAdClick checks for its audio jump.
     */
    private void bindAdTrend(int position, BaseViewHolder holder, TrendData.TrendItem item) {
        bindTrendBody(position, holder, item)
                .setVisibility(R.id.item_trend_ad_rel, View.VISIBLE)
                .setVisibility(R.id.item_trend_img_rel, View.GONE)
                .setVisibility(R.id.iv_fm, item != null && item.ext != null && item.ext.url != null && item.ext.url.contains("fm/detail") ? View.VISIBLE : View.GONE)
                .setImageUrl(R.id.item_trend_ad_iv, item == null || item.ext == null ? "" : item.ext.cover)
                .setText(R.id.item_trend_ad_tv, item == null || item.ext == null ? "" : item.ext.title)
                .setOnClickListener(R.id.item_trend_ad_rel, view -> handleAdClick(item, view));
    }

    /**
     * Subtracts the header count so the listener gets an index into datas: with 1 header, the row
     * at adapter position 3 reports 2.
     */
    private void onZanClick(BaseViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onZanClick(holder.getView(R.id.item_trend_zan_rel), position - getHeadersCount(), datas
            );
        }
    }

    /**
     * Unlike the praise callback, passes the adapter position as is, headers included.
     */
    private void onDiscussClick(TrendData.TrendItem item, int position, View view) {
        if (listener != null) {
            //动态id，回复总数，列表位置
            listener.onDiscussClick(Integer.valueOf(item.id), Integer.valueOf(item.commentsCount), position);
        }
    }

    private void onTrendClick(TrendData.TrendItem item, int position, View view) {
        if (listener != null) {
            listener.onItemClick(Integer.valueOf(item.id), Integer.valueOf(item.commentsCount), position);
        }
    }

    /**
     * A uid of "0" opens nothing; any other uid starts MembersActivity with it under user_id
     * inside a bundle extra.
     */
    private void openMemberPage(TrendData.TrendItem item, View view) {
        //点击头像跳转
        String uid = item.uid;
        if (!uid.equals("0")) {
            Logger.log("start memberActivity uid: " + uid);
            Intent intent = new Intent();
            intent.setClass(context, MembersActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", uid);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Reports the same item click as a tap on the post; which comment was tapped is not passed on.
     */
    private void onCommentClick(TrendData.TrendItem data, BaseViewHolder holder, View view, int position) {
        if (listener != null) {
            listener.onItemClick(Integer.valueOf(data.id), Integer.valueOf(data.commentsCount), holder.getLayoutPosition());
        }
    }

    private void onCommentsMoreClick(TrendData.TrendItem data, BaseViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(Integer.valueOf(data.id), Integer.valueOf(data.commentsCount), holder.getLayoutPosition());
        }
    }

    /**
     * Only ACTION_UP triggers the callback, and returning false leaves the event unconsumed so the
     * image list still receives it.
     */
    private boolean onImageTouch(TrendData.TrendItem data, int position, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onItemClick(Integer.valueOf(data.id), Integer.valueOf(data.commentsCount), position);
        }
        return false;
    }

    /**
     * Routes an ad tap by the query parameters of ext.url: jump_type url opens a page picked by
     * url_page or by the url itself, and jump_type native opens the listen or audio screen. Any
     * other jump_type, or an empty ext.url, does nothing.
     */
    private void handleAdClick(TrendData.TrendItem data, View view) {
        if (data != null && data.ext != null && !TextUtils.isEmpty(data.ext.url)) {
            Map<String, String> adArgs = EncryptUtils.parseUrlParams(data.ext.url);
            String jumpType = adArgs.get("jump_type");
            if ("url".equals(jumpType)) {
                String url = adArgs.get("url");
                String urlPage = adArgs.get("url_page");
                // experts_search is tested before the url null check, so it works without a url
                // parameter; every later branch needs url.
                if ("experts_search".equals(urlPage)) {
                    // This and the later Activity casts need the adapter's context to be an
                    // Activity.
                    Intent intent = LoginHelper.INSTANCE.expertSearchIntent((Activity) context, 0, 0, false);
                    context.startActivity(intent);
                } else if (url == null) {
                    //其余页面都要链接
                    return;
                } else if ("test_detail".equals(urlPage)) {
                    //测试pid
                    String tempStr = url.split("/")[url.split("/").length - 1];
                    // The test id is the digits of the last "/" segment: a segment of item42 gives
                    // 42, while a segment without digits gives an empty string that parseInt
                    // rejects, caught below.
                    try {
                        int testPid = Integer.parseInt(tempStr.replaceAll("[^0-9]*", ""));
                        LoginHelper.INSTANCE.testDetailH5(testPid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if ("test_result".equals(urlPage)) {
                    //测试tid
                    String tempStr = url.split("/")[url.split("/").length - 1].split("&")[0];
                    // Unlike test_detail, the segment is cut at its first "&" before the digits
                    // are kept, so digits of later parameters are not joined to the id.
                    try {
                        int testTid = Integer.parseInt(tempStr.replaceAll("[^0-9]*", ""));
                        LoginHelper.INSTANCE.testResultH5(testTid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if ("test".equals(urlPage)) {
                    //测试pid
                    String tempStr = url.split("/")[url.split("/").length - 1].split("&")[0];
                    // Opens the same detail page as test_detail, but with the "&" cut used for
                    // test_result.
                    try {
                        int testPid = Integer.parseInt(tempStr.replaceAll("[^0-9]*", ""));
                        LoginHelper.INSTANCE.testDetailH5(testPid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("fm/detail")) {
                    //听声音
                    int audioId;
                    // The audio id is the digits of the text after the last "/", cut at "&".
                    String audioIdText = url.substring(url.lastIndexOf("/") + 1).split("&")[0].replaceAll("[^0-9]*", "");
                    // A url with no digits after its last "/" and before the first "&" opens
                    // nothing.
                    if (!TextUtils.isEmpty(audioIdText)) {
                        try {
                            audioId = Integer.valueOf(audioIdText);
                            Intent intent = LoginHelper.INSTANCE.fmDetailIntent((Activity) context, audioId);
                            context.startActivity(intent);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other url opens in the in-app web page.
                    H5Params params = new H5Params(url, null);
                    NewH5Activity.launch(context, params);
                }
            } else if ("native".equals(jumpType)) {
                String nativePage = adArgs.get("native_page");
                if ("listen".equals(nativePage)) {
                    Intent intent = LoginHelper.INSTANCE.phoneCallIntent((Activity) context);
                    context.startActivity(intent);
                } else if ("fm".equals(nativePage)) {
                    //听声音
                    try {
                        // A missing id parameter makes Integer.valueOf throw
                        // NumberFormatException, which is caught, so the tap does nothing.
                        int audioId = Integer.valueOf(adArgs.get("id"));
                        Intent intent = LoginHelper.INSTANCE.fmDetailIntent((Activity) context, audioId);
                        context.startActivity(intent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Replaces the list and footer state without any notify call, so the list redraws only when
     * the caller notifies.
     */
    public void setDatasWithState(List<TrendData.TrendItem> datas, int footerState) {
        this.datas = datas;
        this.footerState = footerState;
    }

    public int getHeadersCount() {
        return headerViews != null ? headerViews.size() : 0;
    }

    /**
     * Headers and footers return the key at their index, which is the key added at that index
     * since keys grow with each add; data rows fall back to the default type 0, so they all share
     * one layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - datas.size() - getHeadersCount());
        }
        return super.getItemViewType(position);
    }

    /**
     * A null list is replaced by a new one before the items are appended.
     */
    public void addDatas(List<TrendData.TrendItem> data) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        }
        datas.addAll(data);
        // The new rows follow the headers and the old rows; with 1 header, adding 5 to a list that
        // now holds 15 inserts 5 rows from 11.
        notifyItemRangeInserted(datas.size() + getHeadersCount() - data.size(), data.size());
    }

    public void addDatasWithState(List<TrendData.TrendItem> data, int footerState) {
        this.footerState = footerState;
        if (datas == null) {
            this.datas = new ArrayList<>();
        }
        datas.addAll(data);
        // The new rows follow the headers and the old rows; with 1 header, adding 5 to a list that
        // now holds 15 inserts 5 rows from 11. The footer state is kept for the footer's next bind.
        notifyItemRangeInserted(datas.size() + getHeadersCount() - data.size(), data.size());
    }

    /**
     * Keys grow from 200000 in add order, matching the index getItemViewType uses; adding a footer
     * notifies nothing.
     */
    public void addFooterView(View view) {
        if (footerViews == null) {
            footerViews = new SparseArrayCompat<>();
        }
        footerViews.put(FOOTER_VIEW_TYPE_BASE + footerViews.size(), view);
    }

    /**
     * Same scheme as footers, from 100000; the header count also shifts every data index computed
     * elsewhere.
     */
    public void addHeaderView(View view) {
        if (headerViews == null) {
            headerViews = new SparseArrayCompat<>();
        }
        headerViews.put(HEADER_VIEW_TYPE_BASE + headerViews.size(), view);
    }

    public int getFootersCount() {
        return footerViews != null ? footerViews.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Logger.log("run in onBindViewHolder " + position);
        //一些item基础信息初始化
        holder.setPosition(position);

        // headerView没有数据，且有布局
        if (isHeaderPosition(position)) {
            return;
        }
        //处理footerView
        if (isFooterPosition(position)) {
            // A footerState outside the four states leaves the footer views as they were last
            // bound.
            switch (footerState) {
                case STATE_IDLE:
                    holder
                            .setVisibility(R.id.text_con, View.GONE)
                            .setVisibility(R.id.pb, View.GONE);
                    break;
                case STATE_NO_MORE:
                    holder
                            .setText(R.id.text_con, context.getString(R.string.dynamic_no_more_data_hint))
                            .setVisibility(R.id.text_con, View.VISIBLE)
                            .setVisibility(R.id.pb, View.GONE);
                    break;
                case STATE_LOAD_FAILED:
                    holder
                            .setVisibility(R.id.text_con, View.VISIBLE)
                            .setVisibility(R.id.pb, View.GONE)
                            .setText(R.id.text_con, "数据加载失败");
                    break;
                case STATE_LOADING:
                    holder
                            .setText(R.id.text_con, context.getString(R.string.dynamic_loading_hint))
                            .setVisibility(R.id.pb, View.VISIBLE)
                            .setVisibility(R.id.text_con, View.VISIBLE);
                    break;
            }
            return;
        }

        //减去header数量得到数据位置
        final TrendData.TrendItem data = datas.get(position - getHeadersCount());

        // Ads are forced into the image grid path with their one image, so bindImageTrend, not
        // bindAdTrend, binds them; the item itself is changed and its image list rebuilt on each
        // bind.
        if (data.isAd == 1) {
            //广告主要以图片显示，所以使用多张图片类型显示
            data.multitextType = 3;
            data.smallAttach = new ArrayList<>();
            data.smallAttach.add(data.adImg);
        }

        //是广告则不需要显示评论数量等
        holder.setVisibility(R.id.item_trend_discuss_iv, data.isAd == 1 ? View.GONE : View.VISIBLE);
        // These visibilities are set on every bind in both directions, so a recycled holder that
        // showed an ad gets its social views back for a normal post.
        holder.setVisibility(R.id.text_talk_num, data.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.text_zan_num, data.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.item_trend_zan_iv, data.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.text_trend, data.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.item_trend_souce_tv, data.isAd == 1 ? View.GONE : View.VISIBLE);

        // TYPE_AD is reached only when multitextType is 4 on an item whose isAd is not 1.
        switch (data.multitextType) {
            case TYPE_TEXT:
                bindTextTrend(position, holder, data);
                break;
            case TYPE_MULTI_IMAGE:
                bindImageTrend(position, holder, data);
                break;
            case TYPE_IMAGE_GRID:
                bindImageTrend(position, holder, data);
                break;
            case TYPE_AD:
                bindAdTrend(position, holder, data);
                break;
        }
    }

    /**
     * A viewType found in the header or footer map wraps that stored view; every other type
     * inflates the post layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //针对header和footer的特殊view type生成特殊Holder
        if (headerViews != null && headerViews.get(viewType) != null) {
            return new BaseViewHolder(headerViews.get(viewType), context, viewType);
        } else if (footerViews != null && footerViews.get(viewType) != null) {
            return new BaseViewHolder(footerViews.get(viewType), context, viewType);
        }

        View baseView = LayoutInflater.from(context).inflate(R.layout.dynamic_item_trends_list, parent, false);
        //内部图片列表禁用嵌套滚动
        RecyclerView contentRcv = baseView.findViewById(R.id.item_trend_img_rcv);
        // Turning nested scrolling off keeps the inner image grid from running nested scrolling
        // with the outer list.
        contentRcv.setNestedScrollingEnabled(false);
        return new BaseViewHolder(baseView, context, viewType);
    }

    /**
     * Any position at or past headers plus data rows is a footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= (getHeadersCount() + datas.size());
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    public void setListener(OnTrendActionListener trendsListAdapter) {
        this.listener = trendsListAdapter;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows: with 1 header, 10 items and 1 footer the count
        // is 12.
        return (datas != null && datas.size() > 0 ? datas.size() + getHeadersCount() : getHeadersCount()) + getFootersCount();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TrendData.TrendItem> getDatas() {
        return datas;
    }

    /**
     * Replaces the list without notifying and without touching footerState.
     */
    public void setDatas(List<TrendData.TrendItem> datas) {
        this.datas = datas;
    }

}
