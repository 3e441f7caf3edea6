/*
 * Shows two grids of books. One grid is fed by CartoonLikeViewModel's list and refreshed by
 * pull-to-refresh. The other lists followed books and is rebuilt from MMKV entries on every
 * resume. initViews registers the observer, stores the view model in viewModelStore under its
 * class name and starts the first update, and the pull listener later finds the model by that
 * name. onResume also resets the status bar font and shows an interstitial ad before it reloads
 * the followed list.
 */
package com.dalvorix.starcomic.view.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.FragmentBookShelfBinding
import com.dalvorix.starcomic.model.bean.BookBean
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.base.BaseFragment
import com.dalvorix.starcomic.viewmodel.common.CartoonLikeViewModel
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import com.tencent.mmkv.MMKV
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BookShelfFragment : BaseFragment<FragmentBookShelfBinding>(R.layout.fragment_book_shelf) {
    override fun initListener() {

    }
    override fun initViews() {
        ImmersionBarUtil.fitsSystemWindowsTopMargin(binding.titleBar)
        val model = ViewModelProvider(this)[CartoonLikeViewModel::class.java]
        // Stored under the class name so the refresh callback below can fetch this same instance
        // by that key.
        viewModelStore.put(model.javaClass.name, model)
        // Each emitted list builds a fresh adapter and a three-column layout manager instead of
        // updating the previous adapter.
        model.list.observe(this) {
            binding.comicList.apply {
                val adapter = BookGridAdapter(R.layout.item_book_grid_vip)
                // A tapped cell opens BookDetailActivity with the id of the book at that position
                // in the emitted list.
                adapter.setOnItemClickListener { _, _, position ->
                    AppUtil.startActivity(adapter.context, BookDetailActivity::class.java){
                        putExtra("id", it.list[position].id)
                    }
                }
                adapter.setList(it.list)
                this.adapter = adapter
                layoutManager = GridLayoutManager(context, 3)
            }
        }
        model.update()
        binding.apply {
            pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onMoveTarget(offset: Int) {

                }
                override fun onRefresh() {
                    // The one-second delay runs off the main thread, and the update, toast and
                    // finishRefresh then run on Main. update is only started there, so the toast
                    // and the end of the refresh do not wait for new data.
                    lifecycleScope.launch(Dispatchers.IO) {
                        delay(1000)
                        lifecycleScope.launch(Dispatchers.Main) {
                            val model = viewModelStore[CartoonLikeViewModel::class.java.name] as CartoonLikeViewModel
                            model.update()
                            Toasty.success(requireContext(), "刷新成功").show()
                            pullRefresh.finishRefresh()
                        }
                    }
                }
                override fun onMoveRefreshView(offset: Int) {
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()
        //重新设置状态栏字体颜色
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .init()
        KsAdHelper.showInterstitialAd(this)
        binding.followList.apply {
            val adapter = FollowBookAdapter(R.layout.item_book_grid_vip)
            // Starts the new adapter with no data, so only the entries found below are shown.
            adapter.setList(null)
            val mmkv = MMKV.defaultMMKV()
            val keys = mmkv.allKeys()
            var count = 0
            if (keys != null) {
                for (key in keys) {
                    // Followed books are keys with this prefix whose values are JSON BookBeans.
                    // For example, the keys follow/json@7 and theme give a count of 1, one cell
                    // and a hidden empty view.
                    if (key.startsWith("follow/json@")) {
                        count++
                        val bean =
                            GsonUtils.fromJson(mmkv.decodeString(key), BookBean::class.java)
                        adapter.addData(bean)
                    }
                }
                if (count > 0) {
                    binding.followEmptyView.visibility = View.GONE
                } else {
                    binding.followEmptyView.visibility = View.VISIBLE
                }
            } else {
                binding.followEmptyView.visibility = View.VISIBLE
            }
            this.adapter = adapter

            layoutManager = GridLayoutManager(context, 3)
        }
    }
}
