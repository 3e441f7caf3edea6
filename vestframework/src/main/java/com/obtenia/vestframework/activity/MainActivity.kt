/*
 * Hosts the app's main tabbed screen: a NoScrollViewPager of fragments resolved through ARouter
 * from the tab config in AppDataHolder.main, kept in step with a VestTabLayout whose badges show
 * unread and update counts. initDataAndEvent registers with EventBus and may hand off to
 * SplashActivity. Otherwise it picks the start tab from the launch intent, builds the pager, and
 * starts user-info loading and the delayed version check. Later, onNewIntent, the EventBus onEvent
 * handlers and handleNotifyIntent move the pager through setCurrentPage. Around the lifecycle it
 * schedules the AudioService start, shows red-packet, guide, privacy and expert-account prompts,
 * and undoes its receiver and EventBus registration in onDestroy; the loginout flag stops delayed
 * red-packet pages once logout or destruction has happened.
 */
package com.obtenia.vestframework.activity

import ad.UpdateCheckListener
import ad.UserInfoCallback
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import c7.TabEntity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RomUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.CookieManager
import com.obtenia.audioim.api.IAudioImService
import com.obtenia.confide.api.IConfideService
import com.obtenia.media.view.CourseReportManager
import com.obtenia.vestframework.R
import com.obtenia.vestframework.VestTracker
import com.obtenia.vestframework.advertisepop.AdPopupManager
import com.obtenia.vestframework.base.AppDataHolder
import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.vestframework.fragment.AlertDialogFragment
import com.obtenia.vestframework.utils.VestUtils
import com.obtenia.vestframework.view.VestTabLayout
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.ChannelConfig
import com.obtenia.ydlcommon.base.delegate.FragmentDelegate
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.router.AppProvider
import com.obtenia.ydlcommon.service.AudioService
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.utils.AssetUtils
import com.obtenia.ydlcommon.utils.AsyncWorker
import com.obtenia.ydlcommon.utils.IntentExtras
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.NoScrollViewPager
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.consultant.ExpertSearchFragment
import com.welreno.consultant.api.IConsultantService
import com.welreno.consultant.model.bean.CateItem
import com.welreno.im.api.service.IImService
import com.welreno.user.ChannelUtils
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.service.IUserService
import d7.AppUser
import de.greenrobot.event.EventBus
import events.HomeEvent
import g7.RedPackRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import k6.ScanScrollEvent
import a3.ScrollModeEvent
import service.ServiceLocator
import ra.TabJumpEvent
import za.AccountEvent
import za.FragmentsRefreshEvent
import za.TabSwitchEvent
import za.UnreadChangedEvent
import zc.EventMessage
import zc.SessionCookieEvent
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under /main/main. The companion helpers build explicit intents instead,
 * each with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance in the task are
 * cleared.
 */
@Route(path = "/main/main")
class MainActivity : BaseActivity(), AlertDialogFragment.OnAlertDialogFragmentInteractionListener {

    /**
     * Time in milliseconds of the last reselect of the message tab. Two reselects less than 500 ms
     * apart ask the IM service to jump to the next unread item, and a successful jump resets this
     * to 0, so the next tap starts a new pair.
     */
    var lastTabClickTime: Long=0L
    // Serializable key 常量
    companion object {
        /**
         * Extra key whose presence in onNewIntent sends the pager straight to the message tab,
         * ahead of any bundle.
         */
        private const val SERIALIZABLE_NOTIFY = "com.netease.nim.EXTRA.NOTIFY_CONTENT"
        /**
         * Key of the nested Bundle carrying selectTab, animation and trend_tap; initDataAndEvent
         * and onNewIntent read it back.
         */
        private const val BUNDLE_KEY = "bundle"
        /**
         * SpUtils key recording that the message-tab guide overlay was shown. GUIDE_HAS_SHOWN is
         * the value written, so the overlay appears once per stored preferences.
         */
        private const val PREFKEY_GUIDE_SHOWN = "shouldShowGuide"
        private const val GUIDE_HAS_SHOWN = "hasShow"
        /**
         * Builds the intent but does not start it. animation is read back in onNewIntent and
         * passed as the open argument of setCurrentPage.
         */
        fun newIntent(context: Context, selectTab: Int, animation: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundle = Bundle()
            bundle.putInt("selectTab", selectTab)
            bundle.putBoolean("animation", animation)
            intent.putExtra(BUNDLE_KEY, bundle)
            return intent
        }

        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        /**
         * trend_tap is put only when it is non-null and non-empty, so a blank value leaves
         * isFromTrendTap null on arrival.
         */
        fun startWithTrendTap(context: Context, selectTab: Int, trendTap: String?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundle = Bundle()
            bundle.putInt("selectTab", selectTab)
            if (trendTap != null && trendTap != "") {
                bundle.putString("trend_tap", trendTap)
            }
            intent.putExtra(BUNDLE_KEY, bundle)
            context.startActivity(intent)
        }

        /**
         * The URI becomes intent data. initDataAndEvent routes it two seconds after creation,
         * while onNewIntent routes it at once.
         */
        fun startWithUri(context: Context, uri: Uri) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * Process-wide flag shared by every instance. loadUserInfo sets it true once a user-info
         * response arrives; it then stops initDataAndEvent from diverting to SplashActivity, and
         * it is passed to shouldShowFingerPageFromKill.
         */
        var fingerPageShow = false
    }

