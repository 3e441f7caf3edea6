/*
 * Serializable data for an app update prompt, with a toString that prints all five string fields
 * in single quotes under the label Version.
 */
package com.obtenia.ydlcommon.bean;

import java.io.Serializable;

/**
 * 版本更新实体类
 */
public class VersionData implements Serializable {
    public String updateFlag; // 是否更新
    public String ver;    //版本号信息
    public String title;  //抬头
    public String content; //更新内容
    public String installLink;  //安装地址

    @Override
    public String toString() {
        return "Version{" +
                "updateFlag='" + updateFlag + '\'' +
                ", ver='" + ver + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", installLink='" + installLink + '\'' +
                '}';
    }
}
