/*
 * ARouter provider contract that hands out the home Fragment and toggles the Double11 show type.
 */
package com.welreno.home.api.service

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IHomeService : IProvider {
    fun getYDLHomeFragment(): Fragment
    fun setDouble11ShowType(show: Boolean)
}
