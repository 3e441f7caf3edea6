package com.calronix.module_play.bean;

import java.io.Serializable;

/**
 * One play source of a movie; travels inside MovieBean.
 */
public class SourceBean implements Serializable {
}
