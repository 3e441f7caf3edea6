package com.obtenia.webview

/** What an H5 page hands over to preview or share. */
class PreviewModel {
    class PreviewMedia

    class PreviewResource {
        class PreviewResourceParams
    }
}
