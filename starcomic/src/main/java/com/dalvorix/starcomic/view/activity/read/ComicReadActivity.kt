/*
 * Shows one comic chapter as a vertical list of images and lets the reader move between chapters.
 * initViews reads the intent extras, observes CartoonChapterViewModel's list to rebuild the
 * RecyclerView adapter, and keeps the scroll position and the seek bar in sync. initListener wires
 * the toolbar, the timer-driven auto-scroll and a bottom-sheet chapter list. Every chapter switch
 * goes through toChapter, which indexes the shared BookDetailActivity.chapters by order - 1 and
 * asks the view model to update; the observer then replaces the list. Chapters past the first two
 * sit behind a reward ad.
 */
package com.dalvorix.starcomic.view.activity.read

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.ImmersionBarUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ActivityComicReadBinding
import com.dalvorix.starcomic.databinding.DialogChapterListBinding
import com.dalvorix.starcomic.model.net.vo.ChapterVO
import com.dalvorix.starcomic.model.net.vo.ImgVO
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.base.BaseActivity
import com.dalvorix.starcomic.viewmodel.common.CartoonChapterViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mmkv.MMKV

import es.dmoral.toasty.Toasty

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 加载动漫图片列表
 */
class ComicReadActivity : BaseActivity<ActivityComicReadBinding>(layoutId = R.layout.activity_comic_read) {

    //章节id
    private var chapterId: String? = null

    //章节顺序
    private var order = 0

    //书籍id
    private var bookId: String? = null

    //提示
    private var toasty: Toast? = null

    /**
     * Drives auto-scroll. It is created when auto-reading is switched on and cancelled on a touch,
     * on the toggle and in onDestroy.
     */
    private var autoTimer: Timer? = null

    /**
     * True while auto-scroll runs; the touch listener and the toggle reset it together with the
     * button label.
     */
    private var isAutoing = false

    /**
     * Adapter position of the last visible image, written by the scroll listener.
     */
    private var currentPosition = 0

    override fun initViews() {
        // Watchdog: after 6 s on the IO dispatcher, an error toast is posted to Main if the dialog
        // is still up, and then the dialog is cancelled either way. Being in lifecycleScope, it
        // stops if the activity is destroyed first.
        LoadingDialog.show(this, "加载中...")
        lifecycleScope.launch(Dispatchers.IO) {
            delay(6000)
            if (LoadingDialog.isShowing()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    Toasty.error(this@ComicReadActivity, "数据请求异常").show()
                }
            }
            LoadingDialog.cancel()
        }
        //调整状态栏位置
        ImmersionBarUtil.fitsSystemWindowsPaddingTop(binding.readBarTop)

