/*
 * Presenter for the test home screen that loads a list and a single daily-change item from the
 * model and delivers them, or an error message, to the view. Both loads run the model's observable
 * through a pass-through mapper and an always-true filter, switch to the main thread, apply the
 * RxUtils lifecycle transformer and subscribe a success consumer plus an ErrorConsumer. Each
 * overridden method and consumer callback asks PatchProxy first and skips its own body when a
 * patch reports the call as supported.
 */
package com.welreno.tests.home.presenter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.mvp.base.BasePresenter
import com.obtenia.ydlcommon.utils.RxUtils
import com.welreno.tests.home.contract.TestHomeContract
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.d.TestHomeModel
import com.welreno.tests.home.utils.TestsHomeHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class TestHomePresenterImpl : BasePresenter<TestHomeContract.TestHomeView, TestHomeContract.Model>(), TestHomeContract.Presenter {

    /**
     * This companion field is the one passed to PatchProxy by createModel, showResultForType,
     * loadHomeData and loadDailyChange, so it is shared by all presenter instances.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook
    }

    /**
     * Unpatched, a new TestHomeModel is built on every call; a patch may return any
     * TestHomeContract.Model instead.
     */
    override fun createModel(): TestHomeContract.Model {
        val patch = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 19576, arrayOf(), TestHomeContract.Model::class.java)
        return if (patch.isSupported) {
            patch.result as TestHomeContract.Model
        } else {
            TestHomeModel()
        }
    }
    /**
     * Resolves testType through TestsHomeHelper and hands the result to onMoreLoaded synchronously
     * on the calling thread, without any model request.
     */
    override fun showResultForType(testType: Int) {
        if (PatchProxy.proxy(arrayOf(testType), this, quickRedirect, false, 19578, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {

        } else {
            getView().onMoreLoaded(TestsHomeHelper.resolve(testType))
        }
    }

    override fun loadHomeData() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 19577, arrayOf(), Void.TYPE).isSupported) {

        } else {
            // The map and filter leave the list unchanged unless patched. observeOn puts both
            // consumer callbacks on the main thread whatever thread the model emits on, and the
            // lifecycle transformer is applied after that.
            getModel().newHomeRequest()
                    .map(ListIdentityMapper)
                    .filter(ListAlwaysPassFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .subscribe(object : Consumer<List<TestHomeBean>> {
                        var changeQuickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

                        // Unpatched, an empty list still reaches onListLoaded, because
                        // ListAlwaysPassFilter drops nothing.
                        override fun accept(it: List<TestHomeBean>) {
                            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 19586, arrayOf(List::class.java), Void.TYPE).isSupported) {

                            } else {
                                getView().onListLoaded(it)
                            }
                        }
                    }, object : ErrorConsumer() {
                        var changeQuickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

                        // Failures reach the view as a message string through onNetworkError, the same
                        // path loadDailyChange uses.
                        override fun accept(msg: String) {
                            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 19587, arrayOf(String::class.java), Void.TYPE).isSupported) {

                            } else {
                                getView().onNetworkError(msg)
                            }
                        }
                    })
        }
    }

    override fun loadDailyChange() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 19579, arrayOf(), Void.TYPE).isSupported) {

        } else {
            // Same chain as loadHomeData but for one TestHomeBean, using IdentityMapper and
            // AlwaysPassFilter and ending in onBeanLoaded.
            getModel().dailyChange()
                    .map(IdentityMapper)
                    .filter(AlwaysPassFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.bindToLifecycle(getView()))
                    .subscribe(object : Consumer<TestHomeBean> {
                        // This field shadows the companion's quickRedirect inside the object, so
                        // the patch check in accept reads the consumer's own hook, not the
                        // presenter's.
                        var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

                        override fun accept(it: TestHomeBean) {
                            if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 19582, arrayOf(TestHomeBean::class.java), Void.TYPE).isSupported) {

                            } else {
                                getView().onBeanLoaded(it)
                            }
                        }
                    }, object : ErrorConsumer() {
                        var quickRedirect: ChangeQuickRedirect? = null   // robust hot-fix hook

                        override fun accept(msg: String) {
                            if (PatchProxy.proxy(arrayOf(msg), this, quickRedirect, false, 19583, arrayOf(String::class.java), Void.TYPE).isSupported) {

                            } else {
                                getView().onNetworkError(msg)
                            }
                        }
                    })
        }
    }
}
