package com.obtenia.ydlcommon.mvp.base

/** A screen that a presenter drives. */
interface IView
