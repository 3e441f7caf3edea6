/*
 * A local-only attachment of type 11101 that maps a doctor status code (plus a time string for
 * code 3) to a pair of tip text and action label. It carries no payload: packData always returns
 * an empty JSONObject and parseData ignores its input. As a result, status and time come only from
 * the constructor.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * @类包名: com.welreno.im.session.extension
 * @描述: 请求到医生当前状态
 */

class CustomAttachLocalDoctorTip(val status: Int, val time: String? = null) :
    CustomAttachment(11101) {

    /**
     * Returns null for any status outside 1 to 6, and for status 3 when time is null or blank.
     * Otherwise, first is the tip text and second the action label.
     */
    fun getTip(): Pair<String, String>? {
        var pair: Pair<String, String>? = null
        // 咨询不受限制，最快多少时间可咨询（咨询状态为3时，time说明时间）
        when(this.status){
            1->{
                //正在服务中 ， 不可咨询的文案
                pair = Pair(
                    "咨询师当前服务中，可能无法及时回复", "给Ta留言"
                )
            }
            2->{
                pair = Pair(
                    "咨询师现在有空", "立即咨询"
                )
            }
            3->{
                // The time string is inserted into the tip text unchanged, e.g. "15:00" appears
                // right before 可约.
                if(!time.isNullOrBlank()){
                    pair = Pair(
                        "咨询师最快今日${this.time}可约", "预约咨询"
                    )
                }
            }
            4->{
                pair = Pair(
                    "咨询师最近可约", "预约咨询"
                )
            }
            5->{
                pair = Pair(
                    "咨询师服务已约满", "提醒Ta开放新可约时间"
                )
            }
            6->{
                pair = Pair(
                    "咨询师当前离线，可能无法提供服务", "咨询顾问"
                )
            }

        }
        return pair
    }

    override fun packData(): JSONObject {
        return JSONObject()
    }

    override fun parseData(data: JSONObject?) {
    }
}