    /**
     * showGuide, checkVersion, newUserGift and openPrivacy each gate a feature below: the message
     * guide, the delayed version check, both red packets and the onResume privacy dialog. This
     * class never sets them true, so they stay false unless set elsewhere.
     */
    var showGuide = false//是否显示引导页
    var checkVersion = false
    var newUserGift = false//新手礼物
    var openPrivacy = false
    private var isFromTrendTap: String? = null
    /**
     * Tab requested at start; initDataAndEvent sets the order in which its sources override one
     * another.
     */
    private var selectTab = 0
    /**
     * Pager position captured in onPause. onResume and onPageSelected compare against it to decide
     * whether to offer the new-user gift.
     */
    private var viewPagerPosition = 0

    // View引用
    private var viewPager: NoScrollViewPager? = null
    private var commontablayout: VestTabLayout? = null
    private var firstGuideRl: RelativeLayout? = null
    private var redPacket: ImageView? = null//左侧红包
    private var exitTime:Long = 0
    /**
     * True when the channel name starts with ChannelConfig.ATK_3's name. It changes the default
     * tab indexes and the analytics label of position 3.
     */
    private var atk3 = false
    private var userReceiver: ScreenReceiver? = null

    /**
     * Set once an AudioService start is attempted on API 31+. windowListener checks it, so coming
     * back to the foreground does not queue another start.
     */
    private var isStarting: Boolean = false

    /**
     * Pager positions of the mine and message tabs. They stay -1 until initViewPagerData or the
     * atk3 defaults assign them; the badges and the guide logic use them.
     */
    private var mineTabIndex = -1

    private var messageTabIndex = -1

    /**
     * Pager pages in tab order. The adapter, the HomeEvent lookup, onResume's unread loop and
     * loadUserInfo all index into this list by pager position.
     */
    private val fragments = ArrayList<Fragment>(5)
    /**
     * Set by gotoLogin and onDestroy. Once it is true, the delayed runnable in initRedPackActivity
     * opens nothing.
     */
    private var loginout = false

    /**
     * fragment生命周期回调
     */
    private val callbacks = FragmentDelegate()

