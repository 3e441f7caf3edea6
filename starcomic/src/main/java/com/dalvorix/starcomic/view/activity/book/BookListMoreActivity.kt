/*
 * Shows a vertical list of books whose title comes from the "title" extra and whose content comes
 * from CartoonListViewModel, loaded for the "data_type" extra. The list LiveData drives the
 * screen, and each emission rebuilds the adapter. Pull-to-refresh waits one second, calls update
 * again on the main thread, shows a toast and ends the refresh animation. An interstitial ad is
 * requested on every resume.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivityBookListMoreBinding
import com.dalvorix.starcomic.view.base.BaseActivity
import com.dalvorix.starcomic.viewmodel.common.CartoonListViewModel
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BookListMoreActivity : BaseActivity<ActivityBookListMoreBinding>(R.layout.activity_book_list_more) {
    override fun initViews() {
        ImmersionBarUtil.fitsSystemWindowsTopMargin(binding.titleBar)
        binding.title.text = intent.getStringExtra("title")
        val model = ViewModelProvider(this)[CartoonListViewModel::class.java]
        // Stored under its class name, which is the key onRefresh uses to fetch the same instance.
        viewModelStore.put(model.javaClass.name, model)
        // Every emission swaps in a new layout manager and adapter rather than updating the
        // existing one.
        model.list.observe(this) {
            binding.bookList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = BookListAdapter(this, R.layout.item_book_more).apply {
                    list = it.list
                }
            }
        }
        // Without a "data_type" extra nothing is loaded, and refresh does nothing either.
        intent.getStringExtra("data_type")?.let {
            model.update(it)
        }
        val context = this
        binding.pullRefresh.run {
            setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
                override fun onMoveTarget(offset: Int) {}
                override fun onMoveRefreshView(offset: Int) {}
                override fun onRefresh() {
                    // The IO coroutine only waits. The UI work is relaunched on Main, and both are
                    // tied to lifecycleScope, so they are cancelled if the activity is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        delay(1000)
                        context.lifecycleScope.launch(Dispatchers.Main) {
                            intent.getStringExtra("data_type")?.let {
                                (viewModelStore.get(CartoonListViewModel::class.java.name) as CartoonListViewModel).update(it)
                            }
                            // this@run is the pull-refresh layout, so finishRefresh stops its
                            // spinner.
                            Toasty.success(this@run.context, "刷新成功").show()
                            this@run.finishRefresh()
                        }
                    }
                }
            })
        }
    }

    override fun initListener() {
        binding.back.setOnClickListener {
            finish()
        }
    }

    /**
     * Runs on each resume, including a return from BookDetailActivity.
     */
    override fun onResume() {
        super.onResume()
        KsAdHelper.showInterstitialAd(this)
    }
}
