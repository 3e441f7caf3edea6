/*
 * Feeds a RecyclerView with a list of trend posts, framed by optional header views and by footer
 * views that show a load state. Headers and footers are kept in sparse arrays keyed by view types
 * from two separate ranges, so getItemViewType and onCreateViewHolder can hand back the registered
 * view, while every post row shares one inflated layout. onBindViewHolder turns an adapter
 * position into a data index by subtracting the header count, adjusts ad and assistant-guide rows,
 * and then picks a binder by multitextType. Each of the three binders goes through bindTrendCommon
 * for the shared texts, icons and click handlers. Taps go to a TrendsActionListener, or start
 * screens directly for avatars, assistant posts and ad links.
 */
package com.welreno.dynamic.trendsHome.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.config.ImageOptions;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.welreno.common.tools.Logger;
import com.welreno.consultant.api.IConsultantService;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.view.ImageInfo;
import com.welreno.dynamic.common.view.NineGridView;
import com.welreno.dynamic.common.view.NineGridViewClickAdapter;
import com.welreno.dynamic.members.MembersActivity;
import com.welreno.dynamic.model.TrendData;

import imageload.ImageLoadUtils;
import login.LoginHelper;
import service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrendsCotentListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Receives comment, content and like taps. It stays null until setListener is called, and
     * while it is null those taps do nothing, including the assistant-post jump in
     * onContentClicked.
     */
    private TrendsActionListener listener;
    /**
     * Held by reference: the constructor, setDatas and setDatasWithLoadState store the caller's
     * list, the appenders add to it, and getDatas returns it, so edits made outside change what
     * the adapter shows.
     */
    private List<TrendData.TrendItem> datas;
    /**
     * Keyed by view type, HEADER_KEY_BASE plus the insertion index, so the first header is 100000
     * and the second 100001. Created on the first addHeaderView.
     */
    private SparseArrayCompat<View> headerViews;
    /**
     * Keyed like the headers from FOOTER_KEY_BASE, so the first footer is 200000. Created on the
     * first addFooterView.
     */
    private SparseArrayCompat<View> footerViews;


    /**
     * The two bases keep header and footer view types apart from each other and from 0, which is
     * the type every post row gets from the default getItemViewType.
     */
    private static final int HEADER_KEY_BASE = 100000;
    private static final int FOOTER_KEY_BASE = 200000;

    /**
     * Values of TrendItem.multitextType that choose the binder in onBindViewHolder. They are never
     * returned as view types, because all post rows share one layout.
     */
    public static final int TYPE_TEXT_ONLY = 1;
    public static final int TYPE_NINE_GRID = 2;
    public static final int TYPE_NINE_GRID_AD = 3;
    public static final int TYPE_AD_CARD = 4;

    /**
     * Values of loadState. The footer shows a spinner and text while loading, only text on failure
     * or when there is no more data, and hides both when idle.
     */
    public static final int STATE_NO_MORE_DATA = 201000;
    public static final int STATE_LOAD_FAILED = 201001;
    public static final int STATE_LOADING = 201002;
    public static final int STATE_IDLE = 201003;

    private Context context;//上下文
    /**
     * The constructor starts it at STATE_LOADING. A value outside the four STATE_ constants leaves
     * the footer views as they were.
     */
    private int loadState = 0;//脚样式


    /**
     * Keeps the given list itself. The list may be null, in which case the appenders create one.
     */
    public TrendsCotentListAdapter(Context context, List<TrendData.TrendItem> datas) {
        this.context = context;
        this.datas = datas;
        this.loadState = STATE_LOADING;
    }

    /**
     * Adds to the held list, so a list the caller passed in earlier grows as well.
     */
    public void appendDatas(List<TrendData.TrendItem> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.addAll(datas);
        // The new rows follow the headers and the old rows. With 1 header, 2 old items and 3
        // appended, rows 3 to 5 are announced as inserted.
        notifyItemRangeInserted(this.datas.size() + getHeadersCount() - datas.size(), datas.size());
    }

    /**
     * Works like appendDatas but first records the footer state. Only the new rows are announced,
     * so the footer shows the new state only when it is next bound.
     */
    public void appendDatasWithLoadState(List<TrendData.TrendItem> datas, int loadState) {
        this.loadState = loadState;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.addAll(datas);
        // As in appendDatas: with 1 header, 2 old items and 3 appended, the start is 5 + 1 - 3 = 3
        // and the count is 3.
        notifyItemRangeInserted(this.datas.size() + getHeadersCount() - datas.size(), datas.size());
    }

    /**
     * Registers a view as the next footer. No change is announced, so a footer added after the
     * list is shown needs a notify from the caller.
     */
    public void addFooterView(View view) {
        if (footerViews == null) {
            footerViews = new SparseArrayCompat<>();
        }
        footerViews.put(FOOTER_KEY_BASE + footerViews.size(), view);
    }

    /**
     * Registers a view as the next header, with no change announced. Adding a header shifts every
     * data and footer position by one.
     */
    public void addHeaderView(View view) {
        if (headerViews == null) {
            headerViews = new SparseArrayCompat<>();
        }
        headerViews.put(HEADER_KEY_BASE + headerViews.size(), view);
    }

    public int getHeadersCount() {
        return headerViews != null ? headerViews.size() : 0;
    }

    public int getFooterCount() {
        return footerViews != null ? footerViews.size() : 0;
    }

    /**
     * Headers occupy positions 0 to getHeadersCount() - 1.
     */
    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    /**
     * Every position past the headers and data rows is a footer. With 1 header and 3 items, that
     * is position 4 onward.
     */
    private boolean isFooterPosition(int position) {
        return position >= getHeadersCount() + datas.size();
    }

    /**
     * Header and footer positions return their map keys, and data rows return 0. With 2 headers, 3
     * items and 1 footer, position 1 gives 100001, position 3 gives 0, and position 5 gives the
     * footer key at index 5 - 3 - 2 = 0, which is 200000.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            return footerViews.keyAt(position - datas.size() - getHeadersCount());
        }
        return super.getItemViewType(position);
    }

    /**
     * A null or empty list counts as no data rows. With 1 header, 1 footer and no items, the count
     * is 2 and the footer sits right after the header, at position 1.
     */
    @Override
    public int getItemCount() {
        int headerCount = (datas != null && datas.size() > 0) ? (datas.size() + getHeadersCount()) : getHeadersCount();
        return headerCount + getFooterCount();
    }

    /**
     * Replaces the list and the footer state without notifying, so the caller must refresh the
     * RecyclerView for the change to show.
     */
    public void setDatasWithLoadState(List<TrendData.TrendItem> datas, int loadState) {
        this.datas = datas;
        this.loadState = loadState;
    }

    /**
     * Loader given to NineGridView for grid thumbnails. Images are center-cropped, show a fallback
     * drawable on error and skip the disk cache. getCacheImage always reports no cached bitmap.
     */
    private class NineGridImageLoader implements NineGridView.ImageLoader {
        @Override
        public void displayImage(Context context, ImageView imageView, String url) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageOptions options = new ImageOptions();
            options.setErrorPic(R.drawable.dynamic_ic_default_color);
            options.setCacheOnDisk(false);
            ImageLoadUtils.loadImage(context, url, imageView, options);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

    /**
     * Headers get nothing, footers get only the load-state texts, and data rows are bound from
     * datas at the position minus the header count.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Logger.log("onBindeViewHolder");
        holder.setPosition(position);
        if (isHeaderPosition(position)) {
            return;
        }
        // Every footer is bound the same way, so each registered footer view is expected to
        // contain the text_con and pb views.
        if (isFooterPosition(position)) {
            switch (loadState) {
                case STATE_LOADING://正在加载
                    holder.setText(R.ViewIds.text_con, context.getString(R.string.dynamic_loading_hint))
                            .setVisibility(R.ViewIds.pb, View.VISIBLE)
                            .setVisibility(R.ViewIds.text_con, View.VISIBLE);
                    break;
                case STATE_LOAD_FAILED://加载失败
                    holder.setVisibility(R.ViewIds.text_con, View.VISIBLE)
                            .setVisibility(R.ViewIds.pb, View.GONE)
                            .setText(R.ViewIds.text_con, "数据加载失败");
                    break;
                case STATE_NO_MORE_DATA://已经加载全部数据
                    holder.setText(R.ViewIds.text_con, context.getString(R.string.dynamic_no_more_data_hint))
                            .setVisibility(R.ViewIds.text_con, View.VISIBLE)
                            .setVisibility(R.ViewIds.pb, View.GONE);
                    break;
                case STATE_IDLE://空闲状态
                    holder.setVisibility(R.ViewIds.text_con, View.GONE)
                            .setVisibility(R.ViewIds.pb, View.GONE);
                    break;
            }
            return;
        }
        // With 2 headers, adapter position 5 reads item 3.
        final TrendData.TrendItem trendItem = datas.get(position - getHeadersCount());
        // Ad rows are rewritten on each bind. The item is forced to the grid-ad type and its
        // smallAttach is replaced by a one-image list holding adImg, which changes the shared
        // model object.
        if (trendItem.isAd == 1) {//处理样式类型-广告
            trendItem.multitextType = TYPE_NINE_GRID_AD;
            trendItem.smallAttach = new ArrayList<>();
            trendItem.smallAttach.add(trendItem.adImg);
        }
        // Ads hide the comment and like icons and their counts, the topic tag and the source.
        holder.setVisibility(R.ViewIds.item_trend_discuss_iv, trendItem.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.ViewIds.text_talk_num, trendItem.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.ViewIds.text_zan_num, trendItem.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.ViewIds.item_trend_zan_iv, trendItem.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.ViewIds.text_trend, trendItem.isAd == 1 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.ViewIds.item_trend_souce_tv, trendItem.isAd == 1 ? View.GONE : View.VISIBLE);
        // The guide image replaces the grid and the like row. The binder chosen below sets
        // nine_grid visibility again, so its setting is the one that stays.
        if (trendItem.isAssistantGuide == 1) {
            holder.setVisibility(R.ViewIds.iv_assistant_guide_image, View.VISIBLE);
            holder.setVisibility(R.ViewIds.nine_grid, View.GONE);
            holder.setVisibility(R.ViewIds.item_trend_zan_rel, View.GONE);
            ImageView imageView = (ImageView) holder.getView(R.ViewIds.iv_assistant_guide_image);
            ImageLoader2.with(context)
                    .load(trendItem.assistantGuideImg)
                    .into(imageView);
        } else {
            holder.setVisibility(R.ViewIds.iv_assistant_guide_image, View.GONE);
            holder.setVisibility(R.ViewIds.nine_grid, View.VISIBLE);
            holder.setVisibility(R.ViewIds.item_trend_zan_rel, View.VISIBLE);
        }
        // An unknown multitextType binds none of the shared texts or handlers. The recycled holder
        // then keeps what it showed before.
        switch (trendItem.multitextType) {//根据多图类型选择外层布局类型
            case TYPE_AD_CARD:
                bindAdCard(position, holder, trendItem);
                break;
            case TYPE_TEXT_ONLY:
                bindTextType(position, holder, trendItem);
                break;
            case TYPE_NINE_GRID_AD:
            case TYPE_NINE_GRID:
                bindImageType(position, holder, trendItem);
                break;
            default:
                break;

        }
    }

    /**
     * The ad card shows the link's cover and title in item_trend_ad_rel in place of the grid. The
     * fm marker appears only when the link contains fm/detail, and tapping the card goes through
     * onAdLinkClicked.
     */
    private void bindAdCard(final int position, BaseViewHolder holder, final TrendData.TrendItem trendItem) {
        bindTrendCommon(position, holder, trendItem)
                .setVisibility(R.ViewIds.item_trend_ad_rel, View.VISIBLE)
                .setVisibility(R.ViewIds.nine_grid, View.GONE)
                .setVisibility(R.ViewIds.iv_fm, trendItem != null && trendItem.ext != null && trendItem.ext.url != null && trendItem.ext.url.contains("fm/detail") ? View.VISIBLE : View.GONE)
                .setImageUrl(R.ViewIds.item_trend_ad_iv, trendItem != null && trendItem.ext != null ? trendItem.ext.cover : "")
                .setText(R.ViewIds.item_trend_ad_tv, trendItem != null && trendItem.ext != null ? trendItem.ext.title : "")
                .setOnClickListener(R.ViewIds.item_trend_ad_rel, v -> onAdLinkClicked(trendItem, v));
    }

    /**
     * Passes the like row view, the data index (adapter position minus headers) and the whole
     * list, so the listener can update the item.
     */
    private void onZanClicked(BaseViewHolder holder, int position, View v) {
        if (null != listener) {
            listener.onZanClick(holder.getView(R.ViewIds.item_trend_zan_rel), position - getHeadersCount(), datas);
        }
    }

    /**
     * Unlike the like tap, this passes the adapter position as it was at bind time, headers
     * included, and passes the comment count as the second argument.
     */
    private void onCommentClicked(TrendData.TrendItem trendItem, int position, View v) {
        if (null != listener) {
            listener.onCommentClick(Integer.valueOf(trendItem.id), Integer.valueOf(trendItem.commentsCount), position);
        }
    }

    /**
     * A uid of "0" opens no profile. Any other uid goes to MembersActivity inside a Bundle stored
     * under the "bundle" extra.
     */
    private void onHeadClicked(TrendData.TrendItem trendItem, View v) {
        String uid = trendItem.uid;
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
     * Both branches need a listener. The assistant branch casts context to Activity, so the
     * adapter must be built with an Activity for that path.
     */
    private void onContentClicked(TrendData.TrendItem trendItem, int position, View v) {
        if (null != listener) {
            if (trendItem.isAssistantGuide == 0) {//普通动态
                listener.onContentClick(Integer.valueOf(trendItem.id), Integer.valueOf(trendItem.commentsCount), position);
            } else {//助手动态跳转到工作助手界面
                ServiceLocator.instance.getService(IConsultantService.class).jumpConsultAssistant((Activity) context, 3);
            }
        }
    }

    /**
     * Reads jump_type and the other routing keys from the query parameters of ext.url. For "url"
     * jumps, experts_search needs no url, every other page stops when url is missing, test pages
     * and fm links open by numeric id, and any other url opens in NewH5Activity. For "native"
     * jumps only the listen and fm pages are handled, and other jump types do nothing.
     */
    private void onAdLinkClicked(final TrendData.TrendItem trendItem, View view) {
        if (trendItem == null || trendItem.ext == null || TextUtils.isEmpty(trendItem.ext.url)) {
            return;
        }
        Map<String, String> params = EncryptUtils.parseUrlParams(trendItem.ext.url);
        String jumpType = params.get("jump_type");
        if ("url".equals(jumpType)) {//h5跳转
            String url = params.get("url");
            String url_page = params.get("url_page");
            if ("experts_search".equals(url_page)) {//跳转专家搜索
                context.startActivity(LoginHelper.INSTANCE.expertSearchIntent((Activity) context, 0, 0, false));
            } else if (url == null) {//其余页面都要链接
                return;
            } else if ("test_detail".equals(url_page)) {//跳转心理测试测试详情页
                // The id is the last path segment reduced to its digits, so a segment "item12"
                // gives 12. A segment with no digits makes parseInt fail, and nothing opens.
                String[] split = url.split("/");
                String str = split[split.length - 1];
                try {
                    int Id = Integer.parseInt(str.replaceAll("[^0-9]*", ""));
                    LoginHelper.INSTANCE.testDetailH5(Id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("test_result".equals(url_page)) {//跳转心理测试结果页
                // Here the last segment is first cut at "&", so "34&n=5" gives 34 rather than 345.
                String[] split = url.split("/");
                String str = split[split.length - 1].split("&")[0];
                try {
                    int Id = Integer.parseInt(str.replaceAll("[^0-9]*", ""));
                    LoginHelper.INSTANCE.testResultH5(Id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("test".equals(url_page)) {
                // Opens the same test detail page as test_detail, but takes the id the way
                // test_result does, cut at "&".
                String[] split = url.split("/");
                String str = split[split.length - 1].split("&")[0];
                try {
                    int Id = Integer.parseInt(str.replaceAll("[^0-9]*", ""));
                    LoginHelper.INSTANCE.testDetailH5(Id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("fm/detail")) {
                // The fm id is the text after the last "/", cut at the first "&" and kept to its
                // digits, as the test pages' ids are. One without digits opens nothing.
                String id = url.substring(url.lastIndexOf("/") + 1).split("&")[0];
                if (!TextUtils.isEmpty(id)) {
                    try {
                        context.startActivity(LoginHelper.INSTANCE.fmDetailIntent((Activity) context, Integer.valueOf(id.replaceAll("[^0-9]*", ""))));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other page with a url opens as a plain web page.
                NewH5Activity.launch(context, new H5Params(url, null));
            }
        } else if ("native".equals(jumpType)) {//原生跳转
            // listen opens the phone consultation screen. Other native pages match no branch and
            // open nothing.
            String native_page = params.get("native_page");
            if ("listen".equals(native_page)) {//电话咨询频道
                context.startActivity(LoginHelper.INSTANCE.phoneCallIntent((Activity) context));
            } else if ("fm".equals(native_page)) {//fm频道
                // A missing or non-numeric "id" parameter opens nothing.
                try {
                    int id = Integer.valueOf(params.get("id"));
                    context.startActivity(LoginHelper.INSTANCE.fmDetailIntent((Activity) context, id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 纯文本类型
     */
    private void bindTextType(int position, BaseViewHolder holder, final TrendData.TrendItem trendItem) {
        // Text-only posts hide both the grid and the ad card.
        bindTrendCommon(position, holder, trendItem)
                .setVisibility(R.ViewIds.nine_grid, View.GONE)
                .setVisibility(R.ViewIds.item_trend_ad_rel, View.GONE);
    }

    /**
     * 普通九宫格样式，所有图不论多少都使用该样式
     */
    private void bindImageType(int position, BaseViewHolder holder, final TrendData.TrendItem trendItem) {
        // The grid's image loader is installed before the adapter is set, so thumbnails load
        // through NineGridImageLoader.
        NineGridView.setImageLoader(new NineGridImageLoader());
        NineGridView nineGridView = (NineGridView) holder.getView(R.ViewIds.nine_grid);
        List<ImageInfo> imageInfo = new ArrayList<>();
        // An ad gives one grid image built from adImg, with its link and share data attached. A
        // normal post pairs each smallAttach thumbnail with the bigAttach URL at the same index,
        // so 3 thumbnails and 2 big URLs leave the third image without a big one.
        if (trendItem.isAd == 1) {//处理样式类型-广告
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(trendItem.adImg);
            info.imageLinkUrl = trendItem.url;
            info.mShareData = trendItem.share;
            imageInfo.add(info);
        } else if (trendItem.smallAttach != null) {
            for (int i = 0; i < trendItem.smallAttach.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(trendItem.smallAttach.get(i));
                if (trendItem.bigAttach != null && trendItem.bigAttach.size() > i) {
                    info.setBigImageUrl(trendItem.bigAttach.get(i));
                }
                imageInfo.add(info);
            }
        }
        // A new grid adapter is set on every bind, so a recycled grid drops the previous row's
        // images.
        nineGridView.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        bindTrendCommon(position, holder, trendItem)
                .setVisibility(R.ViewIds.nine_grid, View.VISIBLE)
                .setVisibility(R.ViewIds.item_trend_ad_rel, View.GONE);
    }


    /**
     * Fills the parts that every post type shares and returns the holder, so each binder can chain
     * its own visibility settings. Content over 140 characters is shortened by
     * EncryptUtils.shortenText and shown with a see-all suffix. Shorter content is shown whole.
     */
    private BaseViewHolder bindTrendCommon(final int position, BaseViewHolder holder, final TrendData.TrendItem trendItem) {
        String content = trendItem.content;
        if (!TextUtils.isEmpty(content)) {
            holder.setVisibility(R.ViewIds.item_trend_content_tv, View.VISIBLE);
            if (content.length() > 140) {
                String encodeDecrypt = EncryptUtils.shortenText(content);
                ExpandTextUtils.setExpandableText(context, (TextView) holder.getView(R.ViewIds.item_trend_content_tv), encodeDecrypt, "", "...查看全部", 0);
            } else {
                ExpandTextUtils.setExpandableText(context, (TextView) holder.getView(R.ViewIds.item_trend_content_tv), content, "", "", 0);
            }
        } else {
            holder.setVisibility(R.ViewIds.item_trend_content_tv, View.GONE);
        }
        if (TextUtils.isEmpty(trendItem.title)) {
            holder.setVisibility(R.ViewIds.item_trend_title_tv, View.GONE);
        } else {
            holder.setVisibility(R.ViewIds.item_trend_title_tv, View.VISIBLE);
        }
        // The like icon shows as selected only when isZan is 1. A gender of "2" shows the female
        // icon, and any other value shows the male one. The click handlers capture this bind's
        // position.
        return holder.setAvatarImage(R.ViewIds.item_trend_user_head_iv, trendItem.avatar)
                .setText(R.ViewIds.item_trend_user_name_tv, trendItem.name)
                .setText(R.ViewIds.item_trend_souce_tv, trendItem.from)
                .setText(R.ViewIds.item_trend_title_tv, trendItem.title)
                .setText(R.ViewIds.item_trend_readed_tv, "阅读 " + trendItem.visitCount)
                .setText(R.ViewIds.text_zan_num, "" + trendItem.zanCount)
                .setText(R.ViewIds.text_talk_num, "" + trendItem.commentsCount)
                .setText(R.ViewIds.text_trend, "#" + trendItem.topicTitle + "#")
                .setImageResource(R.ViewIds.item_trend_zan_iv, trendItem.isZan == 1 ? R.drawable.dynamic_icon_warm_sel : R.drawable.dynamic_icon_warm_nor)
                .setImageResource(R.ViewIds.item_trend_user_gender_iv, trendItem.gender.equals("2") ? R.drawable.dynamic_new_female : R.drawable.dynamic_new_male)
                .setOnClickListener(R.ViewIds.item_trend_zan_iv, v -> onZanClicked(holder, position, v))
                .setOnClickListener(R.ViewIds.item_trend_discuss_iv, v -> onCommentClicked(trendItem, position, v))
                .setOnClickListener(R.ViewIds.item_trend_user_head_iv, v -> onHeadClicked(trendItem, v))
                .setOnClickListener(R.ViewIds.ll_trend_content, v -> onContentClicked(trendItem, position, v));
    }

    /**
     * Header and footer view types hand back the registered view itself. Any other type inflates
     * the shared post layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews != null && headerViews.get(viewType) != null) {
            return new BaseViewHolder(headerViews.get(viewType), context, viewType);
        } else if (footerViews != null && footerViews.get(viewType) != null) {
            return new BaseViewHolder(footerViews.get(viewType), context, viewType);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_item_trends_content_list, parent, false);
        return new BaseViewHolder(view, context, viewType);
    }


    /**
     * Returns the held list, not a copy.
     */
    public List<TrendData.TrendItem> getDatas() {
        return datas;
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Replaces the list without notifying, as setDatasWithLoadState does, but leaves loadState
     * unchanged.
     */
    public void setDatas(List<TrendData.TrendItem> trendData) {
        this.datas = trendData;
    }

    public void setListener(TrendsActionListener listener) {
        this.listener = listener;
    }

    /**
     * onZanClick receives a data index, while onCommentClick and onContentClick receive the
     * adapter position with headers included.
     */
    public interface TrendsActionListener {
        void onCommentClick(int sourceID, int sourceCommentID, int position);

        void onContentClick(int sourceID, int sourceCommentID, int position);

        void onZanClick(View view, int position, List<TrendData.TrendItem> datas);
    }
}
