package com.obtenia.webview

/** What an H5 page hands over to preview or share. */
class PreviewModel {
    /** A picture or video to preview: its address, cover and kind. */
    class PreviewMedia {
        var url: String? = null
        var cover: String? = null
        var sourcesType: Int = 0
    }

    class PreviewResource {
        class PreviewResourceParams
    }
}
