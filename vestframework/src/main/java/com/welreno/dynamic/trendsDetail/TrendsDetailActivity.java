/*
 * Shows one trend post with its author, text, images or ad card, warmth avatars and a paged
 * comment list, and handles commenting, replying, liking, following, sharing, reporting and
 * deleting. Launch helpers nest their extras in a "bundle" Bundle that initData reads. onCreate
 * then asks the presenter for the trend, and the overridden view callbacks fill the screen. One
 * input box serves every reply: startReply stores the target in fields, submitComment sends them,
 * and resetReplyState returns them to a plain comment on the trend. Delayed steps go through one
 * handler and ads rotate on an RxJava interval; onDestroy stops both.
 */
package com.welreno.dynamic.trendsDetail;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_router.manager.Router;
import com.obtenia.ydlcommon.actions.share.ShareActionListener;
import com.obtenia.ydlcommon.actions.share.ShareActions;
import com.obtenia.ydlcommon.base.BaseMvpActivity;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.obtenia.ydlcommon.utils.ScreenUtils;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.obtenia.ydlcommon.view.dialog.CommonDialogBuilder;
import com.obtenia.ydlcommon.view.dialog.ListDialog;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.obtenia.ydlcommon.view.widgets.MyScrollview;
import com.obtenia.ydlcommon.view.widgets.RecyclerViewForScrollView;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.welreno.dynamic.common.emoji.EmojiInputListener;
import com.welreno.dynamic.common.emoji.EmoticonPickerView;
import com.welreno.dynamic.members.MembersActivity;
import com.welreno.dynamic.model.CommitReplyResult;
import com.welreno.dynamic.model.DynamicModel;
import com.welreno.dynamic.model.TrendComment;
import com.welreno.dynamic.thank.ThankActivity;
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity;

import de.greenrobot.event.EventBus;

import config.QuestionBundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import event.FocusChangedEvent;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import login.LoginHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带评论详情的动态
 */
@Deprecated
@Route(path = "/trends/detail")
public class TrendsDetailActivity extends BaseMvpActivity<CreateExamsRequest, ITrendsDetailPresenterImpl> implements CreateExamsRequest, EmojiInputListener, SwipeRefreshLayout.OnRefreshListener, MyScrollview.ScrollViewListener {
    /**
     * Result code set by finishWithResult. With it, the caller gets position, like_state,
     * comment_count and like_count, plus comment_datas when comments were deleted here.
     */
    public static final int RESULT_CODE_CHANGED = 10001;
    /**
     * Keys for the extras nested in the "bundle" Bundle. initData reads each one and falls back to
     * 0, false or 1 when a key is absent.
     */
    public static final String EXTRA_TREND_ID = "trend_id";
    public static final String EXTRA_COMMENT_COUNT = "comment_count";
    public static final String EXTRA_IS_COMMENT = "is_comment";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_IS_SPLASH = "is_splash";
    /**
     * 是否滚动到赞
     */
    public static final String EXTRA_IS_SCROLL_TO_ZAN = "is_scroll_to_zan";
    public static final String EXTRA_IS_SCROLL_TO_COMMENT = "is_scroll_to_comment";
    public static final String EXTRA_LAST_ID = "last_id";
    public static final String EXTRA_TYPE = "type";
    /**
     * Extra holding a JSON string from the router. parseRouterParam reads its integer "id", which
     * overrides the trend id taken from the bundle.
     */
    private static final String ROUTER_PARAM = "routerParam";
    /**
     * Reply modes passed to the presenter with each submission. The code here starts replies in
     * mode one for the trend itself or mode two for a comment. The launch extra "type" can set any
     * value.
     */
    public static final int REPLY_MODE_ONE = 1;//一级回复
    public static final int REPLY_MODE_TWO = 2;//二级回复
    public static final int REPLY_MODE_THREE = 3;//三级回复

    private LinearLayout zanListLayout;
    private LinearLayout commentLayout;
    private ImageView warmImage;
    private EditText contentEdit;
    private LinearLayout sendLayout;
    private LinearLayout bottomImageLayout;
    private EmoticonPickerView emoticonPicker;
    private ImageView emojiButton;
    private MyScrollview scrollView;
    private TextView showAllText;
    private FrameLayout adContainer;
    private ViewPager adPager;
    private CircleIndicator adIndicator;
    private TextView noCommentsText;
    private ImageView fmIcon;
    private LinearLayout loadedLayout;
    private TextView titleText;
    private TextView userNameText;
    private ImageView headImage;
    private ImageView genderImage;
    private TextView timeText;
    private TextView ipText;
    private TextView followText;
    private TextView contentText;
    private RecyclerView zanRecycler;
    private RelativeLayout adLayout;
    private ImageView adImage;
    private TextView adText;
    private TextView topicText;
    private TextView readCountText;
    private TextView zanCountText;
    private TextView commentCountText;
    private RecyclerViewForScrollView commentRecycler;
    private LinearLayout emptyTipLayout;
    private LinearLayout contentLayout;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout nullTipLayout;
    private ImageView moreImage;
    private RecyclerViewForScrollView imageRecycler;
    private LogoLoadingView loadingView;

    //总评论数
    private int commentCount;
    private int trendId;
    /**
     * Comment page to request. Page 1 means a fresh list, so onCommentsLoaded clears the adapter
     * before adding rows; higher pages append.
     */
    private int pageIndex;
    /**
     * lastId also decides which comment row is highlighted while scrollToComment is set. Load-more
     * overwrites it with the id of the last loaded comment.
     */
    private int lastId;//定位到某条评论的id
    private int pendingCount;
    /**
     * Set by onCommentsLoaded: true after a non-empty page, false after an empty one. The footer
     * offers more only when this is true and commentCount exceeds the number of rows held.
     */
    private boolean hasMoreComments;
    /**
     * Position of the trend in the caller's list. It is returned unchanged so the caller knows
     * which row to update.
     */
    private int listPosition;
    private boolean openCommentOnStart;
    /**
     * Stays 0 until the user acts here, becomes 1 after a like and 2 after an unlike, and is
     * returned as like_state.
     */
    private int likeState;
    private boolean isPendingFirstLoad;
    private boolean isSplash;
    private boolean scrollToZan;
    private boolean scrollToComment;
    /**
     * startReply sets this from the target comment's user type, and submitComment uses it to
     * choose between the comment and reply analytics events.
     */
    private int replyType;//0 为评论动态，否则为被回复用户的类型，2 为专家
    private DynamicModel.TrendDetail trendDetail;
    private List<DynamicModel.ZanUser> zanUsers;
    private List<TrendComment> comments;
    private List<DynamicModel.TrendImage> trendImages;
    private CommonAdapter<DynamicModel.ZanUser> zanAdapter;
    private CommonAdapter<TrendComment> commentAdapter;
    private CommonAdapter<DynamicModel.TrendImage> imageAdapter;
    private WeakContextHandler handler;
    private boolean emojiPanelShown;
    /**
     * Parallel lists of report reason keys and labels, filled from one response in the same order.
     * The label at a dialog position therefore maps to the key at the same index.
     */
    List<String> replyKeys;
    List<String> replyValues;
    private int replyTargetId;//将要回复的文章id或评论id
    private String replyTargetContent;//将要回复的评论的内容，用于二级或三级回复
    private String replyHint;
    /**
     * Callback for the most recent comment-like tap. onLikeResult forwards the server's state to
     * it so that row's icon changes, and a later tap on another row replaces it.
     */
    private LikeResultListener zanCallback;
    private ArrayList<String> commentSummaries;
    //广告轮播定时
    private Disposable pollDisposable;
    /**
     * Built once in initData so hideEmojiPanel and hideKeyboard can cancel the exact instances
     * that showEmojiPanel and startReply posted.
     */
    private Runnable showEmojiRunnable;
    private Runnable showKeyboardRunnable;
    private List<DynamicModel.AdItem> ads;
    /**
     * True until the first comment page arrives. While it is true, loading and network errors use
     * the full-screen loading view instead of a dialog.
     */
    private boolean isFirstPage = true;
    private final int MAX_ZAN_AVATARS = 7;
    /**
     * Set by a load failure or network error and cleared when a trend arrives. While set,
     * finishWithResult returns no data.
     */
    private boolean loadFailed = false;
    /**
     * Cleared by hideKeyboard. The next showKeyboard moves the cursor to the end of the text once
     * and sets the flag again.
     */
    private boolean keepCursorAtEnd = true;
    /**
     * Set when a comment is deleted. Only then does finishWithResult attach comment summaries.
     */
    private boolean commentDataChanged = false;
    private int replyMode = REPLY_MODE_ONE;
    private long lastRequestTime = 0;
    //提交评论中，防止重复提交
    private boolean commentSending = false;
    private boolean isFirstResume = true;

    /**
     * Makes the emoticon picker visible when posted with a delay. The picker is held weakly, so a
     * pending post keeps no view alive, and the run does nothing once the view is collected.
     */
    static class ShowEmoticonRunnable implements Runnable {
        WeakReference<TrendsDetailActivity> activityRef;
        WeakReference<EmoticonPickerView> pickerRef;


        public ShowEmoticonRunnable(TrendsDetailActivity activity, EmoticonPickerView view) {
            this.activityRef = new WeakReference<>(activity);
            this.pickerRef = new WeakReference<>(view);
        }


