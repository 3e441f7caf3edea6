/*
 * Shows a question-and-answer screen: a two-tab strip swaps child QATabFragment instances in a
 * container, a header shows the total question count, and a horizontal list shows recommended
 * questions. Two view models feed the header and the list through LiveData observers set up in
 * onViewCreated, which then triggers the first load of both. Pull-to-refresh and each child's
 * reload callback call the same two loads again. Tapping a recommended question opens its detail
 * route and records a tracking event.
 */
package com.welreno.dynamic.fragment.qa

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welreno.dynamic.R
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.welreno.dynamic.databinding.FragmentQaBinding
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.QAFragViewModel
import community.AnswerDetail
import community.CommunityTabEntity
import utils.NumberUtils
import utils.ViewVisibilityUtils
import java.text.DecimalFormat

class QAFragment : BaseFragmentWithViewBinding<FragmentQaBinding>() {


    /**
     * Both view models are built with this fragment passed in and handed to
     * BaseViewModel.provideViewModel as the factory for the viewModels delegate.
     */
    private val qaViewModel: QAFragViewModel  by viewModels {
        BaseViewModel.provideViewModel(QAFragViewModel(this))
    }
    private val communityViewModel: CommunityViewModel   by viewModels {
        BaseViewModel.provideViewModel(CommunityViewModel(this))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQaBinding? {
        // Returns null while the fragment has no context; otherwise inflates without attaching to
        // the container.
        return if (context == null) null else FragmentQaBinding.inflate(LayoutInflater.from(context));
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.iTab?.run {

            // 设置固定的标签
            setTabData(
                arrayListOf<CustomTabEntity>(
                    CommunityTabEntity("最新", 0, 0),
                    CommunityTabEntity("推荐", 0, 0)
                )
            )

            // 把推荐设置成选中
            setCurrentTab(1)
            // 设置初始状态
            getTitleView(currentTab)?.textSize = 17F
            // Because currentTab is 1 here, the first call creates and shows the tab tagged "推荐".
            switchTab(currentTab)

            // 设置监听器，切换文本大小
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(index: Int) {
                    // Resets every tab title to 16 before enlarging the newly selected one, so
                    // only one title is ever at 17.
                    setTextsize(16f)
                    getTitleView(index)?.textSize = 17F
                    switchTab(index)
                }

                override fun onTabReselect(index: Int) {
                }
            })

        }

        binding?.let {
            // 设置刷新加载
            it.srl.setOnRefreshListener {
                // A refresh reloads both header sources and then asks each QATabFragment child to
                // reload its own list.
                communityViewModel!!.getCommunityData(true)
                qaViewModel!!.getRecommendQuestionList()
                // 刷新所有 child fragment 的数据
                childFragmentManager.fragments.forEach { fragment ->
                    (fragment as? QATabFragment)?.reloadData()
                }
            }
        }
        // SUCCESS shows and fills the header, ERROR hides it, and any other status leaves it
        // unchanged.
        communityViewModel!!.mCommunityLiveData!!.observe(viewLifecycleOwner) { it ->
            it ?: return@observe
            when (it!!.status) {
                ApiRequestStatus.SUCCESS -> {
                    it.data ?: return@observe
                    ViewVisibilityUtils.show(binding!!.include.tvTitle)
                    val myFormatter = DecimalFormat("###,###,###")
                    var txtString = StringBuilder().apply {
                        it.data?.run {
                            append("${myFormatter.format(NumberUtils.toIntOrDefault(totalQuestions))} 个问题在这里收获了答案")
                        }
                    }.toString()
                    val string = SpannableString(txtString)
                    // The span runs from 0 to the first "个", so it colors the grouped number plus
                    // the following space; for 12345 questions the text starts "12,345 个", giving
                    // span 0..7.
                    string.setSpan(ForegroundColorSpan(view.resources.getColor(R.color.color_6EC8F9)),0,txtString.indexOf("个"),0)
                    binding.include.tvTitle.text = string
                    binding!!.include.tvTitle.setTextSize(18f);

                    binding!!.include.tvTitle.setTextColor(resources.getColor(android.R.color.black));
                }

                ApiRequestStatus.ERROR -> {
                    ViewVisibilityUtils.hide(binding!!.include.tvTitle)
                }

                else -> {

                }
            }
        }

