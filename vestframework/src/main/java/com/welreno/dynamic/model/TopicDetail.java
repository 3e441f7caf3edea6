package com.welreno.dynamic.model;

/** The head of a topic page. */
public class TopicDetail {
}
