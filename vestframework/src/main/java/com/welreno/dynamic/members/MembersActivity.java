/*
 * Shows another user's profile page: a header with avatar, background image, counts and follow and
 * like controls, a sticky tab bar, and two content fragments below it. onCreate reads the user id,
 * finds the views, wires listeners and starts a pull-to-refresh that fetches member info through
 * AdService. Each network call runs on the io scheduler and delivers its result on the main thread
 * to a handler method here, which updates the views and the shared fields focusState, blocked,
 * liked, zanCount and fansCount. focusState is "1" when followed, "2" when not, and "4" on the
 * signed-in user's own profile, and blocked suppresses follow taps. Follow and block changes are
 * posted on EventBus, and back press returns focusState to the caller.
 */
package com.welreno.dynamic.members;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.internal.LinkedTreeMap;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.obtenia.ydlcommon.utils.StatusBarUtils;
import com.obtenia.ydlcommon.view.dialog.ListDialog;
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView;
import com.obtenia.ydlcommon.view.widgets.MyNestedScrollView;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity;
import com.welreno.dynamic.dialog.FocusActionDialog;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.MemberInfo;
import com.welreno.dynamic.model.ZanResult;
import com.welreno.dynamic.trendList.TrendListInFragment;

import de.greenrobot.event.EventBus;

import api.AdService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ja.BlockStateEvent;
import event.FocusChangedEvent;
import ja.LoginEvent;

import login.LoginHelper;

import zc.EventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click, scroll and refresh listener for its own views, so every tap arrives in
 * onClick and is dispatched by view id.
 */
