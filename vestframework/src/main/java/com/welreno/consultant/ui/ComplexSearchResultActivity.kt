/*
 * Shows combined search results for one keyword: an encyclopedia card filled from the wiki search
 * request, above four tabbed fragment pages. Callers launch it through start, which packs keyword,
 * associated word, starting tab, recommend flag and card flag into the intent. initDataAndEvent
 * reads those extras back, wires the search box and cancel button, fires the wiki request and
 * builds the pager without waiting for it. The request runs on the IO scheduler and touches views
 * only on the main thread. The tab listener swaps in custom TextViews so the selected tab is drawn
 * larger.
 */
package com.welreno.consultant.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.obtenia.confide.api.IConfideService
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.consultant.ExpertSearchFragment
import com.welreno.consultant.HotSearchActivity
import com.welreno.consultant.R
import com.welreno.consultant.adapter.ComplexFragmentAdapter
import com.welreno.consultant.bean.WikiQuestBeanCommand
import com.welreno.consultant.model.SearchApi
import com.welreno.dynamic.api.IDynamicService
import com.welreno.tests.api.service.ITestsApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.consult_activity_complex_result.*
import okhttp3.MediaType
import okhttp3.RequestBody
import service.ServiceLocator
import analytics.Analytics
import utils.ViewVisibilityUtils
import v9.QuestionFilter
import v9.QuestionBundle
import v9.QuestionOptions
import java.util.HashMap

/**
 * 综合搜索结果页
 */
class ComplexSearchResultActivity : BaseActivity(), TabLayout.OnTabSelectedListener {
    /**
     * Tab titles, index-aligned with the fragments list built in initDataAndEvent; type is applied
     * as a pager index into this order, so it is expected to be 0..3.
     */
    private val mTitle = arrayOf("咨询", "社区", "倾诉", "测评")
    var keyword: String = ""
    var relative_word: String = ""
    var type = 0
    var isRecommendWords = false
    var isBaikeVisible = true

