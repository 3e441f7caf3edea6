/*
 * Registers this home service under the ARouter path /home/HomeService; the only method with
 * behavior builds a new YdlHomeFragment on every call, and the other two overrides do nothing.
 */
package com.welreno.home.modular

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.welreno.home.api.service.IHomeService
import com.welreno.home.ui.fragment.YdlHomeFragment

        @Route(path = "/home/HomeService")
        class HomeServiceImpl : IHomeService{

                override fun setDouble11ShowType(showType: Boolean) {

                }


                override fun init(context: Context?) = Unit

        override fun getYDLHomeFragment(): YdlHomeFragment {
            return YdlHomeFragment()
        }

    }
