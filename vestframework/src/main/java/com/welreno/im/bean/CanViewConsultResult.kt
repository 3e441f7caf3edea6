package com.welreno.im.bean

/** Whether the chat may show the consultant's booking button. */
class CanViewConsultResult(val canViewConsult: Boolean = true)