    /**
     * Main-looper handler owned by this activity, so that startAudioTask can be cancelled in
     * onPause. The other delayed posts use fresh Handler instances and are never removed.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 缓存AudioService Intent
    private var audioServiceIntent: Intent? = null

    /**
     * Delayed start of AudioService. It is skipped when RomUtils.isHuawei() is true or when the ROM name
     * contains "honor". On API 31 and above it runs at most once per isStarting cycle and not
     * while VestUtils reports busy. The Intent is built once and reused.
     */
    private val startAudioTask = Runnable {
        if (RomUtils.isHuawei()) return@Runnable

        // honor 设备不启动 AudioService
        val brand = RomUtils.getRomInfo().name.lowercase(Locale.getDefault())
        if (brand.contains("honor")) return@Runnable

        // Below API 26 a plain startService is used; from API 26 the service is started through
        // startForegroundService instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // 已启动过或当前忙碌时不再启动
                if (isStarting || VestUtils.get().isBusy) {
                    return@Runnable
                }
                isStarting = true
            }
            if (audioServiceIntent == null) {
                audioServiceIntent = Intent(this, AudioService::class.java)
            }
            startForegroundService(audioServiceIntent)
        } else {
            if (audioServiceIntent == null) {
                audioServiceIntent = Intent(this, AudioService::class.java)
            }
            startService(audioServiceIntent)
        }
    }

    override fun layoutResId(): Int = R.layout.activity_main

    /**
     * Sends the user to the launcher instead of finishing, leaving this activity and its task
     * alive in the background.
     */
    override fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }

    @SuppressLint("WrongConstant")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here. A press more than 1200 ms after the last recorded press
        // shows a toast and records the time; a faster press finishes the activity. Example:
        // presses at 5000 and 5800 ms differ by 800, so the second one finishes; presses at 5000
        // and 6500 differ by 1500, so the toast shows again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 1200) {
                RemindToast.show("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initDataAndEvent() {
        // Registered before the SplashActivity early return, so the unregister in onDestroy has a
        // matching registration even when this instance finishes at once.
        EventBus.getDefault().register(this)
        //初始化界面控件
        initViewPosition()

        try {
            // This case is a stored access token on a run where the finger page has not been shown
            // and AppUser reports not logged in. The session is then restored through
            // SplashActivity, and this instance finishes without building tabs. Any exception from
            // AppUser is swallowed, so startup continues.
            if (!fingerPageShow && !AppUser.isLoggedIn()) {
                val userResponse = AppUser.userResponse()
                if (userResponse != null && !TextUtils.isEmpty(userResponse.accessToken)) {
                    //启动拦截页
                    startActivity(Intent(MainActivity@ this, SplashActivity::class.java))
                    finish()
                    return
                }
            }
        } catch (e: Exception) {
        }

        // On ATK_3 channels the defaults are tab 1, with both the message and mine indexes at 2.
        // initViewPagerData may overwrite both indexes from the tab paths.
        atk3 = AppProvider.channelName.startsWith(ChannelConfig.ATK_3.name)
        if (atk3) {
            selectTab = 1
            messageTabIndex = 2
            mineTabIndex = 2

        }
        // Precedence of the start tab: the atk3 default, then the bundle's selectTab, then the
        // IMainNewIntent.MAIN_TAB_INDEX extra. Example: atk3 gives 1, a bundle with selectTab 3
        // makes it 3, and an extra of 0 finally makes it 0.
        val bundle = intent.getBundleExtra(BUNDLE_KEY)
        if (null != bundle) {
            isFromTrendTap = bundle.getString("trend_tap")
            selectTab = bundle.getInt("selectTab", selectTab)
        }
        // A link's main_tab / answers_home action names the tab under this key.
        selectTab = intent.getIntExtra("IMainNewIntent.MAIN_TAB_INDEX", selectTab)
        // Not fromStart, so this calls shouldShowFingerPageFromKill with the current
        // fingerPageShow.
        checkFingerPage(false)
        // The receiver is only registered after the SplashActivity exit. onDestroy checks
        // userReceiver for null, so it skips unregistering on that exit path.
        registerScreenReceiver()
        // initView ends by switching to selectTab, so the start tab must be settled before this
        // call.
        initView()
        loadUserInfo()
        // The consultant pages' guide images (the hot search's entry to the consult assistant).
        ServiceLocator.get(IConsultantService::class.java).requestGuideData()
        scheduleVersionCheck()
        // Only the launch intent's data is routed with a delay: two seconds, run on the timer's
        // default computation scheduler. onNewIntent routes new data immediately.
        if(intent?.data != null) {
            //延迟发送
            Observable.timer(2, TimeUnit.SECONDS).subscribe { Router.router(intent.data!!.toString()) }

        }
    }

    /**
     * 初始化界面控件
     */
    private fun initViewPosition() {
        // 初始化View引用
        viewPager = findViewById(R.id.viewPager)
        commontablayout = findViewById(R.id.commontablayout)
        firstGuideRl = findViewById(R.id.first_guide_rl)
        // Tapping anywhere on the guide overlay hides it.
        firstGuideRl!!.setOnClickListener { hideGuide() }
        redPacket = findViewById(R.id.iv_small_red_packet)
        // The small red packet opens the red-packet page only for logged-out users, logging
        // New_gift_click first.
        redPacket!!.setOnClickListener {
            if (!AppUser.isLoggedIn()) {
                Analytics.get().builder().put("type", "小").send("New_gift_click")
                startRedPacketActivity(RedPacketActivity.createIntent(this, RedPacketActivity.STATUS_RED_PACKET))
            }
        }
    }

    /**
     * True only while the pager is on position 0. The method showRedPacket() shows the small
     * packet when this holds, the user is logged out and newUserGift is set.
     */
    private var showRedPacket = true


    /**
     * With fromStart true it asks for the finger page unless the top activity is SplashActivity;
     * with false it calls the kill-restart variant. Service failures are swallowed either way.
     */
    fun checkFingerPage(fromStart: Boolean) {
        if (fromStart) {
            val rootAct =  ActivityStack.getManager().topActivity()
            try {
                if (rootAct !is SplashActivity) {
                    ServiceLocator.get(IUserService::class.java).shouldShowFingerPage(this)
                }
            } catch (e: Exception) {
            }
        } else {
            try {
                ServiceLocator.get(IUserService::class.java).shouldShowFingerPageFromKill(this, fingerPageShow)
            } catch (e: Exception) {
            }
        }

    }

    private inner class ScreenReceiver : BroadcastReceiver() {
        private var action: String? = null

        override fun onReceive(context: Context, intent: Intent) {
            action = intent.action
            when (action) {
                Intent.ACTION_SCREEN_ON -> {
                }
                Intent.ACTION_SCREEN_OFF -> {
                }
                Intent.ACTION_USER_PRESENT -> {
                }
            }
        }
    }

    /**
     * 注册广播监听开屏，解锁，休眠
     */
    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        userReceiver = ScreenReceiver()
        // Registered dynamically with the activity context, so onDestroy unregisters it whenever
        // userReceiver was set.
        registerReceiver(userReceiver, filter)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        initViewPagerData()
        // Must match the shared-element name "share" passed in startRedPacketActivity, or the
        // scene transition cannot link the two views.
        redPacket!!.transitionName = "share"
        setStatusBarColor()
    }

    private fun setStatusBarColor() {
        StatusBarUtils.setColor(this, null)
        StatusBarUtils.setTranslucent(this)
    }

    private fun hideGuide() {
        firstGuideRl!!.visibility = View.GONE
    }

    private fun showGuide() {
        if (!showGuide) return
        // Shows the overlay only while the stored preference compares as empty. It pads the
        // overlay down by the status-bar height because setStatusBarColor made the bar
        // translucent, then writes the marker so later calls skip it.
        if (SpUtils.getString(PREFKEY_GUIDE_SHOWN) === "") {
            firstGuideRl!!.setPadding(0, ScreenUtils.statusBarHeight(this), 0, 0)
            firstGuideRl!!.visibility = View.VISIBLE
            SpUtils.putString(PREFKEY_GUIDE_SHOWN, GUIDE_HAS_SHOWN)
        }
    }

    /**
     * Builds one fragment and one TabEntity per tab whose path ARouter resolves to a fragment. Both lists use the same
     * order. An index counts every tab, including skipped ones.
     */
    private fun initViewPagerData() {
        // Does nothing when AppDataHolder.main is null or has no tabs. The pager then has no
        // adapter, and the tab indexes keep their defaults.
        AppDataHolder.main?.let { driver ->
            val list = driver.tabs
            if (list == null || list.isEmpty()) return
            val arrayList = ArrayList<TabEntity>()
            var index = 0
            // A tab whose path is null or empty, or whose ARouter target is not a Fragment, adds
            // neither a fragment nor a TabEntity.
            list.forEach { bean ->
                bean.path?.let { path ->
                    if (!TextUtils.isEmpty(path)) {
                        if (ARouter.getInstance().build(path).navigation() is Fragment) {
                            // The instance kept is the one returned by the second navigation()
                            // call.
                            val fragment = ARouter.getInstance().build(path).navigation() as Fragment
                            fragments.add(fragment)
                            // A null text or icon becomes an empty string, so a TabEntity always
                            // receives non-null values.
                            arrayList.add(TabEntity(bean.text ?: "", bean.selectedIcon ?: "", bean.icon ?: ""))
                        }

                        // 缓存消息和我的页面的索引
                        if (path.contains("im")) {
                            // "im" is tested before "mine", so a path containing both substrings
                            // counts as the message tab. Example: a fourth tab at /im/home sets
                            // messageTabIndex to 3.
                            messageTabIndex = index
                        } else if (path.contains("mine")) {
                            mineTabIndex = index
                        }

                    }
                }
                index++
            }
            viewPager!!.let { vp ->
                vp.adapter = object : FragmentPagerAdapter(this.supportFragmentManager) {
                        override fun getCount() = fragments.size
                        override fun getItem(position: Int) = fragments[position]
                    }
                // Swiping is enabled at start; ScanScrollEvent and ScrollModeEvent toggle it
                // later.
                vp.setScanScroll(true)
                // Every page stays alive: the offscreen limit equals the page count, so
                // FragmentPagerAdapter keeps all page views while the user moves between tabs.
                vp.offscreenPageLimit = fragments.size
                vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }
                    override fun onPageSelected(position: Int) {
                        // Keeps the tab strip in step when the page changes by swipe or through
                        // setCurrentPage. When the tab strip drove the change, the positions
                        // already match and only the guide check runs, so the two listeners never
                        // trigger each other in a loop.
                        if (position != commontablayout!!.currentTab) {
                            commontablayout!!.currentTab = position
                            if (position == messageTabIndex) {
                                showGuide()
                            }
                        } else if (position == messageTabIndex) {
                            showGuide()
                        }

                        // The small red packet is only shown on position 0. Returning to 0 also
                        // offers the new-user gift, unless the pager was already at 0 at the last
                        // pause, in which case onResume offered it.
                        if (position != 0) {
                            showRedPacket = false
                            showRedPacket()
                        } else {
                            showRedPacket = true
                            showRedPacket()
                            if (viewPagerPosition != 0) {
                                showNewUserGift()
                            }
                        }
                        // Tells VestTracker whether the user is away from the message tab.
                        VestTracker.setOutsideMessageTab(position != messageTabIndex)
                        // Analytics labels are tied to fixed positions 0 to 4, not to the
                        // configured paths. Position 3 is labelled as mine on ATK_3 channels and
                        // as message otherwise, and position 2 logs nothing.
                        when (position) {
                            0 -> {
                                Analytics.get().builder().put("tab_name", "知心").send("tab_click")

                                Analytics.get().navigate(this@MainActivity, "知心", "com.obtenia.home_module.ui.fragment.YdlHomeFragment")
                                setCurrentPage(0)
                            }
                            1 -> {
                                Analytics.get().builder().put("tab_name", "动态").send("tab_click")

                                Analytics.get().navigate(this@MainActivity, "动态", "com.obtenia.vestframework.trends.trendsHome.TrendsHomeFragment")
                            }
                            2 -> {
                                setCurrentPage(2)
                            }
                            3 -> {
                                if (atk3) {
                                    Analytics.get().builder().put("tab_name", "我的").send("tab_click")

                                    Analytics.get().navigate(this@MainActivity, "我的", "com.obtenia.vestframework.me.fragment.MineFragment")
                                } else {
                                    Analytics.get().builder().put("tab_name", "消息").send("tab_click")

                                    Analytics.get().navigate(this@MainActivity, "消息", "com.welreno.im.ui.fragment.NewMultiMessageFragment")
                                }
                            }
                            4 -> {
                                Analytics.get().builder().put("tab_name", "我的").send("tab_click")

                                Analytics.get().navigate(this@MainActivity, "我的", "com.obtenia.vestframework.me.fragment.MineFragment")
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })

                // 设置TabLayout的数据和颜色
                commontablayout!!.let { tabLayout ->
                    tabLayout.setTabData(arrayList)
                    // Each color must be a string Color.parseColor accepts, such as #RRGGBB; a
                    // null or malformed value throws here.
                    tabLayout.setBackgroundColor(Color.parseColor(driver.backgroundColor))
                    tabLayout.setTextSelectColor(Color.parseColor(driver.textSelectColor))
                    tabLayout.setTextUnselectColor(Color.parseColor(driver.textUnselectColor))
                    tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                        override fun onTabSelect(position: Int) {
                            // A tab click moves the pager only when the position differs, and that
                            // move then fires onPageSelected. The message guide is checked here as
                            // well.
                            if (vp.currentItem != position) {
                                vp.setCurrentItem(position)
                            }

                            if (position == messageTabIndex) {
                                showGuide()
                            }

                        }

                        // Reselecting the message tab counts as a double tap when two reselects
                        // are under 500 ms apart. Example: taps at 1000 and 1300 ms differ by 300,
                        // so the second asks for a jump. A true result resets the timer to 0; a
                        // false one leaves it at 1000.
                        override fun onTabReselect(position: Int) {
                                if(position== messageTabIndex){
                                    showGuide()
                                    //在超时间内
                                    if(System.currentTimeMillis() - lastTabClickTime  < 500){
                                        try {
                                            // Exceptions from the fragment lookup or the IM
                                            // service are swallowed, leaving lastTabClickTime
                                            // unchanged.
                                            val isJump = ServiceLocator.get(IImService::class.java).nextUnreadItem(fragments[messageTabIndex])
                                            if(isJump){
                                                lastTabClickTime = 0
                                            }
                                        }catch (e:Exception){

                                        }
                                    }else{lastTabClickTime = System.currentTimeMillis()}
                            }


                        }
                    })
                }
                // The tab the intent asked for (selectTab, read in onCreate).
                setCurrentPage(selectTab)
            }
        }
    }

    /**
     * Runs when an existing instance receives an intent. The notify extra jumps to the message
     * tab; otherwise a bundle's selectTab (defaulting to the current selectTab) and its animation
     * flag are used. Any data URI is then routed, and handleNotifyIntent may switch tabs again
     * from the NOTIFY extras, so that switch wins when both apply.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // intent is asserted non-null, so a null intent throws here.
        val serializable = intent!!.getSerializableExtra(SERIALIZABLE_NOTIFY)
        if (serializable != null) {
            setCurrentPage(messageTabIndex, true)
        } else if (intent.getBundleExtra(BUNDLE_KEY) != null) {
            val bundle = intent.getBundleExtra(BUNDLE_KEY)!!
            val page = bundle.getInt("selectTab", selectTab)
            val open = bundle.getBoolean("animation", false)
            setCurrentPage(page, open)
        }
        if(intent.data != null){
            Router.router(intent.data!!.toString())
        }
        handleNotifyIntent(this, intent)
    }

    @JvmOverloads
    fun setCurrentPage(page: Int, open: Boolean = true) {
        if (page != viewPager!!.currentItem) {
            viewPager!!.currentItem = page
        }
    }

    /**
     * The badge shows the unread count capped at 99, so 150 unread shows 99; a count of zero hides
     * the badge.
     */
    fun onEvent(event: UnreadChangedEvent) {
        if (event.num() != 0) {
            commontablayout!!.showMsg(messageTabIndex, if (event.num() <= 99) event.num() else 99)
        } else {
            commontablayout!!.hideMsg(messageTabIndex)
        }
    }

    /**
     * Logs into RTM with the token carried by the event.
     */
    fun onEvent(event: EventMessage) {
        ServiceLocator.get(IAudioImService::class.java).loginRtm(event.rtmToken())
    }

    /**
     * Clears session cookies from the web view's CookieManager.
     */
    fun onEvent(event: SessionCookieEvent) {
        CookieManager.getInstance().removeSessionCookie()
    }

    /**
     * Both scroll events toggle whether the pager accepts swipes.
     */
    fun onEvent(event: ScanScrollEvent) {
        viewPager!!.setScanScroll(event.jump)
    }

    fun onEvent(event: ScrollModeEvent) {
        viewPager!!.setScanScroll(event.allow)
    }

    /**
     * Tab numbers from TabJumpEvent and TabSwitchEvent go straight to setCurrentPage as pager
     * positions.
     */
    fun onEvent(event: TabJumpEvent) {
        setCurrentPage(event.tab(), true)
    }

    fun onEvent(event: TabSwitchEvent) {
        setCurrentPage(event.tabAction(), true)
    }

    /** Type 2 (the home's consult entries) shows the consult tab, narrowed to the event's category when it has one, else the whole list. */
    fun onEvent(event: HomeEvent) {
        // indexOfFirst gives -1 when no ExpertSearchFragment was built, and the event is then
        // ignored. The found index is also its pager position, because the adapter serves
        // fragments in list order.
        val consult = fragments.indexOfFirst { it is ExpertSearchFragment }
        if (event.type != 2 || consult < 0) return
        (fragments[consult] as ExpertSearchFragment).selectedFilter.categories.apply { clear(); if (event.cateId.isNotEmpty()) add(CateItem(null, event.cateId)) }
        setCurrentPage(consult)
    }

    fun onEvent(event: AccountEvent) {
        // Status 1, for a logged-in user only, returns to this activity via logoutTo, clears local
        // user data and shows a non-cancelable dialog whose confirm reaches onConfirm. If the
        // fragment manager refuses the dialog with IllegalStateException, as it does after
        // onSaveInstanceState, a toast shows the same text instead.
        if (event.status() == 1) {
            try {
                if (AppUser.isLoggedIn()) {

                    ActivityStack.logoutTo(this@MainActivity)
                    val dialog = AlertDialogFragment.newInstance("下线通知", "你的账号被移动端踢出下线，请注意账号信息安全")
                    dialog.isCancelable = false
                    ServiceLocator.get(IUserService::class.java).logoutlearLocal()

                    try {
                        dialog.show(supportFragmentManager, null)
                    } catch (ie: IllegalStateException) {
                        ToastUtils2.show("你的账号被移动端踢出下线，请注意账号信息安全")
                    }
                }
            } catch (e: Exception) {

            }
        } else if (event.status() == 2) {
            // Status 2 logs back into IM two seconds later with the stored uid and password, but
            // only if the user is logged in when the event arrives. Failures inside the timer are
            // swallowed.
            try {
                if (AppUser.isLoggedIn()) {
                    Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe {
                        try {
                            val userResponse = AppUser.userResponse()
                            ServiceLocator.get(IImService::class.java).loginIm(userResponse!!.uid, userResponse.hxpwd)
                        } catch (e: Exception) {

                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Each resume reloads the bundled global info when none is set. It then rechecks the expert
     * account, the mine-tab update badge, the new-user gift, privacy, the red packet and the
     * pinned unread counts.
     */
    override fun onResume() {
        super.onResume()
        if(AppUser.globalInfo() ==null){
            loadGlobalInfo()
        }
        // 检测专家账号登录错误
        checkExpertAccount()
        try {
            if(ServiceLocator.get(IUserService::class.java).hasUpdate() ) {
                // -1 is passed as the count for the update badge on the mine tab, the same value
                // checkAppVersion uses.
                commontablayout!!.showMsg(mineTabIndex, -1)
            }else{
                commontablayout!!.hideMsg(mineTabIndex)

            }
        }catch (e:Exception){

        }
        // The gift is offered here only when the pager was on position 0 at the last pause.
        // viewPagerPosition starts at 0, so the first resume also qualifies.
        if (viewPager != null && viewPagerPosition == 0) showNewUserGift()
        if (openPrivacy) {
            try {
                // Only for a logged-in user with privacy content and agreement status 0. The
                // dialog is created once through initPrivacyDialog, then shown 3000 ms later
                // unless it is already visible. Any exception, including from a null user info, is
                // swallowed.
                if (AppUser.isLoggedIn() && AppUser.userInfo()!!.privacyArr != null && AppUser.userInfo()!!.privacyAgreementStatus == 0) {
                    if (!ServiceLocator.get(IUserService::class.java).hasPrivacyDialog()) {
                        ServiceLocator.get(IUserService::class.java).initPrivacyDialog(this, AppUser.userInfo()!!.privacyArr!!.content!!, AppUser.userInfo()!!.privacyArr!!.time!!)
                    }
                    if (!ServiceLocator.get(IUserService::class.java).privacyDialogIsShow()) {
                        Handler().postDelayed({
                            showPrivacyDialog()
                        }, 3000)
                    }
                }
            } catch (ignored: Exception) {

            }
        }
        showRedPacket()
        Logger.log("MainActivity onResume:"+System.currentTimeMillis())
        //获取会话置顶的未读消息数目
        try {
            // For each page the IM service identifies as a chat fragment, and only while IM is
            // logged in, requests the unread count of pinned conversations.
            var i =0
            val size = fragments.size
            while (i < size) {
                if(ServiceLocator.get(IImService::class.java).isChatFragment(fragments[i]) && ServiceLocator.get(IImService::class.java).isImLogin()){
                    ServiceLocator.get(IImService::class.java).requestTopUnReadNumber(fragments[i])
                }
                i++
            }
        }catch (e:Exception){

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment lifecycle callbacks are registered recursively, so child fragments report too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
        ServiceLocator.get(IAudioImService::class.java).initRtcNetQuality()
        // 延迟启动 Audio 服务
        handler.postDelayed(startAudioTask, 10000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // windowListener is initialised with the other properties when the instance is
            // constructed, so it is non-null here even though it is declared last.
            VestUtils.register(this).addListener(windowListener)
        }
        AdPopupManager.getPopups().clear()
        AdPopupManager.show(this)
    }

    /**
     * 显示或隐藏左侧小红包
     */
    private fun showRedPacket() {
        // Does nothing unless newUserGift is set. Otherwise the small packet is visible only for a
        // logged-out user on position 0.
        if (newUserGift) {
            try {
                if (!AppUser.isLoggedIn() && showRedPacket) {
                    redPacket!!.visibility = View.VISIBLE
                } else {
                    redPacket!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

        }
    }


    /**
     * 延迟检查新版本
     */
    @SuppressLint("WrongConstant")
    fun scheduleVersionCheck() {
        // The check runs 3000 ms later on a fresh Handler, so finishing the activity first does
        // not cancel it.
        if (checkVersion) {
            Handler().postDelayed({
                checkAppVersion()
            }, 3000)
        }
    }

    /**
     * 已登录且有新人红包时弹出注册红包页
     */
    private fun showNewUserGift() {
        // Opens the new-user red packet once: the AppUser flag is cleared right after scheduling,
        // so later resumes skip it.
        if (newUserGift) {
            try {
                if (AppUser.isLoggedIn() && AppUser.hasNewUserGift()) {
                    initRedPackActivity(RedPacketActivity.STATUS_NEW_REDPACK)
                    AppUser.setNewUserGift(false)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initRedPackActivity(type: Int) {
        // Waits 500 ms, then opens nothing if loginout was set by logout or destroy. The new-user
        // type first fetches its data from the server; other types open straight away.
        Handler().postDelayed({
            if (!loginout) {
                if (type == RedPacketActivity.STATUS_NEW_REDPACK) {
                    initRedPackCall(type)
                } else {
                    val intent = RedPacketActivity.createIntent(this, type)
                    startRedPacketActivity(intent)
                }
            }
        }, 500)
    }

    private fun startRedPacketActivity(intent: Intent) {
        // Animates from the small red packet view, so redPacket must already be bound by
        // initViewPosition.
        val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                redPacket!!, "share")
        startActivity(intent, optionsCompat.toBundle())
    }

    @SuppressLint("CheckResult")
    private fun initRedPackCall(type: Int) {

        // The request runs on the IO scheduler and the result is handled on the main thread. The
        // response data is cast to RedPackDataForRegister; a network error or a failed cast ends
        // in the empty error handler, so no page opens.
        RedPackRepository.getApi().getFirstRegRedpack().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ redPackFirstRegister ->

                    val redPackDataForRegister = redPackFirstRegister.data as RedPackDataForRegister

                    val intent = RedPacketActivity.createIntentWithData(this, type, redPackDataForRegister)
                    startRedPacketActivity(intent)
                }, { })
    }

    /**
     * 检查版本更新
     */
    private fun checkAppVersion() {

        try {
            // An available update marks the mine tab, while no update moves on to the daily red
            // packet, so one check never does both.
            ServiceLocator.get(IUserService::class.java).checkUpVersion(this,object :UpdateCheckListener{
                override fun onUpdateAvailable() {
                        commontablayout!!.showMsg(mineTabIndex, -1)
                }
                override fun onNoUpdate() {
                    showDailyRedPacket()
                }
            })
        }catch (e:Exception){

        }
    }

    /**
     * 决策是否弹出红包页
     */
    private fun showDailyRedPacket() {
        try {
            // Only channels whose name ends with "android" get the daily packet. Times are in
            // seconds, and the packet opens when more than 86400 s have passed since the stored
            // time. Example: stored 1000 and now 90000 give 89000, which exceeds 86400, so a
            // logged-out user gets the packet; the time is then stored and the new-user flag
            // cleared.
            if (!AppProvider.channelName.endsWith("android")) {
                return
            }
            val nowTime = System.currentTimeMillis() / 1000
            val intervalTime = nowTime - ServiceLocator.get(IUserService::class.java).getRedPocketTime()
            if (intervalTime > 24 * 60 * 60 && newUserGift) {
                //未登录时弹出每日红包
                if (!AppUser.isLoggedIn()) {
                    ServiceLocator.get(IUserService::class.java).putRedPocketTime(System.currentTimeMillis() / 1000)
                    initRedPackActivity(RedPacketActivity.STATUS_RED_PACKET)
                    AppUser.setNewUserGift(false)
                }
            }
        } catch (ignored: Exception) {
        }

    }


    /**
     * 重新登入
     */
    private fun gotoLogin() {

        // Logs out locally, opens login, finishes every activity and sets loginout so pending red
        // packets stay closed.
        AppUser.logout()
        ARouter.getInstance().build("/user/login").navigation()
        ActivityStack.finishAll()
        loginout = true
    }




    /**
     * 重新登陆通知
     */
    private fun gotoLoginAndNotify() {
        // Unlike gotoLogin, this keeps AppUser state and posts FragmentsRefreshEvent.
        ARouter.getInstance().build("/user/login").navigation()
        ActivityStack.finishAll()
        EventBus.getDefault().post(FragmentsRefreshEvent())
    }

    /**
     * 展示当前隐私弹窗
     */
    private fun showPrivacyDialog() {
        ServiceLocator.get(IUserService::class.java).showPrivacyDialog()
    }

    /**
     * 检测专家账号登录错误
     */
    private fun checkExpertAccount() {
        try {
            // An expert account (user_type 2) gets this non-cancelable dialog on every resume.
            // Confirming logs out, finishes all activities and logs out of IM, with IM errors
            // swallowed.
            if (AppUser.isLoggedIn()) {
                val userInfo = AppUser.userInfo()!!
                if (userInfo.user_type== 2) {//如果是专家账号
                    //提示下载专家版并退出登录
                    val builder = AlertDialog.Builder(this);
                    builder.setTitle("请注意");
                    builder.setMessage("专家账号，请下载知心专家版app喔");
                    builder.setPositiveButton("确定", DialogInterface.OnClickListener {dialog, _ ->
                        //删除所有账户信息
                        ServiceLocator.get(IUserService::class.java).loginUtilsLogout(this)
                        //关闭所有页面
                        ActivityStack.finishAll();
                        //退出IM登录
                        try {
                            ServiceLocator.get(IImService::class.java).logoutAll()
                        } catch (e: Exception) {

                        }

                    });
                    val dialog = builder.create()
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show();

                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * 处理来自notification的通知跳转
     */
    fun handleNotifyIntent(activity: MainActivity, event: Intent) {
        // Acts only when NOTIFY_KEY equals NOTIFY_VALUE, with -1 standing for an absent key. The
        // notification's extras are merged into the activity's own intent so later getIntent reads
        // see them, then the pager moves to TAB_KEY, default 0.
        val notifyValue = event.getIntExtra(IntentExtras.NOTIFY_KEY, -1)
        if (notifyValue == IntentExtras.NOTIFY_VALUE) {
            activity.intent.putExtras(event)
            val tab = event.getIntExtra(IntentExtras.TAB_KEY, 0)
            // 跳转到对应Tab
            activity.setCurrentPage(tab)
        }
    }

    override fun onPause() {
        super.onPause()

        // Saves the page for the gift check in onResume. The AudioService start is cancelled only
        // when finishing, so a plain pause still lets it fire.
        if (viewPager != null) viewPagerPosition = viewPager!!.currentItem

        if (isFinishing) {
            handler.removeCallbacks(startAudioTask)
        }
    }

    /**
     * 警告框确认回调
     */
    override fun onConfirm() {
        // Confirm callback of the dialog shown by the AccountEvent status 1 handler.
        gotoLoginAndNotify()
    }


    /**
     * Page fragment on screen when user info arrived; it is passed to updateUI.
     */
    private var currentFragment: Fragment? = null


    /**
     * 加载全局配置文件
     */
    @SuppressLint("CheckResult")
    private fun loadGlobalInfo(){
        // Reads global_info.json from assets in doAsyncAction and parses it in asyncResult; only a
        // result with code 0 is stored. A null from readBytes throws at the !!.
        AsyncWorker.execute(object : AsyncWorker.Callback {
            override fun doAsyncAction(): Any {
                return String(AssetUtils.readBytes(this@MainActivity, "global_info.json")!!)
            }

            override fun asyncResult(result: Any?) {
                if (result is String) {

                    val httpResponse = Gson().fromJson<HttpResult<GlobalInfo>>(result, object :
                        TypeToken<HttpResult<GlobalInfo>>(){}.type)
                    if(httpResponse !=null && httpResponse.code == 0){
                        AppUser.setGlobalInfo(httpResponse.data)
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun loadUserInfo(){
        try {
            val userResponse = AppUser.userResponse()
            // Needs a stored response with uid and access token; otherwise no request is made.
            if (userResponse == null || userResponse.uid == null || userResponse.accessToken == null) {
                return
            }
            ServiceLocator.get(IUserService::class.java)
                .getUserInfoFromApi(object : UserInfoCallback {
                    // On success, the user info is stored in UserManager and the user service,
                    // channel data is refreshed, IM and ydlAvManagerLogin are called with the
                    // stored uid, and fingerPageShow is set. The current page's fragment then gets
                    // updateUI. An exception anywhere in this chain is swallowed and skips the
                    // remaining steps.
                    override fun apiResponse(userResponseBean: UserResponse) {
                        try {
                            UserManager.current()?.setUserInfo(userResponseBean.userInfo);
                            ChannelUtils.refresh()
                            ServiceLocator.get(IUserService::class.java).userInfo = userResponseBean.userInfo;
                            ServiceLocator.get(IUserService::class.java).setChannelId()
                            ServiceLocator.get(IImService::class.java).loginIm(userResponse.uid,userResponse.hxpwd)
                            ServiceLocator.get(IConfideService::class.java).ydlAvManagerLogin(userResponse.uid)
                            Analytics.setUserId(userResponseBean.uid.toString())
                            fingerPageShow = true
                            currentFragment = fragments[viewPager!!.currentItem]
                            ServiceLocator.get(IUserService::class.java).updateUI(currentFragment!!)
                        }catch (e:Exception){

                        }
                    }

                    // A failed fetch logs the user out through gotoLogin.
                    override fun onFailure(msg: String) {
                        Log.e("自动登陆失败", msg)
                        gotoLogin()
                    }
                })
        }catch (e:Exception){

        }

    }

    override fun onDestroy() {
        super.onDestroy()

        CourseReportManager.release()
        // Set so that any red-packet runnable still queued opens nothing after destruction.
        loginout = true;
        EventBus.getDefault().unregister(this);

        try {
            ServiceLocator.get(IConsultantService::class.java).resetConsultAssistantDialogStatus()
        } catch (e: Exception) {

        }

        // 注销接收器
        if (userReceiver != null) {
            unregisterReceiver(userReceiver)
        }
    }


    /**
     * Each return to the foreground posts another delayed AudioService start, but only until
     * isStarting is set.
     */
    private val windowListener: VestUtils.ScreenListener = object : VestUtils.ScreenListener {
        override fun onForeground() {
             if (!isStarting) {
                 handler.postDelayed(startAudioTask, 10000)
             }
        }

        override fun onBackground() {
        }
    }

}