        // 观察问题列表数据
        qaViewModel.mQuestionLiveData.observe(viewLifecycleOwner) {
            // The refresh indicator stops on every emission, before the null and status checks, so
            // it ends even on an error or null value.
            if (binding.srl.isRefreshing) {
                binding.srl.finishRefresh()
            }

            it ?: return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    it.data ?: return@observe
                    // An empty list hides the row just as an error does.
                    if (it.data.isNullOrEmpty()) {
                        // 如果数据为空，隐藏 recyclerView1
                        ViewVisibilityUtils.hide(binding!!.include.recyclerView1)
                    } else {
                        // 数据有效，显示 recyclerView1 并设置适配器
                        ViewVisibilityUtils.show(binding!!.include.recyclerView1)
                        // A new adapter is built for each successful emission rather than updating
                        // the old one.
                        binding!!.include.recyclerView1.adapter = it.data?.let { data ->
                            QuestionAdapter2(data)
                        }
                    }
                }

                ApiRequestStatus.ERROR -> {
                    // 请求失败，隐藏 recyclerView1
                    ViewVisibilityUtils.hide(binding!!.include.recyclerView1)
                }

                else -> {
                }
            }
        }
        communityViewModel.getCommunityData(true)
        qaViewModel!!.getRecommendQuestionList()


    }

    // 切换Fragment
    private fun switchTab(index: Int) {
        val fragmentManager = childFragmentManager
        // The tab titles double as fragment tags, so index 0 maps to "最新" and every other index to
        // "推荐".
        val tag = if (index == 0) "最新" else "推荐"
        val fragment = fragmentManager.findFragmentByTag(tag)

        val transaction = fragmentManager.beginTransaction()

        if (fragment == null) {
            // 首次创建
            transaction.add(
                R.id.fl_container,
                QATabFragment.newInstance(index).apply {
                    // The child receives whatever articleRl holds at the moment it is created;
                    // existing children are not updated if articleRl changes later.
                    articleRl = this@QAFragment.articleRl
                    // 设置重新加载回调
                    reloadCallback = {
                        // 刷新社区数据和问题列表
                        communityViewModel.getCommunityData()
                        qaViewModel.getRecommendQuestionList()
                    }
                },
                tag
            )
        } else {
            // 显示已存在的
            transaction.show(fragment)
        }

        // 隐藏其他Fragment
        fragmentManager.fragments.forEach { existingFragment ->
            if (existingFragment != fragment) {
                // The list is read before commit, so a fragment added in this same transaction is
                // not in it; only previously existing fragments are hidden.
                transaction.hide(existingFragment)
            }
        }

        // commit schedules the transaction rather than running it immediately, so the add, show
        // and hides take effect together later.
        transaction.commit()
    }

    /**
     * Binds AnswerDetail items to the item_voice_recommend layout, one row per question.
     */
    private class QuestionAdapter2(private val questions: List<AnswerDetail>) :
        RecyclerView.Adapter<QuestionAdapter2.QuestionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voice_recommend, parent, false)
            return QuestionViewHolder(view)
        }

        override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {

            // getOrNull yields null for a position outside the list, and the row is then left as
            // it is.
            val questionDetail = questions.getOrNull(position)
            questionDetail?.let {
                holder.itemView.run {

                    // 设置题目
                    findViewById<TextView>(R.id.tv_recommend).text = ClickUtils.withIcon(R.drawable.icon_question, it.title)
                    // 设置回答数量
                    var content = NumberUtils.toIntOrDefault(it.totalAnswers).toString() + " 个回答"
                    var string = SpannableString(content)
                    // For "7 个回答" the first "个" is at index 2, so the colored span covers "7 ".
                    string.setSpan(ForegroundColorSpan(context.getColor(R.color.color_809EBD)), 0, string.indexOf("个"), 0)

                    findViewById<TextView>(R.id.tv_count).text = string

                    findViewById<LinearLayout>(R.id.ll).run {
                        // The click first navigates to the detail route with the id converted by
                        // NumberUtils.toIntOrDefault, then sends the "post_click" event with the
                        // same converted id.
                        setOnClickListener {
                            ARouter.getInstance().build("/dynamic/QuestionDetailActivity")
                                    .withInt("questionId", NumberUtils.toIntOrDefault(questionDetail.id))
                                    .navigation()
                            val arg = HashMap<String, Any>()
                            arg["part"] = "q_a"
                            arg["position"] = "top_ask_list"
                            arg["element"] = "ask"
                            arg["post_id"] = NumberUtils.toIntOrDefault(questionDetail.id)
                            EventTracker.onEvent("post_click", arg)
                        }
                    }
                }

            }


        }

        override fun getItemCount() = questions.size

        class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
    /**
     * Held here only to be passed to each child tab when switchTab first creates it.
     */
    var articleRl: ArticleRl? = null
}