    @SuppressLint("CheckResult")
    private fun initBaike() {
        // The keyword is the only per-search value in the command, so an empty keyword still sends
        // a request.
        val wqb = WikiQuestBeanCommand(
            "1", QuestionBundle(true, true,
                true, true, true
            ),
            QuestionFilter(keyword), QuestionOptions("wiki_main_search")
        )
        val gson = Gson()
        // Gson serializes the command and the JSON is sent as a UTF-8 application/json request
        // body.
        val entity = gson.toJson(wqb)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity)
        SearchApi.searchApi.getWikiByWords(body)
            .compose(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                dismissProgressDialog()
                // With no objects the card is hidden and the collapsing layout's scroll flags
                // become exit-until-collapsed only; otherwise only objects[0] is used for the card
                // and every link.
                if (result.objects.isEmpty()) {
                    //不显示百科
                    ViewVisibilityUtils.hide(baike_jump)
                    val layoutParams = collapse_complex.layoutParams as AppBarLayout.LayoutParams
                    layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    // The modified params are assigned back so the layout picks up the new scroll
                    // flags.
                    collapse_complex.layoutParams = layoutParams
                } else {
                    baike_title.text = result.objects[0].title
                    baike_desc.text = result.objects[0].intro
                    // Example: with id 12 and cate_id 3 the card opens MH5_URL +
                    // "newConsult/baike/detail?id=12&cateId=3"; the title links below add
                    // "&type=N" to that same URL.
                    baike_jump.setOnClickListener {
                        Analytics.trackEvent("synthetical_search_result_page|encyclopedia_briefIntroduction_click")
                        NewH5Activity.launch(
                            this,
                            H5Params(AppConfig.MH5_URL + BAIKE_URL + result.objects[0].id + "&cateId=${result.objects[0].cate_id}", "")
                        )
                    }
                    baike_0.setOnClickListener {
                        Analytics.trackEvent("synthetical_search_result_page|encyclopedia_title_click", baike_0.text.toString())
                        NewH5Activity.launch(
                            this, H5Params(
                                AppConfig.MH5_URL + BAIKE_URL + result.objects[0].id + "&cateId=${result.objects[0].cate_id}&type=0",
                                ""
                            )
                        )
                    }
                    baike_1.setOnClickListener {
                        Analytics.trackEvent("synthetical_search_result_page|encyclopedia_title_click", baike_1.text.toString())
                        NewH5Activity.launch(
                            this, H5Params(
                                AppConfig.MH5_URL + BAIKE_URL + result.objects[0].id + "&cateId=${result.objects[0].cate_id}&type=1",
                                ""
                            )
                        )
                    }
                    baike_2.setOnClickListener {
                        Analytics.trackEvent("synthetical_search_result_page|encyclopedia_title_click", baike_2.text.toString())
                        NewH5Activity.launch(
                            this, H5Params(
                                AppConfig.MH5_URL + BAIKE_URL + result.objects[0].id + "&cateId=${result.objects[0].cate_id}&type=2",
                                ""
                            )
                        )
                    }
                    // baike_3 sends type=4 and baike_4 sends type=5, so from here on the view
                    // suffix and the type value differ.
                    baike_3.setOnClickListener {
                        Analytics.trackEvent("synthetical_search_result_page|encyclopedia_title_click", baike_3.text.toString())
                        NewH5Activity.launch(
                            this, H5Params(
                                AppConfig.MH5_URL + BAIKE_URL + result.objects[0].id + "&cateId=${result.objects[0].cate_id}&type=4",
                                ""
                            )
                        )
                    }
                    baike_4.setOnClickListener {
                        Analytics.trackEvent("synthetical_search_result_page|encyclopedia_title_click", baike_4.text.toString())
                        NewH5Activity.launch(
                            this, H5Params(
                                AppConfig.MH5_URL + BAIKE_URL + result.objects[0].id + "&cateId=${result.objects[0].cate_id}&type=5",
                                ""
                            )
                        )
                    }
                }
            }, {
                // On request failure only the card is hidden; unlike the empty-result branch, the
                // scroll flags are left unchanged.
                ViewVisibilityUtils.hide(baike_jump)
                dismissProgressDialog()
            })
    }

    /**
     * Lays content out behind the status bar with dark icons and sets the bar colour to 0, which
     * as an ARGB int is fully transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so the
     * window draws the bar background itself and statusBarColor takes effect.
     */
    private fun initStatusBar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = uiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0
    }

    /**
     * Builds a fresh centred label with the tab's text at 16sp; the tab callbacks then set its
     * final size and typeface.
     */
    private fun selectedTextView(tab: TabLayout.Tab?): TextView {
        val tv = TextView(this)
        tv.textSize = 16f
        tv.text = tab?.text
        tv.gravity = Gravity.CENTER
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_1C1F28))
        return tv
    }

    companion object {
        // 百科详情页相对路径
        const val BAIKE_URL = "newConsult/baike/detail?id="
        /**
         * Extra keys shared by start and initDataAndEvent; a renamed key on one side makes that
         * value fall back to its default.
         */
        private const val KEYWORD = "keyword"
        private const val TYPE = "type"
        private const val ISRECOMMENDWORDS = "isrecommendwords"
        private const val LENOVOWORD = "lenovoword"
        private const val ISBAIKEVISIBLE = "isBaikeVisible"

        /**
         * The starting tab index and both flags travel as intent extras, so every launch goes
         * through this method to set the keys consistently.
         */
        fun start(context: Context, keyword: String, lenovo_word:String, type: Int, isRecommendWords: Boolean, isBaikeVisible: Boolean) {
            val intent = Intent(context, ComplexSearchResultActivity::class.java)
            intent.putExtra(KEYWORD, keyword)
            intent.putExtra(LENOVOWORD, lenovo_word)
            intent.putExtra(TYPE, type)
            intent.putExtra(ISRECOMMENDWORDS, isRecommendWords)
            intent.putExtra(ISBAIKEVISIBLE, isBaikeVisible)
            context.startActivity(intent)
        }
    }

    @SuppressLint("CheckResult")
    override fun initDataAndEvent() {
        Analytics.trackEvent("synthetical_search_result_page|synthetical_search_result_page_visit")
        initStatusBar()
        // Extras are copied only when present, so a missing keyword or associated word keeps the
        // empty-string default.
        if (intent.getStringExtra(KEYWORD) != null) {
            keyword = intent.getStringExtra(KEYWORD)!!
        }
        if (intent.getStringExtra(LENOVOWORD) != null) {
            relative_word = intent.getStringExtra(LENOVOWORD)!!
        }
        type = intent.getIntExtra(TYPE, 0)
        isRecommendWords = intent.getBooleanExtra(ISRECOMMENDWORDS, false)
        // When the extra is absent this resolves to false, not the field's initial true.
        isBaikeVisible = intent.getBooleanExtra(ISBAIKEVISIBLE, false)
        // The search box opens HotSearchActivity and finishes this screen, so going back from
        // there does not return to these results.
        ll_search_input.setOnClickListener {
            var intent: Intent = Intent(this, HotSearchActivity::class.java)
            startActivity(intent)
            finish()
        }
        key_word.text = keyword
        cancel_complex.setOnClickListener { finish() }

        // Runs asynchronously; the pager below is built immediately and does not depend on the
        // wiki result.
        initBaike()

            // Order must match mTitle: the expert search fragment first, then the fragments
            // supplied by the dynamic, confide and tests services.
            val fragments = listOf(
                ExpertSearchFragment().apply {
                    headerPage = "synthetical_search_middle_page"
                    headerPosition = "consult_doctor_list"
                }.setSearchParams(true, keyword, relative_word, isRecommendWords),
                ServiceLocator.getService(IDynamicService::class.java).getVoiceQAFragment(keyword),
                ServiceLocator.getService(IConfideService::class.java).getConfideHomeFragmentComplex(true, keyword),
                ServiceLocator.getService(ITestsApiService::class.java).getTestSearchHomeFragmentComplex(keyword)
            )
            val adapter = ComplexFragmentAdapter(supportFragmentManager, mTitle, fragments)
            // With four pages a limit of 3 keeps every page alive once created, so switching tabs
            // does not rebuild them.
            complex_vp.offscreenPageLimit = 3
            complex_vp.adapter = adapter
            complex_vp.currentItem = type
            // The listener is registered before setupWithViewPager populates the tabs from the
            // adapter and applies the current item.
            complex_tablayout.addOnTabSelectedListener(this)
            complex_tablayout.setupWithViewPager(complex_vp)

    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just the first show, with empty position and element values.
        val maps: Array<HashMap<String, String>> =
            arrayOf(hashMapOf("part" to "synthetical_search_result_page", "position" to "", "element" to ""))
        // The single map is spread into the event's vararg parameter.
        EventTracker.onEvent("page_visit", *maps)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Clearing the old custom view first means each callback replaces the label rather than
        // stacking another one onto the tab.
        tab?.customView = null
        val tv = selectedTextView(tab)
        tv.textSize = 16f
        // Unselected tabs are also bold; only the 16sp versus 18sp size separates them from the
        // selected tab.
        tv.typeface = Typeface.DEFAULT_BOLD
        tab?.customView = tv
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // With a null tab the safe call yields null and toString() sends the literal "null" as the
        // event value.
        Analytics.trackEvent("synthetical_search_result_page|module_title_click", tab?.text.toString())
        tab?.customView = null
        val tv = selectedTextView(tab)
        tv.textSize = 18f
        tv.typeface = Typeface.DEFAULT_BOLD
        tab?.customView = tv
    }


    /**
     * This layout supplies the synthetic view references used throughout, such as complex_vp,
     * baike_jump and key_word.
     */
    override fun layoutResId() = R.layout.consult_activity_complex_result


}
