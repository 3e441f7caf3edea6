package com.obtenia.webview

import com.obtenia.ydlcommon.bean.ShareData

/** What an H5 page hands over to preview or share. */
class PreviewModel {
    /** A picture or video to preview: its address, cover and kind. */
    class PreviewMedia {
        var url: String? = null
        var cover: String? = null
        var sourcesType: Int = 0
    }

    class PreviewResource {
        /** A page's share: its share data, or the link, title, text and cover given one by one. */
        class PreviewResourceParams {
            var share: ShareData? = null
            var share_url: String? = null
            var url: String? = null
            var title: String? = null
            var desc: String? = null
            var cover: String? = null
            var imageBase64: String? = null
            var course_id: String? = null
        }
    }
}
