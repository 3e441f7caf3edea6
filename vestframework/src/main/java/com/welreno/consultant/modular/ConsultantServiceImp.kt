/*
 * Forwards consultant-module requests to search screens, assistant dialogs, media preview and
 * network calls through a single routed service. requestGuideData fetches guide data and stores it
 * as JSON under the "guide_data" preference key, and getGuideImage later parses that same key, so
 * guide images exist only after a successful fetch has run. pictureToPreview and resourceToPreview
 * both turn preview media into UserViewInfo entries and open GPreviewBuilder; they differ only in
 * where the index and consult fields come from. Most other methods pass their arguments straight
 * on to ExpertSearchActivity, AssistantNavigator, AssistantSingleton or ConsultantDataStore's
 * in-memory hot-search list.
 */
package com.welreno.consultant.modular

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.webview.PreviewModel
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.welreno.consultant.BottomWordListener
import com.welreno.consultant.ExpertSearchActivity
import com.welreno.consultant.ExpertSearchFragment
import com.welreno.consultant.api.IConsultantService
import com.welreno.consultant.bean.Keyworks
import homebean.BottomWord
import com.welreno.consultant.data.ConsultantDataStore
import com.welreno.consultant.model.SearchApi
import com.welreno.consultant.modular.singlton.AssistantSingleton
import com.welreno.consultant.modular.utils.AssistantNavigator
import com.welreno.consultant.preview.GPreviewBuilder
import com.welreno.consultant.preview.UserViewInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import v9.GuideImage

@Route(path = "/consultant/ConsultantService")
class ConsultantServiceImp : IConsultantService {

    /**
     * Reads the cached guide data (a JSON map keyed by source) and returns the images for [source].
     */
    override fun getGuideImage(source: Int): MutableList<GuideImage>? {
        val guideJson = SpUtils.getString("guide_data")
        // An empty or missing cache gives null rather than an empty list, so callers must handle
        // null.
        return if (TextUtils.isEmpty(guideJson)) {
            null
        } else {
            val gson = Gson()
            // The map is keyed by the source number as a string, so source 3 is looked up under
            // "3"; a source with no entry also yields null.
            val guideMap: HashMap<String?, List<GuideImage?>?> = gson.fromJson(
                    guideJson, GuideImageTypeToken().type
            )
            guideMap[source.toString()] as MutableList<GuideImage>?
        }
    }

    @SuppressLint("CheckResult")
    override fun getbottomWord(index: Int,listener: BottomWordListener) {
        val map = HashMap<String,Any>()
        // The screen index is sent as the request's "type" parameter.
        map.put("type",index)
        SearchApi.searchApi
            .searchFunctionWordApi(map)
            .compose<List<BottomWord>>(RxTransformers.resultJavaData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {t: List<BottomWord>? ->
                listener.onBottomWordsLoaded(t!!)
            }, Consumer { throwable ->
                RemindManager.handleError(BaseApp.getApp(), throwable)
            })
    }
    /**
     * A null media list opens no preview at all.
     */
    override fun pictureToPreview(position: Int, previewMedias: List<PreviewModel.PreviewMedia>?,activity: Activity,isDoorstep:Boolean) {
        val infos = ArrayList<UserViewInfo>()
        if (previewMedias != null) {
            for (i in previewMedias.indices) {
                var media = previewMedias[i]
                var info = UserViewInfo(media.cover, media.url, media.sourcesType)
                // Every item gets a zero-size rect at the screen centre; on a 1080x1920 screen
                // that is left=right=540 and top=bottom=960.
                val bounds = Rect()
                bounds.left = ScreenUtils.getScreenWidth() / 2
                bounds.top = ScreenUtils.getScreenHeight() / 2
                bounds.right = ScreenUtils.getScreenWidth() / 2
                bounds.bottom = ScreenUtils.getScreenHeight() / 2
                info.setBounds(bounds)
                infos.add(info)
            }

            // The uid and doctor id are fixed to "0" and the consult status to 0, so only the
            // position and the doorstep flag vary between calls.
            GPreviewBuilder.form(activity)
                    .setData(infos)
                    .setCurrentIndex(position)
                    .setFullscreen(true)
                    .setToUid("0")
                    .setDoctorId("0")
                    .setConsultStatus(0)
                    .setVisibleStatus(isDoorstep)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()

        }
    }

