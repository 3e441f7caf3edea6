package com.obtenia.ydlcommon.mvp.base

/** The data side of a presenter. */
interface IModel
