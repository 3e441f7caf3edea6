/*
 * Builds a profile ("mine") screen whose menu layout comes from server configuration held in
 * AppDataHolder, and shows the signed-in user's name, tag, avatar and counters on top of it.
 * initRecyclerViews sorts the configured groups by type (Header, Orders, Setting, Other) into four
 * lists, each drawn by its own RecyclerView. Every item click ends in handleMenuAction, which
 * dispatches on the item's action string. User state flows onResume → refreshAll →
 * refreshUserState → bindUserInfo/refreshAdapters, and pull-to-refresh refetches user info and the
 * coupon count. The coupon red dot lives in hasRedPacketPoint: the coupon count sets it and a
 * successful red-packet read clears it. EventBus is registered in initView and unregistered in
 * onDestroyView.
 */
package com.obtenia.vestframework.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vestconfig.HomeResponse;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.course.api.ICourseService;
import com.obtenia.vestframework.R;
import com.obtenia.vestframework.base.AppDataHolder;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.vestframework.view.GridDividerItemDecoration;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter;
import com.obtenia.ydlcommon.base.BaseFragment;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.data.GlobalData;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.HttpRequestParams;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.utils.ClickUtils;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView;
import com.welreno.dynamic.api.IDynamicService;
import com.welreno.im.api.service.IImService;
import com.welreno.user.api.bean.UserResponse;
import com.welreno.user.api.service.IAppService;
import com.welreno.user.mine.AboutUsActivity;
import com.welreno.user.mine.AccountSettingActivity;
import com.welreno.user.mine.PersonalInfoActivity;
import com.welreno.user.mine.UserHeadEvent;
import com.welreno.user.mine.data.MineDataRepository;
import com.welreno.user.UserManager;
import com.welreno.user.safePrivate.PrivacyActivity;
import com.welreno.user.ui.login.RegisterAndLoginActivity;

import de.greenrobot.event.EventBus;

import redpacket.RedPacketRequest;

import coupon.CouponCount;

import mineapi.HttpClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import service.ServiceLocator;

import events.LoginEvent;

/**
 * Registered with ARouter under this path so other modules can open it by route. The fragment is
 * itself the click listener for the avatar, name, change button and edit icon, and also for the
 * tag card when no tag action is configured.
 */
