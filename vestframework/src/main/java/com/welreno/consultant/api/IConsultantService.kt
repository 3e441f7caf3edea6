/*
 * Declares the consultation service contract, extending ARouter's IProvider, that callers use to
 * reach consultation features without depending on an implementation class. It covers showing and
 * hiding the assistant dialogs, jumping to self-help or manual questionnaires, opening expert
 * search, fetching bottom text through a callback, previewing media, loading guide images and
 * holding the hot-search keywords. The interface only declares these operations, so their order
 * and behaviour rest with the implementing class.
 */
package com.welreno.consultant.api

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider
import com.obtenia.webview.PreviewModel
import com.welreno.consultant.BottomWordListener
import com.welreno.consultant.bean.Keyworks

import v9.GuideImage

/**
 *    desc   : 咨询
 */
interface IConsultantService : IProvider {

    fun resetConsultAssistantDialogStatus()

    fun showConsultAssistantDialog(activity: Activity)

    fun hideConsultAssistantDialog()

    fun showConsultAssistantMineDialog(activity: Activity)

    fun hideConsultAssistantMineDialog()

    /**
     * 根据分类跳转自助问卷或人工问卷
     * @param from 埋点
     */
    fun jumpConsultAssistant(activity: Activity, from: Int)

    /**
     * 查看自助&人工问卷结果
     */
    fun showConfideListDialog(activity: Activity)

    /**
     * The two overloads differ only in whether typeAlias and category are passed along with
     * typeFrom.
     */
    fun startExpertSearchActivity(context: Context, typeFrom: String)
    fun startExpertSearchActivity(context: Context, typeFrom: String, typeAlias: String, category: Int)
    /**
     * Returns an Intent rather than starting a screen, so the caller decides when and how to start
     * it.
     */
    fun expertSearchIntent(activity: Activity, category: String, showType: Int, isInitShowHot: Boolean): Intent
    fun getExpertSearchFragment(): Fragment

    /**
     * The result is delivered to the BottomWordListener passed in, not returned.
     */
    fun getbottomWord(urlType: Int, listener: BottomWordListener)

    fun dueToTypeJumpAutoOrGuide(activity: Activity, typeId: Int, from: Int, banJumpConsultType: String)

    fun resourceToPreview(list: List<PreviewModel.PreviewMedia>?, resourceParams: PreviewModel.PreviewResource.PreviewResourceParams, activity: Activity)
    fun pictureToPreview(
        position: Int,
        images: List<PreviewModel.PreviewMedia>?,
        activity: Activity,
        isConceal: Boolean,
    )
    /**
     * The return type is nullable, so callers must handle a missing list for a given source.
     */
    fun getGuideImage(source: Int): MutableList<GuideImage>?

    fun requestGuideData()

    /**
     * Paired with setHotSearch, so the keyword list read here is whatever was last stored through
     * the setter.
     */
    fun getHotSearch(): MutableList<Keyworks>
    fun setHotSearch(data: MutableList<Keyworks>)

}
