/*
 * Wraps the payload of custom attachment type 101, a doctor card, and exposes its fields through
 * getters that read the stored JSONObject on every call. parseData stores the object, and packData
 * returns it, or an empty JSONObject if none was parsed. Scalar getters give null or an empty
 * string when no data is present. List getters all go through parseToList, which turns a JSON
 * array into strings and yields an empty list when data or the key is missing.
 */
package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * @类包名: com.welreno.im.session.extension
 * @描述: 会话开始时，医生服务卡片
 */

class CustomAttachDoctorIntroCard : CustomAttachment(101) {


    private var data: JSONObject? = null//记录全部数据

    /**
     * Null only when nothing was parsed; a missing key reads as 0 through getLongValue.
     */
    fun getDoctorUid(): Long? = data?.getLongValue("doctorUid")

    /**
     * 昵称
     */
    fun getName(): String = data?.getString("name") ?: ""

    /**
     * 头像
     */
    fun getDoctorAvatar(): String? = data?.getString("head")

    /**
     * 地址
     */
    fun getCity(): String = data?.getString("city") ?: ""

    /**
     * 医生id
     */
    fun getDoctorId(): String? = data?.getString("doctorId")

    /**
     * 评分
     */
    fun getScore(): String? {
        return data?.getString("score")
    }


    /**
     * 擅长方向
     */
    val domain: List<String>
        get() = parseToList("goodAtDirection")

    /**
     * 工作年限,帮助时长,评价数
     */
    fun getNum(): IntArray {
        // With no data, all three counts are 0, and a missing key also reads as 0. Positions are
        // fixed (0 workYears, 1 helpLong, 2 evaluateNum), so callers must read by index.
        val data = data ?: return intArrayOf(0, 0, 0)
        val numbers = IntArray(3)

        var index = 0
        numbers[index++] = data.getIntValue("workYears")
        numbers[index++] = data.getIntValue("helpLong")
        numbers[index] = data.getIntValue("evaluateNum")
        return numbers
    }

    /**
     * 咨询方式
     */
    fun getWay(): List<String> {
        return parseToList("productSpecs")
    }

    /**
     * 个人风格
     */
    fun getStyle(): List<String> {
        return parseToList("consultStyle")
    }

    /**
     * 服务对象
     */
    fun getPeople(): List<String> {
        return parseToList("goodAtPeople")
    }

    /**
     * 咨询流派
     */
    fun getFaction(): List<String> {
        return parseToList("consultFaction")
    }

    /**
     * 资质认证
     */
    fun getTitles(): List<String> {
        return parseToList("qualifications")
    }

    /**
     * 所属榜单
     */
    fun getJobTitles(): List<String> {
        return parseToList("jobTitles")
    }

    /**
     * 专属标签
     */
    fun getListenSpecialTags(): List<String> {
        return parseToList("listenSpecialTags")
    }

    /**
     * 是否是专属倾听
     */
    fun getListenService(): Boolean? {
        // Null only when no data was parsed; a missing key reads as false, so once data exists an
        // absent flag cannot be told from false.
        return data?.getBooleanValue("listenService")
    }

    /**
     * 倾听描述
     */
    fun getListenDesc(): String? {
        return data?.getString("listenDesc")
    }

    /**
     * 服务倾听次数
     */
    fun getListenServiceNum(): Int? {
        // Null only without data; a missing key reads as 0 through getIntValue.
        return data?.getIntValue("listenServiceNum")
    }

    /**
     * 专属倾听接通率
     */
    fun getListenConnectRate(): String? {
        return data?.getString("listenConnectRate")
    }


    /**
     * 是否是专信疏导
     */
    fun getConsultService(): Boolean? {
        // Same rule as getListenService: null without data, false for a missing key.
        return data?.getBooleanValue("consultService")
    }

    /**
     * 专心疏导id
     */
    fun getConfidedId(): Int? {
        // Null only without data; a missing key reads as 0.
        return data?.getIntValue("confidedId")
    }

    fun getSchool(): List<String> {
        // School comes first, then education. isNullOrEmpty drops null and empty values but keeps
        // whitespace, so school set with education missing gives a one-element list.
        if (data == null) return emptyList()
        val arrayList=ArrayList<String>() as MutableList<String>
        data?.getString("school")?.let {
            if(!it.isNullOrEmpty())
                arrayList.add(it)
        }
        data?.getString("education")?.let {
            if(!it.isNullOrEmpty())
                arrayList.add(it)
        }
        return arrayList;
    }

    override fun packData(): JSONObject {
        return data ?: JSONObject()
    }

    override fun parseData(data: JSONObject) {
        this.data = data
    }

    /**
     * Each array element is turned into text with toString, so numbers or nested objects come back
     * in their textual form.
     */
    private fun parseToList(key: String?): List<String> {
        val data = data ?: return emptyList()
        // Returns an empty list when data is null or the key holds no array.
        val tags = data.getJSONArray(key) ?: return emptyList()
        // Sized to the array length because each element adds exactly one string.
        val list: MutableList<String> = ArrayList(tags.size)
        for (jsonObject in tags) {
            list.add(jsonObject.toString())
        }
        return list
    }

}