@Route(path = "/main/vest_mine")
public class VestMineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    ImageView bgImage;
    BorderCircleImageView headImage;
    TextView nameText;
    /**
     * Last user info seen, written by bindUserInfo or by the background UserResponse event;
     * onClick opens PersonalInfoActivity only while this is non-null.
     */
    UserResponse.UserInfo2 userInfo;
    private TextView tagText;
    private CardView tagCard;
    private Button changeButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Each adapter stays null until initRecyclerViews creates it, which it does only when that
     * group's list is non-empty.
     */
    private BaseRecyclerAdapter headerAdapter;
    private BaseRecyclerAdapter orderAdapter;
    private BaseRecyclerAdapter settingAdapter;
    private BaseRecyclerAdapter otherAdapter;
    /**
     * Lists returned by getList for each configured group type. Each stays null when no group of
     * that type exists; when two groups share a type, the later one wins.
     */
    private ArrayList<HomeResponse.MineSection.MineGroup.MineItem> headerItems;
    private ArrayList<HomeResponse.MineSection.MineGroup.MineItem> orderItems;
    private ArrayList<HomeResponse.MineSection.MineGroup.MineItem> settingItems;
    private ArrayList<HomeResponse.MineSection.MineGroup.MineItem> otherItems;
    /**
     * True when the coupon count is above zero, cleared by a successful red-packet read; the order
     * adapter reads it only for the RedPacketCoupon item.
     */
    private boolean hasRedPacketPoint;

    /**
     * Defaults for the share dialog; loadShareInfo overwrites all four when the global info
     * carries share data.
     */
    String shareTitle = "安心-专业心理咨询平台";
    String shareDescription = "帮您解决各种恋爱情感、婚姻、生活烦恼";
    String shareCoverUrl = "http://static.vendorcdn.example/v1/images/logo320.png";
    String shareUrl = "http://m.vendor.example/app";

    /**
     * Dispatches a configured action string. The action must be non-null, since a switch on a null
     * String throws NullPointerException, and an unknown action does nothing because there is no
     * default case. Most cases send a signed-out user to the login screen and return before
     * logging analytics or navigating. ExpertsIn, AboutUs, HelpCenter, Introduction and Share run
     * without a login check.
     */
    private void handleMenuAction(String action) {
        switch (action) {
            case "TalkToRecord": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                Analytics.get().builder().put("mine_name", "倾诉记录").send("mine");
                // H5 pages are opened by appending a path to a base URL from AppConfig; which base
                // is used (YDL_H5, MH5_URL or H5_URL) differs per action.
                H5Params h5Params = new H5Params(AppConfig.Companion.getYDL_H5() + "confideOrderList", null);
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "AccountBalance": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                H5Params h5Params = new H5Params(AppConfig.Companion.getMH5_URL() + "zx/pay/app", null);
                // requireActivity throws IllegalStateException when the fragment is detached,
                // whereas the other cases pass getActivity, which may be null.
                NewH5Activity.launch(requireActivity(), h5Params);
                break;
            }
            case "RedPacketCoupon": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                // The read request is fired before navigating, so the dot clears only when its
                // response arrives with code 0. The order list then repaints when the user comes
                // back and onResume rebinds it.
                checkRedPacket();
                ServiceLocator.INSTANCE.getService(IAppService.class).myRedPockIntent(getActivity());
                break;
            }
            case "MyTestsOrder": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                Analytics.get().builder().put("mine_name", "测试记录").send("mine");
                H5Params h5Params = new H5Params(AppConfig.Companion.getMH5_URL() + "ceshi/my-test", "测试记录");
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "BookingOrder": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                Analytics.get().builder().put("mine_name", "预约订单").send("mine");
                H5Params h5Params = new H5Params(AppConfig.Companion.getMH5_URL() + "wb/user/order/list?needOrderHelperAlert=1", null);
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "MyCourses": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                ServiceLocator.INSTANCE.getService(ICourseService.class).startMyCourseActivity(getActivity());
                break;
            }
            case "ExpertsIn": {
                // Uses the join URL from the global info when every link in the chain is present
                // and non-empty; otherwise it falls back to a fixed entry page.
                if (GlobalData.Companion.getInstance().getGlobalInfo() != null &&
                        GlobalData.Companion.getInstance().getGlobalInfo().info != null &&
                        !TextUtils.isEmpty(GlobalData.Companion.getInstance().getGlobalInfo().info.join_doctor_url)) {
                    H5Params h5Params = new H5Params(GlobalData.Companion.getInstance().getGlobalInfo().info.join_doctor_url, null);
                    NewH5Activity.launch(getActivity(), h5Params);
                } else {
                    H5Params h5Params = new H5Params("http://m.vendor.example/enter?", null);
                    NewH5Activity.launch(getActivity(), h5Params);
                }

                break;
            }
            case "MyFans": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                H5Params h5Params = new H5Params(AppConfig.Companion.getH5_URL() + "mine/fans-list", null);
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "MyFocus": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                H5Params h5Params = new H5Params(AppConfig.Companion.getH5_URL() + "mine/follow-per", null);
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "MyDynamic": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                Analytics.get().builder().put("mine_name", "我的动态").send("mine");
                // Any exception from the service lookup or startActivity is caught, so a failed
                // lookup makes the tap do nothing instead of crashing the screen.
                try {
                    Intent intent = ServiceLocator.INSTANCE.getService(IDynamicService.class).getMyTrendsActivityIntent(getActivity());
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            }
            case "Setting": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), AccountSettingActivity.class);
                startActivity(intent);
                break;
            }
            case "AboutUs": {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            }
            case "HelpCenter": {
                // Opens with an empty title and with the H5 page menu turned on.
                H5Params h5Params = new H5Params(AppConfig.Companion.getH5_URL() + "help/", "");
                h5Params.setShowMenu(true);
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "Introduction": {
                H5Params h5Params = new H5Params("https://m.vendor.example/about", "网站介绍");
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
            case "Share": {
                showShareDialog();
                break;
            }
            case "PrivacySecurity": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                // Records in the user settings that the privacy entry was tapped before opening
                // the screen.
                UserManager.INSTANCE.getUserSetting().setMeSafePrivateIsClick(true);
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
            }
            case "PromoteTheRebate": {
                if (!UserManager.INSTANCE.isLogin()) {
                    RegisterAndLoginActivity.Companion.start(getActivity());
                    return;
                }
                H5Params h5Params = new H5Params(AppConfig.Companion.getH5_URL() + "course/invite-record", null);
                NewH5Activity.launch(getActivity(), h5Params);
                break;
            }
        }
    }

    /**
     * Returns the counter shown for a header cell, or the value appended to the tag text. A
     * signed-out user always gets "0", and so does any action other than the four counted ones.
     * For example, a signed-in user with a fan count of 12 gets "12" for MyFans. The user info is
     * dereferenced only inside the four counted cases.
     */
    private String getMenuCount(String action) {
        if (!UserManager.INSTANCE.isLogin()) {
            return "0";
        }
        UserResponse.UserInfo2 info = UserManager.INSTANCE.getUserResponse().getUserInfo();
        switch (action) {
            case "MyTestsOrder": {
                return String.valueOf(info.getTestRecordNum());
            }
            case "MyDynamic": {
                return String.valueOf(info.getTrendNum());
            }
            case "MyFans": {
                return String.valueOf(info.getFansNum());
            }
            case "MyFocus": {
                return String.valueOf(info.getTotalFollow());
            }
            default: {
                return "0";
            }
        }
    }

    private void initRecyclerViews() {
        // Configuration is read directly from AppDataHolder, and initView must have found bgImage,
        // nameText, tagText and tagCard before this runs.
        ArrayList<HomeResponse.MineSection.MineGroup> mineGroups = AppDataHolder.INSTANCE.getMine().getGroups();
        HomeResponse.MineSection.MineHeader header = AppDataHolder.INSTANCE.getMine().getHeader();
        // The header block is optional. Each style is applied only when its string is non-empty,
        // and each color must be a string Color.parseColor accepts, such as "#FF8800".
        if (header != null) {
            if (!TextUtils.isEmpty(header.getTitleBg())) {
                ImageLoader2.load(getContext(), header.getTitleBg()).into(bgImage);
            }
            if (!TextUtils.isEmpty(header.getUserNameTextColor())) {
                nameText.setTextColor(Color.parseColor(header.getUserNameTextColor()));
            }
            if (!TextUtils.isEmpty(header.getTagTextColor())) {
                tagText.setTextColor(Color.parseColor(header.getTagTextColor()));
            }
            if (!TextUtils.isEmpty(header.getTagBgColor())) {
                tagText.setBackgroundColor(Color.parseColor(header.getTagBgColor()));
            }
            // With a configured tag action, tapping the tag card dispatches that action. Otherwise
            // the fragment's onClick handles it, and that only opens login for a signed-out user.
            if (!TextUtils.isEmpty(header.getTagAction())) {
                tagCard.setOnClickListener(v -> onHeaderTagClick(header, v));
            } else {
                tagCard.setOnClickListener(this);
            }
        }

        // Matching is by exact type string; groups of any other type are ignored.
        for (int i = 0; i < mineGroups.size(); i++) {
            HomeResponse.MineSection.MineGroup mineGroup = mineGroups.get(i);
            if ("Header".equals(mineGroup.getType())) {
                headerItems = mineGroup.getList();
            } else if ("Orders".equals(mineGroup.getType())) {
                orderItems = mineGroup.getList();
            } else if ("Setting".equals(mineGroup.getType())) {
                settingItems = mineGroup.getList();
            } else if ("Other".equals(mineGroup.getType())) {
                otherItems = mineGroup.getList();
            }
        }

        RecyclerView headerRv = getRootView().findViewById(R.id.rv_header);
        RecyclerView orderRv = getRootView().findViewById(R.id.rv_order);
        RecyclerView settingRecyclerv = getRootView().findViewById(R.id.rv_setting);
        RecyclerView otherRecyclerv = getRootView().findViewById(R.id.rv_other);
        CardView orderCardView = getRootView().findViewById(R.id.cv_order);
        CardView settingCardView = getRootView().findViewById(R.id.cv_setting);
        CardView otherCardView = getRootView().findViewById(R.id.cv_other);

        // An empty header group hides only the RecyclerView, while the other three groups hide
        // their whole card.
        if (headerItems != null && headerItems.size() != 0) {
            // GridLayoutManager extends LinearLayoutManager, so it fits this variable type. Four
            // cells per row means, for example, six items lay out as a row of four and a row of
            // two.
            LinearLayoutManager headerLayoutManager = new GridLayoutManager(getContext(), 4);
            headerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            headerRv.setLayoutManager(headerLayoutManager);
            headerAdapter = new BaseRecyclerAdapter<HomeResponse.MineSection.MineGroup.MineItem>(getContext(), headerItems, R.layout.user_item_mine_header) {
                @Override
                protected void convert(Context context, BaseViewHolder holder, HomeResponse.MineSection.MineGroup.MineItem mineItem, int position) {
                    holder.setText(R.id.tv_header_title, mineItem.getTitle());
                    // The count is recomputed on every bind, which is why refreshAdapters forcing
                    // a rebind is enough to update it.
                    holder.setText(R.id.tv_header_content, getMenuCount(mineItem.getAction()));
                    if (!TextUtils.isEmpty(mineItem.getTextColor())) {
                        // A malformed color from the configuration is logged and the cell keeps
                        // the layout's default colors.
                        try {
                            holder.setTextColor(R.id.tv_header_title, Color.parseColor(mineItem.getTextColor()));
                            holder.setTextColor(R.id.tv_header_content, Color.parseColor(mineItem.getTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The last cell hides its trailing divider.
                    if (position == getData().size() - 1) {
                        holder.setVisibility(R.id.view_header_line, View.GONE);
                    }
                    holder.setOnClickListener(R.id.ll_header, v -> handleItemClick(mineItem, v));
                }

                private void handleItemClick(HomeResponse.MineSection.MineGroup.MineItem item, View v) {
                    handleMenuAction(item.getAction());
                }
            };
            headerRv.setAdapter(headerAdapter);
        } else {
            headerRv.setVisibility(View.GONE);
        }

        if (orderItems != null && orderItems.size() != 0) {
            LinearLayoutManager orderLayoutManager = new GridLayoutManager(getContext(), 4);
            orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            orderRv.setLayoutManager(orderLayoutManager);
            orderAdapter = new BaseRecyclerAdapter<HomeResponse.MineSection.MineGroup.MineItem>(getContext(), orderItems, R.layout.user_item_mine_order) {
                @Override
                protected void convert(Context context, BaseViewHolder holder, HomeResponse.MineSection.MineGroup.MineItem mineItem, int position) {
                    holder.setText(R.id.tv_order_title, mineItem.getTitle());
                    if (!TextUtils.isEmpty(mineItem.getTextColor())) {
                        try {
                            holder.setTextColor(R.id.tv_order_title, Color.parseColor(mineItem.getTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The dot view is touched only for the RedPacketCoupon item, and its
                    // visibility follows hasRedPacketPoint at bind time.
                    if ("RedPacketCoupon".equals(mineItem.getAction())) {
                        holder.setVisibility(R.id.view_order_point, hasRedPacketPoint ? View.VISIBLE : View.GONE);
                    }
                    // The icon is loaded only when a URL is configured.
                    if (!TextUtils.isEmpty(mineItem.getIcon())) {
                        ImageView iconView = holder.getView(R.id.iv_order_icon);
                        ImageLoader2.load(context, mineItem.getIcon()).into(iconView);
                    }
                    holder.setOnClickListener(R.id.rv_order, v -> handleItemClick(mineItem, v));
                }

                private void handleItemClick(HomeResponse.MineSection.MineGroup.MineItem item, View v) {
                    handleMenuAction(item.getAction());
                }
            };
            orderRv.addItemDecoration(new GridDividerItemDecoration(getContext(), 10, false));
            orderRv.setAdapter(orderAdapter);
        } else {
            orderCardView.setVisibility(View.GONE);
        }

        if (settingItems != null && settingItems.size() != 0) {
            LinearLayoutManager settingLayoutManager = new LinearLayoutManager(getContext());
            settingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            settingRecyclerv.setLayoutManager(settingLayoutManager);
            settingAdapter = new BaseRecyclerAdapter<HomeResponse.MineSection.MineGroup.MineItem>(getContext(), settingItems, R.layout.user_item_mine_setting) {
                @Override
                protected void convert(Context context, BaseViewHolder holder, HomeResponse.MineSection.MineGroup.MineItem mineItem, int position) {
                    // True only for the last row; bindSettingItem hides the divider when it is
                    // true.
                    boolean showLine = position == getData().size() - 1;
                    bindSettingItem(context, holder, mineItem, showLine);
                }
            };
            settingRecyclerv.setAdapter(settingAdapter);
        } else {
            settingCardView.setVisibility(View.GONE);
        }

        if (otherItems != null && otherItems.size() != 0) {
            LinearLayoutManager otherLayoutManager = new LinearLayoutManager(getContext());
            otherLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            otherRecyclerv.setLayoutManager(otherLayoutManager);
            // The Other group reuses the setting row layout and the same binder, so the two lists
            // look alike.
            otherAdapter = new BaseRecyclerAdapter<HomeResponse.MineSection.MineGroup.MineItem>(getContext(), otherItems, R.layout.user_item_mine_setting) {
                @Override
                protected void convert(Context context, BaseViewHolder holder, HomeResponse.MineSection.MineGroup.MineItem mineItem, int position) {
                    boolean showLine = position == getData().size() - 1;
                    bindSettingItem(context, holder, mineItem, showLine);
                }
            };
            otherRecyclerv.setAdapter(otherAdapter);
        } else {
            otherCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one row of the setting or other list onto a JumpTextView: icon, left title, optional
     * right text, colors and divider. A tap goes through onSettingItemClick to handleMenuAction.
     */
    private void bindSettingItem(Context context, BaseViewHolder holder, HomeResponse.MineSection.MineGroup.MineItem mineItem, boolean showLine) {
        JumpTextView itemView = holder.getView(R.id.jtv_setting_content);
        if (!TextUtils.isEmpty(mineItem.getIcon())) {
            ImageLoader2.load(getContext(), mineItem.getIcon()).into(itemView.getTvIcon());
        }
        itemView.setLeftText(mineItem.getTitle());
        if (!TextUtils.isEmpty(mineItem.getRightContent())) {
            itemView.setRightText(mineItem.getRightContent());
        }
        // The AboutUs row shows a left red dot when the local repository reports an available
        // update.
        if ("AboutUs".equals(mineItem.getAction())) {
            itemView.setLeftRedDotVisibility(MineDataRepository.INSTANCE.getLocal().hasUpdate() ? View.VISIBLE : View.GONE);
        }
        if (!TextUtils.isEmpty(mineItem.getTextColor())) {
            // A bad color string is logged and the row keeps its default color; the right text
            // color is handled the same way below.
            try {
                itemView.setLefttextColor(Color.parseColor(mineItem.getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mineItem.getRightTextColor())) {
            try {
                itemView.setRighttextColor(Color.parseColor(mineItem.getRightTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (showLine) {
            holder.setVisibility(R.id.view_setting_line, View.GONE);
        }
        holder.setOnClickListener(R.id.ll_setting, v -> onSettingItemClick(mineItem, v));
    }

    private void onSettingItemClick(HomeResponse.MineSection.MineGroup.MineItem mineItem, View view) {
        handleMenuAction(mineItem.getAction());
    }

    private void onHeaderTagClick(HomeResponse.MineSection.MineHeader mineItem, View view) {
        handleMenuAction(mineItem.getTagAction());
    }


    /**
     * A signed-in user is bound through bindUserInfo, which also rebinds the lists unless the info
     * is null. A signed-out user gets placeholder texts and avatar, and the lists are rebound so
     * every counter shows "0".
     */
    private void refreshUserState() {
        if (UserManager.INSTANCE.isLogin()) {
            bindUserInfo(UserManager.INSTANCE.getUserResponse().getUserInfo());
        } else {
            nameText.setText("未登录");
            tagText.setText("点击登录/注册");
            headImage.setImageResource(R.drawable.platform_head_place_hold_pic);
            refreshAdapters();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_mine_fragment_vest_mine;
    }

    /**
     * Registers for EventBus first, then looks up the views that initRecyclerViews needs. It loads
     * share data, builds the lists, and finally requests the coupon count.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        refreshLayout = getRootView().findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_3D3D3D));
        // The spinner appears between 0 and 200 pixels from the top, without scaling.
        refreshLayout.setProgressViewOffset(false, 0, 200);
        bgImage = getRootView().findViewById(R.id.img_bg);
        headImage = getRootView().findViewById(R.id.img_head);
        nameText = getRootView().findViewById(R.id.text_userName);
        changeButton = getRootView().findViewById(R.id.btn_change);
        tagText = getRootView().findViewById(R.id.tv_duration);
        tagCard = getRootView().findViewById(R.id.cv_duration);

        headImage.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        getRootView().findViewById(R.id.iv_edit_info).setOnClickListener(this);

        loadShareInfo();
        initRecyclerViews();
        fetchCouponCount();
    }

    /**
     * Builds the dialog from the current share fields and shows it through the activity's platform
     * FragmentManager under the tag "lose".
     */
    private void showShareDialog() {
        YDLShareDialog shareDialog = YDLShareDialog.Companion.createDefault(getActivity(), shareTitle, shareUrl, shareDescription, shareCoverUrl);
        shareDialog.show(getActivity().getFragmentManager(), "lose");
    }

    @SuppressLint("CheckResult")
    private void checkRedPacket() {
        // Runs the red-packet read on the io scheduler and delivers the result on the main thread.
        // Failures go to onRedPacketError, which ignores them.
        HttpClient.Instance.getApi()
                .readRedPacket(new RedPacketRequest("1", 1))
                .compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRedPacketResult, VestMineFragment::onRedPacketError);
    }

    /**
     * Only a non-null result with code 0 clears the flag; any other outcome leaves the dot as it
     * was. The adapter is not notified here.
     */
    private void onRedPacketResult(HttpResult result) throws Exception {
        if (result == null || result.code != 0) {
            return;
        }
        hasRedPacketPoint = false;
    }

    @SuppressLint("CheckResult")
    private void fetchCouponCount() {
        // Skipped for a signed-out user. The same call is re-triggered by LoginEvent and
        // by pull-to-refresh.
        if (!UserManager.INSTANCE.isLogin()) {
            return;
        }
        HttpClient.Instance.getApi()
                .getCouponCount(new HttpRequestParams())
                .compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCouponCountLoaded, VestMineFragment::onCouponError);
    }

    /**
     * The data is cast to CouponCount. For example, a count of 3 shows the dot and a count of 0
     * hides it, and the order list is redrawn at once. A null data field leaves the flag
     * unchanged.
     */
    private void onCouponCountLoaded(HttpResult result) throws Exception {
        if (result.data != null) {
            hasRedPacketPoint = ((CouponCount) result.data).count > 0;
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Giving RxJava an error consumer, even an empty one, means a failed call is dropped here
     * instead of being reported as an unhandled error.
     */
    private static void onCouponError(Throwable throwable) throws Exception {

    }

    private static void onRedPacketError(Throwable throwable) throws Exception {

    }

    /**
     * greenrobot EventBus calls onEventBackgroundThread methods on a background thread. The field
     * is replaced only when both the response and its user info are non-null.
     */
    public void onEventBackgroundThread(UserResponse userResponse) {
        if (userResponse != null && userResponse.getUserInfo() != null) {
            userInfo = userResponse.getUserInfo();
        }
    }

    /**
     * Runs on every resume and after a successful user-info load; the change button is hidden
     * every time.
     */
    public void refreshAll() {
        refreshUserState();
        hideChangeButton();
    }

    private void hideChangeButton() {
        changeButton.setVisibility(View.GONE);
    }

    /**
     * Tapping the name or tag card only opens login for a signed-out user and otherwise does
     * nothing. The avatar and edit icon open personal info for a signed-in user with known info,
     * and only the avatar is guarded against fast repeat taps.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_userName || id == R.id.cv_duration) {
            if (!UserManager.INSTANCE.isLogin()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
            }
        } else if (id == R.id.img_head) {
            if (ClickUtils.isFastClick()) return;
            // 登录跳转登录页面
            if (!UserManager.INSTANCE.isLogin()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
                return;
            }
            if (userInfo != null) {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.iv_edit_info) {
            if (!UserManager.INSTANCE.isLogin()) {
                RegisterAndLoginActivity.Companion.start(getActivity());
                return;
            }
            if (userInfo != null) {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * The two requests run independently, and only the user-info path stops the refresh spinner.
     */
    @Override
    public void onRefresh() {
        fetchUserInfo();
        fetchCouponCount();
    }

    /**
     * Every path ends the spinner: no stored response, a missing uid or token, a failed request,
     * or a successful load through onUserInfoLoaded.
     */
    private void fetchUserInfo() {
        UserResponse userResponse = UserManager.INSTANCE.getUserResponse();
        if (userResponse == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (userResponse.getUid() != null && userResponse.getAccessToken() != null) {
            // A successful response is delivered on the main thread to onUserInfoLoaded, and an
            // error message goes to the ErrorConsumer below.
            MineDataRepository.INSTANCE.getHttp()
                    .getUserInfo()
                    .compose(RxTransformers.resultJavaData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUserInfoLoaded, new ErrorConsumer() {
                        @Override
                        public void accept(@NotNull String msg) {
                            refreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The spinner is stopped first so it ends even if the update below throws. Any exception from
     * storing the info or rebinding is swallowed.
     */
    private void onUserInfoLoaded(UserResponse userResponse) throws Exception {
        refreshLayout.setRefreshing(false);
        try {
            UserManager.INSTANCE.getUserResponse().setUserInfo(userResponse.getUserInfo());
            refreshAll();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the info even when it is null, which also disables the personal-info navigation in
     * onClick.
     */
    private void bindUserInfo(UserResponse.UserInfo2 userInfo) {
        this.userInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        refreshAdapters();
        String nickName = userInfo.getNick_name();
        if (!TextUtils.isEmpty(nickName)) {
            nameText.setText(nickName);
        } else {
            nameText.setText("昵称未设置");
        }
        HomeResponse.MineSection.MineHeader header = AppDataHolder.INSTANCE.getMine().getHeader();
        // With configured tag text, the count for the tag action is appended. For example, tag
        // text "Tests" with action MyTestsOrder and 5 test records shows "Tests 5". Without tag
        // text, the registration time is shown.
        if (header != null && !TextUtils.isEmpty(header.getTagText())) {
            String content = getMenuCount(header.getTagAction());
            tagText.setText(header.getTagText() + " " + content);
        } else {
            tagText.setText(userInfo.getRegistTime());
        }
        tagCard.invalidate();
        tagCard.setVisibility(View.VISIBLE);

        String headurl = userInfo.getHead();
        // The same placeholder is used while loading and on failure; a null URL leaves the current
        // avatar in place.
        if (headurl != null) {
            com.obtenia.ydl_image.module.GlideApp
                    .with(this)
                    .load(headurl)
                    .dontAnimate()
                    .placeholder(R.drawable.platform_head_place_hold_pic)
                    .error(R.drawable.platform_head_place_hold_pic)
                    .into(headImage);
        }
    }

    // 重新填充列表并通知适配器，使条目重新绑定
    private void refreshAdapters() {
        // One scratch list is reused for both groups, and clearing it before each copy keeps the
        // groups apart. Copying out and back leaves each list's contents and order as they were.
        ArrayList<HomeResponse.MineSection.MineGroup.MineItem> scratchItems = new ArrayList<>();
        if (orderItems != null && orderItems.size() != 0) {
            scratchItems.clear();
            scratchItems.addAll(orderItems);
            orderItems.clear();
            orderItems.addAll(scratchItems);
            // initRecyclerViews creates orderAdapter whenever it assigns a non-empty orderItems,
            // so the list check also guards the adapter.
            orderAdapter.notifyDataSetChanged();
        }

        if (headerItems != null && headerItems.size() != 0) {
            scratchItems.clear();
            scratchItems.addAll(headerItems);
            headerItems.clear();
            headerItems.addAll(scratchItems);
            headerAdapter.notifyDataSetChanged();
        }

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;

        public SpaceItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets use the child's adapter position and set only the left edge of the
            // rectangle.
            int itemPosition = parent.getChildAdapterPosition(view);
            int column = itemPosition % spacing;
            outRect.left = spanCount * column;
        }
    }

    /**
     * Only an updated avatar triggers work: the header is refreshed and the new head URL is pushed
     * to the IM service. Failures there, such as missing user info, are swallowed.
     */
    public void onEvent(UserHeadEvent event) {
        if (event.isUpdated()) {
            refreshUserState();
            try {
                ServiceLocator.INSTANCE.getService(IImService.class).updateUserHead(UserManager.INSTANCE.getUserResponse().getUserInfo().getHead());
            } catch (Exception e) {
            }
        }
    }

    /**
     * After login, only the coupon count is fetched here; the user details are rebound by the next
     * onResume.
     */
    public void onEvent(LoginEvent loginEvent) {
        fetchCouponCount();
    }

    /**
     * Rebinding on every resume keeps counters, avatar and the coupon dot current after returning
     * from any screen opened from this one.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
    }

    /**
     * Unregisters before calling super, matching the registration in initView so no events reach a
     * fragment without views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * All four share fields are replaced together, and only when the global info and its share
     * block exist. Individual fields are copied as they are, even if null.
     */
    void loadShareInfo() {
        if (GlobalData.Companion.getInstance().getGlobalInfo() == null ||
                GlobalData.Companion.getInstance().getGlobalInfo().info == null ||
                GlobalData.Companion.getInstance().getGlobalInfo().info.app_share == null) {
            return;
        }
        shareTitle = GlobalData.Companion.getInstance().getGlobalInfo().info.app_share.title;
        shareDescription = GlobalData.Companion.getInstance().getGlobalInfo().info.app_share.descrip;
        shareCoverUrl = GlobalData.Companion.getInstance().getGlobalInfo().info.app_share.cover_url;
        shareUrl = GlobalData.Companion.getInstance().getGlobalInfo().info.app_share.dl_url;
    }

    /**
     * Left empty; all loading happens in initView, onResume, the refresh gesture and the events.
     */
    @Override
    public void lazyLoad() {

    }
}
