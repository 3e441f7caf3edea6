/*
 * Serializable holder of a title's text fields and its SourceBean list; every field is public and
 * assigned directly, with no checks.
 */
package com.calronix.module_play.bean;

import java.io.Serializable;
import java.util.List;

public class MovieBean implements Serializable {

    public String name;
    public String detailUrl;
    public String listDesc;
    public String coverImg;
    public String label;
    public String upDate;
    public String desc;

    public List<SourceBean> sourceList;


    @Override
    public String toString() {
        // Prints listDesc under the label starring, and leaves out upDate, desc and sourceList.
        return "MovieBean{" +
                "name='" + name + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", starring='" + listDesc + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", label='" + label + '\'' +
                '}';
    }
}
