package com.obtenia.ydlcommon.utils

import java.util.LinkedList

/** A list that keeps at most [capacity] items: adding past it drops the oldest (first) one. */
class FixSizeLinkedList<T>(private val capacity: Int) : LinkedList<T>() {
    override fun add(element: T): Boolean {
        val added = super.add(element)
        while (size > capacity) removeFirst()
        return added
    }
}
