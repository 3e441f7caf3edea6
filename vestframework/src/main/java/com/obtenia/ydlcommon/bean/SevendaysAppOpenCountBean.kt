/*
 * Carries a map from Int keys to Long counts and writes it to and reads it from a Parcel by hand.
 * The reader must consume the fields in exactly the order the writer produced them.
 */
package com.obtenia.ydlcommon.bean

import android.os.Parcel
import android.os.Parcelable

data class SevendaysAppOpenCountBean(
    val appOpenCount: HashMap<Int, Long>

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is a count followed by key/value pairs. For example, {1=5, 2=9} is written as
        // 2, 1, 5L, 2, 9L, and an empty map is written as just 0.
        out.writeInt(appOpenCount.size)
        for ((key, value) in appOpenCount) {
            out.writeInt(key)
            out.writeLong(value)
        }
    }

    class SevendaysAppOpenCountBeanCreator : Parcelable.Creator<SevendaysAppOpenCountBean> {

        override fun newArray(size: Int): Array<SevendaysAppOpenCountBean?> {

            return arrayOfNulls(size)
        }

        override fun createFromParcel(`in`: Parcel): SevendaysAppOpenCountBean {
            // Reads the count first, then that many int/long pairs. Changing the field order or
            // types in only one of the two methods would corrupt the values read.
            val mapSize = `in`.readInt()
            val appOpenCount = HashMap<Int,Long>(mapSize)
            for (i in 0 until mapSize ){
                val key = `in`.readInt()
                val value = `in`.readLong()
                appOpenCount[key] = value;
            }

            return SevendaysAppOpenCountBean(appOpenCount)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SevendaysAppOpenCountBean> = SevendaysAppOpenCountBeanCreator()
    }
}
