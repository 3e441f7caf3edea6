/*
 * Shows a paged list of posts for a search keyword taken from the fragment arguments, loading
 * pages through VoiceQAVM and appending each successful result to VoiceQAAdapter. The `extras`
 * object from the last non-empty response is passed back on every later request, both from the
 * adapter's load-more callback and from onResume. The LiveData observer drops repeated deliveries
 * of the same result, ignores non-success states, and logs one tracking entry per post it adds.
 */
package com.welreno.dynamic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.obtenia.ydlcommon.base.BaseFragmentWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.VoiceQAAdapter
import com.welreno.dynamic.common.view.CommunityItemProvider
import com.welreno.dynamic.databinding.FragmentVoiceQaBinding
import com.welreno.dynamic.viewmodel.VoiceQAVM
import utils.ViewVisibilityUtils
import ext.orDefault

class VoiceQAFragment : BaseFragmentWithViewBinding<FragmentVoiceQaBinding>() {
    private var keyWord = "";
    // The last result handed to the list, so a value redelivered to a new view is not appended twice.
    private var lastApiData: Any? = null
    private val viewModelLazy: VoiceQAVM by viewModels { BaseViewModel.provideViewModel(VoiceQAVM(this)) }

    private val adapterLazy: VoiceQAAdapter by lazy {
        VoiceQAAdapter(null,this,this).apply {
            // Load-more requests the next page with the current keyword and whatever `extras` the
            // last non-empty success stored.
            setOnLoadMoreListener({viewModelLazy.getVoiceQAList(keyWord, extras)},binding.recyclerView)
            setMultiTypeDelegate(CommunityItemProvider())
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentVoiceQaBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        keyWord = arguments?.getString("keyWord") ?: ""
        binding.recyclerView.adapter = adapterLazy
        adapterLazy.setEmptyView(R.layout.include_search_data_empty)
        viewModelLazy.mLiveData.observe(viewLifecycleOwner, Observer { apiData ->
            if(apiData === lastApiData){
                return@Observer
            }
            lastApiData = apiData
            // `lastApiData` is already updated at this point, so a null or data-less result is
            // also treated as seen.
            if(
                null == apiData || null == apiData.data
            ){
                return@Observer
            }
            when(apiData.status){
                ApiRequestStatus.SUCCESS ->{
                    val posts = apiData.data?.objects
                    if(null == posts || posts.isEmpty()){
                        // `extras` is still null only before any non-empty page has arrived, so
                        // the empty message shows only for an empty first result; an empty later
                        // page just ends paging.
                        if(null == extras){
                            ViewVisibilityUtils.visible(adapterLazy.emptyView.findViewById<TextView>(R.id.tv_empty))
                        }
                        adapterLazy.loadMoreEnd()
                        return@Observer
                    }
                    // Storing `extras` before adding the data means the next load-more call
                    // already carries this response's value.
                    extras = apiData.data?.extras
                    adapterLazy.addData(apiData.data?.objects!!)
                    adapterLazy.loadMoreComplete()
                    // One map is built per post and all of them are sent in the single `post_ae`
                    // call below.
                    val eventArray = posts!!.map {
                        hashMapOf(
                            "part"      to "synthetical_search_result_page",
                            "position"  to "post_list",
                            "element"   to "post",
                            // 类型 5 的帖子使用自身 id，其余使用回答 id
                            "post_id"   to if(it.type == 5) it.id ?: "" else it.answer?.id.orDefault().toString()
                        )
                    }.toTypedArray()
                    EventTracker.onEvent("post_ae",*eventArray)

                }
                else ->{
                }
            }
        })
    }

    /**
     * Stays null until a non-empty success arrives, and is never reset in this class.
     */
    private var extras: JsonObject? = null

    override fun onResume() {
        super.onResume()
        // Fetches the first page only while no `extras` have been received; after an empty first
        // result, every resume requests it again.
        if(null == extras){
            viewModelLazy.getVoiceQAList(keyWord,extras)
        }
    }

    companion object {
        fun newInstance(keyWord: String) = VoiceQAFragment().apply {
            arguments = Bundle().apply {
                putString("keyWord", keyWord)
            }
        }
    }

}
