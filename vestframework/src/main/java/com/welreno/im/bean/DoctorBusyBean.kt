package com.welreno.im.bean

/** Whether a consultant is busy (ServiceApi.queryDoctorIsBusy); nothing reads its fields yet. */
class DoctorBusyBean