    @SuppressLint("CheckResult")
    override fun requestGuideData() {
        SearchApi.searchApi
                .getGuideData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Null or empty data leaves the earlier cache in place instead of overwriting
                    // it.
                    if(!it.data.isNullOrEmpty()){
                        SpUtils.put("guide_data",Gson().toJson(it.data))
                    }
                },{})
    }

    /**
     * Same media-to-UserViewInfo conversion as pictureToPreview, but the index and consult details
     * come from params.
     */
    override fun resourceToPreview(previewMedias: List<PreviewModel.PreviewMedia>?, params: PreviewModel.PreviewResource.PreviewResourceParams, activity: Activity) {
        val infos = ArrayList<UserViewInfo>()
        if (previewMedias != null) {
            for (i in previewMedias.indices) {
                var media = previewMedias[i]
                var info = UserViewInfo(media.cover, media.url, media.sourcesType)
                val bounds = Rect()
                bounds.left = ScreenUtils.getScreenWidth() / 2
                bounds.top = ScreenUtils.getScreenHeight() / 2
                bounds.right = ScreenUtils.getScreenWidth() / 2
                bounds.bottom = ScreenUtils.getScreenHeight() / 2
                info.setBounds(bounds)
                infos.add(info)
            }

            GPreviewBuilder.form(activity)
                    .setData(infos)
                    .setCurrentIndex(params.preview_index)
                    .setFullscreen(true)
                    .setToUid(params.info?.toUid.toString() + "")
                    .setDoctorId(params.info?.doctorId)
                    .setConsultStatus(params.info?.consultStatus ?: 0)
                    .setVisibleStatus(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
    }

    /**
     * The body is empty, so routing the service needs no setup step.
     */
    override fun init(context: Context?) {

    }
    override fun startExpertSearchActivity(mContext: Context, category: String, categoryName: String, index: Int) {
        ExpertSearchActivity.LAUNCHER.start(mContext,category,categoryName,index)
    }

    override fun startExpertSearchActivity(mContext: Context, category: String) {
        ExpertSearchActivity.LAUNCHER.startByCategory(mContext,category)
    }

    override fun dueToTypeJumpAutoOrGuide(activity: Activity, type: Int, pre_index: Int, url: String) {
        AssistantNavigator.jumpByType(activity,type, pre_index, url)
    }

    override fun expertSearchIntent(activity: Activity, category: String, showType: Int, isInitShowHot: Boolean): Intent {
        return ExpertSearchActivity.LAUNCHER.newIntent(activity,category,showType,isInitShowHot)
    }

    override fun getExpertSearchFragment(): Fragment {
        return ExpertSearchFragment()
    }

    /**
     * Returns the list held in ConsultantDataStore's RAM store, so changes to it are seen by later
     * callers.
     */
    override fun getHotSearch(): MutableList<Keyworks> {
        return ConsultantDataStore.getRam().hotSearch
    }

    override fun setHotSearch(hotSearch: MutableList<Keyworks>) {
        ConsultantDataStore.getRam().hotSearch = hotSearch
    }

    override fun showConsultAssistantDialog(activity: Activity) {
        // The home dialog and the mine dialog both use showAssistantDialog and differ only by the
        // "home_index" or "mine_index" tag.
        AssistantSingleton.getInstance().showAssistantDialog(activity, "home_index")
    }

    override fun hideConsultAssistantDialog() {
        AssistantSingleton.getInstance().hideAssistantDialog()
    }

    override fun showConsultAssistantMineDialog(activity: Activity) {
        AssistantSingleton.getInstance().showAssistantDialog(activity,"mine_index")
    }

    override fun hideConsultAssistantMineDialog() {
        // The mine dialog has its own hide call, unlike its show, which shares
        // showAssistantDialog.
        AssistantSingleton.getInstance().hideAssistantMineDialog()
    }

    override fun showConfideListDialog(activity: Activity) {
        AssistantSingleton.getInstance().showConfideListDialog(activity)
    }

    override fun resetConsultAssistantDialogStatus() {
        AssistantSingleton.getInstance().resetDialogStatus()
    }

    override fun jumpConsultAssistant(activity: Activity,isHome:Int) {
        AssistantNavigator.jumpConsultAssistant(activity,isHome,null)
    }


    /**
     * The TypeToken subclass keeps the full generic map type at runtime, which Gson needs to build
     * the keyed lists of GuideImage.
     */
    internal class GuideImageTypeToken : TypeToken<HashMap<String?, List<GuideImage?>?>?>()
}
