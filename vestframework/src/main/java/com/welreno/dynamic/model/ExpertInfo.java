package com.welreno.dynamic.model;

/** An expert's data, as the consult calls of the trends answer it. */
public class ExpertInfo {
}
