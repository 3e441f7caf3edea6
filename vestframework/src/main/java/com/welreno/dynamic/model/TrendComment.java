/*
 * A read-only value of one comment, filled by parsing and read through getters; only is_zan has a
 * setter, so a like toggled on the page can be stored back in the item.
 */
package com.welreno.dynamic.model;

import com.obtenia.ydlcommon.bean.ShareData;

/**
 * A comment on a trend, as its detail page lists it: its writer (user_type 2 is a counsellor, who
 * may be open to listen), its text, and the comment it replies to.
 */
public class TrendComment {
    private int id;
    private String uid;
    private String name;
    private String header;
    private int gender;
    private String content;
    private String time_str;
    private String ipProvince;
    private int is_zan;
    /**
     * user_type picks how the writer is shown; doctor_id, isAvailable, isOpenListen and
     * listenLinkUrl sit beside it for the counsellor case.
     */
    private int user_type;
    private int doctor_id;
    private int isAvailable;
    private int isOpenListen;
    private String listenLinkUrl;
    /**
     * share_data uses the common ShareData bean, the same type the feed's trend items use for
     * sharing.
     */
    private ShareData share_data;
    /**
     * to_name and to_content carry the replied comment's writer and text inside this item, so
     * showing the reply needs no lookup of the other comment.
     */
    private String to_name;
    private String to_content;

    public int getId() { return id; }
    public String getUid() { return uid; }
    public String getName() { return name; }
    public String getHeader() { return header; }
    public int getGender() { return gender; }
    public String getContent() { return content; }
    public String getTime_str() { return time_str; }
    public String getIpProvince() { return ipProvince; }
    public int getIs_zan() { return is_zan; }
    public void setIs_zan(int is_zan) { this.is_zan = is_zan; }
    public int getUser_type() { return user_type; }
    public int getDoctor_id() { return doctor_id; }
    public int getIsAvailable() { return isAvailable; }
    public int getIsOpenListen() { return isOpenListen; }
    public String getListenLinkUrl() { return listenLinkUrl; }
    public ShareData getShare_data() { return share_data; }
    public String getTo_name() { return to_name; }
    public String getTo_content() { return to_content; }
}
