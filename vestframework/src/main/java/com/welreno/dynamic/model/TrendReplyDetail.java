package com.welreno.dynamic.model;

/** A comment of a trend with its replies. */
public class TrendReplyDetail {
}
