package com.welreno.im.bean

/** The form of consult/get-expert: the consultant's uid and the kind of request (0 the chat). */
class GetExpert(val doctorUid: Int, val type: Int)
