package com.obtenia.ydlcommon.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the program's screens: a screen names its layout in [layoutResId] and sets itself up in
 * [initDataAndEvent], which runs once the layout is in place.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun layoutResId(): Int

    abstract fun initDataAndEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId())
        initDataAndEvent()
    }
}
