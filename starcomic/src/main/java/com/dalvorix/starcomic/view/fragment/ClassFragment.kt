/*
 * Shows a comic catalogue screen where a category tab row and a sort-type tab row together choose
 * which book list a CartoonCateViewModel loads. initViews builds both tab adapters, registers the
 * view model in the fragment's viewModelStore under its class name, and observes its list so each
 * emission rebuilds the book grid. Tab clicks, pull-to-refresh and the next-page button all read
 * that stored view model by key and call update with the shared dataType, category and page
 * fields. initViews must have run first, or those key lookups find nothing to cast.
 */
package com.dalvorix.starcomic.view.fragment

import android.graphics.Color
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.FragmentClassBinding
import com.dalvorix.starcomic.model.item.CategoryTabItem
import com.dalvorix.starcomic.model.net.vo.BookVO
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.base.BaseFragment
import com.dalvorix.starcomic.viewmodel.common.CartoonCateViewModel
import com.google.android.material.card.MaterialCardView
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClassFragment: BaseFragment<FragmentClassBinding>(R.layout.fragment_class) {

    /**
     * Each tracks the currently selected tab of its row; convert assigns it whenever a selected
     * item is bound, so it follows the selection after each rebind.
     */
    private var nameTabItem:CategoryTabItem? = null
    private var typeTabItem:CategoryTabItem? = null

    /**
     * The starting value matches the "1" on the initially selected sort tab, and category matches
     * the initially selected name tab, so the first request agrees with the highlighted tabs.
     */
    var dataType:String = "1"

    /**
     * Page number sent as a string in paged requests; reset to 1 whenever either tab changes.
     */
    var page:Int = 1
    var category:String = "恋爱"

    override fun initViews() {
        ImmersionBarUtil.fitsSystemWindowsTopMargin(binding.titleBar)
        val classTabs = binding.classTabs
        val tabAdapter = object : BaseQuickAdapter<CategoryTabItem, BaseViewHolder>(R.layout.item_class_tab) {
            override fun convert(holder: BaseViewHolder, item: CategoryTabItem) {
                holder.setText(R.id.class_tab_title,item.name)

                if(item.isSelected){
                    nameTabItem = item
                    holder.setTextColor(R.id.class_tab_title, Color.parseColor("#FF7800"))
                    val card = holder.getView<MaterialCardView>(R.id.class_tab_card)
                    card.strokeColor = Color.parseColor("#FF7800")
                } else {
                    holder.setTextColor(R.id.class_tab_title, Color.parseColor("#777777"))
                    val card = holder.getView<MaterialCardView>(R.id.class_tab_card)
                    card.strokeColor = Color.parseColor("#F0F0F0")
                }

                holder.itemView.setOnClickListener {
                    // Clicking the already selected tab does nothing, so no duplicate request is
                    // made.
                    if (item != nameTabItem){
                        nameTabItem?.isSelected = false
                        item.isSelected = true
                        // Rebinding every row restyles both the old and new tab, and convert then
                        // points nameTabItem at the new selection.
                        notifyDataSetChanged()
                        category = item.name
                        page = 1
                        val viewModel = viewModelStore[CartoonCateViewModel::class.java.name] as CartoonCateViewModel
                        // The two-argument call passes no page, unlike the refresh and next-page
                        // calls.
                        viewModel.update(dataType,item.name)
                    }
                }
            }
        }
        tabAdapter.addData(CategoryTabItem("恋爱",true))
        tabAdapter.addData(CategoryTabItem("都市",false))
        tabAdapter.addData(CategoryTabItem("伦理",false))
        tabAdapter.addData(CategoryTabItem("校园",false))
        tabAdapter.addData(CategoryTabItem("男频",false))
        tabAdapter.addData(CategoryTabItem("女频",false))
        classTabs.adapter = tabAdapter
        // Five columns hold the six name tabs as one full row of five plus a second row with one
        // tab.
        classTabs.layoutManager = GridLayoutManager(classTabs.context,5)

        val classCategory = binding.classCategory
        val typeAdapter = object : BaseQuickAdapter<CategoryTabItem, BaseViewHolder>(R.layout.item_class_tab) {
            override fun convert(holder: BaseViewHolder, item: CategoryTabItem) {
                holder.setText(R.id.class_tab_title,item.name)

                if(item.isSelected){
                    typeTabItem = item
                    holder.setTextColor(R.id.class_tab_title, Color.parseColor("#FF7800"))
                    val card = holder.getView<MaterialCardView>(R.id.class_tab_card)
                    card.strokeColor = Color.parseColor("#FF7800")
                } else {
                    holder.setTextColor(R.id.class_tab_title, Color.parseColor("#777777"))
                    val card = holder.getView<MaterialCardView>(R.id.class_tab_card)
                    card.strokeColor = Color.parseColor("#F0F0F0")
                }


                holder.itemView.setOnClickListener {
                    if (item != typeTabItem){
                        typeTabItem?.isSelected = false
                        item.isSelected = true
                        notifyDataSetChanged()
                        // Stored so later refresh and next-page requests keep the chosen sort
                        // type.
                        dataType = item.dataType
                        page = 1
                        val viewModel = viewModelStore[CartoonCateViewModel::class.java.name] as CartoonCateViewModel
                        viewModel.update(item.dataType,category)
                    }
                }
            }
        }
        typeAdapter.addData(CategoryTabItem("最新",true,dataType ="1"))
        typeAdapter.addData(CategoryTabItem("人气",false,dataType ="2"))
        classCategory.adapter = typeAdapter
        classCategory.layoutManager = GridLayoutManager(classCategory.context,5)

        val viewModel = ViewModelProvider(this)[CartoonCateViewModel::class.java]
        // Also stored under its class name so the click, refresh and next-page handlers can fetch
        // the same instance from viewModelStore by that key.
        viewModelStore.put(viewModel.javaClass.name,viewModel)

        val liveData = viewModel.list
        // The observer lives as long as the fragment's own lifecycle; every emission replaces the
        // grid adapter and layout manager instead of updating the old ones.
        liveData.observe(this){ vo ->
            binding.bookNum.text = "共${vo.count}部漫画"

            val adapter = object : BaseQuickAdapter<BookVO, BaseViewHolder>(R.layout.item_book_grid_vip) {
                override fun convert(holder: BaseViewHolder, item: BookVO) {

                    // A non-empty crosswise image wins; an empty one falls back to the cover.
                    val imgUrl = when {
                        item.crosswiseImg.isNotEmpty() -> item.crosswiseImg
                        else -> item.cover
                    }

                    holder.getView<ImageView>(R.id.img).load(imgUrl)
                    holder.setText(R.id.title,item.title)
                    // Turns each backslash-quote pair in the intro into a plain quote.
                    holder.setText(R.id.intro,item.intro.replace("\\\"","\""))
                }
            }

            // The position indexes the list captured from this emission, which is the same list
            // given to setList below.
            adapter.setOnItemClickListener { _, _, position ->
                AppUtil.startActivity(adapter.context, BookDetailActivity::class.java){
                    putExtra("id",vo.list[position].id)
                }
            }

            adapter.setList(vo.list)
            binding.comicList.adapter = adapter
            binding.comicList.layoutManager = GridLayoutManager(binding.comicList.context,3)
        }
        // First load, using the defaults that match the preselected tabs.
        viewModel.update(dataType,category)

        val pullRefresh = binding.pullRefresh
        pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                // Waits one second off the main thread, then switches to Main because the view
                // model, toast and refresh layout are touched there.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(1000)
                    lifecycleScope.launch(Dispatchers.Main) {

                        val otherViewModel = viewModelStore[CartoonCateViewModel::class.java.name] as CartoonCateViewModel
                        // Requests the current page again rather than resetting to page 1.
                        otherViewModel.update(dataType,category,page.toString())

                        Toasty.success(requireContext(), "刷新成功").show()
                        pullRefresh.finishRefresh()
                    }
                }

            }
        })
    }

    override fun initListener() {
        binding.nextPage.setOnClickListener {
            // Advances before requesting, so from page 1 the first tap asks for page "2".
            page ++
            val otherViewModel = viewModelStore[CartoonCateViewModel::class.java.name] as CartoonCateViewModel
            otherViewModel.update(dataType,category,page.toString())
            Toasty.success(requireContext(), "已加载下一页").show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar uses dark text whenever this screen returns.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()

        // Called each time the fragment resumes, not only on first display.
        KsAdHelper.showInterstitialAd(this)
    }
}
