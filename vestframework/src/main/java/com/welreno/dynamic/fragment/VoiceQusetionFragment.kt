/*
 * Shows a paged list of question items filtered by planet id, topic id and type, all read from the
 * fragment arguments. onViewCreated reads the arguments, then attaches the lazily built adapter,
 * then observes VoiceQuestionVM's LiveData. handleResult toggles between an empty placeholder and
 * the list using the reported total. It replaces the list on page 1, appends other pages, and
 * stops load-more once the adapter holds at least `total` items. reload and the adapter's
 * load-more callback both request data with the current filter fields.
 */
package com.welreno.dynamic.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.VoiceQuestionAdapter
import com.welreno.dynamic.databinding.FragmentVoiceQuestionBinding
import com.welreno.dynamic.viewmodel.VoiceQuestionVM
import community.ContentList
import community.QuestionItem
import api.ApiResult
import ext.orDefault

class VoiceQusetionFragment : BaseFragmentWithViewBinding<FragmentVoiceQuestionBinding>() {
    /**
     * These field defaults are overwritten in onViewCreated; -1 is the value used when an id is
     * absent.
     */
    private var planetId = -1
    private var topicId = -1
    private var type = 0

    private val viewModelLazy by lazy {
        ViewModelProvider(this, BaseViewModel.provideViewModel(VoiceQuestionVM(this@VoiceQusetionFragment)))
            .get(VoiceQuestionVM::class.java)
    }

    /**
     * The adapter takes `type` at construction time, so this lazy must first be read only after
     * onViewCreated has assigned `type` from the arguments.
     */
    private val adapterLazy by lazy {
        val list = ArrayList<QuestionItem>()
        VoiceQuestionAdapter(list, this, this,type).also {
            it.show = arguments?.getBoolean("showTopic") ?: true
            it.showPlanetLikeBtn = arguments?.getBoolean("showPlanet") ?: true
             it.setOnLoadMoreListener({viewModelLazy.getVoiceQList(planetId, topicId, type)},binding.rv)
        }
    }

    fun reload(){
        // Same request as load-more, but with `true` passed as the fourth argument.
        viewModelLazy.getVoiceQList(planetId, topicId, type,true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVoiceQuestionBinding {
        return FragmentVoiceQuestionBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Callers that omit the ids get -1 and both display flags default to true; `type` has no
         * default and must be given.
         */
        fun newInstance(planetId: Int = -1, topicId: Int = -1, type: Int, isShowTopic: Boolean = true,  isShowPlanet: Boolean = true) =
                VoiceQusetionFragment().apply {
                    arguments = Bundle().apply {
                        putInt("planetId", planetId)
                        putInt("topicId", topicId)
                        putInt("TYPE", type)
                        putBoolean("showTopic", isShowTopic)
                        putBoolean("showPlanet", isShowPlanet)
                    }
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        planetId = arguments?.getInt("planetId", -1) ?: -1
        topicId = arguments?.getInt("topicId", -1) ?: -1
        // A missing "TYPE" gives -1 here, which is not the field's initial 0.
        type = arguments?.getInt("TYPE", -1) ?: -1
        // First access to `adapterLazy`, so it is built here with the `type` read just above.
        binding.rv.adapter = adapterLazy
        viewModelLazy.mLiveData.observe(viewLifecycleOwner, Observer { handleResult(it) })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleResult(apiData: ApiResult<ContentList>?) {
        if (apiData == null) {
            return
        }
        if (apiData.data == null) {
            return
        }
        when (apiData.status) {
            ApiRequestStatus.SUCCESS -> {
                val contentList = apiData.data ?: return
                // A total of 0 shows the placeholder and hides the list; a null total does not
                // equal 0, so the list stays visible.
                binding.include.scrollView.visibility = if (contentList.total ==0) View.VISIBLE else View.GONE
                binding.include.tvEmpty.text = "此刻心声，随时记录"
                binding.include.ivEmpty.setImageResource(R.drawable.icon_empty)
                binding.rv.visibility = if (contentList.total ==0) View.GONE else View.VISIBLE

                // A null list returns after the visibility changes above, leaving the adapter's
                // data unchanged.
                val objects: ArrayList<QuestionItem> = contentList.list ?: return
                with(adapterLazy){
                    // Page 1 replaces everything, so a reload drops the previously loaded items
                    // instead of appending to them.
                    if (contentList.page == 1) {
                        setNewData(objects)
                    } else {
                        addData(objects)
                    }
                    // Example: with total 25 and pages of 10, after page 3 the adapter holds 25
                    // items, so 25 >= 25 ends load-more; after page 2, 20 < 25 keeps it open.
                    if(data.size >= contentList.total.orDefault() ){
                        loadMoreEnd()// 已全部加载
                    }else{
                        loadMoreComplete()// 还有更多
                    }
                }
            }
            else -> {
            }
        }
    }

}
