/*
 * HTTP request parameters bundling question fields, a filter and options, with limit kept as a
 * string defaulting to "1".
 */
package com.welreno.consultant.bean

import com.obtenia.ydlcommon.data.http.HttpRequestParams

import v9.QuestionBundle
import v9.QuestionFilter
import v9.QuestionOptions

data class WikiQuestBeanCommand(
        var limit: String = "1",
        var fields: QuestionBundle,
        var filter: QuestionFilter,
        var options: QuestionOptions
) :HttpRequestParams()
