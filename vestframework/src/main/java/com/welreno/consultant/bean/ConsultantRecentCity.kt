/*
 * Parcelable holder for a list of recent-city SubItems, empty by default.
 */
package com.welreno.consultant.bean

import android.os.Parcelable

import com.welreno.consultant.model.bean.SubItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConsultantRecentCity(var recentCity: MutableList<SubItem> = mutableListOf()) :Parcelable
