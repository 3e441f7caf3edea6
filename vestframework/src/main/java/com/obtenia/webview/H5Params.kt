/*
 * Holds the display and behaviour options for opening one web page, and is Serializable so the
 * whole set can be passed as a single object. Every constructor sets url, plus a different small
 * group of fields, and all other fields keep their declared defaults.
 */
package com.obtenia.webview

import com.obtenia.ydlcommon.bean.ShareData

import java.io.Serializable

class H5Params : Serializable {
    var url: String
    var title: String? = null
    var shareData: ShareData? = null
    var suffix = true //是否显示标题后缀

    var hideTitle = false //隐藏标题栏
    var showFakeBackView = false
    var showUrlTitle = true //显示url标题
    var downRefresh =-1 //是否下拉刷新
    var isNeedFresh = true //是否颜色定制  摇一摇 vr
    var isControlBack = false //是否控制回退
    var hasSearch = 0 //搜索按钮
    var phone: String? = null //显示上门界面用
    var isShowMenu = false //是否显示顶部三点
    /**
     * H5启动是有个启动页
     */
    var isSplash = false



    var backLimit: BackLimit? = null //回退限制 如有一些注册页面不允许用户回退 新手页面

    enum class BackLimit {
        NEW_USER_PAGE //新用户页面
    }

    constructor(url: String) {
        this.url = url
    }

    constructor(url: String, title: String?) {
        this.url = url
        this.title = title
    }

    constructor(url: String, title: String?, share: ShareData?) {
        this.url = url
        this.shareData = share
        this.title = title
    }

    /**
     * This is the only constructor that can turn off showUrlTitle and suffix, which otherwise stay
     * true.
     */
    constructor(url: String, title: String?, share: ShareData?, showUrlTitle: Boolean, suffix: Boolean) {
        this.url = url
        this.shareData = share
        this.title = title
        this.showUrlTitle = showUrlTitle
        this.suffix = suffix
    }

    constructor(url: String, hideTitle: Boolean) {
        this.url = url
        this.hideTitle = hideTitle
    }

    constructor(url: String, hideTitle: Boolean, showFakeBackView: Boolean) {
        this.url = url
        this.hideTitle = hideTitle
        this.showFakeBackView = showFakeBackView
    }

    /**
     * backLimit is stored only when hasBackLimit is true. With false the argument is dropped and
     * backLimit stays null, the same as with the url-only constructor.
     */
    constructor(url: String, backLimit: BackLimit, hasBackLimit: Boolean) {
        this.url = url
        if (hasBackLimit) this.backLimit = backLimit
    }

}
