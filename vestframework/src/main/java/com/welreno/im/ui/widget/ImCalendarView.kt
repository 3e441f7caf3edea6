/*
 * Shows a booking picker: a horizontal strip of the next 31 days, and under it three vertical
 * lists of time slots, split into morning, afternoon and night, for the selected day. setData
 * builds the days and fills each one from a map of blocks keyed by date string. It then selects
 * the first bookable day and loads that day's slot lists into the three slot adapters. Tapping a
 * bookable day moves the selection and swaps the slot lists. Taps on open slots and on the hint
 * view are reported through the CalendarClickListener from setCalendarViewClick, and they are
 * dropped while no listener is set.
 */
package com.welreno.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.R
import com.welreno.im.bean.CalendarBean
import com.welreno.im.bean.CalendarBlock
import com.welreno.im.bean.TimeBean
import com.welreno.im.databinding.ImCalendarViewBinding
import com.welreno.im.ui.adapter.ImCalendarAdapter
import com.welreno.im.ui.adapter.MultiTimeAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import calendar.CalendarClickListener

class ImCalendarView : LinearLayout {
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Works like the id-to-view cache in the chat panel: a view is stored only after a lookup
     * finds it, and a miss returns null.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun clearCache() {
        viewCache.clear()
    }

    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache[id] == null) {
            val view = findViewById<T>(id)
            if (view != null) viewCache.put(id, view)
        }
        return viewCache[id] as T?
    }


    private var binding: ImCalendarViewBinding? = null
    private var calendarAdapter: ImCalendarAdapter? = null
    private var morningAdapter: MultiTimeAdapter? = null
    private var afternoonAdapter: MultiTimeAdapter? = null
    private var nightAdapter: MultiTimeAdapter? = null


    private var listener: CalendarClickListener? = null

    fun setCalendarViewClick(click: CalendarClickListener) {
        listener = click
    }


    private fun initView() {
        // Inflated with attachToParent set to true, so the layout becomes a child of this view.
        // Every later use of binding is null-safe.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.im_calendar_view,
            this,
            true
        )
        setupRecyclerViews()
        binding?.hintExpertSetTime?.setOnClickListener { onOpenScriptClick(it) }
    }

    private fun setupRecyclerViews() {
        binding?.rvDate?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // All four adapters start empty, and setData supplies the days and the slot lists.
        calendarAdapter = ImCalendarAdapter(mutableListOf())
        binding?.rvDate?.adapter = calendarAdapter
        calendarAdapter?.setOnItemClickListener { adapter, _, position -> onDateItemClick(adapter, position) }

        binding?.rvMorning?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        morningAdapter = MultiTimeAdapter(mutableListOf())
        binding?.rvMorning?.adapter = morningAdapter
        morningAdapter?.setOnItemClickListener { _, _, position -> onMorningItemClick(position) }

        binding?.rvAfternoon?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        afternoonAdapter = MultiTimeAdapter(mutableListOf())
        binding?.rvAfternoon?.adapter = afternoonAdapter
        afternoonAdapter?.setOnItemClickListener { _, _, position -> onAfternoonItemClick(position) }

        binding?.rvNight?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        nightAdapter = MultiTimeAdapter(mutableListOf())
        binding?.rvNight?.adapter = nightAdapter
        nightAdapter?.setOnItemClickListener { _, _, position -> onNightItemClick(position) }
    }

    /**
     * A day whose itemType is 1 only shows a toast. For itemType 2, the tapped day becomes type 3,
     * any other day that was type 3 goes back to 2 so only one day is selected at a time, and the
     * tapped day's slots are loaded. The strip is redrawn whatever the itemType was. An index
     * outside the data throws.
     */
    private fun onDateItemClick(adapter: BaseQuickAdapter<*, *>, i: Int) {
        val day = calendarAdapter?.data?.get(i)
        when (day?.itemType) {
            1 -> ToastUtils2.showToast("该日期咨询师预约已满")
            2 -> {
                calendarAdapter?.data?.forEachIndexed { index, item ->
                    if (index == i) {
                        item.type = 3
                        updateTimeAdapters(item)
                    } else if (item.type == 3) {
                        item.type = 2
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Only a slot whose itemType is 2 is reported; all other slots are ignored. The afternoon and
     * night handlers work the same way.
     */
    private fun onMorningItemClick(i: Int) {
        val slot = morningAdapter?.getItem(i)
        if (slot?.itemType == 2) listener?.itemReducibleClick()
    }

    private fun onAfternoonItemClick(i: Int) {
        val slot = afternoonAdapter?.getItem(i)
        if (slot?.itemType == 2) listener?.itemReducibleClick()
    }

    private fun onNightItemClick(i: Int) {
        val slot = nightAdapter?.getItem(i)
        if (slot?.itemType == 2) listener?.itemReducibleClick()
    }

    /**
     * A null blocks list leaves the day untouched. Otherwise the day's three lists are rebuilt by
     * period 1, 2 or 3, blocks with any other period are dropped, and the day is marked type 2.
     * Example: blocks with periods 1, 1 and 3 give two morning entries, one night entry, and an
     * afternoon that holds only the placeholder.
     */
    private fun fillTimeSlots(blocks: List<CalendarBlock>?, i: Int,list:ArrayList<CalendarBean>) {
        blocks?.let { time ->
            val day = list[i]
            day.morningList.clear()
            day.afternoonList.clear()
            day.nightList.clear()
            day.type = 2

            for (block in time) {
                when (block.period) {
                    1 -> day.morningList.add(TimeBean(block.blockTime, 2))
                    2 -> day.afternoonList.add(TimeBean(block.blockTime, 2))
                    3 -> day.nightList.add(TimeBean(block.blockTime, 2))
                }
            }

            // A period with no blocks gets exactly one entry, built with 1 instead of 2, so none
            // of the three lists is ever empty.
            if (day.morningList.isEmpty()) day.morningList.add(TimeBean("约满", 1))
            if (day.afternoonList.isEmpty()) day.afternoonList.add(TimeBean("约满", 1))
            if (day.nightList.isEmpty()) day.nightList.add(TimeBean("约满", 1))
        }
    }

    /**
     * Hands the day's own lists to the three slot adapters, replacing whatever they showed before.
     */
    private fun updateTimeAdapters(b: CalendarBean) {
        morningAdapter?.setNewData(b.morningList)
        afternoonAdapter?.setNewData(b.afternoonList)
        nightAdapter?.setNewData(b.nightList)
    }

    /**
     * Fills the list with 31 entries, from today (i = 0) to 30 days ahead (i = 30). The calendar
     * is reset to the current time on each pass, so add moves i days from now instead of adding
     * up. The first entry gets a fixed label, and the rest get the weekday abbreviation in the
     * default locale.
     */
    private fun setCalendarDate(list:ArrayList<CalendarBean>) {
        list.clear()
        val calendar = Calendar.getInstance()
        for (i in 0..30) {
            calendar.time = Date()
            calendar.add(Calendar.DATE, i)
            val today = calendar.time
            val dateFormat = SimpleDateFormat("MM月dd日")
            if (i == 0) {
                list.add(CalendarBean(today, "今天", dateFormat.format(today?.time!!)))
            } else {
                val weekDay = SimpleDateFormat("EEE")
                list.add(CalendarBean(today, weekDay.format(today?.time!!), dateFormat.format(today?.time!!)))
            }
        }
    }

    fun setData(map: Map<String, List<CalendarBlock>>?) {
        val list = ArrayList<CalendarBean>()

        setCalendarDate(list)
        list.forEachIndexed { index, item ->
            val timePattern = SimpleDateFormat("yyyy-MM-dd")
            val dayString = timePattern.format(item.time)
            // The key is the day formatted as yyyy-MM-dd. This is a plain let, not ?.let, so a
            // missing key reaches fillTimeSlots as null, and that day keeps its defaults.
            map?.get(dayString).let {
                fillTimeSlots(it, index,list)
            }
        }
        // Selects only the first day whose itemType is 2. If no day qualifies, the slot adapters
        // keep whatever they showed before.
        for (b in list) {
            if (b.itemType == 2) {
                b.type = 3
                updateTimeAdapters(b)
                break
            }
        }

        calendarAdapter?.setNewData(list)
        // The empty hint shows only for a map that is non-null and empty. A null map hides it, the
        // same as a map with entries.
        if (map != null && map.isEmpty()){
            binding?.llEmpty?.visibility = View.VISIBLE
        }else{
            binding?.llEmpty?.visibility = View.GONE
        }

    }

    /**
     * Forwards taps on the hint view to the listener.
     */
    private fun onOpenScriptClick(view: View) {
        listener?.openScriptTime()
    }

}
