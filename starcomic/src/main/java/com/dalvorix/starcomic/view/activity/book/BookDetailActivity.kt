/*
 * Builds a comic detail screen from two view models and local MMKV state. The BookDetailViewModel
 * observer fills the counters, like/follow icons, reading record, categories, cover, chapter strip
 * and comment preview, and it stores the chapters in the companion for the chapter sheet. The
 * CartoonLikeViewModel observer fills a recommendation grid whose taps open further detail pages,
 * and it finishes the oldest page so that no more than a few stay open. The companion list, which
 * every instance shares, tracks these pages, and any String posted on the default EventBus
 * finishes every registered page.
 */
package com.dalvorix.starcomic.view.activity.book

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivityBookDetailBinding
import com.dalvorix.starcomic.databinding.DialogChapterListBinding
import com.dalvorix.starcomic.model.bean.BookBean
import com.dalvorix.starcomic.model.database.UserVip
import com.dalvorix.starcomic.model.net.vo.ChapterVO
import com.dalvorix.starcomic.model.net.vo.CommentVO
import com.dalvorix.starcomic.view.activity.mall.MallActivity
import com.dalvorix.starcomic.view.base.BaseActivity
import com.dalvorix.starcomic.view.fragment.BookGridAdapter
import com.dalvorix.starcomic.viewmodel.common.BookDetailViewModel
import com.dalvorix.starcomic.viewmodel.common.CartoonLikeViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookDetailActivity :
    BaseActivity<ActivityBookDetailBinding>(R.layout.activity_book_detail) {

    /**
     * Null until the first detail emission, so onResume skips the reading-record refresh before
     * then.
     */
    var bookId:String? = null
    var bookBean: BookBean?=null
    var commentAdapter: BaseQuickAdapter<CommentVO, BaseViewHolder>? = null
    /**
     * Holds the full comment list, while the adapter is given only the first four.
     */
    var commentList: List<CommentVO>? = null

    override fun initViews() {
        // The mall opens on top, but this page is still built underneath it.
        if (!UserVip.isVip) {
            AppUtil.startActivity(this, MallActivity::class.java)
        }

        // The list is created on first use and shared by all instances; each new page appends
        // itself here.
        if (activitys == null) {
            activitys = ArrayList()
        }
        activitys?.add(this)
        ImmersionBarUtil.fitsSystemWindowsTopMargin(binding.back)
        val viewModelProvider = ViewModelProvider(this)
        val viewModel = viewModelProvider.get(BookDetailViewModel::class.java)
        viewModelStore.put(viewModel.javaClass.name, viewModel)
        // Counts are shown in units of 10,000 with one decimal; for example, upNum 123456 gives
        // 12.3456, which is shown as "12.3万点赞".
        viewModel.detail.observe(this) { vo ->
            val like = "${String.format("%.1f", vo.upNum.toFloat() / 10000f)}万点赞"
            val views = "${
                String.format(
                    "%.1f", vo.viewNum.toFloat() / 10000f
                )
            }万观看"
            binding.likeNum.text = like
            binding.viewNum.text = views
            bookId = vo.id
            bookBean = BookBean(vo.id,vo.cover,vo.title,vo.intro)

            // The keys are per book, such as "like@<id>"; a missing key decodes as false, so it
            // shows the normal icon.
            val isLike = MMKV.defaultMMKV().decodeBool("like@$bookId")
            if (isLike) {
                binding.bookLikeIc.load(R.drawable.ic_book_like_selected)
            } else {
                binding.bookLikeIc.load(R.drawable.ic_book_like_normal)
            }
            val isFollow = MMKV.defaultMMKV().decodeBool("follow@$bookId")
            if (isFollow) {
                binding.bookFollowIc.load(R.drawable.ic_follow_selected)
            } else {
                binding.bookFollowIc.load(R.drawable.ic_follow_normal)
            }
            // A saved record is trimmed first; if any text remains, the chapter name shows it and
            // the title reads "继续阅读：", otherwise the name is hidden and the title reads "还未开始阅读".
            binding.bookDetailCard.recordTitle.text = MMKV.defaultMMKV().decodeString("record@${vo.id}")?.trim()?.takeIf {
                it.isNotEmpty()
            }?.let {
                binding.bookDetailCard.recordChapterName.visibility = View.VISIBLE
                binding.bookDetailCard.recordChapterName.text = it
                "继续阅读："
            } ?: let {
                binding.bookDetailCard.recordChapterName.visibility = View.GONE
                "还未开始阅读"
            }
            binding.bookDetailCard.bookCategory.apply {
                layoutManager =
                    GridLayoutManager(context, 4)
                // A new four-column adapter is created on every detail emission.
                adapter = BookDetailCategoryAdapter(R.layout.item_book_category).also {
                    it.setList(vo.category)
                }
            }
            binding.bookDetailCard.apply {
                // An exception in any step skips the rest of this block and is discarded.
                try {
                    img.load(vo.cover)
                    binding.imgBackground.load(vo.cover, true)
                    title.text = vo.title
                    // These calls replace literal backslash sequences, not real control
                    // characters; for example, the two characters \n are removed, while actual
                    // newlines stay.
                    intro.text = vo.intro.replace("\\\"", "\"").replace("\\r", "").replace("\\n", "")
                } catch (e: Exception) {
                }
            }
            binding.chapterList.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val bookChapterAdapter = BookDetailChapterAdapter(
                    this@BookDetailActivity, R.layout.item_book_chapter
                )
                // The companion keeps this list, so the chapter sheet opened later shows the
                // chapters most recently loaded by any detail page.
                chapters = vo.chapters
                bookChapterAdapter.setList(vo.chapters)
                adapter = bookChapterAdapter
            }
            binding.commentList.apply {
                layoutManager =
                    LinearLayoutManager(context)
                commentAdapter = BookDetailCommentAdapter(R.layout.item_comment)
                    commentList = vo.comment
                    // take(4) returns the whole list when it has fewer than four comments.
                    commentAdapter?.setList(commentList?.take(4))

                adapter = commentAdapter
            }
        }
        // A book id of 122 is requested when the intent carries no "id" extra.
        viewModel.update(intent.getIntExtra("id", 122))
        val bookLikeViewModel = viewModelProvider.get(CartoonLikeViewModel::class.java)
        viewModelStore.put(bookLikeViewModel.javaClass.name,bookLikeViewModel)
        bookLikeViewModel.list.observe(this){
            vo->
            binding.bookList.apply {
                val bookGridAdapter = BookGridAdapter(R.layout.item_book_grid_vip).apply { 
                    setOnItemClickListener { adapter, view, position ->
                        if (activitys!!.size>2){
                            activitys?.removeAt(0)?.finish()
                            Log.d("removeActivity","remove")
                        }

                        AppUtil.startActivity(context,BookDetailActivity::class.java){
                            // The whole list result and the tapped position go to
                            // CartoonLikeBookIntent, which is applied to the starter lambda's
                            // receiver.
                            CartoonLikeBookIntent(vo,position)(this)
                        }
                    }
                }

                bookGridAdapter.setList(vo.list)
                adapter = bookGridAdapter
                layoutManager = GridLayoutManager(context,3)
            }
        }
        bookLikeViewModel.update()
        binding.pullRefresh.apply {
            setOnPullListener(object :QMUIPullRefreshLayout.OnPullListener{
                override fun onMoveTarget(offset: Int) {

                }

                override fun onMoveRefreshView(offset: Int) {

                }

                override fun onRefresh() {
                    // The work runs on the IO dispatcher inside lifecycleScope, so it is cancelled
                    // when this page is destroyed; the pull layout itself is passed to
                    // refreshBook.
                    this@BookDetailActivity.lifecycleScope.launch(Dispatchers.IO) {
                        refreshBook(this@apply)
                    }
                }

            })
        }
    }

    override fun initListener() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.bookLike.setOnClickListener {
            // The like toggle is passed as the second block, after a first block that waits 200
            // ms, behind a "请求中..." dialog.
            LoadingDialog.submit(this@BookDetailActivity, "请求中...", {
                delay(200)
            }, {
                toggleLike(this@BookDetailActivity)
            }, true)
        }
        binding.bookFollow.setOnClickListener {
            LoadingDialog.submit(this@BookDetailActivity,"请求中...",{
                delay(200)
            },{
                toggleFollow(this@BookDetailActivity)
            },true)
        }
        binding.moreComment.setOnClickListener {
            // The loading dialog is shown before the ad request, and CancelLoading is among the
            // three callbacks given to the ad helper.
            LoadingDialog.show(this,"广告请求中...")
            KsAdHelper.showRewardAd(this, CommentsLoaded(this), CancelLoading, RefreshComments(this))
        }
        binding.chapterMore.setOnClickListener {
            val chapterDialogBinding = DialogChapterListBinding.inflate(layoutInflater)
            // The adapter is created before the dialog exists, so it gets this holder; its element
            // stays null until it is set after show().
            val chapterDialog = Ref.ObjectRef<BottomSheetDialog?>()
            chapterDialogBinding.chapterList.apply {
                layoutManager = LinearLayoutManager(context)
                val chapterDialogAdapter =
                    BookDetailSheetChapterAdapter(chapterDialog, this@BookDetailActivity, R.layout.item_dialog_book_chapter)
                chapterDialogAdapter.setList(chapters)
                adapter = chapterDialogAdapter
            }

            BottomSheetDialog(it.context).apply {
                setContentView(chapterDialogBinding.root)
                // 设置 BottomSheetDialog 的背景色为透明
                window?.setBackgroundDrawable(null)
                show()
                chapterDialog.element = this
            }
        }
    }

    /**
     * Any String event, whatever its text, finishes this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(msg:String) {
       finish()
    }



    override fun onResume() {
        super.onResume()
        // An interstitial ad is requested on every resume, not only the first one.
        KsAdHelper.showInterstitialAd(this)
        if (bookId.isNullOrEmpty().not()){
            // The record is read again on each resume, so a value written to MMKV while another
            // screen was in front appears on return.
            val record = MMKV.defaultMMKV().decodeString("record@$bookId")
            binding.bookDetailCard.recordChapterName.visibility = View.VISIBLE
            binding.bookDetailCard.recordChapterName.text = record
            binding.bookDetailCard.recordTitle.text = "继续阅读："
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy; EventBus requires the
        // @Subscribe method above for this call.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * These values are static, so they last as long as the process and are shared by every
     * BookDetailActivity instance.
     */
    companion object {
        var chapters:List<ChapterVO>?=null
        var activitys: ArrayList<Activity>? = null
    }



}
