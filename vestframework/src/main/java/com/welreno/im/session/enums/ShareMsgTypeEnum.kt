/*
 * Maps the share-message codes 0 to 3 to enum constants and back: value() returns a constant's
 * code and fromValue turns a code into a constant.
 */
package com.welreno.im.session.enums

enum class ShareMsgTypeEnum(private val value: Int) {

    //测评
    MSG_SHARE_TYPE_TEST(0),
    //课程
    MSG_SHARE_TYPE_COURSE(1),
    //文章
    MSG_SHARE_TYPE_ARTICLE(2),
    //树洞
    MSG_SHARE_TYPE_CONFIDE(3);

    fun value(): Int {
        return value
    }

    companion object {
        /**
         * Any code outside 0..3, such as 7, yields MSG_SHARE_TYPE_CONFIDE, so no code is rejected.
         */
        fun fromValue(value: Int): ShareMsgTypeEnum {
            return when(value){
                0 -> MSG_SHARE_TYPE_TEST
                1 -> MSG_SHARE_TYPE_COURSE
                2 -> MSG_SHARE_TYPE_ARTICLE
                3 -> MSG_SHARE_TYPE_CONFIDE
                else -> MSG_SHARE_TYPE_CONFIDE
            }
        }
    }
}
