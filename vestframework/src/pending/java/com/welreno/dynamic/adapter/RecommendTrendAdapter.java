/*
 * Turns a shared list of TrendItem objects into a RecyclerView feed with four row kinds.
 * getItemViewType picks the kind from the ad flag and trend_type. onCreateViewHolder inflates one
 * layout per kind, and onBindViewHolder casts the holder back to the class built for that kind, so
 * the two switches must stay paired. Normal and discussion rows each build a nested
 * RecommendDicussAdapter for their comment list, and normal rows also build a
 * RecommendTrendImgAdapter for their thumbnail grid. Click callbacks are kept in fields through
 * the setters and are attached to views only while a row binds, and only if the matching listener
 * is non-null at that moment.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.obtenia.ydlcommon.utils.ClickUtils;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.view.WrapGridLayoutManager;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.RecommendedDiscuss;
import com.welreno.dynamic.model.TrendItem;

import api.AdService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Feed adapter that shows four row kinds: normal trends, discussion trends, a "load more" row and
 * ad rows. Each list item's view type is decided in getItemViewType and must match the holder
 * class that onCreateViewHolder builds for it.
 */
public class RecommendTrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each listener below is optional. A null listener means the matching bind method attaches no
     * handler for that kind of click.
     */
    private OnCommentClickListener commentClickListener;
    private OnDiscussClickListener discussClickListener;
    private OnImageClickListener imageClickListener;
    private OnLikeClickListener likeClickListener;
    private OnMoreClickListener moreClickListener;
    private OnTrendClickListener trendClickListener;
    /**
     * Created once in the constructor and reused for every row that onCreateViewHolder inflates.
     */
    protected LayoutInflater inflater;
    /**
     * Held by reference, not copied, so this adapter and its caller read and change the same list.
     */
    protected List<TrendItem> trends;
    protected Context context;
    private RecommendDicussAdapter discussAdapter;
    /**
     * These values are returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so each one must stay distinct.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_DISCUSS = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_AD = 3;

    /**
     * The context is stored for image loading and drawables, and it also builds the inflater here.
     */
    public RecommendTrendAdapter(List<TrendItem> trends, Context mContext) {
        this.context = mContext;
        this.trends = trends;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 处理广告点击
     */
    private void handleAdClick(TrendItem item, View v) {
        // The web screen is launched before the count request is built, so the launch does not
        // wait for the request.
        H5Params h5Params = new H5Params(item.getUrl(), null, item.getShare());
        NewH5Activity.launch(context, h5Params);
        // The click count request runs on the io scheduler, and the result is delivered on the
        // main thread.
        AdService.adClickCount(new Command.AdClickCount(item.getFocId()))
                .subscribeOn(Schedulers.io())                                    //将网络请求的线程放在子线程
                .observeOn(AndroidSchedulers.mainThread())                        //将返回结果放在主线程
                .subscribe(adClickCountHttpResult -> onAdClickCountSuccess(adClickCountHttpResult),
                           throwable -> onAdClickCountError(throwable));
    }

    /**
     * 处理广告头像点击
     */
    private void onAdImageClick(RecyclerView.ViewHolder holder, AdViewHolder adViewHolder, View v) {
        // The position is read at click time, so the current row is reported even if items moved
        // after binding.
        int position = holder.getLayoutPosition();
        // This passes the same arguments that bindTrendDiscussClicks passes for normal rows: the
        // head image view and the row position.
        discussClickListener.onDiscussClick(adViewHolder.headImage, position);
    }

    /**
     * The response is received on the main thread but not read, so a counted click changes nothing
     * in the list.
     */
    private static void onAdClickCountSuccess(HttpResult adClickCountHttpResult) throws Exception {

    }

    private static void onAdClickCountError(Throwable throwable) throws Exception {

    }

    /**
     * bind信息流点击事件
     */
    protected void bindRecommendClicks(final RecommendAdViewHolder holder, RecommendDicussAdapter discussAdapter) {
        // Without a trend listener, neither the row nor its nested discussion items get a click
        // handler.
        if (trendClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    trendClickListener.onTrendClick(holder.itemView, holder.readText, position);
                }
            });

            // A tap on a nested discussion item reports the outer row's position and ignores pos,
            // the item's own index. Only the tapped view is passed through.
            discussAdapter.setItemListener(new RecommendDicussAdapter.DiscussItemListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    int position = holder.getLayoutPosition();
                    trendClickListener.onTrendClick(view, holder.readText, position);
                }
            });

        }
    }

    /**
     * This does the same wiring as bindRecommendClicks, but for the holder class used by normal
     * rows.
     */
    protected void bindTrendClicks(final RecommendTrendViewHolder holder, RecommendDicussAdapter discussAdapter) {
        if (trendClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    trendClickListener.onTrendClick(holder.itemView, holder.readText, position);
                }
            });

            discussAdapter.setItemListener(new RecommendDicussAdapter.DiscussItemListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    int position = holder.getLayoutPosition();
                    trendClickListener.onTrendClick(view, holder.readText, position);
                }
            });

        }
    }

    /**
     * 加载更多的item点击
     */
    protected void bindLoadMoreClicks(final LoadMoreViewHolder holder) {
        // The load-more row passes null as the TextView, so any onTrendClick implementation must
        // accept a null label.
        if (trendClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    trendClickListener.onTrendClick(holder.itemView, null, position);
                }
            });
        }
    }

    /**
     * This wires the like icon on discussion rows, which use RecommendAdViewHolder, and passes the
     * icon and its count text so the listener can update both.
     */
    protected void bindAdLikeClicks(final RecommendAdViewHolder holder) {
        if (likeClickListener != null) {
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // A JSONException from the like listener is printed and the click is otherwise
                    // dropped.
                    try {
                        likeClickListener.onLikeClick(holder.likeImage, holder.likeCountText, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * This is the same like-icon wiring for normal rows.
     */
    protected void bindTrendLikeClicks(final RecommendTrendViewHolder holder) {
        if (likeClickListener != null) {
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    try {
                        likeClickListener.onLikeClick(holder.likeImage, holder.likeCountText, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Replaces the list reference itself, so later add calls change the caller's list.
     */
    public void updateTrends(List<TrendItem> trends) {
        this.trends = trends;
        // A full refresh is used because the old and new lists may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The list is read directly with no bounds check, so the position must be valid for the
        // current trends list.
        TrendItem trendItem = trends.get(position);
        // Order matters here. The ad flag is checked before trend_type, so an ad row is shown as
        // TYPE_AD whatever its trend_type is.
        if (trendItem.getIsAd() == 1) {
            return TYPE_AD;
        } else if ("4".equals(trendItem.getTrend_type())) {
            return TYPE_DISCUSS;
        } else if ("load_more".equals(trendItem.getTrend_type())) {
            return TYPE_LOAD_MORE;
        }

        // Any other trend_type, including null, ends here. For example, isAd 0 with trend_type "1"
        // gives TYPE_NORMAL, and isAd 0 with "4" gives TYPE_DISCUSS.
        return TYPE_NORMAL;
    }

    /**
     * position must lie between 0 and size inclusive, or List.add throws
     * IndexOutOfBoundsException. The single-item notify lets RecyclerView shift the later rows
     * down by one.
     */
    public void addTrend(int position, TrendItem trend) {
        trends.add(position, trend);
        notifyItemInserted(position);
    }

    /**
     * A null or empty list is ignored and nothing is notified. For example, inserting 3 items at 2
     * into a 10-item list places them at positions 2 to 4 and moves the old rows 2 to 9 to
     * positions 5 to 12.
     */
    public void addTrendsAt(int position, List<TrendItem> newTrends) {
        if (newTrends != null && newTrends.size() > 0) {
            trends.addAll(position, newTrends);
            notifyItemRangeInserted(position, newTrends.size());
        }
    }

    /**
     * This appends at the end. Unlike addTrendsAt, it refreshes every row instead of sending a
     * range notify.
     */
    public void appendTrends(List<TrendItem> newTrends) {
        if (newTrends != null && newTrends.size() > 0) {
            trends.addAll(newTrends);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // These fields are read for every row kind, even though the load-more and ad cases use few
        // or none of them.
        TrendItem trend = trends.get(position);
        final String id = trend.getTrend_id();
        String name = trend.getUser_name();
        String up_flag = trend.getUp_flag();
        String content = trend.getTrend_content();
        String topic = trend.getTrend_topic();
        String gender = trend.getUser_gender();
        String headPic = trend.getUser_head();
        String issueName = trend.getSouce();
        String creatTime = trend.getPublish_time();
        String read = trend.getRead_num();
        String is_zan = trend.getIs_zan();//1为已点赞

        String title = trend.getTrend_title();

        // Concatenating with an empty string turns a null content into the text "null" instead of
        // throwing in length() below.
        content = content + "";
        // A null topic becomes "#null#", because it is wrapped without a check.
        topic = "#" + topic + "#";
        // read becomes the display label. For example, a read_num of "120" shows as "阅读 120", and
        // null shows as "阅读 null".
        read = "阅读 " + read;

        // The type is computed again from the same position, so each case casts to the holder
        // class that onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                final RecommendTrendViewHolder onlyNewsHolder = (RecommendTrendViewHolder) holder;

                // A new layout manager is set on the nested comment list on every bind.
                LinearLayoutManager subLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                onlyNewsHolder.discussList.setLayoutManager(subLayoutManager);

                List<RecommendedDiscuss> subDatas = new ArrayList<>();
                // Clearing a list that was just created has no effect. This list and the one below
                // are never used afterward.
                subDatas.clear();
                List<RecommendedDiscuss> recommendDiscuss = trend.getTrednDiscuss();
                // The counter and the "all comments" label below use getDiscussNum, not the size
                // of recommendDiscuss.
                int subNum = trend.getDiscussNum();

                //是否置顶
                if ("2".equals(up_flag)){
                    // Up_flag "2" puts the pinned-icon span in front of the title.
                    onlyNewsHolder.titleText.setText(ClickUtils.imageSpanText(R.drawable.dynamic_newsfeed_icon_zhiding, title));
                }else{
                    onlyNewsHolder.titleText.setText(title);
                }
                onlyNewsHolder.userNameText.setText(name);
                // String concatenation shows a null source as " - null".
                onlyNewsHolder.sourceText.setText(" - " + issueName);

                // Exceptions thrown while the image request is built are printed, and the rest of
                // the row still binds.
                try {
                    ImageLoader2.with(context)
                            .load(headPic)
                            .circleCrop()
                            .placeholder(R.drawable.dynamic_head_place_hold_pic)
                            .error(R.drawable.dynamic_head_place_hold_pic)
                            .into(onlyNewsHolder.headImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //设置性别
                if ("1".equals(gender)) {
                    // Gender values other than "1" and "2" leave genderImage unchanged from its
                    // previous binding.
                    onlyNewsHolder.genderImage.setImageResource(R.drawable.dynamic_male);
                } else if ("2".equals(gender)) {
                    onlyNewsHolder.genderImage.setImageResource(R.drawable.dynamic_female);
                }

                onlyNewsHolder.timeText.setText(creatTime);

                int length = content.length();

                //对文字内容做处理 若是超出70个字会截取然后显示全文
                if (length > 70) {
                    // For example, 71 characters go through shortenText and get the "...查看全部"
                    // suffix, while exactly 70 are shown as they are with no suffix.
                    content = EncryptUtils.shortenText(content);
                    content = content + "";
                    ExpandTextUtils.setExpandText(context, onlyNewsHolder.contentText, content, "", "...查看全部", 0);

                } else {
                    ExpandTextUtils.setExpandText(context, onlyNewsHolder.contentText, content, "", "", 0);
                }

                //显示话题
                onlyNewsHolder.topicText.setText(topic);
                onlyNewsHolder.readText.setText(read);

                try {
                    // The like count is shown as text. This catch only covers a
                    // NumberFormatException raised while setting it.
                    onlyNewsHolder.likeCountText.setText(trend.getZan_num());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Only is_zan "1" selects the liked icon. Null or any other value shows the
                // unliked icon.
                if ("1".equals(is_zan)) {
                    onlyNewsHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dynamic_newsfeed_like_sel));
                } else {
                    onlyNewsHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dynamic_newsfeed_like));
                }

                List imageUrls = new ArrayList<>();
                List smallUrls = new ArrayList<>();
                imageUrls.clear();
                smallUrls.clear();

                // Both lists are passed to the image adapter, but only the size of trendImgs
                // chooses the grid layout below.
                List<ParcelableImage> trendBigImgs = trend.getTrendBigImages();
                // getTrendImages must not return null, because size() is called on the result
                // without a check.
                List<ParcelableImage> trendImgs = trend.getTrendImages();

                // This replaces the shared discussAdapter field on every bind. updateDiscuss
                // therefore affects only the row bound most recently.
                discussAdapter = new RecommendDicussAdapter(recommendDiscuss, context);

                //判断图片数量展示不同的图片布局
                if (trendImgs.size() > 3) {
                    // More than three images use three columns plus a total label. For example, 5
                    // images show "共5张", while the grid adapter caps the visible cells at 3.
                    onlyNewsHolder.imageLayout.setVisibility(View.VISIBLE);
                    onlyNewsHolder.imageCountText.setVisibility(View.VISIBLE);
                    onlyNewsHolder.imageCountText.setText("共" + trendImgs.size() + "张");
                    GridLayoutManager gridLayoutManager = new WrapGridLayoutManager(context, 3);
                    onlyNewsHolder.imageList.setLayoutManager(gridLayoutManager);

                } else if (trendImgs.size() == 3) {
                    // Exactly three images use a three-column grid with the total label hidden.
                    onlyNewsHolder.imageLayout.setVisibility(View.VISIBLE);
                    onlyNewsHolder.imageCountText.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager = new WrapGridLayoutManager(context, 3);
                    onlyNewsHolder.imageList.setLayoutManager(gridLayoutManager);

                } else if (trendImgs.size() == 2) {
                    // Two images use two columns, one cell each.
                    onlyNewsHolder.imageLayout.setVisibility(View.VISIBLE);
                    onlyNewsHolder.imageCountText.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager = new WrapGridLayoutManager(context, 2);
                    onlyNewsHolder.imageList.setLayoutManager(gridLayoutManager);

                } else if (trendImgs.size() == 1) {
                    onlyNewsHolder.imageLayout.setVisibility(View.VISIBLE);
                    onlyNewsHolder.imageCountText.setVisibility(View.GONE);
                    ParcelableImage image = new ParcelableImage("no");
                    // This appends a "no" placeholder to the trend's own image list so a single
                    // image fills half of a 2-column grid. Every rebind of the same item appends
                    // another placeholder, so the list grows.
                    trendImgs.add(image);
                    GridLayoutManager gridLayoutManager = new WrapGridLayoutManager(context, 2);
                    onlyNewsHolder.imageList.setLayoutManager(gridLayoutManager);

                } else {
                    // With no images the whole image area is hidden. A one-column manager is still
                    // set so the nested list has one.
                    onlyNewsHolder.imageCountText.setVisibility(View.GONE);
                    onlyNewsHolder.imageLayout.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager = new WrapGridLayoutManager(context, 1);

                    onlyNewsHolder.imageList.setLayoutManager(gridLayoutManager);
                }

                // The adapter gets the lists both in its constructor and through updateImages. The
                // second call also sends a notifyDataSetChanged before the adapter is attached.
                final RecommendTrendImgAdapter imgAdapter = new RecommendTrendImgAdapter(trendImgs, trendBigImgs, context, id);
                imgAdapter.updateImages(trendImgs, trendBigImgs);
                onlyNewsHolder.imageList.setAdapter(imgAdapter);

                // With zero comments the discussion block is hidden, and the counter shows the
                // word "评论" (comment) instead of a number.
                if (subNum > 0) {
                    onlyNewsHolder.discussLayout.setVisibility(View.VISIBLE);

                    // The "all N comments" label appears only when there are more than 5 comments.
                    if (subNum > 5) {
                        onlyNewsHolder.allDiscussText.setVisibility(View.VISIBLE);
                        onlyNewsHolder.allDiscussText.setText("全部" + subNum + "条评论");
                    } else {
                        onlyNewsHolder.allDiscussText.setVisibility(View.GONE);
                    }

                    // For example, subNum 3 shows "3" with the all-comments label hidden, and
                    // subNum 8 shows "8" and "全部8条评论".
                    onlyNewsHolder.commentCountText.setText(subNum + "");
                    onlyNewsHolder.discussList.setAdapter(discussAdapter);
                } else {
                    onlyNewsHolder.discussLayout.setVisibility(View.GONE);
                    onlyNewsHolder.commentCountText.setText("评论");

                }

                // Click binding runs on every bind and only when a listener is set. The listeners
                // read getLayoutPosition at click time, so the reported position follows later
                // inserts.
                bindTrendClicks(onlyNewsHolder, discussAdapter);
                // An image click reports both the trend's row position and the index of the tapped
                // cell.
                bindImageClicks(onlyNewsHolder, imgAdapter);
                bindTrendCommentClicks(onlyNewsHolder);
                bindTrendLikeClicks(onlyNewsHolder);
                bindTrendDiscussClicks(onlyNewsHolder);

                break;
            case TYPE_LOAD_MORE:
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                // A load-more row shows only the hint from getLoadMoreHint and ignores the fields
                // read above.
                String hintText = trend.getLoadMoreHint();
                loadMoreViewHolder.hintText.setText(hintText);
                bindLoadMoreClicks(loadMoreViewHolder);
                break;
            case TYPE_DISCUSS:
                // Discussion rows use RecommendAdViewHolder, which onCreateViewHolder builds for
                // TYPE_DISCUSS.
                final RecommendAdViewHolder holders = (RecommendAdViewHolder) holder;

                LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holders.discussList.setLayoutManager(layoutManager);

                List<RecommendedDiscuss> datas = new ArrayList<>();
                datas.clear();
                List<RecommendedDiscuss> recommDiscuss = trend.getTrednDiscuss();
                discussAdapter = new RecommendDicussAdapter(recommDiscuss, context);
                int discussNum = trend.getDiscussNum();

                //是否置顶
                if ("2".equals(up_flag)){
                    holders.titleText.setText(ClickUtils.imageSpanText(R.drawable.dynamic_newsfeed_icon_zhiding, title));
                }else{
                    holders.titleText.setText(title);
                }
                holders.userNameText.setText(name);
                holders.sourceText.setText(" - " + issueName);
                // Unlike the normal-row load, this one is not wrapped in try/catch and uses the
                // default image as its placeholder.
                ImageLoader2.with(context)
                        .load(headPic)
                        .circleCrop()
                        .placeholder(R.drawable.dynamic_default_img)
                        .error(R.drawable.dynamic_default_img)
                        .into(holders.headImage);
                //设置性别
                if ("1".equals(gender)) {
                    holders.genderImage.setImageResource(R.drawable.dynamic_male);
                } else if ("2".equals(gender)) {
                    holders.genderImage.setImageResource(R.drawable.dynamic_female);
                }

                holders.timeText.setText(creatTime);

                int len = content.length();

                //对文字内容做处理 若是超出100个字会截取然后显示全文
                if (len > 100) {
                    // Discussion rows use a 100-character threshold. They pass the "#topic#" text
                    // to setExpandText, where normal rows pass an empty string.
                    content = EncryptUtils.shortenText(content);
                    content = content + "";
                    ExpandTextUtils.setExpandText(context, holders.contentText, content, topic, "...查看全部", 0);

                } else {

                    ExpandTextUtils.setExpandText(context, holders.contentText, content, topic, "", 0);
                }
                holders.readText.setText(read);

                try {
                    holders.likeCountText.setText(trend.getZan_num());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if ("1".equals(is_zan)) {
                    holders.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dynamic_newsfeed_like_sel));
                } else {
                    holders.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dynamic_newsfeed_like));
                }

                if (discussNum > 0) {
                    holders.discussLayout.setVisibility(View.VISIBLE);

                    if (discussNum > 5) {
                        holders.allDiscussText.setVisibility(View.VISIBLE);
                        holders.allDiscussText.setText("全部" + discussNum + "条评论");
                    } else {
                        holders.allDiscussText.setVisibility(View.GONE);
                    }

                    holders.commentCountText.setText(discussNum + "");
                    holders.discussList.setAdapter(discussAdapter);
                } else {
                    holders.discussLayout.setVisibility(View.GONE);
                    holders.commentCountText.setText("评论");

                }

                // Discussion rows also show an image and a jump title, taken from getAd_img and
                // getJump_title.
                String imageUrl = trend.getAd_img();
                String adName = trend.getJump_title();
                ImageLoader2.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.dynamic_default_img)
                        .error(R.drawable.dynamic_default_img)
                        .into(holders.adImage);
                holders.jumpTitleText.setText(adName);

                bindAdMoreClicks(holders);
                bindAdCommentClicks(holders);
                // This wires the row and the nested discussion adapter created earlier in this
                // case.
                bindRecommendClicks(holders, discussAdapter);
                bindAdLikeClicks(holders);
                bindAdDiscussClicks(holders);

                break;
            case TYPE_AD:
                //推荐中的广告
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Ad rows read their own fields again instead of using the locals above, and
                // adReadText uses the same "阅读 " format as read.
                String adHeadUrl = trend.getUser_head();
                String adUserName = trend.getUser_name();
                String adGender = trend.getUser_gender();
                String adTitle = trend.getTrend_title();
                String adTime = trend.getPublish_time();
                String adReadText = "阅读 " + trend.getRead_num(); // 拼接字段

                adViewHolder.userNameText.setText(adUserName);
                adViewHolder.titleText.setText(adTitle);
                ImageLoader2.with(context)
                        .load(adHeadUrl)
                        .circleCrop()
                        .placeholder(R.drawable.dynamic_head_place_hold_pic)
                        .error(R.drawable.dynamic_head_place_hold_pic)
                        .into(adViewHolder.headImage);

                //设置性别
                if ("1".equals(adGender)) {
                    adViewHolder.genderImage.setImageResource(R.drawable.dynamic_male);
                } else if ("2".equals(adGender)) {
                    adViewHolder.genderImage.setImageResource(R.drawable.dynamic_female);
                }
                adViewHolder.timeText.setText(adTime);

                // This measures the trend content, not the title shown in titleText, so the
                // 70-character cut applies to the content text.
                int contentLength = content.length();

                //对文字内容做处理 若是超出70个字会截取然后显示全文
                if (contentLength > 70) {
                    content = EncryptUtils.shortenText(content);
                    content = content + "";
                    ExpandTextUtils.setExpandText(context, adViewHolder.contentText, content + "", "", "...查看全部", 0);
                } else {
                    ExpandTextUtils.setExpandText(context, adViewHolder.contentText, content, "", "", 0);
                }

                adViewHolder.readText.setText(adReadText);

                // This uses getAdImg, while discussion rows use getAd_img. Only a placeholder is
                // set here, with no error drawable.
                String adImageUrl = trend.getAdImg();
                ImageLoader2.with(context)
                        .load(adImageUrl)
                        .placeholder(R.drawable.dynamic_default_img)
                        .into(adViewHolder.adImage);

                // Clicking an ad opens its URL in the web view and then reports the click. The
                // result and any error are both ignored.
                adViewHolder.itemView.setOnClickListener(v -> handleAdClick(trend, v));
                // The head-image click is only wired when the discussion listener exists, because
                // onAdImageClick calls it without a null check.
                if (discussClickListener != null) {
                    adViewHolder.headImage.setOnClickListener(v -> onAdImageClick(holder, adViewHolder, v));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null for an unknown view type. getItemViewType only returns the four handled
        // types.
        RecyclerView.ViewHolder viewHolder = null;
        View rowItem;
        switch (viewType) {
            case TYPE_NORMAL:
                // Each type maps to one layout and one holder class. This pairing must match the
                // cast in the case of onBindViewHolder for the same type.
                rowItem = inflater.inflate(R.layout.dynamic_item_recommend_trend, parent, false);
                viewHolder = new RecommendTrendViewHolder(rowItem);
                break;

            case TYPE_DISCUSS:
                // Discussion rows inflate the _ad layout with RecommendAdViewHolder. The ad type
                // uses the _ad2 layout with AdViewHolder.
                rowItem = inflater.inflate(R.layout.dynamic_item_recommend_trend_ad, parent, false);
                viewHolder = new RecommendAdViewHolder(rowItem);
                break;
            case TYPE_LOAD_MORE:
                rowItem = inflater.inflate(R.layout.dynamic_item_trend_load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(rowItem);
                break;

            case TYPE_AD:
                rowItem = inflater.inflate(R.layout.dynamic_item_recommend_trend_ad2, parent, false);
                viewHolder = new AdViewHolder(rowItem);
                break;
        }

        return viewHolder;
    }

    /**
     * Only discussion rows get a handler for the more button. Normal rows are never passed to this
     * method.
     */
    protected void bindAdMoreClicks(final RecommendAdViewHolder holders) {
        if (moreClickListener != null) {
            holders.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holders.getLayoutPosition();
                    moreClickListener.onMoreClick(holders.moreView, holders.readText, position);
                }
            });
        }
    }

    protected void bindAdCommentClicks(final RecommendAdViewHolder holders) {
        if (commentClickListener != null) {
            holders.commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holders.getLayoutPosition();
                    // The clicked view and the row's readText are passed, the same label that
                    // trend clicks receive.
                    commentClickListener.onCommentClick(v, holders.readText, position);
                }
            });
        }
    }

    protected void bindTrendCommentClicks(final RecommendTrendViewHolder holders) {
        if (commentClickListener != null) {
            holders.commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holders.getLayoutPosition();
                    // This matches bindAdCommentClicks, but for the normal-row holder.
                    commentClickListener.onCommentClick(v, holders.readText, position);
                }
            });
        }
    }

    /**
     * On discussion rows, a tap on the head image calls the discussion listener with the row
     * position.
     */
    protected void bindAdDiscussClicks(final RecommendAdViewHolder holders) {
        if (discussClickListener != null) {
            holders.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holders.getLayoutPosition();
                    discussClickListener.onDiscussClick(holders.headImage, position);
                }
            });
        }
    }

    protected void bindTrendDiscussClicks(final RecommendTrendViewHolder holders) {
        if (discussClickListener != null) {
            holders.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holders.getLayoutPosition();
                    discussClickListener.onDiscussClick(holders.headImage, position);
                }
            });
        }
    }

    /**
     * The outer position comes from the trend holder at click time, and the inner one comes from
     * the image adapter. For example, the third thumbnail of row 4 reports (4, 2).
     */
    protected void bindImageClicks(final RecommendTrendViewHolder holders, final RecommendTrendImgAdapter imgsAdapter) {
        if (imageClickListener != null) {
            imgsAdapter.setItemClickListener(new RecommendTrendImgAdapter.OnImageItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    int trendPosition = holders.getLayoutPosition();
                    imageClickListener.onImageClick(view, holders.readText, trendPosition, position);
                }
            });
        }
    }

    /**
     * The setters only store the listener. Rows that are already bound keep their old wiring until
     * they bind again.
     */
    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setTrendClickListener(OnTrendClickListener trendClickListener) {
        this.trendClickListener = trendClickListener;
    }

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setDiscussClickListener(OnDiscussClickListener discussClickListener) {
        this.discussClickListener = discussClickListener;
    }

    public void setLikeClickListener(OnLikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    /**
     * This acts on the discussAdapter created most recently in onBindViewHolder. Calling it before
     * any normal or discussion row is bound throws a NullPointerException.
     */
    public void updateDiscuss(List<RecommendedDiscuss> topics) {
        discussAdapter.setDiscusses(topics);
    }

    @Override
    public int getItemCount() {
        // Every row kind is counted, including load-more and ad items.
        return trends.size();
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without any notify call.
     */
    public List<TrendItem> getTrends() {
        return trends;
    }

    /**
     * position is the layout position read at click time. textView is the row's read label, or
     * null for load-more rows.
     */
    public interface OnTrendClickListener {
        void onTrendClick(View view, TextView textView, int position);
    }

    /**
     * imgPosition is the cell index within the trend's grid, from 0 to 2, because the image
     * adapter shows at most three cells.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, TextView textView, int position, int imgPosition);
    }

    /**
     * The listener may throw JSONException. The bind methods catch and print it, so a click never
     * crashes the list.
     */
    public interface OnLikeClickListener {
        /**
         * imageView is the like icon and textView is its count text, so the listener can update
         * both after a click.
         */
        void onLikeClick(ImageView imageView, TextView textView, int position) throws JSONException;
    }

    public interface OnCommentClickListener {
        /**
         * view is the comment view that was tapped, and textView is the row's read label.
         */
        void onCommentClick(View view, TextView textView, int position);
    }

    public interface OnDiscussClickListener {
        /**
         * view is the row's head image.
         */
        void onDiscussClick(View view, int position);
    }

    public interface OnMoreClickListener {
        /**
         * Called only from discussion rows, with the more view and the row's read label.
         */
        void onMoreClick(View view, TextView textView, int position);
    }

}
