/*
 * Carries a place as a type 125 attachment: title, address, longitude, latitude and coordinate
 * type, held in fields rather than in a stored JSON object. The constructor fills the fields,
 * parseData overwrites them from incoming JSON, and packData builds a new object from them under
 * the same five keys.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

class CustomAttachmentStoreInfo constructor(title: String = "", address: String = "", longitude: Double = 0.0, latitude: Double = 0.0, coord_type: String = "BD09LL") : CustomAttachment(125) {

    /**
     * A null json leaves every field as it was. Missing title or address become empty strings, and
     * missing coordinates read as 0.0 through getDoubleValue. A missing coord_type keeps the
     * current value, which is BD09LL under the constructor default.
     */
    override fun parseData(json: JSONObject?) {
        json?.let {
            this.title = json.getString(KEY_TITLE) ?: ""
            this.address = json.getString(KEY_ADDRESS) ?: ""
            this.longitude = json.getDoubleValue(KEY_LONGITUDE)
            this.latitude = json.getDoubleValue(KEY_LATITUDE)
            this.coord_type = json.getString(KEY_COORD_TYPE) ?: this.coord_type
        }
    }

    // 数据
    var title: String = ""
        private set       // 标题
    var address: String = ""
        private set     // 地址
    var longitude: Double = 0.0
        private set      // 经度
    var latitude: Double = 0.0
        private set       // 纬度
    var coord_type: String = ""    // 地图类型
        private set

    private val KEY_TITLE = "title"
    private val KEY_ADDRESS = "address"
    private val KEY_LONGITUDE = "longitude"
    private val KEY_LATITUDE = "latitude"
    private val KEY_COORD_TYPE = "coord_type"

    init {
        this.title = title
        this.address = address
        this.longitude = longitude
        this.latitude = latitude
        this.coord_type = coord_type
    }

    protected override fun packData(): JSONObject {
        val data = JSONObject()
        data.put(KEY_TITLE, title)
        data.put(KEY_ADDRESS, address)
        data.put(KEY_LONGITUDE, longitude)
        data.put(KEY_LATITUDE, latitude)
        data.put(KEY_COORD_TYPE, coord_type)
        return data
    }
}
