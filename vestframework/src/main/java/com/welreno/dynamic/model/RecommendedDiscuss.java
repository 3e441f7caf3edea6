/*
 * Holds one discussion entry on a trend as nine strings: ids, user and reply-user names, type,
 * content and time. It is Parcelable so it can travel in an Intent or Bundle. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Both sequences must change together, or each later field is read into
 * the wrong member.
 */
package com.welreno.dynamic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedDiscuss implements Parcelable {
    private String dicuss_id;
    private String user_id;
    private String user_name; // 用戶昵稱
    private String trend_id;
    private String type;
    private String reply_user_id;
    private String reply_user_name;//要回复用户的昵称

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    private String content;
    private String dicuss_time;


    /**
     * Nine writeString calls; this sequence is the contract with RecommendedDiscuss(Parcel). A
     * null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.dicuss_id);
        parcel.writeString(this.user_id);
        parcel.writeString(this.user_name);
        parcel.writeString(this.trend_id);
        parcel.writeString(this.type);
        parcel.writeString(this.reply_user_id);
        parcel.writeString(this.reply_user_name);
        parcel.writeString(this.content);
        parcel.writeString(this.dicuss_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes the fields in the same order in which they are parcelled.
     */
    public RecommendedDiscuss(String dicuss_id, String user_id, String user_name, String trend_id, String type,
                              String reply_user_id,String reply_user_name, String content, String dicuss_time) {
        this.dicuss_id = dicuss_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.trend_id = trend_id;
        this.type = type;
        this.reply_user_id = reply_user_id;
        this.reply_user_name = reply_user_name;
        this.content = content;
        this.dicuss_time = dicuss_time;
    }

    /**
     * Reads in exactly the order writeToParcel wrote, from dicuss_id first to dicuss_time last.
     */
    protected RecommendedDiscuss(Parcel in) {
        this.dicuss_id = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.trend_id = in.readString();
        this.type = in.readString();
        this.reply_user_id = in.readString();
        this.reply_user_name = in.readString();
        this.content = in.readString();
        this.dicuss_time = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel, and newArray
     * supplies typed arrays of them.
     */
    public static final Parcelable.Creator<RecommendedDiscuss> CREATOR = new Parcelable.Creator<RecommendedDiscuss>() {
        @Override
        public RecommendedDiscuss createFromParcel(Parcel source) {
            return new RecommendedDiscuss(source);
        }

        @Override
        public RecommendedDiscuss[] newArray(int size) {
            return new RecommendedDiscuss[size];
        }
    };

    /**
     * Leaves every field null until it is set through the setters.
     */
    public RecommendedDiscuss() {

    }

    public String getContent() {
        return content;
    }

    public String getDicuss_id() {
        return dicuss_id;
    }

    public String getDicuss_time() {
        return dicuss_time;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public String getTrend_id() {
        return trend_id;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDicuss_id(String dicuss_id) {
        this.dicuss_id = dicuss_id;
    }

    public void setDicuss_time(String dicuss_time) {
        this.dicuss_time = dicuss_time;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setTrend_id(String trend_id) {
        this.trend_id = trend_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
