/*
 * Shows one tab's programmes in a RecyclerView. initView attaches an adapter that reads the
 * programmes list, and lazyLoad fills that list from fm/list and tells the adapter. A row tap
 * opens FMDetailActivity with that programme's id. The request in flight is kept as a Disposable
 * and dropped in onDestroyView. Errors go to an ErrorConsumer whose accept shows the message as a
 * toast.
 */
package com.welreno.fm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.remind.RemindToast
import io.reactivex.disposables.Disposable
import pa.FmDetail

/** One tab of the FM list: the programmes of the tab, each opening the player. */
class FMListViewFragment : BaseFragment() {
    private var tab = 0
    private val programmes = ArrayList<FmDetail>()
    private var request: Disposable? = null

    /**
     * Sets the tab value sent to fm/list and returns this for chaining. It must be called before
     * lazyLoad runs, because the request reads tab when it is built.
     */
    fun withTab(tab: Int): FMListViewFragment {
        this.tab = tab
        return this
    }

    override fun getLayoutId(): Int = R.layout.fm_fragment_list

    override fun initView() {
        val list = rootView!!.findViewById<RecyclerView>(R.id.rv_fm)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = Adapter()
    }

    override fun lazyLoad() {
        // Each answer replaces the whole list instead of adding to it, so a repeated load shows
        // only the latest result.
        request = ApiClient.getHttp().fmList(ApiClient.FmListRequest(tab))
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.resultData())
            .subscribe({
                programmes.clear()
                programmes.addAll(it)
                // The safe calls turn these lines into no-ops when rootView is null as the answer
                // arrives.
                rootView?.findViewById<RecyclerView>(R.id.rv_fm)?.adapter?.notifyDataSetChanged()
                rootView?.findViewById<View>(R.id.tv_fm_empty)?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }, object : ErrorConsumer() {
                override fun accept(msg: String) = RemindToast.show(msg)
            })
    }

    override fun onDestroyView() {
        // Disposed before super, so an answer that arrives late cannot update the destroyed view.
        request?.dispose()
        super.onDestroyView()
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.fm_item_list, parent, false))

        override fun getItemCount() = programmes.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val fm = programmes[position]
            holder.title.text = fm.title
            holder.author.text = fm.author
            ImageLoader2.with(holder.itemView).load(fm.image_url).placeholder(R.drawable.fm_default_cover).into(holder.cover)
            // The listener captures fm at bind time, so it opens the programme this row currently
            // shows.
            holder.itemView.setOnClickListener { startActivity(FMDetailActivity.newIntent(requireActivity(), fm.id)) }
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_fm_cover)
        val title: TextView = view.findViewById(R.id.tv_fm_title)
        val author: TextView = view.findViewById(R.id.tv_fm_author)
    }
}
