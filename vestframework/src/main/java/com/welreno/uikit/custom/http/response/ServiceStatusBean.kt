package com.welreno.uikit.custom.http.response

/** Whether the consultant can talk today (ServiceApi.queryServiceStatus); nothing reads its fields yet. */
class ServiceStatusBean