        // order is passed as a string and is 1-based (toChapter reads chapters[order - 1]). A
        // missing or non-numeric extra throws here.
        order = intent.getStringExtra("order")!!.toInt()
        bookId = intent.getStringExtra("book_id")
        chapterId = intent.getStringExtra("chapter_id")
        val chapterName = intent.getStringExtra("title")
        binding.readTitle.text = chapterName
        // Key "record@<bookId>" holds the last-read chapter name; toChapter overwrites the same
        // key on every switch.
        MMKV.defaultMMKV().encode("record@$bookId", chapterName)
        ViewModelProvider(this)[CartoonChapterViewModel::class.java].let {
            // Stored under the class name so that toChapter can fetch the same instance back from
            // viewModelStore with that key.
            viewModelStore.put(it.javaClass.name, it)
            // Each emission installs a new LayoutManager and adapter, so a newly loaded chapter
            // starts from its first image.
            it.list.observe(this) { rsp ->
                //        漫画渲染
                with(binding) {
                    readView.apply {
                        layoutManager = LinearLayoutManager(this.context)
                        //创建适配器
                        adapter = object :
                            BaseQuickAdapter<ImgVO, BaseViewHolder>(R.layout.item_comic_read) {
                            override fun convert(holder: BaseViewHolder, item: ImgVO) {
                                //将图片数据 显示在屏幕上
                                Glide.with(holder.itemView)
                                    .load(item.imgPath)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(Int.MIN_VALUE, Int.MIN_VALUE)
                                    .into(holder.getView<ImageView>(R.id.img))
                            }
                        }.apply {
                            setList(rsp.list)
                        }
                    }
                }
                // Closes whichever loading dialog is open, the first load's or toChapter's. An
                // interstitial then follows every chapter load.
                LoadingDialog.cancel()

                //展示插屏广告
                KsAdHelper.showInterstitialAd(this@ComicReadActivity)
            }

            //第一次加载
            bookId?.let { bookId ->
                chapterId?.let { chapterId ->
                    it.update(bookId = bookId, chapterId = chapterId)
                }
            }
        }
        with(binding.readView) {
            // 底部与顶部导航工具栏的显示及隐藏操作
            bindTopView(binding.readBarTop)
            bindBottomView(binding.readBarBottom)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    // 判断是当前layoutManager是否为LinearLayoutManager
                    // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                    if (layoutManager is LinearLayoutManager) {
                        // 获取最后一个可见view的位置
                        currentPosition = layoutManager.findLastVisibleItemPosition()
                        //更新进度条进度
                        binding.seekBar.progress =
                            (currentPosition * 1f / (layoutManager.itemCount - 1) * 100.0f).toInt()
                    }
                }
            })
        }
        // Any touch stops auto-scroll. Returning false lets the RecyclerView still handle the
        // touch itself.
        binding.readView.setOnTouchListener { v, event ->
            autoTimer?.cancel()
            isAutoing = false
            binding.readAutoTitle.text = "自动"
            false
        }
        binding.seekBar.also {
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags scroll the list. The programmatic progress set by the scroll
                    // listener arrives with fromUser false, so the two do not feed each other.
                    if (fromUser) {
                        val totalPosition = binding.readView.layoutManager!!.itemCount
                        //移动readView
                        binding.readView.scrollToPosition(((totalPosition - 1) * (1f * progress / 100.0f)).toInt())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
        }

        binding.readNext.setOnClickListener {
            if (bookId != null) {
                // From chapter 2 onward, going forward needs a watched reward ad; from chapter 1
                // it is free. nextChapter runs only in onSuccess.
                if ((order)>= 2) {
                    LoadingDialog.show(this, "广告请求中...")
                    //展示激励广告
                    KsAdHelper.showRewardAd(
                        activity = this,
                        onFail = { _, _ ->
                            LoadingDialog.cancel()
                            Toasty.error(this, "广告请求失败").show()
                        },
                        onDismiss = {
                            LoadingDialog.cancel()
                        },
                        onSuccess = {
                            nextChapter()
                        }
                    )
                } else {
                    nextChapter()
                }
            }
        }
        binding.readPrev.setOnClickListener {
            if (bookId != null) {
                // Going back needs an ad only when order ≥ 4, i.e. the target chapter is 3 or
                // later. Example: 4 → 3 needs the ad, 3 → 2 does not.
                if ((order)- 2>= 2) {
                    LoadingDialog.show(this, "广告请求中...")
                    //展示激励广告
                    KsAdHelper.showRewardAd(
                        activity = this,
                        onFail = { _, _ ->
                            LoadingDialog.cancel()
                            Toasty.error(this, "广告请求失败").show()
                        },
                        onDismiss = {
                            LoadingDialog.cancel()
                        },
                        onSuccess = {
                            prevChapter()
                        }
                    )
                } else {
                    prevChapter()
                }
            }
        }
    }

    // toChapter 成功后才更新 order
    private fun nextChapter() = toChapter(order + 1)

    /**
     * At order 1 this asks for index -1, which throws, and toChapter's catch reports it.
     */
    private fun prevChapter() = toChapter(order - 1)

    /**
     * order here is the target's 1-based position. A null chapters list or an index out of range
     * throws into the catch, which closes the dialog and shows the error toast. Nothing is then
     * changed.
     */
    private fun toChapter(order: Int) {
        try {
            LoadingDialog.show(this, "加载中...")
            val chapter = BookDetailActivity.chapters!![order - 1]
            (viewModelStore.get(CartoonChapterViewModel::class.java.name) as CartoonChapterViewModel)
                .let {
                    // Triggers a new list emission, which the observer in initViews renders and
                    // which closes this dialog.
                    it.update(bookId!!, chapter.id)
                }
            this@ComicReadActivity.chapterId = chapter.id
            this@ComicReadActivity.binding.readTitle.text =
                BookDetailActivity.chapters!![order - 1].chapterName
            //记录最后阅读章节的名称
            MMKV.defaultMMKV().encode("record@$bookId", BookDetailActivity.chapters!![order - 1].chapterName)
            this.order = order
        } catch (e: Exception) {
            LoadingDialog.cancel()
            Toasty.error(this@ComicReadActivity, "已经没有上一章了").show()
        }
    }

    override fun initListener() {
        binding.apply {
            arrowBack.setOnClickListener {
                finish()
            }
            readAuto.setOnClickListener {
                // Any running timer is cancelled first, so two timers never scroll at once. The
                // branches then either stop auto-reading or start it.
                autoTimer?.cancel()
                if (isAutoing && autoTimer != null) {
                    isAutoing = false
                    readAutoTitle.text = "自动"
                    ToastUtils.showShort("已停止自动阅读")
                } else if (!isAutoing) {
                    isAutoing = true
                    readView.hideView()

                    // A cancelled Timer cannot schedule again, so each start makes a new one.
                    autoTimer = Timer()
                    autoTimer!!.schedule(object : TimerTask() {
                        override fun run() {
                            // This runs on the Timer's background thread every 150 ms after an
                            // initial 150 ms delay, posting an 85 px move to the main thread each tick.
                            readView.post { readView.smoothScrollBy(0, 85) }
                        }
                    }, 150, 150)
                    readAutoTitle.text = "停止"
                    ToastUtils.showShort("已开启自动阅读")
                }
            }

            readAloud.setOnClickListener {
                // The previous toast is cancelled so that repeated taps replace it instead of
                // queueing.
                toasty?.cancel()
                Toasty.warning(this@ComicReadActivity, "当前模式不支持有声朗读")
                    .also {
                        it.show()
                        toasty = it
                    }
            }
            readSetting.setOnClickListener {
                toasty?.cancel()
                Toasty.warning(this@ComicReadActivity, "当前模式没有可设置项")
                    .also {
                        it.show()
                        toasty = it
                    }
            }
            readChapterButton.setOnClickListener {
                // A fresh sheet and adapter are built on each tap. bottomSheetDialog is captured
                // by the item click lambdas and assigned below, before any item can be tapped.
                val dialogChapterListBinding = DialogChapterListBinding.inflate(layoutInflater)
                var bottomSheetDialog: BottomSheetDialog? = null
                dialogChapterListBinding.chapterList.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter =
                        object : BaseQuickAdapter<ChapterVO, BaseViewHolder>(R.layout.item_dialog_book_chapter) {
                            override fun convert(holder: BaseViewHolder, item: ChapterVO) {
                                runCatching {
                                    // Positions 0 and 1 are free; from position 2 the VIP mark
                                    // shows, matching the ad gate in the click handler.
                                    // runCatching keeps a failed bind from throwing out of
                                    // convert.
                                    holder.setVisible(R.id.vip, holder.absoluteAdapterPosition >= 2)
                                    holder.setText(R.id.title, item.chapterName)
                                    holder.setText(R.id.time, item.addTime)
                                    holder.getView<ImageView>(R.id.img).load(item.chapterCover)
                                }
                                holder.itemView.setOnClickListener {
                                    // The sheet closes before navigating, whether or not an ad
                                    // follows.
                                    bottomSheetDialog?.cancel()
                                    if (holder.absoluteAdapterPosition >= 2) {
                                        LoadingDialog.show(context, "广告请求中...")
                                        KsAdHelper.showRewardAd(
                                            activity = this@ComicReadActivity,
                                            onFail = { _, _ ->
                                                LoadingDialog.cancel()
                                            },
                                            onDismiss = {
                                                LoadingDialog.cancel()
                                            },
                                            onSuccess = {
                                                toChapter(item.chapterOrder.toInt())
                                            }
                                        )
                                    } else {
                                        // chapterOrder is used directly as the 1-based order that
                                        // toChapter expects.
                                        toChapter(item.chapterOrder.toInt())
                                    }
                                }
                            }
                        }.apply {
                            // Backed by the same static BookDetailActivity.chapters list that
                            // toChapter indexes.
                            setList(BookDetailActivity.chapters)
                        }
                }

                bottomSheetDialog = BottomSheetDialog(it.context).also { dialog ->
                    dialog.setContentView(dialogChapterListBinding.root)
                    // Clears the window background so that only the inflated sheet layout draws.
                    dialog.window?.setBackgroundDrawable(null)
                    dialog.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows an interstitial on every resume, in addition to the one after each chapter load.
        KsAdHelper.showInterstitialAd(this)
    }

    override fun onDestroy() {
        // Stops the background timer so it no longer posts scrolls to this activity's views once
        // they are destroyed.
        autoTimer?.cancel()
        super.onDestroy()
    }
}