@Deprecated
public class MembersActivity extends BaseActivity implements View.OnClickListener, MyNestedScrollView.ScrollViewListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView visitText;
    private TextView fansText;
    private TextView zanText;
    private TextView focusText;
    private TextView nameText;
    private MyNestedScrollView scrollView;
    private TrendListInFragment trendFragment;
    private MemberFragment memberFragment;
    private TextView trendTabText;
    private TextView infoTabText;
    private RelativeLayout trendTab;
    private RelativeLayout infoTab;
    private RelativeLayout titleLayout;
    private ImageView genderIcon;
    private ImageView backButton;
    private TextView titleTextView;
    private FragmentManager fragmentManager;
    private RelativeLayout focusLayout;
    private BorderCircleImageView headImage;
    private RelativeLayout topHeadLayout;
    /**
     * Bottom edge of the title bar, measured together with typeTop on the first scroll event.
     */
    protected int titleBottom;
    /**
     * Held as text from the server response and parsed with Integer.valueOf when a like result
     * changes it by one, so it must hold a number before such a result arrives.
     */
    String zanCount;
    /**
     * Same rule as zanCount: onFocusResult parses it and writes it back one higher or lower.
     */
    String fansCount;
    String userName;
    /**
     * Mirrors the server's like state so onUnblockSuccess can restore the matching like icon.
     */
    boolean liked;
    private ImageView topBg;
    /**
     * 0 while the trend tab is shown and 1 for the info tab; onRefresh only notifies the handler
     * when it is 0.
     */
    int currentTab;
    /**
     * Stays null until report reasons load successfully, and loadReportReasons uses that null to
     * decide whether to fetch.
     */
    List<String> reportTexts;
    /**
     * Parallel to reportTexts: both are filled from the same map entries, so index i of one
     * belongs to index i of the other.
     */
    List<String> reportIds;
    /**
     * False until the first onRefresh finishes, so the handler message is only sent on later
     * refreshes.
     */
    boolean refreshed;
    /**
     * 0 means "not measured yet"; onScrollChanged fills it once from typeLayout.
     */
    protected int typeTop = 0;
    private ImageView moreButton;

    /**
     * While true, follow taps do nothing and the more menu offers unblocking instead of blocking.
     */
    boolean blocked = false;
    /**
     * Only assigned by bindHandler when fromPage is "3", the same condition onRefresh checks
     * before sending to it.
     */
    private Handler handler;
    /**
     * Header height, set by the layout listener in initScrollHeight before the scroll listener is
     * attached.
     */
    private int topHeight;
    String address;
    String age;
    String description;
    /**
     * "1" followed, "2" not followed, "4" own profile; null until the member info or the
     * own-profile check sets it.
     */
    String focusState;
    String headUrl;
    String marriage;
    String profession;
    String province;
    LinearLayout typeLayout;
    private ImageView likeIcon;
    /**
     * Created on the first unfollow tap and reused for later ones.
     */
    private FocusActionDialog focusDialog = null;
    private SwipeRefreshLayout refreshLayout;
    String fromPage;
    private static final String USER_ID_KEY = "user_id";
    String userId;


    /**
     * Hides whichever fragments already exist so switchTab can then show or add only the chosen
     * one; fragments not created yet are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (trendFragment != null) {
            transaction.hide(trendFragment);
        }
        if (memberFragment != null) {
            transaction.hide(memberFragment);
        }
    }

    @Override
    protected void initDataAndEvent() {
    }

    /**
     * Called by onRefresh and both login events; the response is applied in onMemberInfoLoaded,
     * and failures go to AdService.handleError.
     */
    private void loadMemberInfo() {
        AdService.memberInfo(new Command.MemberInfoCmd(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<HttpResult>) this::onMemberInfoLoaded, this::onMemberInfoError);
    }

    @Override
    protected int layoutResId() {
        return 0;
    }

    /**
     * Must run after initView has assigned these fields, otherwise each call hits a null view.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        trendTab.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    /**
     * Defers measuring the header until the first layout pass, when getHeight returns the real
     * size.
     */
    private void initScrollHeight() {
        ViewTreeObserver vto = topHeadLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is added on topHeadLayout's observer but removed through
                // titleLayout's. Both views sit in the same window, so they normally share one
                // observer and the removal still happens after the first layout pass. The scroll
                // listener is only attached once topHeight is known, so the header-height
                // threshold in onScrollChanged never uses 0.
                titleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                topHeight = topHeadLayout.getHeight();
                scrollView.setScrollViewListener(MembersActivity.this);
            }
        });
    }


    /**
     * Posting delays the spinner setup until refreshLayout is attached, then starts the first load
     * by calling onRefresh directly.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.platform_main_theme);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Moves the spinner's resting position to between 0 and 100 pixels from the top.
                refreshLayout.setProgressViewOffset(false, 0, 100);
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * On code 0 the server's status decides the new state: "1" means now followed and the fan
     * count rises by one, any other status means not followed and it drops by one. For example
     * fansCount "10" becomes "11" or "9". Either way the new focusState is posted as a
     * FocusChangedEvent. A non-zero code only shows the server message.
     */
    private void onFocusResult(HttpResult result) throws Exception {
        if (result.code == 0) {
            dismissProgressDialog();
            // Parsed before branching, so fansCount must already hold a number from
            // onMemberInfoLoaded.
            int tempFansCount = Integer.valueOf(fansCount);
            // String.valueOf lets the status compare against "1" whatever numeric type it has.
            if ("1".equals(String.valueOf(((FocusResult) result.data).status))) {
                focusLayout.setBackgroundResource(R.drawable.dynamic_has_focus_bg);
                fansCount = "" + (tempFansCount + 1);
                fansText.setText("\u7c89\u4e1d " + fansCount);
                focusState = "1";
                EventBus.getDefault().post(new FocusChangedEvent(focusState));
                Drawable topDrawable = getResources().getDrawable(R.drawable.dynamic_ic_expand);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                focusText.setCompoundDrawablePadding(20);
                focusText
                        .setCompoundDrawables(null, null, topDrawable, null);
                // 设置文字
                focusText.setText("\u5df2\u5173\u6ce8");
                focusText.setTextColor(getResources().getColor(R.color.platform_main_theme));
            } else {
                focusLayout.setBackgroundResource(R.drawable.dynamic_focus_topic_detail_bg);
                fansCount = "" + (tempFansCount - 1);
                fansText.setText("\u7c89\u4e1d " + fansCount);
                focusState = "2";
                EventBus.getDefault().post(new FocusChangedEvent(focusState));
                focusText.setCompoundDrawables(null, null, null, null);
                // 设置文字
                focusText.setText("+ \u5173\u6ce8");
                focusText.setTextColor(getResources().getColor(R.color.dynamic_white));
            }
        } else {
            ToastUtils2.showToast(result.msg);
            dismissProgressDialog();
        }
    }

    private void onFocusError(Throwable error) throws Exception {
        dismissProgressDialog();
        AdService.handleError(this, error);
    }

    /**
     * Rebuilds the follow button from the focusState and liked values kept in memory. After a
     * block in this session focusState is "2", so the not-followed look comes back.
     */
    private void onUnblockSuccess(Object o) throws Exception {
        likeIcon.setVisibility(View.VISIBLE);
        if ("1".equals(focusState)) {
            focusLayout.setBackgroundResource(R.drawable.dynamic_has_focus_bg);
            Drawable topDrawable = getResources().getDrawable(R.drawable.dynamic_ic_expand);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            focusText.setCompoundDrawablePadding(20);
            focusText
                    .setCompoundDrawables(null, null, topDrawable, null);
            // 设置文字
            focusText.setText("\u5df2\u5173\u6ce8");
            focusText.setTextColor(getResources().getColor(R.color.platform_main_theme));
        } else {
            focusLayout.setBackgroundResource(R.drawable.dynamic_focus_topic_detail_bg);
            focusText.setCompoundDrawables(null, null, null, null);
            // 设置文字
            focusText.setText("+ \u5173\u6ce8");
            focusText.setTextColor(getResources().getColor(R.color.dynamic_white));
        }
        if (liked) {
            likeIcon.setImageResource(R.drawable.dynamic_newsfeed_like_sel);
        } else {
            likeIcon.setImageResource(R.drawable.dynamic_newsfeed_like);
        }
        likeIcon.setVisibility(View.VISIBLE);
        blocked = false;
        dismissProgressDialog();
        ToastUtils2.toast("\u89e3\u9664\u5c4f\u853d\u6210\u529f");
        BlockStateEvent event = new BlockStateEvent(true);
        EventBus.getDefault().post(event);
    }

    private void onUnblockError(Throwable error) throws Exception {
        dismissProgressDialog();
        AdService.handleError(this, error);
    }

    private void onBlockError(Throwable error) throws Exception {
        dismissProgressDialog();
        AdService.handleError(this, error);
    }

    /**
     * Sets blocked so later follow taps are ignored and the more menu switches its first entry;
     * focusState is reset to "2" for when the block is lifted.
     */
    private void onBlockSuccess(Object o) throws Exception {
        focusLayout.setBackgroundResource(R.drawable.dynamic_focused_topic_detail_bg);
        focusText.setCompoundDrawables(null, null, null, null);
        likeIcon.setVisibility(View.GONE);
        focusText.setText("\u5df2\u5c4f\u853d");
        focusText.setTextColor(getResources().getColor(R.color.dynamic_white));
        ToastUtils2.toast("\u5df2\u5c4f\u853d");
        BlockStateEvent event = new BlockStateEvent(true);
        EventBus.getDefault().post(event);
        focusState = "2";
        blocked = true;
        dismissProgressDialog();
    }

    /**
     * The icon is re-enabled before anything else, so another tap works whatever the outcome.
     * Status 1 marks a like and adds one to zanCount; status 2 removes the like and subtracts one;
     * any other status changes nothing. Both cases pulse the icon from scale 1.0 to 1.5 and back
     * over 500 ms.
     */
    private void onZanResult(HttpResult result) throws Exception {
        likeIcon.setEnabled(true);
        if (result.code == 0) {
            // zanCount must already hold a number, or Integer.valueOf throws before the switch.
            int tempZanCount = Integer.valueOf(zanCount);
            ObjectAnimator scaleX;
            ObjectAnimator scaleY;
            AnimatorSet animSet;
            switch (((ZanResult) result.data).status) {
                case 1:
                    likeIcon.setImageResource(R.drawable.dynamic_newsfeed_like_sel);
                    scaleX = ObjectAnimator.ofFloat(likeIcon, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
                    scaleY = ObjectAnimator.ofFloat(likeIcon, "scaleY", new float[]{1.0f, 1.5f, 1.0f});
                    animSet = new AnimatorSet();
                    animSet.setDuration(500);
                    animSet.playTogether(scaleX, scaleY);
                    animSet.start();
                    liked = true;
                    zanCount = "" + (tempZanCount + 1);
                    zanText.setText("\u6e29\u6696 " + zanCount);
                    break;
                case 2:
                    likeIcon.setImageResource(R.drawable.dynamic_newsfeed_like);
                    scaleX = ObjectAnimator.ofFloat(likeIcon, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
                    scaleY = ObjectAnimator.ofFloat(likeIcon, "scaleY", new float[]{1.0f, 1.5f, 1.0f});
                    animSet = new AnimatorSet();
                    animSet.setDuration(500);
                    animSet.playTogether(scaleX, scaleY);
                    animSet.start();
                    liked = false;
                    zanCount = "" + (tempZanCount - 1);
                    zanText.setText("\u6e29\u6696 " + zanCount);
                    break;
            }
        } else {
            ToastUtils2.showToast(result.msg);
        }
    }

    /**
     * Re-enables the icon that toggleZan disabled, so a failed request does not leave liking
     * stuck.
     */
    private void onZanError(Throwable error) throws Exception {
        likeIcon.setEnabled(true);
        AdService.handleError(this, error);
    }

    /**
     * Each numeric field is turned into text with "" +, so later checks compare against strings
     * such as "1". A non-zero code only shows the server message and leaves every field as it was.
     */
    private void onMemberInfoLoaded(HttpResult result) throws Exception {
        if (result.code == 0) {
            // 成功, 解析返回数据,将数据设置到相应地方
            MemberInfo.PersonInfo personInfo = ((MemberInfo) result.data).person;
            userName = personInfo.name;
            String gender = "" + personInfo.gender;
            headUrl = personInfo.head;
            String visit_count = "" + personInfo.visit_count;
            zanCount = "" + personInfo.zan_count;
            fansCount = "" + personInfo.fans_count;
            String is_focused = "" + personInfo.is_focused;
            String is_zan = "" + personInfo.is_zan;
            String is_black = "" + personInfo.is_black;
            // These profile fields are read by switchTab when it first builds memberFragment, so
            // only the values present at that moment reach the fragment.
            this.age = "" + personInfo.age;
            marriage = personInfo.marriage;
            profession = personInfo.profession;
            address = personInfo.address;
            description = personInfo.description;
            province = personInfo.ipProvince;
            String bg = personInfo.bg;


            // 设置头像
            ImageLoader2.with(this).load(headUrl).error(R.drawable.dynamic_head_place_hold_pic).into(headImage);
            // 设置背景
            ImageLoader2.with(this).load(bg).placeholder(R.drawable.dynamic_default_img)
                    .error(R.drawable.dynamic_default_img).centerCrop().into(topBg);
            // 设置姓名
            nameText.setText(userName);
            // 设置性别
            if ("1".equals(gender)) {
                genderIcon.setImageResource(R.drawable.dynamic_male);
            } else if ("2".equals(gender)) {
                genderIcon.setImageResource(R.drawable.dynamic_female);
            }
            // 设置访客数量
            visitText.setText("\u8bbf\u5ba2 " + visit_count);
            // 设置粉丝数量
            fansText.setText("\u7c89\u4e1d " + fansCount);
            // 设置获赞数量
            zanText.setText("\u6e29\u6696 " + zanCount);

            // On the own profile ("4") the block, follow and like setup is skipped, keeping the
            // edit-profile look that onResume set.
            if (!"4".equals(focusState)) {
                likeIcon.setVisibility(View.VISIBLE);
                // is_black "1" puts the page into the blocked state, which takes priority over
                // follow and like.
                if ("1".equals(is_black)) {
                    focusLayout.setBackgroundResource(R.drawable.dynamic_focused_topic_detail_bg);
                    focusText.setCompoundDrawables(null, null, null, null);
                    likeIcon.setVisibility(View.GONE);
                    focusText.setText("\u5df2\u5c4f\u853d");
                    blocked = true;
                } else {
                    blocked = false;
                    focusLayout.setBackgroundResource(R.drawable.dynamic_focus_topic_detail_bg);
                    likeIcon.setVisibility(View.VISIBLE);
                    // 设置关注状态
                    if ("1".equals(is_focused)) {
                        focusLayout.setBackgroundResource(R.drawable.dynamic_has_focus_bg);
                        Drawable topDrawable = getResources().getDrawable(R.drawable.dynamic_ic_expand);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        focusText.setCompoundDrawablePadding(20);
                        focusText
                                .setCompoundDrawables(null, null, topDrawable, null);
                        // 设置文字
                        focusText.setText("\u5df2\u5173\u6ce8");
                        focusText.setTextColor(getResources().getColor(R.color.platform_main_theme));
                        focusState = "1";
                    } else {
                        focusLayout.setBackgroundResource(R.drawable.dynamic_focus_topic_detail_bg);
                        focusText.setCompoundDrawables(null, null, null, null);
                        // 设置文字
                        focusText.setText("+ \u5173\u6ce8");
                        focusText.setTextColor(Color.parseColor("#ffffff"));
                        focusState = "2";
                    }
                    // 设置点赞状态
                    if ("1".equals(is_zan)) {
                        likeIcon.setImageResource(R.drawable.dynamic_newsfeed_like_sel);
                        liked = true;
                    } else {
                        likeIcon.setImageResource(R.drawable.dynamic_newsfeed_like);
                        liked = false;
                    }
                }
            }
            // Reached after every successful load, whichever branch above ran.
            focusLayout.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.VISIBLE);
        } else {
            ToastUtils2.showToast(result.msg);
        }
    }

    private void onMemberInfoError(Throwable error) throws Exception {
        AdService.handleError(this, error);
    }

    /**
     * Callback handed to FocusActionDialog; it sends the same request as a plain follow tap.
     */
    private void focusAfterLogin() {
        focusUser();
    }

    /**
     * Always sends FocusCmd with "1"; the new state is taken from the status the server returns,
     * not from this argument.
     */
    private void focusUser() {
        showProgressDialog("");
        AdService.focus(new Command.FocusCmd(userId, "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<HttpResult>) this::onFocusResult, this::onFocusError);
    }

    /**
     * The response passes through RxTransformers.resultData() before onUnblockSuccess receives it;
     * the progress dialog shown here is closed by either callback.
     */
    private void unblockUser() {
        showProgressDialog("");
        AdService.removeBlack(new Command.RmBlack(userId))
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnblockSuccess, this::onUnblockError);
    }


    /**
     * Menu positions are fixed: 0 blocks or unblocks depending on blocked, 1 opens report reasons,
     * 2 routes to the feedback screen. The menu closes after any item runs.
     */
    private void showMoreMenu() {
        List<String> list = new ArrayList<String>();
        if (!blocked) {
            list.add("\u5c4f\u853dta");
        } else {
            list.add("\u89e3\u9664\u5c4f\u853d");
        }
        list.add("\u4e3e\u62a5");
        list.add("\u6295\u8bc9\u4e0e\u53cd\u9988");
        int color = getResources().getColor(R.color.dynamic_black);
        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(this, list, color);
        builder.SetLastStr("\u53d6\u6d88");
        builder.SetLastButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, View view, int position) {
                switch (position) {
                    case 0:
                        if (!blocked) {
                            showBlockConfirm();
                        } else {
                            unblockUser();
                        }
                        break;
                    case 1:
                        loadReportReasons();
                        break;
                    case 2:
                        ARouter.getInstance().build("/mine/FeedBackActivity").navigation();
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(Dialog dialog, View view, int position) {

            }
        });
        builder.create().show();
    }

    /**
     * Blocking only happens through this confirm dialog's positive button; the negative button
     * just closes it.
     */
    private void showBlockConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u5c4f\u853d\u4e4b\u540e\u5c06\u6536\u4e0d\u5230\u5bf9\u65b9\u7684\u4efb\u4f55\u6d88\u606f,\u5e76\u4e14\u770b\u4e0d\u5230ta\u7684\u52a8\u6001");
        builder.setPositiveButton("\u786e\u5b9a\u5c4f\u853d", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                blockUser();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("\u653e\u5f03", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // Skips showing the dialog while the activity is finishing.
        if (!this.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Same pipeline shape as unblockUser, ending in onBlockSuccess or onBlockError, both of which
     * close the progress dialog.
     */
    private void blockUser() {
        showProgressDialog("");
        AdService.setBlack(new Command.SetBlackCall(userId))
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlockSuccess, this::onBlockError);
    }

    /**
     * Disabling the icon stops a second request while one is pending; the new like state is taken
     * from the server's status in onZanResult.
     */
    private void toggleZan() {
        likeIcon.setEnabled(false);
        AdService.zanAction(new Command.ZanAction("1", userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<HttpResult>) this::onZanResult, this::onZanError);
    }

    /**
     * Reached from onClick only when focusState is "4".
     */
    private void openPersonalInfo() {
        LoginHelper.INSTANCE.personalInfoIntent(this);
    }

    /**
     * Does two jobs: keeps the tab bar pinned under the title bar, and switches the title bar
     * style once the header has scrolled past.
     */
    @Override
    public void onScrollChanged(MyNestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Measured on the first call, after layout, and kept from then on.
        if (typeTop == 0) {
            typeTop = typeLayout.getTop();
            titleBottom = titleLayout.getBottom();
        }
        // Reads the scroll from the field rather than from the parameter of the same name.
        int scroll = this.scrollView.getScrollY();

        // 分类栏滚动到标题栏下方后保持吸顶
        if (scroll < typeTop - titleBottom) {
            typeLayout.setTranslationY(-scroll);
        } else {
            typeLayout.setTranslationY(titleBottom - typeTop);
        }


        if (scrollY <= 0) {
            // 设置标题栏透明
            titleTextView.setTextColor(getResources().getColor(R.color.dynamic_trend_transparent));
            titleTextView.setText("");
            backButton.setImageResource(R.drawable.dynamic_titlebar_back2);
            moreButton.setImageResource(R.drawable.dynamic_more_green2);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.dynamic_trend_transparent));
        } else if (scrollY > 0 && scrollY <= topHeight - 55) {
            titleTextView.setTextColor(getResources().getColor(R.color.dynamic_trend_transparent));
            titleTextView.setText("");
            backButton.setImageResource(R.drawable.dynamic_titlebar_back2);
            moreButton.setImageResource(R.drawable.dynamic_more_green2);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.dynamic_trend_transparent));
        } else {
            // 滑过头部后设置标题栏颜色
            titleTextView.setTextColor(getResources().getColor(R.color.dynamic_black));
            titleTextView.setText(userName);
            backButton.setImageResource(R.drawable.platform_common_back);
            moreButton.setImageResource(R.drawable.platform_common_notice_more_un);
            titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.dynamic_layout_border));
        }
    }


    /**
     * Fetches the reasons once; after a successful load, later calls reuse the cached lists and go
     * straight to showReportList.
     */
    public void loadReportReasons() {
        if (reportTexts == null) {
            AdService.getReportReason(new Command.GetReportReason())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<HttpResult>) this::onReportReasonsLoaded, this::onReportReasonsError);
        } else {
            showReportList();
        }
    }

    /**
     * A non-zero code or null data leaves both lists null, so the next report tap tries the fetch
     * again.
     */
    private void onReportReasonsLoaded(HttpResult result) throws Exception {
        if (result.code != 0) {
            ToastUtils2.toast(result.msg);
            return;
        }
        // The payload must be a map from reason id to reason text.
        LinkedTreeMap<String, String> data = (LinkedTreeMap<String, String>) result.data;
        if (data == null) {
            return;
        }
        reportIds = new ArrayList<String>();
        reportTexts = new ArrayList<String>();
        // Both lists are filled in one pass over the same entries, which keeps ids and texts
        // index-aligned for ReportItemClickListener.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            reportIds.add(entry.getKey());
            reportTexts.add(entry.getValue());
        }
        showReportList();
    }

    private void onReportReasonsError(Throwable error) throws Exception {
        AdService.handleError(this, error);
    }

    /**
     * Wraps the id in a nested Bundle under "bundle", the layout onCreate reads back with
     * getBundleExtra, so other launchers must use the same shape.
     */
    public static Intent newIntent(Activity activity, String userId) {
        Intent intent = new Intent(activity, MembersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, userId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    private void resetTabColors() {
        trendTabText.setTextColor(getResources().getColor(R.color.dynamic_text_gray));
        trendTabHint.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
        infoTabText.setTextColor(getResources().getColor(R.color.dynamic_text_gray));
        infoTabHint.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
    }

    /**
     * Each fragment is added on its first selection and later only shown or hidden, so it keeps
     * its state between switches. A fragment that is never selected is never created.
     */
    private void switchTab(int position) {
        resetTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                trendTabText.setTextColor(getResources().getColor(R.color.platform_main_theme));
                trendTabHint.setBackgroundColor(getResources().getColor(R.color.platform_main_theme));
                if (trendFragment == null) {
                    trendFragment = TrendListInFragment.newInstance("3", "0", "member_trend", userId);
                    transaction.add(R.id.members_content_frm, trendFragment);
                } else {
                    transaction.show(trendFragment);
                }
                currentTab = 0;
                break;
            case 1:
                infoTabText.setTextColor(getResources().getColor(R.color.platform_main_theme));
                infoTabHint.setBackgroundColor(getResources().getColor(R.color.platform_main_theme));
                if (memberFragment == null) {
                    // Built from the profile fields present right now; later member info reloads
                    // do not reach an existing fragment.
                    memberFragment = MemberFragment.createWithProfile(age, marriage, profession, address, description, province);
                    transaction.add(R.id.members_content_frm, memberFragment);
                } else {
                    transaction.show(memberFragment);
                }
                currentTab = 1;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Assigned in initView, which must run before switchTab touches it.
     */
    private TextView trendTabHint;

    private TextView infoTabHint;

    /**
     * Ends with initRefresh, whose posted runnable calls onRefresh, so every view used by the load
     * handlers is found before that.
     */
    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.member_swrl);
        titleTextView = (TextView) findViewById(R.id.members_title_top_tv);
        scrollView = (MyNestedScrollView) findViewById(R.id.members_myScrov);
        topHeadLayout = (RelativeLayout) findViewById(R.id.members_top_head_rel);
        titleLayout = (RelativeLayout) findViewById(R.id.members_title_rel);
        backButton = (ImageView) findViewById(R.id.members_title_back_iv);
        moreButton = (ImageView) findViewById(R.id.members_title_top_right_tv);
        topBg = (ImageView) findViewById(R.id.members_top_bg_iv);

        genderIcon = (ImageView) findViewById(R.id.members_top_user_gender_iv);
        likeIcon = (ImageView) findViewById(R.id.members_top_user_focus_iv);
        headImage = (BorderCircleImageView) findViewById(R.id.members_top_head_iv);

        nameText = (TextView) findViewById(R.id.members_top_user_tv);
        visitText = (TextView) findViewById(R.id.members_top_user_visit_num_tv);
        fansText = (TextView) findViewById(R.id.members_top_user_fensi_num_tv);
        zanText = (TextView) findViewById(R.id.members_top_user_zan_num_tv);
        focusText = (TextView) findViewById(R.id.members_top_user_focus_ortion_tv);

        trendTabText = (TextView) findViewById(R.id.members_trend_tv);
        trendTabHint = (TextView) findViewById(R.id.members_trend_hint_tv);
        infoTabText = (TextView) findViewById(R.id.members_information_tv);
        infoTabHint = (TextView) findViewById(R.id.members_information_hint_tv);

        trendTab = (RelativeLayout) findViewById(R.id.members_trend_rel);
        infoTab = (RelativeLayout) findViewById(R.id.members_information_rel);

        typeLayout = (LinearLayout) findViewById(R.id.members_type_lin);

        focusLayout = (RelativeLayout) findViewById(R.id.members_top_user_focus_ortion_rel);

        initRefresh();
    }

    /**
     * The handler is kept only for fromPage "3", the same value onRefresh checks, so onRefresh
     * never sends to a handler this method skipped.
     */
    public void bindHandler(Handler handler, String fromPage) {
        this.fromPage = fromPage;
        if ("3".equals(fromPage)) {
            this.handler = handler;
        }
    }


    @Override
    public void onBackPressed() {
        // The latest follow state goes back to the caller as the result extra "focus".
        getIntent().putExtra("focus", focusState);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Menu, follow and like taps continue only when LoginHelper's login check returns true; tab,
     * back and avatar taps need no login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.members_title_back_iv) {
            onBackPressed();
        } else if (v.getId() == R.id.members_title_top_right_tv) {
            // 点击三个点
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                showMoreMenu();
            }
        } else if (v.getId() == R.id.members_trend_rel) {
            switchTab(0);
        } else if (v.getId() == R.id.members_information_rel) {
            switchTab(1);
        } else if (v.getId() == R.id.members_top_user_focus_ortion_rel) {
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                // While blocked, follow taps are ignored.
                if (!blocked) {
                    // 是否取消关注
                    if ("1".equals(focusState)) {
                        LoginHelper.INSTANCE.getUserInfo().getPhone();
                        if (focusDialog == null) {
                            focusDialog = new FocusActionDialog(this, this::focusAfterLogin);
                        }
                        focusDialog.show();
                    } else if ("2".equals(focusState)) {
                        // 关注
                        focusUser();
                    } else if ("4".equals(focusState)) {
                        openPersonalInfo();
                    }
                }
            }
        } else if (v.getId() == R.id.members_top_user_focus_iv) {
            // 是否给这个人点赞
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                toggleZan();
            }
        } else if (v.getId() == R.id.members_top_head_iv) {
            // 点击头像预览图片
            Intent browsePicturesIntent = new Intent();
            browsePicturesIntent.putExtra("browse_type", "member");
            //Image list
            Bundle images_bd = new Bundle();
            ArrayList<ParcelableImage> totalSize = new ArrayList<ParcelableImage>();
            totalSize.add(new ParcelableImage(headUrl));
            images_bd.putParcelableArrayList("allTrendImages", totalSize);
            browsePicturesIntent.putExtra("allTrendImages_bd", images_bd);
            browsePicturesIntent.setClass(this, BrowsePicturesActivity.class);
            this.startActivity(browsePicturesIntent);
        }
    }

    /**
     * The order matters: EventBus is registered before any load, the own-profile check sets
     * focusState "4" before the first load can read it, and fragmentManager and userId are in
     * place before switchTab(0).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_members);
        EventBus.getDefault().register(this);
        // Throws if the intent lacks the "bundle" extra that newIntent adds.
        String userId = getIntent().getBundleExtra("bundle").getString(USER_ID_KEY);
        this.userId = userId;
        // The uid is turned into text before comparing; a null or empty userId skips the check.
        if (!"".equals(userId) && userId != null && userId.equals("" + LoginHelper.INSTANCE.getUserInfo().getUid())) {
            focusState = "4";
        }
        fragmentManager = getSupportFragmentManager();
        initView();
        setClickListeners();
        initScrollHeight();
        switchTab(0);
        StatusBarUtils.setTransparent(this, titleLayout);
    }

    /**
     * Unregisters the subscriber registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers LoginEvent here by method name; a login reloads member info so the follow,
     * like and block flags match the new viewer.
     */
    public void onEvent(LoginEvent event) {
        if ("login".equals(event.getAction())) {
            loadMemberInfo();
        }
    }

    /**
     * The spinner stops as soon as the request is sent, not when the response arrives. The handler
     * message is only sent from the second refresh on, on the trend tab, when opened from page
     * "3".
     */
    @Override
    public void onRefresh() {
        loadMemberInfo();        // 成员详情
        if (refreshed && currentTab == 0 && "3".equals(fromPage)) {
            Message message = new Message();
            message.what = 32103;
            message.obj = userId;
            handler.sendMessage(message);
        }
        refreshLayout.setRefreshing(false);
        refreshed = true;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the own-profile look is set again. Unlike onCreate, this uses
        // userId.equals, so userId must be non-null here.
        if (userId.equals("" + LoginHelper.INSTANCE.getUserInfo().getUid())) {
            focusState = "4";
            focusLayout.setBackgroundResource(R.drawable.dynamic_focused_topic_detail_bg);
            focusText.setCompoundDrawables(null, null, null, null);
            likeIcon.setVisibility(View.GONE);
            // 设置文字
            focusText.setText("\u4fee\u6539\u8d44\u6599");
            focusText.setTextColor(getResources().getColor(R.color.dynamic_text_trend_black));
            moreButton.setVisibility(View.GONE);
            likeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Same reload as the LoginEvent subscriber, for login actions carried by EventMessage.
     */
    public void onEvent(EventMessage event) {
        if ("login".equals(event.getAction())) {
            loadMemberInfo();
        }
    }

    /**
     * The tapped position indexes reportIds and reportTexts, since the dialog is built from
     * reportTexts.
     */
    class ReportItemClickListener implements ListDialog.ListDialogBuilder.OnItemClickListener {
        ReportItemClickListener() {
        }

        private void onReportResult(HttpResult httpResult) throws Exception {
            if (httpResult.code == 0) {
                ToastUtils2.showToast("\u4e3e\u62a5\u6210\u529f");
            } else {
                ToastUtils2.showToast(httpResult.msg);
            }
        }

        @Override
        public void onItemClick(Dialog dialog, View view, int position) {
            dialog.dismiss();
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(MembersActivity.this, true)) {
                // Both the user id and the chosen reason id are parsed as integers, so non-numeric
                // values throw. The progress dialog opens on subscribe and closes after the
                // request ends, whether it succeeds or fails.
                AdService.reportWorry(new Command.ReportWorry(Integer.valueOf(MembersActivity.this.userId).intValue(), Integer.valueOf(MembersActivity.this.reportIds.get(position)).intValue(), 0, MembersActivity.this.reportTexts.get(position), 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        MembersActivity.this.showProgressDialog("");
                    }
                }).doAfterTerminate(() -> {
                    ReportItemClickListener.this.dismissProgress();
                }).subscribe((Consumer<HttpResult>) (httpResult) -> ReportItemClickListener.this.onReportResult(httpResult), (error) -> ReportItemClickListener.this.onReportError(error));
            }
        }

        private void dismissProgress() throws Exception {
            MembersActivity.this.dismissProgressDialog();
        }

        private void onReportError(Throwable th) throws Exception {
            AdService.handleError(MembersActivity.this, th);
        }

        @Override
        public void onItemLongClick(Dialog dialog, View view, int i) {
        }
    }

    /**
     * Shows nothing when the reasons map came back empty.
     */
    public void showReportList() {
        if (reportTexts != null && reportTexts.size() > 0) {
            ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(MembersActivity.this, reportTexts, -65536);
            builder.SetLastStr("\u53d6\u6d88");
            builder.SetLastButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.SetOnItemClickLister(new ReportItemClickListener());
            builder.create().show();
        }
    }


}
