package com.welreno.consultant.ui.view

import android.content.Context
import android.widget.PopupWindow

/** The consultant list's former order panel (the orders are now in PriceSortPopup). */
class SortPopup(context: Context) : PopupWindow(context)
