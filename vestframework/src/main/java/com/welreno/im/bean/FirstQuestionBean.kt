package com.welreno.im.bean

/** The quick replies the chat input offers (objects: their texts). */
class FirstQuestionBean(val objects: List<String> = emptyList())
