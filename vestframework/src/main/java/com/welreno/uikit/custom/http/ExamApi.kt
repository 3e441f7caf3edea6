/*
 * Wraps the exam calls of ServiceApi and one IM call behind a single lazily built instance;
 * callers pass ready JSON strings, which body turns into request bodies.
 */
package com.welreno.uikit.custom.http

import com.obtenia.ydlnet.YdlRetrofit
import com.welreno.im.http.ImRetrofitApi
import okhttp3.MediaType
import okhttp3.RequestBody

/** The pre-consult exam: its paper, the user's exam and answers (ServiceApi), the answers sent as chat messages. */
class ExamApi private constructor() {
    private val api = YdlRetrofit.create(ServiceApi::class.java)

    fun getPreExamQuestionPaper() = api.preExamQuestionPaper()

    fun createExams(json: String) = api.createEexams(body(json))

    fun answerQuestion(examId: String, json: String) = api.answerQuestion(examId, body(json))

    fun saveMessages(json: String) = ImRetrofitApi.getInstance().batchSendCustomizeMessage(body(json))

    /**
     * The string is sent as given, typed application/json; nothing here checks that it is valid
     * JSON.
     */
    private fun body(json: String) = RequestBody.create(MediaType.parse("application/json"), json)

    companion object {
        // Kotlin's lazy is synchronized by default, so exactly one instance is built on the first
        // getInstance.
        private val shared by lazy { ExamApi() }

        @JvmStatic
        fun getInstance(): ExamApi = shared
    }
}
