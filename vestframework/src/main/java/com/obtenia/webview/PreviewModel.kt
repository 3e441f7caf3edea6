/*
 * Plain holders that an H5 page's request is read into. Every field is mutable and either nullable
 * or defaulted, so a field the page leaves out stays null or 0.
 */
package com.obtenia.webview

import com.obtenia.ydlcommon.bean.ShareData

/** What an H5 page hands over to preview or share. */
class PreviewModel {
    /** A picture or video to preview: its address, cover and kind. */
    class PreviewMedia {
        var url: String? = null
        var cover: String? = null
        /**
         * A kind code; it stays 0 when the page gives none.
         */
        var sourcesType: Int = 0
    }

    /**
     * Only a namespace here; the fields live in the nested PreviewResourceParams.
     */
    class PreviewResource {
        /** What a page hands over: a share (its share data, or the link, title, text and cover given one by one), a title. */
        class PreviewResourceParams {
            /** The picture shown first, and the consultant the pictures are of (the preview's chat and booking buttons). */
            var preview_index: Int = 0
            /**
             * Null when the page names no consultant.
             */
            var info: PreviewInfo? = null

            class PreviewInfo {
                var toUid: String? = null
                var doctorId: String? = null
                /**
                 * Nullable, so a missing status can be told apart from any number that is given.
                 */
                var consultStatus: Int? = null
            }

            /**
             * Either this whole object or the separate fields below may be filled in; this class
             * does not say which one wins.
             */
            var share: ShareData? = null
            var share_url: String? = null
            var url: String? = null
            var title: String? = null
            var desc: String? = null
            var cover: String? = null
            var imageBase64: String? = null
            var course_id: String? = null
            /** A call or payment the page asks for: whom to call, the line, the order and its sums. */
            var id: Long? = null
            /**
             * The call and payment fields are all nullable, so a page that sends only a share
             * leaves them null.
             */
            var confideType: Int? = null
            var callType: String? = null
            var payTitle: String? = null
            /**
             * The sums are nullable Doubles, so an absent price stays null rather than 0.0.
             */
            var orderPrice: Double? = null
            var coupnPrice: Double? = null
            var avliableMoney: Double? = null
            var payId: String? = null
            var confideUrl: String? = null
            var merchantType: String? = null
        }
    }
}
