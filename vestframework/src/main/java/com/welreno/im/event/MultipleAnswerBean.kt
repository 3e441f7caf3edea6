/*
 * Serializable data class that groups exam, paper, question and two uids with a mutable list of
 * AnswerItem.
 */
package com.welreno.im.event

import lingxi.AnswerItem

import java.io.Serializable

data class MultipleAnswerBean(
    var examId: String,
    var questionPaperId: String,
    var uid: String,
    var questionId: String,
    var answersItems: ArrayList<AnswerItem>,
    var fromUid: String
) : Serializable
