/*
 * Shows the user's private book list with pull-to-refresh and opens a book's detail screen when a
 * row is tapped. initViews gets a CartoonBloodListViewModel, stores it in viewModelStore under its
 * class name, observes its list and then calls update. The refresh listener later looks the view
 * model up by that same key. An interstitial ad is shown on every resume.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.BookVO
import com.dalvorix.starcomic.viewmodel.common.CartoonBloodListViewModel
import com.dalvorix.starcomic.view.base.BaseActivity
import com.dalvorix.starcomic.databinding.ActivityPrivacyZoneBinding
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import es.dmoral.toasty.Toasty
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrivateZoneActivity : BaseActivity<ActivityPrivacyZoneBinding>(R.layout.activity_privacy_zone) {
    override fun initViews() {
        //规避凹口屏
        ImmersionBarUtil.fitsSystemWindowsTopMargin(binding.titleBar)
        val vm = ViewModelProvider(this).get(CartoonBloodListViewModel::class.java)
        // Registered under the class name so onRefresh can fetch this same instance by that key.
        viewModelStore.put(CartoonBloodListViewModel::class.java.name,vm)

        //设置用户的私人书单
        vm.list.observe(this){
            binding.bookList.run {
                // Each emission of list builds a new adapter that replaces the previous one.
                adapter = object :
                    BaseQuickAdapter<BookVO, BaseViewHolder>(R.layout.item_book_private_zone) {
                    override fun convert(holder: BaseViewHolder, item: BookVO) {
                        holder.getView<ImageView>(R.id.img)
                            .load(if (item.crosswiseImg.isNotEmpty()) item.crosswiseImg else item.cover)
                        holder.setText(R.id.title, item.title)
                        // Removes escape sequences that appear as literal text: a backslash before
                        // a quote is dropped, and the two-character sequences backslash-r and
                        // backslash-n are deleted, so the text a\"b\nc becomes a"bc.
                        holder.setText(
                            R.id.intro,
                            item.intro.replace("\\\"", "\"")
                                .replace("\\r", "")
                                .replace("\\n", "")
                        )
                    }
                }.apply {
                    setOnItemClickListener { _, _, position ->
                        AppUtil.startActivity(context, BookDetailActivity::class.java) {
                            // Indexes the list captured from this emission, which is the same list
                            // given to setList, so position matches the tapped row.
                            putExtra("id", it.list[position].id)
                        }

                    }
                    setList(it.list)
                }

                layoutManager = LinearLayoutManager(context)
            }

        }

        vm.update()
        //下拉刷新
        val pullRefresh = binding.pullRefresh

        pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener{
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(1000)
                    // The toast and finishRefresh touch views, so this work runs on Main after the
                    // one-second wait.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val vm = viewModelStore[CartoonBloodListViewModel::class.java.name] as CartoonBloodListViewModel
                        vm.update()
                        Toasty.success(pullRefresh.context,"刷新成功").show()
                        pullRefresh.finishRefresh()

                    }


                }
            }
        })
    }


    override fun initListener() {
        binding.back.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from BookDetailActivity.
        KsAdHelper.showInterstitialAd(this)
    }

}
