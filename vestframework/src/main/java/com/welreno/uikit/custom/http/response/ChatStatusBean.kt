package com.welreno.uikit.custom.http.response

/** The consultant's chat status with the user (ServiceApi.getDoctorChatStatus); nothing reads its fields yet. */
class ChatStatusBean
