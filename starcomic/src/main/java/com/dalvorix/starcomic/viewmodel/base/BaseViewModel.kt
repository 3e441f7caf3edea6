/*
 * Provides a plain ViewModel subclass exposing a no-argument observer method.
 */
package com.dalvorix.starcomic.viewmodel.base

import androidx.lifecycle.ViewModel

class BaseViewModel: ViewModel(){

    fun observer() {

    }
}
