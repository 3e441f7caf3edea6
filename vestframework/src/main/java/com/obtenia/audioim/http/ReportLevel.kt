/*
 * Source retention means this marker only documents the level ints and is dropped from compiled
 * code.
 */
package com.obtenia.audioim.http

@Retention(AnnotationRetention.SOURCE)
annotation class ReportLevel
