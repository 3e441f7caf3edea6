/*
 * Serializable holder for app-wide settings: a version string and a GlobalData block of flags,
 * contact and help texts, fees, share and splash-screen data, and lists of keywords and words.
 * Beyond plain fields, its only logic picks the new-year keyword that appears earliest in a given
 * text.
 */
package com.obtenia.ydlcommon.bean;

import java.io.Serializable;
import java.util.List;

import config.AndroidHuaweiConfig;

public class GlobalInfo implements Serializable {

    public GlobalData info;
    public String version;

    /**
     * 分享app数据
     */
    public static class SharAppData implements Serializable {
        public String cover_url;
        public String title;
        public String descrip;
        public String dl_url;
    }

    public static class GlobalData implements Serializable {

        public int protocol_android=2;//默认值，协议更新标记
        public int bonus_flag;
        public int login_hide_wx;
        public String tel;
        public String work_time;
        public String logo;
        public String wxappid;
        public String wxappsecret;
        public String wxmerchantkey;
        public String wxmerchantid;
        public String aboutUs;
        public String contactUs;
        public String feedBack;
        public String helpCenter;
        public String listenHelp;
        public float listen_fee;
        public int listen_time;
        public int newYearSwitch;
        public String notice_url;
        public String notice_text;
        public int is_show_notice;
        public List<String> user_home_bgs;
        public String wechatAccount;
        public String join_doctor_url;
        public AndroidHuaweiConfig android_huawei;
        public List<NewYearKeyword> newYearKeywords;
        public PayNotice pay_notice;
        public SharAppData app_share;
        public StartingPage startingPage;
        public List<ComforWords> comfortWords;

        public static class PayNotice implements Serializable {
            public String title;
            public String content;
        }

        public static class NewYearKeyword implements Serializable {

            public String effect;
            public String direction;
            public String comfortWord;

        }

        /**
         * 闪屏页数据
         */
        public static class StartingPage implements Serializable {
            public String title;
            public String desc;
            public String image_url;
            public String link_type;
            public String link_url;
            public String share_url;
        }
        public static class ComforWords implements Serializable {
            public int type;
            public String word;
        }

        /**
         * Returns null when content is null, when newYearSwitch is not 1, when the list is absent,
         * or when no keyword's comfortWord occurs in content. Otherwise it keeps the match with
         * the smallest offset in content: for content "xx happy new year" and keywords "new" then
         * "happy", "happy" at 3 beats "new" at 9. Equal offsets keep the earlier keyword because
         * the comparison is strict.
         */
        public NewYearKeyword getNewYearKeyWordByContent(String content) {
            if (content == null) return null;
            if (newYearSwitch == 1 && newYearKeywords != null) {
                // pos is the list index of the best keyword so far and minPos its offset in
                // content; -1 means none found yet.
                int pos = -1;
                int minPos = -1;
                for (int i = 0; i < newYearKeywords.size(); i++) {
                    int temPos = content.indexOf(newYearKeywords.get(i).comfortWord);
                    if (temPos != -1) { //找到
                        if (minPos == -1 || minPos > temPos) {
                            pos = i;
                            minPos = temPos;
                        }
                    }
                }
                if (pos != -1) {
                    return newYearKeywords.get(pos);
                }
            }
            return null;
        }
    }
}
