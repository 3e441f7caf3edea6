package com.welreno.dynamic.model;

/** A comment on a trend, as its detail page lists it. */
public class TrendComment {
}