        @Override
        public void run() {
            if (pickerRef.get() != null) {
                pickerRef.get().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posted by startReply after 200 ms to open the soft keyboard on the input box. Both
     * references are weak, and the run is skipped if either has been collected.
     */
    static class ShowKeyboardRunnable implements Runnable {
        WeakReference<TrendsDetailActivity> activityRef;
        WeakReference<EditText> textRef;


        public ShowKeyboardRunnable(TrendsDetailActivity activity, EditText text) {
            this.activityRef = new WeakReference<>(activity);
            this.textRef = new WeakReference<>(text);
        }

        @Override
        public void run() {
            if (activityRef.get() != null && textRef.get() != null) {
                activityRef.get().showKeyboard(textRef.get());
            }
        }
    }

    /**
     * Runs one of three delayed steps on the activity, chosen by the action code. Any other code
     * does nothing, and a collected activity ends the run early.
     */
    static class DelayedActionRunnable implements Runnable {
        int action = -1;
        WeakReference<TrendsDetailActivity> activityRef;

        public DelayedActionRunnable(TrendsDetailActivity activity, int action) {
            this.activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void run() {
            if (activityRef.get() == null) {
                return;
            }
            //1 滚动到评论，2 滚动到赞，3 解除评论提交锁
            if (action == 2) {
                activityRef.get().scrollToZanList();
            } else if (action == 1) {
                activityRef.get().scrollToComments();
            } else if (action == 3) {
                activityRef.get().resetCommentSending();
            }
        }
    }

    /**
     * Created in initData during onCreate on the main thread, so its delayed posts run there.
     * onDestroy removes every callback and message it still holds.
     */
    static class WeakContextHandler extends Handler {
        WeakReference<Context> contextRef;


        public WeakContextHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    /**
     * Receives the state of a comment like: 1 for liked and 2 for unliked, as handled in
     * initCommentList.
     */
    private interface LikeResultListener {
        void onStateChanged(int state);
    }

    /**
     * Left empty; this screen sets itself up in onCreate through bindViews, initData and
     * initViews.
     */
    @Override
    protected void initDataAndEvent() {
    }

    /**
     * Releases the submit lock. DelayedActionRunnable with action 3 calls it one second after
     * submitComment sets the lock.
     */
    private void resetCommentSending() {
        commentSending = false;
    }

    /**
     * Wraps to the first page after the last one. With 3 ads and page 2 showing, (2 + 1) % 3 gives
     * 0.
     */
    private int nextAdIndex() {
        return (adPager.getCurrentItem() + 1) % ads.size();
    }

    /**
     * Called on the main thread for each interval tick. The tick value is ignored, and the pager
     * moves one page with animation.
     */
    private void advanceAdPage(Long v) throws Exception {
        adPager.setCurrentItem(nextAdIndex(), true);
    }

    /**
     * Requests the trend for the current trendId. Callers that want a fresh comment list reset
     * pageIndex and lastId before calling.
     */
    private void loadTrend() {
        getPresenter().getTrendDetail(trendId);
    }

    private void openMainPage() {
        LoginHelper.INSTANCE.mainIntent(this, 0);
    }

    /**
     * Compares the total from the trend's reply counter with the rows held. A total of 25 with 20
     * loaded returns true, and 20 of 20 returns false.
     */
    private boolean hasUnloadedComments() {
        Logger.log("comment count: " + commentCount + " comment size: " + commentAdapter.getDatas().size());
        return commentCount > commentAdapter.getDatas().size();
    }

    /**
     * When the logged-in user's silenced status is 2, shows a dialog with an appeal button that
     * opens a chat and a plain dismiss button, then returns true. Otherwise it returns false and
     * shows nothing.
     */
    private boolean handleSilencedUser() {
        LoginHelper loginHelper = LoginHelper.INSTANCE;
        if (loginHelper.getUserInfo() != null && loginHelper.getUserInfo().is_silenced() == 2) {
            new CommonDialog(this)
                    .setMessage(getString(R.string.dynamic_silence_content))
                    .setLeftButton(getString(R.string.platform_appeal), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginHelper.INSTANCE.startChat(TrendsDetailActivity.this, "14");
                        }
                    })
                    .setRightButton(getString(R.string.dynamic_approval), null)
                    .show();

            return true;
        }
        return false;
    }

    /**
     * Looks for the logged-in user's uid among at most the first 7 avatars; with 10 avatars only
     * indices 0 to 6 are checked. Returns false when logged out or when the list is null.
     */
    private boolean hasCurrentUserZanned() {
        List<DynamicModel.ZanUser> zanUsers = zanAdapter.getDatas();
        if (zanUsers != null && LoginHelper.INSTANCE.isLogin()) {
            int n = zanAdapter.getDatas().size() > 7
                    ? 7
                    :
                    zanAdapter.getDatas().size();
            for (int i = 0; i < n; ++i) {
                if (Integer.valueOf(LoginHelper.INSTANCE.getUserInfo().getUid()) == zanAdapter.getDatas().get(i).uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns off pull-to-refresh while a finger is on the ad pager so horizontal swipes are not
     * read as a refresh, and turns it back on at ACTION_UP. Returning false lets the pager still
     * handle the touch.
     */
    private boolean onAdTouch(View v, MotionEvent event) {
        refreshLayout.setEnabled(false);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            refreshLayout.setEnabled(true);

        }
        return false;
    }

    /**
     * Share dialog actions for the author's own trend. Action 2 asks to delete the whole trend as
     * type 2, action 4 opens the main page, and other codes are ignored.
     */
    private void handleSelfShareAction(int shareAction) {
        if (2 == shareAction) {
            confirmDelete(2, trendDetail.id, 0);
        } else if (4 == shareAction) {
            openMainPage();
        }
    }

    /**
     * Share dialog actions for someone else's trend. Action 3 requires login and then opens the
     * report reasons for the trend with comment id 0; action 4 opens the main page.
     */
    private void handleOtherShareAction(int shareAction) {
        if (3 == shareAction) {
            if (!LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                return;
            }
            showReplyOptions(1, 0, null);
        } else if (4 == shareAction) {
            openMainPage();
        }
    }

    /**
     * Builds an intent carrying only the trend id, so every other setting takes its default in
     * initData.
     */
    public static Intent createIntent(Activity activity, int trendId) {
        Intent intent = new Intent(activity, TrendsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TREND_ID, trendId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent createIntentScrollToZan(Activity activity, int trendId, boolean isScroll2Zan) {
        Intent intent = new Intent(activity, TrendsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TREND_ID, trendId);
        bundle.putBoolean(EXTRA_IS_SCROLL_TO_ZAN, isScroll2Zan);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * lastId names a comment to locate. Highlighting it also needs EXTRA_IS_SCROLL_TO_COMMENT,
     * which this builder leaves unset.
     */
    public static Intent createIntentWithLastId(Activity activity, int trendId, boolean isScroll2Zan, int lastId) {
        Intent intent = new Intent(activity, TrendsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TREND_ID, trendId);
        bundle.putBoolean(EXTRA_IS_SCROLL_TO_ZAN, isScroll2Zan);
        bundle.putInt(EXTRA_LAST_ID, lastId);
        intent.putExtra("bundle", bundle);
        return intent;

    }

    /**
     * Sends the typed text as a comment or reply. It returns early before the trend has loaded,
     * and stops with a bind-phone dialog when the user has no phone. Otherwise it sends an
     * analytics event chosen by replyType and then calls the presenter.
     */
    private void submitComment(int mode, int id, String content, String targetContent, String hint) {
        if (trendDetail == null) {
            return;
        }
        //未绑定手机号不能评论
        if (TextUtils.isEmpty(LoginHelper.INSTANCE.getUserInfo().getPhone())) {
            new CommonDialog(this)
                    .setLeftButton("忍痛放弃", null)
                    .setRightButton("果断绑定", v -> onBindPhoneClick(v))
                    .setMessage("\n" + QuestionBundle.Companion.getBIND_PHONE() + "\n")
                    .show();
            return;
        }
        // The lock blocks a second submit. Delayed action 3 lifts it after 1000 ms whether or not
        // the request has finished, so two taps 1.2 s apart both send.
        if (!commentSending) {
            if (replyType == 0) {
                Analytics.get().builder().put("dynamic_name", trendDetail.title)
                        .put("dynamic_ID", "" + trendDetail.id)
                        .put("dynamic_type", trendDetail.topicTitle)
                        .send("Comment_dynamic");
            } else {
                // For a reply, id is the target comment's id and hint is the replied user's name.
                // replyType 2 is recorded as an expert.
                Analytics.get().builder().put("replier_ID", id)
                        .put("replier_name", hint)
                        .put("replier_type", replyType == 2 ? "专家" : "用户")
                        .send("Reply_dynamic");
            }
            commentSending = true;
            handler.postDelayed(new DelayedActionRunnable(this, 3), 1000);
            getPresenter().commitReply(mode, String.valueOf(id), content, targetContent, hint);
        }
    }

    /**
     * Sets the result only when a trend is held and the last load did not fail, so a failed screen
     * returns nothing. It does not finish the activity; every caller calls finish right after.
     */
    private void finishWithResult() {
        if (!loadFailed && trendDetail != null) {
            Logger.log("pos: " + listPosition + " likestate: " + likeState + " reply_count: " + trendDetail.replyCounter
                    + " zancount: " + trendDetail.zanCount);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("position", listPosition);
            resultIntent.putExtra("like_state", likeState);
            resultIntent.putExtra("comment_count", trendDetail.replyCounter);
            resultIntent.putExtra("like_count", trendDetail.zanCount);
            Logger.log("isCommentDataChanged: " + commentDataChanged);
            // With 9 comments held and a deletion made, the first 6 are summarised as
            // name/content, with /to_name appended for replies.
            if (commentDataChanged && commentAdapter.getDatas().size() > 0) {
                commentSummaries = new ArrayList<>();
                //最多带回 6 条评论
                for (int i = 0; i < (commentAdapter.getDatas().size() > 6 ? 6 : commentAdapter.getDatas().size()); i++) {
                    TrendComment trendComment = commentAdapter.getDatas().get(i);
                    Logger.log("retrun comment name: " + trendComment.getName() + " content: "
                            + trendComment.getContent() + " to name: " + trendComment.getTo_name());
                    if (TextUtils.isEmpty(trendComment.getTo_name())) {
                        commentSummaries.add(trendComment.getName() + "/" + trendComment.getContent());
                    } else {
                        commentSummaries.add(trendComment.getName() + "/" + trendComment.getContent() + "/" + trendComment.getTo_name());
                    }
                }
                resultIntent.putStringArrayListExtra("comment_datas", commentSummaries);
            }
            setResult(RESULT_CODE_CHANGED, resultIntent);
        }
    }

    /**
     * Switches between the picker and the keyboard. The button icon changes to show which of the
     * two a tap will bring up next.
     */
    @SuppressLint("WrongConstant")
    private void toggleEmojiPanel() {
        if (emoticonPicker != null && emoticonPicker.getVisibility() != View.GONE) {
            hideEmojiPanel();
            showKeyboard(contentEdit);
            emojiButton.setImageResource(R.drawable.dynamic_edict_ico_emoji);
        } else {
            showEmojiPanel();
            emojiButton.setImageResource(R.drawable.dynamic_edict_ico_key);
        }
    }

    /**
     * Central click dispatcher. Each wrapper listener bound in bindViews forwards here, and the
     * branch is chosen by view id.
     */
    private void handleClick(View v) {
        if (v.getId() == R.id.trend_disscuss_send_tv) {
            Logger.log("click send comment");
            // Sending requires login first. An empty box shows a toast; otherwise the stored
            // reply-target fields go to submitComment.
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtils2.showToast("评论内容不能为空");
                } else {
                    submitComment(this.replyMode, this.replyTargetId, contentEdit.getText().toString(), this.replyTargetContent, this.replyHint);
                }
            }
        } else if (v.getId() == R.id.publish_emoji_iv) {//表情按钮
            toggleEmojiPanel();
        } else if (v.getId() == R.id.image_right) {  //分享
            try {
                shareTrend();
            } catch (Exception e) {
                Logger.error("share error: " + e);
            }
        } else if (v.getId() == R.id.image_back) {//退出
            if (isSplash) {//如果是闪屏跳进详情，需要进入首页
                LoginHelper.INSTANCE.mainIntent(this);
            }
            finishWithResult();
            finish();
        } else if (v.getId() == R.id.img_wennuan) {//暖～
            // Warmth type 2 targets the trend itself. Comment likes in the list use type 3 with
            // the comment id.
            requestWarmth(2, trendId);
        } else if (v.getId() == R.id.edit_content) {

        } else if (v.getId() == R.id.item_recommend_trend_user_head_iv) {//点击头像
            if (TextUtils.isEmpty(trendDetail.uid) || TextUtils.equals("0", trendDetail.uid)) { //未知用户不跳转
                return;
            } else {
                Logger.log("start memberActivity uid: " + trendDetail.uid);
                Intent memberHomePageActivity = new Intent();
                memberHomePageActivity.setClass(this, MembersActivity.class);
                Bundle tempBundleMember = new Bundle();
                tempBundleMember.putString("user_id", trendDetail.uid);
                memberHomePageActivity.putExtra("bundle", tempBundleMember);
                startActivity(memberHomePageActivity);
            }
        } else if (v.getId() == R.id.text_huati) {
            openTopic();//点击话题
        } else if (v.getId() == R.id.text_guanzhu) {//点击关注
            getPresenter().postFocusTrend(trendDetail.uid);
        } else if (v.getId() == R.id.lin_zan_list1) {//点击赞列表
            // The full warmth list is a web page whose address is the configured base, then "/",
            // then the trend id.
            H5Params h5Params = new H5Params(QuestionBundle.Companion.getTRENDS_ZAN_LIST_H5() + "/" + trendId, null);
            NewH5Activity.launch(this, h5Params);
        } else if (v.getId() == R.id.item_recommend_trend_ad_rel) {//点击广告
            handleAdClick();
        } else if (v.getId() == R.id.img_share) {
            shareTrend();
        }
    }

    /**
     * Disposes any earlier interval first, so repeated ad loads leave a single timer. It ticks
     * every 4000 ms on the main thread, and errors are only printed.
     */
    private void startAdAutoScroll() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        pollDisposable = Observable.interval(4000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> advanceAdPage(v), Throwable::printStackTrace);
    }

    /**
     * Sets the result before finishing, so a system back returns the changed counts just as the
     * toolbar back does.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        finish();
    }

    /**
     * Opens the topic page with the topic id as a string. FLAG_ACTIVITY_NEW_TASK is added even
     * though an activity context starts it.
     */
    private void openTopic() {
        Intent topicIntent = new Intent();
        topicIntent.setClass(this, OldTopicDetailActivity.class);
        topicIntent.putExtra("topic_id", "" + trendDetail.topicId);//话题id
        topicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(topicIntent);
    }

    /**
     * 通用回复调用
     */
    public static void startWithReply(Activity activity, int trendId, int type, int id, String replyHint, boolean isComment) {
        // type becomes the reply mode and id the reply target, with 0 falling back to the trend id
        // in initData. When isComment is true, onCreate's startReply replaces mode, target and
        // hint with a plain comment on the trend.
        Intent detailIntent = new Intent(activity, TrendsDetailActivity.class);
        Bundle liveBundle = new Bundle();
        liveBundle.putInt(EXTRA_TREND_ID, trendId);
        liveBundle.putInt(EXTRA_TYPE, type);
        liveBundle.putInt("id", id);
        liveBundle.putString("replyHint", replyHint);
        liveBundle.putBoolean(EXTRA_IS_COMMENT, isComment);
        detailIntent.putExtra("bundle", liveBundle);
        activity.startActivity(detailIntent);

    }

    /**
     * Accepts any Context. When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added,
     * which Android requires for starting an activity from outside an activity.
     */
    public static void startWithFlags(Context context, int trendId, boolean isSplash, boolean isComment, boolean scrollToZan, boolean scrollToComment, int lastId) {
        Intent launchIntent = new Intent(context, TrendsDetailActivity.class);
        Bundle detailBundle = new Bundle();
        detailBundle.putInt(EXTRA_TREND_ID, trendId);
        detailBundle.putBoolean(EXTRA_IS_SPLASH, isSplash);
        detailBundle.putBoolean(EXTRA_IS_COMMENT, isComment);
        detailBundle.putBoolean(EXTRA_IS_SCROLL_TO_ZAN, scrollToZan);
        detailBundle.putBoolean(EXTRA_IS_SCROLL_TO_COMMENT, scrollToComment);
        detailBundle.putInt(EXTRA_LAST_ID, lastId);
        launchIntent.putExtra("bundle", detailBundle);

        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(launchIntent);
    }

    @Override
    @NonNull
    public ITrendsDetailPresenterImpl createPresenter() {
        return new ITrendsDetailPresenterImpl();
    }

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    /**
     * Returns 0; onCreate sets the layout itself with setContentView.
     */
    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with EventBus so onEvent receives follow changes. onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dynamic_activity_trend_details);
        // bindViews must run before initData, whose runnables capture the picker and input views.
        // initData must run before initViews, whose adapters wrap the lists initData creates.
        bindViews();
        initData();
        initViews();
        // The first load shows the refresh indicator and loads the trend, keeping any
        // comment-scroll target from the intent.
        refreshLayout.setRefreshing(true);
        loadTrend();

        // isComment starts a plain comment on the trend. This replaces any reply mode, target or
        // hint read from the launch bundle.
        if (openCommentOnStart) {
            startReply("", REPLY_MODE_ONE, trendId, "", 0);
        }
        initLoadingView();
    }

    /**
     * Stops the pull-to-refresh spinner if it is showing.
     */
    @Override
    public void onRefreshDone() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Scales the image up to 1.5 times and back on both axes over 500 ms.
     */
    private void playBounceAnimation(ImageView imageView) {
        PropertyValuesHolder scaleXPropertyValues = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f);
        PropertyValuesHolder scaleYPropertyValues = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                scaleXPropertyValues, scaleYPropertyValues);
        animator.setDuration(500);
        //启动动画
        animator.start();
    }

    private void onZanListClick(View v) {
        handleClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removing the handler's callbacks keeps pending scroll, keyboard, picker and unlock posts
     * from running after destruction. Disposing the interval stops ad paging.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (pollDisposable != null)
            pollDisposable.dispose();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the keyboard first and keeps focus on the input so the send bar stays visible. The
     * picker is then made visible after 100 ms, and emojiPanelShown records the state.
     */
    private void showEmojiPanel() {
        hideKeyboard();
        contentEdit.requestFocus();
        handler.postDelayed(showEmojiRunnable, 100);
        emoticonPicker.show(this);
        emojiPanelShown = true;
    }

    /**
     * Opens one of two share dialogs. The author's own trend uses the type-2 dialog with the self
     * actions, and anyone else's uses the type-3 dialog with the other actions. The share link is
     * the configured share base followed by the trend id. The listener set afterwards sends
     * success or failure analytics with the platform and the id joined to the title.
     */
    public void shareTrend() {
        if (trendDetail == null) return;
        final List<String> mShareActions = new ArrayList<>();
        if (trendDetail.is_self == 1) {
            YDLShareDialog shareDialog = YDLShareDialog.Companion.createType2(this,
                    trendDetail.title,
                    QuestionBundle.Companion.getTRENF_INFO_SHARE_H5() + trendId,
                    trendDetail.content
                    , "http://static.cdn.example/v1/images/logo320.png");

            shareDialog.setActionCallback(this::handleSelfShareAction);
            shareDialog.show(getFragmentManager(), "lose");
        } else {
            YDLShareDialog shareDialog = YDLShareDialog.Companion.createType3(this,
                    trendDetail.title,
                    QuestionBundle.Companion.getTRENF_INFO_SHARE_H5() + trendId,
                    trendDetail.content

                    , "http://static.cdn.example/v1/images/logo320.png");
            shareDialog.setActionCallback(this::handleOtherShareAction);
            shareDialog.show(getFragmentManager(), "lose");
        }

        ShareActions.setShareListener(new ShareActionListener() {
            @Override
            public void onSuccess(@NotNull SHARE_MEDIA shareMedia) {
                Logger.log("share successed: " + shareMedia);
                Analytics.get().builder().put("share_where", shareMedia.toString())
                        .put("share_what", trendId + (trendDetail != null ? trendDetail.title : ""))
                        .put("share_succeed", true)
                        .send("Share");
            }

            @Override
            public void onError(@NotNull SHARE_MEDIA shareMedia, @NotNull Throwable thr) {
                Analytics.get().builder().put("share_where", shareMedia.toString())
                        .put("share_what", trendId + (trendDetail != null ? trendDetail.title : ""))
                        .put("share_succeed", false)
                        .send("Share");
                Logger.log("Share Failed: " + shareMedia);
            }
        });
    }

    /**
     * Cancels a pending show first, so a picker posted by showEmojiPanel cannot appear after being
     * hidden.
     */
    @SuppressLint("WrongConstant")
    private void hideEmojiPanel() {
        handler.removeCallbacks(showEmojiRunnable);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
        emojiPanelShown = false;
    }

    /**
     * Also cancels a pending keyboard post from startReply, and clears keepCursorAtEnd so the next
     * showKeyboard moves the cursor to the end.
     */
    private void hideKeyboard() {
        keepCursorAtEnd = false;
        handler.removeCallbacks(showKeyboardRunnable);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * The parameter shadows the field of the same name; callers pass that field.
     */
    private void showKeyboard(EditText contentEdit) {
        contentEdit.requestFocus();
        if (!keepCursorAtEnd) {
            contentEdit.setSelection(contentEdit.getText().length());
            keepCursorAtEnd = true;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }


    /**
     * Login is checked first; when loginByOneKeyLogin returns false, no request is sent.
     */
    private void requestWarmth(int warmth_type, int warmth_id) {
        if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
            getPresenter().postZanTrend(warmth_type, warmth_id);
        }
    }

    /**
     * Used from a list fragment. commentCount seeds the total before the trend loads, and position
     * comes back in the result so the caller can update that row.
     */
    public static void startForResult(Fragment fragment, int trendId, int commentCount, boolean isComment, int position, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), TrendsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TREND_ID, trendId);
        bundle.putInt(EXTRA_COMMENT_COUNT, commentCount);
        bundle.putBoolean(EXTRA_IS_COMMENT, isComment);
        bundle.putInt(EXTRA_POSITION, position);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles a tap on the trend's ad card using its ext url. The router gets the first try; if it
     * does not take the url, the query is split into params and jump_type picks a web or native
     * target.
     */
    private void handleAdClick() {
        if (Router.Companion.router(trendDetail.ext.url)) {
            return;
        }

        Map<String, String> params = EncryptUtils.parseUrlParams(trendDetail.ext.url);
        String jumpType = params.get("jump_type");
        Logger.log("jumpType: " + jumpType);
        if ("url".equals(jumpType)) {
            String url = params.get("url");
            String urlPage = params.get("url_page");
            if ("experts_search".equals(urlPage)) { //导航到咨询师界面
                Intent expertIntent = LoginHelper.INSTANCE.expertSearchIntent(this, 0, 0, false);
                startActivity(expertIntent);
            } else if (url == null) { //其余页面都要链接
                return;
            } else if ("test_detail".equals(urlPage)) { //测试详情
                // The id is the last path segment with every non-digit removed, so
                // ".../detail/abc123" gives 123. A segment with no digits makes parseInt fail; the
                // error is caught and printed.
                String[] parts = (url.split("/"));
                String testDetail = parts[parts.length - 1];
                try {
                    int testDetailId = Integer.parseInt(testDetail.replaceAll("[^0-9]*", ""));
                    LoginHelper.INSTANCE.testDetailH5(testDetailId);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } else if ("test_result".equals(urlPage)) { //测试结果
                String[] parts = (url.split("/"));
                // Unlike test_detail, the segment is cut at the first "&" before digits are kept,
                // so "45&from=ad" gives 45.
                String testResult = parts[parts.length - 1].split("&")[0];
                try {
                    int testResultId = Integer.parseInt(testResult.replaceAll("[^0-9]*", ""));
                    LoginHelper.INSTANCE.testResultH5(testResultId);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } else if ("test".equals(urlPage)) { //重新测试
                String[] parts = (url.split("/"));
                String testId = parts[parts.length - 1].split("&")[0];
                // Opening a test again requires login; without it nothing opens.
                if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                    try {
                        LoginHelper.INSTANCE.testDetailH5(Integer.parseInt(testId.replaceAll("[^0-9]*", "")));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            } else if (url.contains("fm/detail")) {
                // The FM id is what follows the last "/", cut at the first "&" and kept to its
                // digits, as the test pages' ids are. A trailing slash gives an empty id, and then
                // nothing is opened.
                String fmId = url.substring(url.lastIndexOf("/") + 1).split("&")[0];
                if (!TextUtils.isEmpty(fmId)) {
                    try {
                        startActivity(LoginHelper.INSTANCE.fmDetailIntent(TrendsDetailActivity.this, Integer.valueOf(fmId.replaceAll("[^0-9]*", ""))));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            } else {
                // Any other url page opens the url in the web screen.
                H5Params h5Params = new H5Params(url, null);
                NewH5Activity.launch(getMContext(), h5Params);
            }
        } else if ("native".equals(jumpType)) {
            String nativePage = params.get("native_page");
            if ("listen".equals(nativePage)) { //听
                startActivity(LoginHelper.INSTANCE.phoneCallIntent(this));
            } else if ("fm".equals(nativePage)) { //FM
                try {
                    // The FM id comes from the "id" parameter. A missing or non-numeric value
                    // throws NumberFormatException, which is caught, so nothing opens.
                    int fmId = Integer.valueOf(params.get("id")).intValue();
                    startActivity(LoginHelper.INSTANCE.fmDetailIntent(TrendsDetailActivity.this, fmId));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        }
    }

    private void showZanList() {
        zanListLayout.setVisibility(View.VISIBLE);
        moreImage.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the image list for the ad card. The FM badge shows only when the ad url contains
     * "fm/detail".
     */
    private void bindAdView() {
        adLayout.setVisibility(View.VISIBLE);
        imageRecycler.setVisibility(View.GONE);

        adText.setText(trendDetail.ext.title);
        ImageLoader2.with(TrendsDetailActivity.this)
                .load(trendDetail.ext.cover)
                .placeholder(R.drawable.dynamic_default_img)
                .centerCrop()
                .into(adImage);
        fmIcon.setVisibility(trendDetail != null && trendDetail.ext != null && trendDetail.ext.url != null && trendDetail.ext.url.contains("fm/detail") ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the header, text, counters and media from trendDetail. It calls equals on
     * trendDetail.uid and multitextType, so both must be non-null when it runs.
     */
    @SuppressLint("SetTextI18n")
    private void bindTrendDetail() {
        commentLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        nullTipLayout.setVisibility(View.GONE);

        emptyTipLayout.setVisibility(trendDetail.replyCounter > 0 ? View.GONE : View.VISIBLE);
        // The follow button shows only when the author is not yet followed, the author uid is not
        // "0", and the author is not the logged-in user.
        followText.setVisibility(trendDetail.isFocused != 1 && !trendDetail.uid.equals("0") && !TextUtils.equals(trendDetail.uid, LoginHelper.INSTANCE.getUserInfo().getUid()) ?
                View.VISIBLE :
                View.GONE);
        warmImage.setImageResource(trendDetail.isZan == 1 ? R.drawable.dynamic_newsfeed_like_sel : R.drawable.dynamic_newsfeed_like);

        if (!TextUtils.isEmpty(trendDetail.content)) {
            ExpandTextUtils.setContentText(this, contentText, trendDetail.content, 0);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        userNameText.setText(trendDetail.name);
        timeText.setText(trendDetail.timeStr);
        // The IP text is set only when a province exists, so an empty province leaves the previous
        // text in place.
        if (!TextUtils.isEmpty(trendDetail.ipProvince))
            ipText.setText("IP属地: " + trendDetail.ipProvince);

        if (!TextUtils.isEmpty(trendDetail.title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(trendDetail.title);
        } else {
            titleText.setVisibility(View.GONE);
        }

        readCountText.setText(trendDetail.visitCount);
        zanCountText.setText(String.valueOf(trendDetail.zanCount));
        updateZanIcon(trendDetail.isZan == 1);
        topicText.setText("#" + trendDetail.topicTitle + "#");//话题
        commentCountText.setText(trendDetail.replyCounter + "个评论");
        genderImage.setImageResource(trendDetail.gender == 2
                ?
                R.drawable.dynamic_female
                :
                R.drawable.dynamic_male);

        ImageLoader2.with(TrendsDetailActivity.this)
                .load(trendDetail.header)
                .placeholder(R.drawable.dynamic_head_place_hold_pic)
                .error(R.drawable.dynamic_head_place_hold_pic)
                .circleCrop()
                .skipMemoryCache(true)
                .into(headImage);

        Logger.log("multitext_type: " + trendDetail.multitextType);
        // Types "2" and "3" show the image list and "4" shows the ad card. Any other type leaves
        // both views as they were.
        if (trendDetail.multitextType.equals("2") || trendDetail.multitextType.equals("3")) {
            showImages();
        } else if (trendDetail.multitextType.equals("4")) {
            bindAdView();
        }

        // The 400 ms delay gives the newly bound content time to lay out before
        // zanListLayout.getTop() is read for the scroll.
        if (scrollToZan) {
            handler.postDelayed(new DelayedActionRunnable(this, 2), 400);
        }
    }

    /**
     * Replaces the adapter's rows with the trend's large attachments and redraws the whole list.
     */
    private void showImages() {
        imageRecycler.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
        trendImages = trendDetail.bigAttach;
        imageAdapter.resetData();
        imageAdapter.setDatas(trendImages);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Places the warmth list about half a screen below the top: with a top of 1800 and a screen
     * height of 1920 it scrolls to 840. Clearing the flag keeps later refreshes from scrolling
     * again.
     */
    private void scrollToZanList() {
        scrollView.smoothScrollTo(0, zanListLayout.getTop() - ScreenUtils.getScreenHeight() / 2);
        scrollToZan = false;
    }

    private void scrollToComments() {
        scrollView.smoothScrollTo(0, commentRecycler.getTop());
        scrollToComment = false;
    }

    @Override
    public void showLoaded() {
        dismissProgressDialog();
        loadingView.setVisibility(View.GONE);
        loadedLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // In locate-comment mode a "show all" link appears. Tapping it drops the target comment
        // and reloads from page 1, which also removes the highlight.
        if (scrollToComment) {
            showAllText.setVisibility(View.VISIBLE);
            showAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendsDetailActivity.this.lastId = 0;
                    TrendsDetailActivity.this.pageIndex = 1;
                    TrendsDetailActivity.this.showAllText.setVisibility(View.GONE);
                    TrendsDetailActivity.this.scrollToComment = false;
                    TrendsDetailActivity.this.loadTrend();
                }
            });

        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.platform_main_theme);

        // Keeps the pager at a 66:19 width-to-height ratio. A 1080 px wide screen gives 1080 * 19
        // / 66 = 310 px with integer division.
        adPager.getLayoutParams().height = ScreenUtils.getScreenWidth() * 19 / 66;
        adPager.requestLayout();

        //触摸广告条时禁用下拉刷新
        adPager.setOnTouchListener((v, event) -> onAdTouch(v, event));


        scrollView.setScrollViewListener(this);

        initImageList();
        initZanList();
        initCommentList();
        initInputListeners();


        Logger.log("trend id " + trendId);
    }

    /**
     * Retry puts the loading view back in state 1 and then runs the same path as a pull refresh.
     */
    private void initLoadingView() {
        loadingView.setListener(new LogoLoadingView.LoadingActionListener() {
            @Override
            public void onResetClick() {
                TrendsDetailActivity.this.loadingView.showState(1, null);
                TrendsDetailActivity.this.onRefresh();
            }

            @Override
            public void onBackClick() {
                TrendsDetailActivity.this.finish();
            }
        });
    }


    /**
     * A pull refresh gives up any comment target and reloads the trend and comments from page 1.
     */
    @Override
    public void onRefresh() {
        scrollToComment = false;
        showAllText.setVisibility(View.GONE);
        pageIndex = 1;
        lastId = 0;
        refreshLayout.setRefreshing(true);
        loadTrend();
    }

    /**
     * Forwards the like state to the row that last requested a comment like.
     */
    @Override
    public void onLikeResult(int state) {
        zanCallback.onStateChanged(state);
    }

    /**
     * Shows at most 4 ads; with 6 returned, subList keeps indices 0 to 3. An empty list leaves the
     * ad area as it was. The indicator is hidden for a single ad, and auto-scroll starts in either
     * case.
     */
    @Override
    public void onAdsLoaded(List<DynamicModel.AdItem> ads) {
        if (ads.size() > 0) {
            if (ads.size() > 4) {
                this.ads = ads.subList(0, 4);
            } else {
                this.ads = ads;
            }
            Logger.log("ad content: " + ads.toString());
            adContainer.setVisibility(View.VISIBLE);
            AdViewPagerAdapter adapter = new AdViewPagerAdapter(TrendsDetailActivity.this, this.ads);
            adPager.setAdapter(adapter);
            adIndicator.setViewPager(adPager);
            if (this.ads.size() <= 1) {
                adIndicator.setVisibility(View.INVISIBLE);
            }
            startAdAutoScroll();
        }
    }

    /**
     * Skipped while the pull-to-refresh spinner is already showing. Before the first comment page,
     * the full-screen loading view is used; after it, a progress dialog.
     */
    @Override
    public void showLoading(String message) {
        if (!refreshLayout.isRefreshing()) {
            dismissProgressDialog();
            if (isFirstPage) {
                loadingView.showState(1, null);
            } else {
                showProgressDialog(message);
            }
        }
    }

    /**
     * Looks up every view once. Each clickable view gets a small wrapper that forwards to
     * handleClick.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.item_trend_info_title);
        userNameText = (TextView) findViewById(R.id.text_userName);
        headImage = (ImageView) findViewById(R.id.item_recommend_trend_user_head_iv);
        genderImage = (ImageView) findViewById(R.id.img_sex);
        timeText = (TextView) findViewById(R.id.text_time);
        ipText = (TextView) findViewById(R.id.item_recommend_from);
        followText = (TextView) findViewById(R.id.text_guanzhu);

        contentText = (TextView) findViewById(R.id.text_content);
        zanRecycler = (RecyclerView) findViewById(R.id.recy_ico_list);
        adLayout = (RelativeLayout) findViewById(R.id.item_recommend_trend_ad_rel);
        adImage = (ImageView) findViewById(R.id.item_recommend_trend_ad_iv);
        adText = (TextView) findViewById(R.id.item_recommend_trend_ad_tv);
        topicText = (TextView) findViewById(R.id.text_huati);
        readCountText = (TextView) findViewById(R.id.item_recommend_trend_readed_tv);
        zanCountText = (TextView) findViewById(R.id.item_recommend_trend_zannum_tv);
        commentCountText = (TextView) findViewById(R.id.text_talk_num);
        commentRecycler = (RecyclerViewForScrollView) findViewById(R.id.talk_recyView);
        emptyTipLayout = (LinearLayout) findViewById(R.id.lin_nullTip);
        contentLayout = (LinearLayout) findViewById(R.id.lin_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.trend_detail_swl);
        nullTipLayout = (RelativeLayout) findViewById(R.id.rela_nullTip);
        moreImage = (ImageView) findViewById(R.id.img_more);
        imageRecycler = (RecyclerViewForScrollView) findViewById(R.id.list_img);
        zanListLayout = (LinearLayout) findViewById(R.id.lin_zan_list1);
        commentLayout = (LinearLayout) findViewById(R.id.lin_comment);
        warmImage = (ImageView) findViewById(R.id.img_wennuan);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        sendLayout = (LinearLayout) findViewById(R.id.trend_disscuss_send_lin);
        bottomImageLayout = (LinearLayout) findViewById(R.id.trend_disscuss_bottom_img_lin);
        emoticonPicker = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        emojiButton = (ImageView) findViewById(R.id.publish_emoji_iv);
        scrollView = (MyScrollview) findViewById(R.id.myScrollView);
        showAllText = (TextView) findViewById(R.id.text_show_all);
        adContainer = (FrameLayout) findViewById(R.id.fl_ads);
        adPager = (ViewPager) findViewById(R.id.vp_ads);
        adIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);

        noCommentsText = (TextView) findViewById(R.id.tv_no_comments);
        fmIcon = (ImageView) findViewById(R.id.iv_fm);
        loadedLayout = (LinearLayout) findViewById(R.id.ll_has_load);
        loadingView = (LogoLoadingView) findViewById(R.id.v_loading);

        View sendCommentButton = findViewById(R.id.trend_disscuss_send_tv);
        View backView = findViewById(R.id.image_back);
        View rightView = findViewById(R.id.image_right);
        View shareView = findViewById(R.id.img_share);

        adLayout.setOnClickListener(v -> onAdClick(v));
        emojiButton.setOnClickListener(v -> onEmojiClick(v));
        sendCommentButton.setOnClickListener(v -> onSendClick(v));
        backView.setOnClickListener(v -> onBackClick(v));
        warmImage.setOnClickListener(v -> onWarmClick(v));
        rightView.setOnClickListener(v -> onRightClick(v));
        shareView.setOnClickListener(v -> onShareClick(v));
        headImage.setOnClickListener(v -> onAvatarClick(v));
        topicText.setOnClickListener(v -> onTopicClick(v));
        followText.setOnClickListener(v -> onFollowClick(v));
        zanListLayout.setOnClickListener(v -> onZanListClick(v));

    }

    private void onAvatarClick(View v) {
        handleClick(v);
    }

    private void onTopicClick(View v) {
        handleClick(v);
    }

    private void onFollowClick(View v) {
        handleClick(v);
    }

    private void onRightClick(View v) {
        handleClick(v);
    }

    private void onShareClick(View v) {
        handleClick(v);
    }

    private void onWarmClick(View v) {
        handleClick(v);
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onSendClick(View v) {
        handleClick(v);
    }

    private void onEmojiClick(View v) {
        handleClick(v);
    }

    private void onAdClick(View v) {
        handleClick(v);
    }

    private void onBindPhoneClick(View v) {
        Intent bindIntent = LoginHelper.INSTANCE.inputPhoneIntent(this, "wxbind");
        startActivity(bindIntent);
    }

    /**
     * Passes every result on to the share SDK, which needs it to complete share flows started from
     * this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        pageIndex = 1;
        pendingCount = 0;
        isPendingFirstLoad = false;
        likeState = 0;
        replyType = 0;

        handler = new WeakContextHandler(this);

        trendImages = new ArrayList<>();
        zanUsers = new ArrayList<>();
        comments = new ArrayList<>();

        // Launch builders nest their extras in a "bundle" Bundle. Without it, trendId stays 0
        // unless the router param supplies one.
        Bundle tempBundle = getIntent().getBundleExtra("bundle");
        if (tempBundle != null) {
            lastId = tempBundle.getInt(EXTRA_LAST_ID, 0);
            isSplash = tempBundle.getBoolean(EXTRA_IS_SPLASH, false);
            trendId = tempBundle.getInt(EXTRA_TREND_ID, 0);
            commentCount = tempBundle.getInt(EXTRA_COMMENT_COUNT, 0);
            listPosition = tempBundle.getInt(EXTRA_POSITION, 0);
            openCommentOnStart = tempBundle.getBoolean(EXTRA_IS_COMMENT, false);
            scrollToZan = tempBundle.getBoolean(EXTRA_IS_SCROLL_TO_ZAN, false);
            scrollToComment = tempBundle.getBoolean(EXTRA_IS_SCROLL_TO_COMMENT, false);

            // A reply target of 0 means no comment was named, so replies go to the trend.
            replyTargetId = tempBundle.getInt("id", 0);
            if (replyTargetId == 0)
                replyTargetId = trendId;

            // Reply mode defaults to 1, a comment on the trend.
            replyMode = tempBundle.getInt(EXTRA_TYPE, 1);
            replyHint = tempBundle.getString("replyHint");
        }

        // The router param is read last, so its id overrides the trend id from the bundle.
        parseRouterParam();
        showEmojiRunnable = new ShowEmoticonRunnable(this, emoticonPicker);
        showKeyboardRunnable = new ShowKeyboardRunnable(this, contentEdit);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first.
     */
    private void updateZanIcon(boolean bZaned) {
        Drawable ico = getResources().getDrawable(bZaned ? R.drawable.dynamic_icon_warm_sel : R.drawable.dynamic_icon_warm_nor);
        ico.setBounds(0, 0, ico.getMinimumWidth(), ico.getMinimumHeight());
        zanCountText.setCompoundDrawables(ico, null, null, null);
    }


    /**
     * Any scroll closes the picker and keyboard and clears focus on the input. Losing focus makes
     * the focus listener reset the reply target and empty the box.
     */
    @Override
    public void onScrollChanged(MyScrollview scrollView, int x, int y, int oldx, int oldy) {
        hideEmojiPanel();
        hideKeyboard();
        emojiButton.setImageResource(R.drawable.dynamic_edict_ico_key);
        contentEdit.clearFocus();
    }

    private void initInputListeners() {
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { // 获得焦点
                    sendLayout.setVisibility(View.VISIBLE);
                    bottomImageLayout.setVisibility(View.GONE);
                } else {
                    sendLayout.setVisibility(View.GONE);
                    bottomImageLayout.setVisibility(View.VISIBLE);
                    hideEmojiPanel();
                    hideKeyboard();
                    resetReplyState();
                }
            }
        });

        // Touching the box closes the picker so the keyboard can come up. Returning false lets the
        // EditText handle the touch as usual.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideEmojiPanel();
                emojiButton.setImageResource(R.drawable.dynamic_edict_ico_emoji);
                return false;
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {

            // Start and count of the latest change, saved by onTextChanged for the emoticon pass
            // in afterTextChanged.
            int changedStart, changeCount;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Runs the whole text through the filter on each change. If the filter changes it, the
            // text is replaced and the cursor moved to the end. That setText fires this watcher
            // again, which then sees text already filtered and leaves it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                changedStart = start;
                changeCount = count;
                String oldStr = contentEdit.getText().toString();
                String filteredStr = EncryptUtils.filterText(oldStr.toString());
                if (!oldStr.equals(filteredStr)) {
                    contentEdit.setText(filteredStr);
                    contentEdit.setSelection(filteredStr.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The watcher removes itself before editing s so its own edits do not call it
                // again, and adds itself back at the end.
                contentEdit.removeTextChangedListener(this);

                // Converts emoticon codes in the span just changed, using the start and count
                // stored by onTextChanged.
                ExpandTextUtils.replaceEmoticon(TrendsDetailActivity.this, s, changedStart, changeCount);

                // Each pass of the loop below deletes the character just before the cursor, so the
                // text last typed goes first. For example, with a count of 5002 and the cursor at
                // 100, the characters at 99 and 98 go, if each counts as one.
                int cursor = contentEdit.getSelectionEnd();
                contentEdit.removeTextChangedListener(this);
                //超过 5000 字时从光标处删除
                while (EncryptUtils.getCharCount(s.toString()) > 5000 && cursor > 0) {
                    s.delete(cursor - 1, cursor);
                    cursor--;
                }
                contentEdit.setSelection(cursor);
                contentEdit.addTextChangedListener(this);

            }

        });
    }

    /**
     * Returns the input to a plain comment on the trend. It clears the target fields and text,
     * restores the default hint, and drops focus and the keyboard.
     */
    private void resetReplyState() {
        replyMode = REPLY_MODE_ONE;
        replyTargetId = trendId;
        replyHint = "";
        replyTargetContent = "";

        contentEdit.setText("");
        contentEdit.setHint("发表评论");
        hideKeyboard();
        contentEdit.clearFocus();

    }

    /**
     * Each image row loads its url fitted to the view, and a tap opens the picture browser at that
     * row's position.
     */
    private void initImageList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        imageRecycler.setLayoutManager(manager);
        imageAdapter = new CommonAdapter<DynamicModel.TrendImage>(this, R.layout.dynamic_item_image, trendImages) {
            @Override
            public void convert(BaseViewHolder holder, final int position, DynamicModel.TrendImage trendImage, int type) {
                ImageLoader2.with(TrendsDetailActivity.this)
                        .load(trendImage.url)
                        .fitCenter()
                        .into((ImageView) holder.getView(R.id.img_img));
                holder.setOnClickListener(R.id.img_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrowsePictures(position);
                    }
                });
            }
        };
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * Passes every image url of the trend, wrapped as ParcelableImage, plus the tapped index, so
     * the browser can page through all of them.
     */
    private void openBrowsePictures(int pos) {
        Intent intent = new Intent();
        intent.setClass(this, BrowsePicturesActivity.class);
        intent.putExtra("position", pos);
        intent.putExtra("browse_type", "browse");
        Bundle bundle = new Bundle();
        ArrayList<ParcelableImage> trendArray = new ArrayList<ParcelableImage>();
        List<DynamicModel.TrendImage> list = trendDetail.bigAttach;

        for (DynamicModel.TrendImage ob : list) {
            trendArray.add(new ParcelableImage(ob.url));
        }
        bundle.putParcelableArrayList("allTrendImages", trendArray);
        intent.putExtra("allTrendImages_bd", bundle);
        intent.putExtra("trend_id", String.valueOf(trendDetail.id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initZanList() {
        LinearLayoutManager zanLayoutManager = new LinearLayoutManager(this);
        zanLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        zanAdapter = new CommonAdapter<DynamicModel.ZanUser>(this, R.layout.dynamic_item_circleimg, zanUsers) {
            @Override
            public void convert(final BaseViewHolder holder, final int position, DynamicModel.ZanUser zanUser, int type) {
                // Position 7 shows the "more" icon instead of an avatar, positions 0 to 6 load
                // avatars, and later positions are not set here. A tap on any icon opens the full
                // warmth list page.
                if (position == 7) {
                    holder.setImageResource(R.id.img_ico, R.drawable.dynamic_newsfeed_zan_more);
                } else if (position <= 7) {
                    holder.setImageUrl(R.id.img_ico, zanUser.head);
                }

                holder.setOnClickListener(R.id.img_ico, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        H5Params h5Params = new H5Params(QuestionBundle.Companion.getTRENDS_ZAN_LIST_H5() + "/" + trendId, null);
                        NewH5Activity.launch(TrendsDetailActivity.this, h5Params);
                    }
                });
            }
        };

        zanRecycler.setLayoutManager(zanLayoutManager);
        zanRecycler.setAdapter(zanAdapter);
    }

    private void initCommentList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);

        commentRecycler.setLayoutManager(manager);
        // A zero change duration keeps rows from animating when notifyItemChanged redraws them.
        commentRecycler.getItemAnimator().setChangeDuration(0);
        commentAdapter = new CommonAdapter<TrendComment>(this, R.layout.dynamic_item_talk_list, comments) {

            @Override
            public void convert(BaseViewHolder holder, final int position, final TrendComment trendComment, int type) {
                // Highlights the row whose id equals lastId, but only while the screen is locating
                // a comment.
                if (lastId == trendComment.getId() && scrollToComment) {
                    holder.setBackgroundColor(R.id.lin_body, getResources().getColor(R.color.dynamic_fffaec));
                } else {
                    holder.setBackgroundColor(R.id.lin_body, getResources().getColor(R.color.dynamic_white));
                }
                holder.setImageUrl(R.id.item_recommend_trend_user_head_iv, trendComment.getHeader());

                holder.setText(R.id.text_userName, trendComment.getName());
                holder.setText(R.id.text_time, trendComment.getTime_str());
                if (!TextUtils.isEmpty(trendComment.getIpProvince()))
                    holder.setText(R.id.tv_ip, "IP属地: " + trendComment.getIpProvince());
                else
                    holder.setText(R.id.tv_ip, "");

                holder.setImageResource(R.id.img_comment_sex, trendComment.getGender() == 1
                        ?
                        R.drawable.dynamic_male
                        :
                        R.drawable.dynamic_female);
                holder.setImageResource(R.id.img_comment_zan, trendComment.getIs_zan() == 1
                        ?
                        R.drawable.dynamic_reply_zan_sel
                        :
                        R.drawable.dynamic_reply_zan);

                //如果不为空，则说明该评论是二级或三级评论
                holder.setVisibility(R.id.lin_reply, !TextUtils.isEmpty(trendComment.getTo_content()) ? View.VISIBLE : View.GONE);
                // For a reply, the quoted text is cut to its first 30 characters plus "..." when
                // its trimmed length exceeds 30, so a 45-character quote shows its first 30. The
                // "all" link restores the full quote and hides itself, and tapping the quote
                // replies to this comment.
                if (!TextUtils.isEmpty(trendComment.getTo_content())) {
                    holder.setVisibility(R.id.text_all, trendComment.getTo_content().trim().length() > 30 ? View.VISIBLE : View.GONE);
                    ExpandTextUtils.setContentText(TrendsDetailActivity.this, holder.getView(R.id.text_comment_content), trendComment.getContent(), 0);
                    ExpandTextUtils.setReplyText(TrendsDetailActivity.this, (TextView) holder.getView(R.id.text_reply),
                            trendComment.getTo_content().trim().length() > 30 ? trendComment.getTo_content().substring(0, 30) + "..." : trendComment.getTo_content(),
                            trendComment.getTo_name(), "", 0);
                    holder.setOnClickListener(R.id.text_all, v -> {
                        ExpandTextUtils.setReplyText(TrendsDetailActivity.this, (TextView) holder.getView(R.id.text_reply), trendComment.getTo_content(), trendComment.getTo_name(), "", 0);
                        holder.setVisibility(R.id.text_all, View.GONE);
                    });

                    holder.setOnClickListener(R.id.text_reply, v -> {
                        //  二级回复 、 三级回复调用
                        startReply(trendComment.getTo_name(), REPLY_MODE_TWO, trendComment.getId(), trendComment.getContent(), trendComment.getUser_type());
                    });

                } else {
                    ExpandTextUtils.setContentText(TrendsDetailActivity.this, holder.getView(R.id.text_comment_content), trendComment.getContent(), 0);
                }

                // User type 2 marks an expert. Only those rows show the reward, consultant label
                // and chat buttons.
                holder.setVisibility(R.id.iv_shang, trendComment.getUser_type() == 2 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.text_zixunshi, trendComment.getUser_type() == 2 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.text_chat, trendComment.getUser_type() == 2 ? View.VISIBLE : View.GONE);
                // The confide button needs both the available flag and the open-listen flag to be
                // 1, and it opens the comment's listen link.
                holder.setVisibility(R.id.text_confide, trendComment.getIsAvailable() == 1 && trendComment.getIsOpenListen() == 1 ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.text_confide, v -> {
                    NewH5Activity.launch(TrendsDetailActivity.this, new H5Params(trendComment.getListenLinkUrl(), "开始倾诉"));
                });


                holder.setOnClickListener(R.id.text_chat, v -> {
                    if (!LoginHelper.INSTANCE.loginByOneKeyLogin(TrendsDetailActivity.this, true)) {
                        return;
                    }
                    Analytics.get().builder().put("expert_entrance", "动态详情")
                            .put("expert_ID", trendComment.getDoctor_id()).put("expert_name", trendComment.getName() == null ? "" : trendComment.getName())
                            .send("Chat_click");
                    // Chat needs login; after the analytics event, the presenter is given the
                    // commenter's uid to fetch a chat link.
                    getPresenter().requestChatLink(TrendsDetailActivity.this, trendComment.getUid());
                });

                holder.setOnClickListener(R.id.iv_shang, v -> {
                    if (!LoginHelper.INSTANCE.loginByOneKeyLogin(TrendsDetailActivity.this, true)) {
                        return;
                    }
                    // Reward needs login, sends the reward analytics, then opens the thank screen
                    // with this comment's id as answerId.
                    Analytics.get().builder().put("reward_expert_ID", trendComment.getDoctor_id()).put("reward_expert_name", trendComment.getName())
                            .put("reward_dynamic_name", trendDetail.title)
                            .put("reward_dynamic_ID", trendDetail.id)
                            .put("reward_dynamic_type", trendDetail.topicTitle)
                            .send("Reward");
                    Intent expertMerchantIntent = new Intent(TrendsDetailActivity.this, ThankActivity.class);
                    expertMerchantIntent.putExtra("answerId", trendComment.getId());
                    TrendsDetailActivity.this.startActivity(expertMerchantIntent);

                });

                // Only the last row shows the footer. With a total of 25 and 20 rows after a
                // non-empty page, it offers to load more. After an empty page, or once all rows
                // are held, it shows a disabled "no more" text.
                if (position == commentAdapter.getItemCount() - 1) {//加载更多
                    Logger.log("position: " + position + " data size: " + commentAdapter.getItemCount());
                    holder.setVisibility(R.id.item_trend_load_more_tv, View.VISIBLE);
                    if (!hasMoreComments || !hasUnloadedComments()) {
                        holder.setText(R.id.item_trend_load_more_tv, Html.fromHtml("<font color='#B6B6B6'>没有更多了</font>"));
                        holder.setEnabled(R.id.item_trend_load_more_tv, false);
                    } else {
                        holder.setText(R.id.item_trend_load_more_tv, "点击加载更多");
                        holder.setEnabled(R.id.item_trend_load_more_tv, true);
                        holder.setOnClickListener(R.id.item_trend_load_more_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The conditions are checked again at tap time. When they no
                                // longer hold, the footer is only disabled and nothing is
                                // requested.
                                if (hasMoreComments && hasUnloadedComments()) {
                                    pageIndex += 1;
                                    //加载更多时从当前最后一条评论的id开始
                                    lastId = TrendsDetailActivity.this.commentAdapter.getDatas().get(TrendsDetailActivity.this.commentAdapter.getDatas().size() - 1).getId();
                                    getPresenter().loadMoreComments(pageIndex);
                                } else {
                                    holder.setEnabled(R.id.item_trend_load_more_tv, false);
                                }
                            }
                        });
                    }
                } else {
                    holder.setVisibility(R.id.item_trend_load_more_tv, View.GONE);
                }

                holder.setOnClickListener(R.id.lin_body, v -> startReply(trendComment.getName(), REPLY_MODE_TWO, trendComment.getId(), trendComment.getContent(), trendComment.getUser_type()
                ));


                holder.setOnLongClickListener(R.id.lin_body, v -> {
                    showCommentMenu(holder.getConvertView(), position, trendComment);
                    return true;
                });
                holder.setOnClickListener(R.id.img_comment_discuss, v -> {
                    startReply(trendComment.getName(), REPLY_MODE_TWO, trendComment.getId(), trendComment.getContent(), trendComment.getUser_type());
                });

                holder.setOnClickListener(R.id.img_comment_zan, v -> {
                    Analytics.get().builder().put("appreciate_replier_ID", trendComment.getUser_type() == 2 ? Integer.valueOf(trendComment.getDoctor_id()) : trendComment.getUid())
                            .put("appreciate_replier_name", trendComment.getName())
                            .put("appreciate_replier_type", trendComment.getUser_type())
                            .send("appreciate");
                    // The callback is stored before the request so onLikeResult can update this
                    // row's icon. A tap on another row before the reply arrives replaces it.
                    zanCallback = new LikeResultListener() {
                        @Override
                        public void onStateChanged(int state) {
                            //1 点赞，2 取消赞
                            if (state == 1) {
                                holder.setImageResource(R.id.img_comment_zan, R.drawable.dynamic_reply_zan_sel);
                                playBounceAnimation((ImageView) holder.getView(R.id.img_comment_zan));
                            } else if (state == 2) {
                                holder.setImageResource(R.id.img_comment_zan, R.drawable.dynamic_reply_zan);
                                playBounceAnimation((ImageView) holder.getView(R.id.img_comment_zan));
                            }
                        }
                    };
                    requestWarmth(3, trendComment.getId());
                });

                // An expert's avatar opens the expert web page, built from the expert host plus
                // the doctor id, with the comment's share data. Other users open their member page
                // unless the uid is empty or "0".
                holder.setOnClickListener(R.id.item_trend_user_head_rel, v -> {
                    if (2 == trendComment.getUser_type()) {
                        Analytics.get().builder().put("expert_entrance", "动态详情")
                                .put("expert_ID", trendComment.getDoctor_id()).put("expert_name", trendComment.getName())
                                .send("Expert_particulars");
                        String expertUrl = LoginHelper.INSTANCE.getExpertHost() + trendComment.getDoctor_id();
                        H5Params h5Params = new H5Params(expertUrl, null);
                        h5Params.setShareData(trendComment.getShare_data());
                        Logger.log("share data: " + trendComment.getShare_data());
                        NewH5Activity.launch(TrendsDetailActivity.this, h5Params);
                    } else if (!TextUtils.isEmpty(trendComment.getUid()) && !TextUtils.equals("0", trendComment.getUid())) {
                        Intent memberIntent = new Intent(TrendsDetailActivity.this, MembersActivity.class);
                        Bundle memberBundle = new Bundle();
                        memberBundle.putString("user_id", trendComment.getUid());
                        memberIntent.putExtra("bundle", memberBundle);
                        TrendsDetailActivity.this.startActivity(memberIntent);
                    }
                });
            }
        };
        commentRecycler.getItemAnimator().setChangeDuration(0);
        commentRecycler.setAdapter(commentAdapter);
    }

    @Override
    public void showMessage(String title, String message) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * The left button opens the given url, or a default help page when the url is empty. The right
     * button only dismisses.
     */
    @Override
    public void showWarningDialog(String content, String url) {
        new CommonDialog(this)
                .setMessage(content)
                .setLeftButton(getString(R.string.dynamic_details), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = TextUtils.isEmpty(url) ? "https://help.example/ex-help/96" : url;
                        H5Params h5Params = new H5Params(link, "");
                        NewH5Activity.launch(TrendsDetailActivity.this, h5Params);
                    }
                })
                .setRightButton(getString(R.string.dynamic_approval), null)
                .show();
    }

    /**
     * Clears loadFailed before binding. A null trend keeps that cleared state but binds nothing.
     */
    @Override
    public void onTrendLoaded(DynamicModel.TrendDetail trendDetail) {
        loadFailed = false;

        this.trendDetail = trendDetail;
        if (null != this.trendDetail) {
            commentCount = this.trendDetail.replyCounter;
            bindTrendDetail();
        }
    }

    @Override
    public void showLoadFailure() {
        loadFailed = true;

        contentLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        nullTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loaded comments stay visible on error. The error text appears only when no rows are held.
     */
    @Override
    public void onCommentsLoadError() {
        updateEmptyState(true);
        if (commentAdapter.getDatas() != null && commentAdapter.getDatas().size() > 0) {
            emptyTipLayout.setVisibility(View.GONE);
        } else {
            emptyTipLayout.setVisibility(View.VISIBLE);
            noCommentsText.setText(getString(R.string.dynamic_trend_comments_load_error));
        }
    }

    /**
     * The response data is read as a Gson LinkedTreeMap of key to label, which iterates in
     * insertion order, so keys and labels line up by index. Any cast failure is caught, and then
     * no dialog opens.
     */
    @Override
    public void onReportReasonsLoaded(HttpResult result, int id, String content) {
        try {
            LinkedTreeMap data = (LinkedTreeMap) result.data;
            if (data == null) {
                return;
            }
            replyKeys = new ArrayList<>();
            replyValues = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
                replyKeys.add((String) entry.getKey());
                replyValues.add((String) entry.getValue());
            }
            showReplyOptions(1, id, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 is a deleted comment: the counter drops by one, the row at that position goes, and
     * summaries will be returned. Type 2 is the trend itself: "trend_state" is stored as "success"
     * and the screen closes with its result.
     */
    @Override
    public void onDeleteResult(HttpResult<Object> result, int type, int position) {
        Logger.log("delete position: " + position);
        if (type == 1) {
            commentDataChanged = true;
            trendDetail.replyCounter--;
            commentCountText.setText(trendDetail.replyCounter + "个评论");
            commentAdapter.removeData(position);

            updateEmptyState(false);
        } else if (type == 2) {
            SpUtils.put("trend_state", "success");
            finishWithResult();
            finish();
        }
    }

    @Override
    public void onZanSuccess() {
        Analytics.get().builder().put("warmth_dynamic_name", trendDetail.title)
                .put("warmth_dynamic_ID", trendDetail.id + "")
                .put("warmth_category", trendDetail.topicTitle)
                .put("warmth_way", "动态详情页面")
                .send("Warmth_dynamic");

        int n = zanAdapter.getDatas().size() > 7
                ?
                7
                :
                zanAdapter.getDatas().size();
        likeState = 1;
        warmImage.setImageResource(R.drawable.dynamic_newsfeed_like_sel);
        playBounceAnimation(warmImage);
        LoginHelper loginHelper = LoginHelper.INSTANCE;
        Logger.log("uid: " + loginHelper.getUserInfo().getUid());

        // The user's avatar is put in front only if it is not among the first 7, the user is
        // logged in, and fewer than 7 avatars show. With 5 avatars it is added; with 7 it is not.
        if (!hasCurrentUserZanned() && loginHelper.isLogin() && n < MAX_ZAN_AVATARS) {
            int uid = Integer.valueOf(loginHelper.getUserInfo().getUid());
            zanAdapter.addData(0, new DynamicModel.ZanUser(loginHelper.getUserInfo().getHead(), uid));
        }
        ++trendDetail.zanCount;
        zanCountText.setText(String.valueOf(trendDetail.zanCount));
        updateZanIcon(true);
        showZanList();
    }

    /**
     * Marks the trend as unliked and lowers the count. It removes the first avatar matching the
     * user's uid within the first 7, and hides the list once it is empty.
     */
    @Override
    public void onUnzanSuccess() {
        Logger.log("showUnLikeView");
        int n = zanAdapter.getDatas().size() > 7
                ?
                7
                :
                zanAdapter.getDatas().size();
        likeState = 2;//取消赞
        warmImage.setImageResource(R.drawable.dynamic_newsfeed_like);
        playBounceAnimation(warmImage);
        --trendDetail.zanCount;
        zanCountText.setText(String.valueOf(trendDetail.zanCount));
        updateZanIcon(false);

        Logger.log("uid: " + LoginHelper.INSTANCE.getUserInfo().getUid());
        for (int i = 0; i < n; ++i) {
            if (zanAdapter.getDatas().get(i).uid == Integer.valueOf(LoginHelper.INSTANCE.getUserInfo().getUid())) {//移除
                Logger.log("user head index: " + i + " data size: " + zanAdapter.getDatas().size());
                zanAdapter.removeData(i);
                break;
            }
        }

        if (zanAdapter.getDatas().size() <= 0) {
            zanListLayout.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null list keeps the current avatars and their visibility.
     */
    @Override
    public void onZanListLoaded(List<DynamicModel.ZanUser> zanUsers) {
        if (zanUsers != null && zanUsers.size() > 0) {
            zanAdapter.setDatas(zanUsers);
            zanAdapter.notifyDataSetChanged();
            zanListLayout.setVisibility(View.VISIBLE);
            moreImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentsLoaded(List<TrendComment> trendComments) {
        //不是加载更多的时候 需要刷新
        if (pageIndex == 1) {
            // Page 1 replaces the list: both the adapter's data and its backing list are emptied
            // before new rows are added.
            commentAdapter.clearData();
            commentAdapter.getDatas().clear();
            commentAdapter.notifyDataSetChanged();
        }
        if (trendComments != null && trendComments.size() > 0) {
            commentAdapter.addDatas(trendComments);
            hasMoreComments = true;
        } else {
            // An empty page redraws the last row so its footer switches to the "no more" text.
            hasMoreComments = false;
            commentAdapter.notifyItemChanged(commentAdapter.getDatas().size() - 1);
        }


        updateEmptyState(false);

        // The scroll is delayed 200 ms so the new rows are bound before commentRecycler.getTop()
        // is read.
        if (scrollToComment) {
            handler.postDelayed(new DelayedActionRunnable(this, 1), 200);
        }

        // The first page swaps the full-screen loading view for the content. Later loads use the
        // dialog or the spinner instead.
        if (isFirstPage) {
            loadingView.setVisibility(View.GONE);
            loadedLayout.setVisibility(View.VISIBLE);
            isFirstPage = false;
        }

    }

    /**
     * Shows the empty tip only when no comments are held. isFailed picks the load-error text over
     * the waiting-for-comment text.
     */
    public void updateEmptyState(boolean isFailed) {
        if (commentAdapter.getDatas() != null && commentAdapter.getDatas().size() > 0) {
            emptyTipLayout.setVisibility(View.GONE);
        } else {
            emptyTipLayout.setVisibility(View.VISIBLE);
            noCommentsText.setText(getString(isFailed ? R.string.dynamic_trend_comments_load_error : R.string.dynamic_trend_waitting_for_comment));
        }
    }

    /**
     * The Timer fires on its own thread, so hiding goes through runOnUiThread. The button shows
     * the followed text, disabled, for one second before it disappears.
     */
    @Override
    public void showFollowed() {
        followText.setText("已关注");
        followText.setEnabled(false);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> hideFollowText());
            }

            private void hideFollowText() {
                followText.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void parseRouterParam() {
        // A payload of {"id":42} sets trendId and the reply target to 42. A malformed payload is
        // printed, and the bundle's trend id is kept.
        if (getIntent() != null && getIntent().hasExtra(ROUTER_PARAM)) {
            String params = getIntent().getStringExtra(ROUTER_PARAM);
            try {
                // The router payload is expected to be a JSON object with an integer "id"; a
                // comment then goes to that trend.
                trendId = new JSONObject(params).getInt("id");
                replyTargetId = trendId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers follow changes made elsewhere. Status "1" hides the button; any other
     * status restores an enabled follow button.
     */
    public void onEvent(FocusChangedEvent focusChangedEvent) {
        if (focusChangedEvent.getStatus().equals("1")) {
            followText.setVisibility(View.GONE);
            followText.setText("已关注");
        } else {
            followText.setEnabled(true);
            followText.setVisibility(View.VISIBLE);
            followText.setText("关注");
        }
    }

    /**
     * Reloads the trend from page 1 so the new comment appears with fresh counts. The input then
     * returns to a plain trend comment.
     */
    @Override
    public void onSubmitSuccess(HttpResult<CommitReplyResult> result, int type, String comment, String to, String toName) {
        pageIndex = 1;
        lastId = 0;
        loadTrend();
        resetReplyState();//提交评论后，恢复为评论动态的提示
    }

    /**
     * Only the first load swaps the screen for the error state. Later failures set loadFailed and
     * leave the content as it is.
     */
    @Override
    public void showNetworkError() {
        loadFailed = true;
        if (isFirstPage) {
            contentLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            loadedLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showState(2, "哎呦，网络开小差了");
        }
    }

    /**
     * Type 1 deletes the comment at the given list position and type 2 the trend. The presenter is
     * called only after the positive button.
     */
    public void confirmDelete(final int type, final int id, final int position) {
        CommonDialogBuilder.Builder builer = new CommonDialogBuilder.Builder(this);
        builer.setTitle("");
        builer.setMessage("覆水难收啊，陛下，真的删除吗？");
        builer.setPositiveButton("删了吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getPresenter().delete(type, id, position);
            }
        });
        builer.setNegativeButton("我纠结了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builer.create().show();
    }

    /**
     * Menu items depend on authorship: own comments offer copy and delete, others reply and
     * report, and every menu ends with cancel. When reading the user fails, uid stays "-2", so the
     * comment counts as someone else's.
     */
    public void showCommentMenu(View itemView, int position, TrendComment trendComment) {
        String uid = "-2";
        try {
            uid = LoginHelper.INSTANCE.getUserInfo().getUid();
        } catch (Exception e) {
            //未登录时保持默认值
        }
        boolean isSelf = TextUtils.equals(trendComment.getUid(), uid);
        List<String> menuItems = new ArrayList<>();
        if (isSelf) {
            menuItems.add("复制");
            menuItems.add("删除");
        } else {
            menuItems.add("回复");
            menuItems.add("举报");
        }
        menuItems.add("取消");
        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(this, menuItems, Color.BLACK);
        builder.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, View view, int pos) {
                if (pos == 0) {
                    if (isSelf) {
                        ClipboardManager cm = (ClipboardManager) TrendsDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        String text = ((TextView) itemView.findViewById(R.id.text_comment_content)).getText().toString();
                        // Copy keeps the text after the first full-width colon when there is one,
                        // so "Ann：hi" copies "hi".
                        cm.setText(text.indexOf("：") != -1 ? text.substring(text.indexOf("：") + 1) : text);
                        ToastUtils2.showToast("复制成功");
                    } else {
                        startReply(trendComment.getName(), REPLY_MODE_TWO, trendComment.getId(), trendComment.getContent(), trendComment.getUser_type());
                    }
                } else if (pos == 1) {
                    if (isSelf) {
                        confirmDelete(1, trendComment.getId(), position);
                    } else {
                        showReplyOptions(1, trendComment.getId(), trendComment.getContent());
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(Dialog dialog, View view, int pos) {
            }
        });
        builder.create().show();
    }

    /**
     * With reasons cached, lists them and reports the chosen key after login. Otherwise it asks
     * the presenter for them, and onReportReasonsLoaded calls back here with type 1 once they are
     * stored.
     */
    public void showReplyOptions(int type, int id, String content) {
        if (replyValues != null && replyValues.size() > 0) {
            ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(this, replyValues, Color.RED);
            builder.SetLastStr("取消");
            builder.SetLastButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
                @Override
                public void onItemClick(Dialog dialog, View view, final int pos) {

                    dialog.dismiss();
                    if (!LoginHelper.INSTANCE.loginByOneKeyLogin(TrendsDetailActivity.this, true)) {
                        return;
                    }

                    // pos indexes both lists, and the key string is turned into an integer for the
                    // report.
                    getPresenter().report(trendId, type, Integer.valueOf(replyKeys.get(pos)), id, content);
                }


                @Override
                public void onItemLongClick(Dialog dialog, View view, int pos) {
                }
            });
            Dialog dialog = builder.create();

            dialog.show();
            return;
        }
        getPresenter().getReportReasons(id, content);
    }

    /**
     * Stores the reply target in the fields the send button reads, focuses the input, and opens
     * the keyboard after 200 ms. A non-empty hint shows "reply" plus that name; an empty one shows
     * the plain comment hint.
     */
    private void startReply(String hint, int mode, int id, String replyTargetContent, int type) {
        replyType = type;
        replyMode = mode;
        replyTargetId = id;
        this.replyTargetContent = replyTargetContent;
        replyHint = hint;//被回复人名字
        hideEmojiPanel();

        emojiButton.setImageResource(R.drawable.dynamic_edict_ico_emoji);

        //让输入框获得焦点
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);

        contentEdit.requestFocus();


        if (!TextUtils.isEmpty(hint))
            contentEdit.setHint("回复" + hint);
        else
            contentEdit.setHint("发表评论");

        handler.postDelayed(showKeyboardRunnable, 200);
    }

    /**
     * "/DEL" sends a delete key press to the box. Other text replaces the selection; a negative
     * selection offset becomes 0, so with no cursor the emoticon goes at the start.
     */
    @Override
    public void insertEmoji(String emotion) {
        if (emotion.equals("/DEL")) {
            contentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int selectionStart = 0;
            int selectionEnd = 0;
            if (contentEdit.getSelectionStart() > 0) {
                selectionStart = contentEdit.getSelectionStart();
            }
            if (contentEdit.getSelectionEnd() > 0) {
                selectionEnd = contentEdit.getSelectionEnd();
            }
            contentEdit.getText().replace(selectionStart, selectionEnd, emotion);
        }
    }
}
