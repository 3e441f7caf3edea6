package com.welreno.uikit.custom.http.response

/** A consultant recommended in its place (ServiceApi.getRecommendExpertList); nothing reads its fields yet. */
class RecommendExpertBean
