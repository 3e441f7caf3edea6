/*
 * Groups the request parameter types for the dynamic module's HTTP calls. Each nested class
 * extends HttpRequestParams and keeps one request's values in fields filled by its constructor.
 * RmBlack and ConnectListen override getUrl to name their own endpoint; the others rely on the
 * getUrl that HttpRequestParams provides. Command holds no state and serves only as a namespace
 * for these classes.
 */
package com.welreno.dynamic.model;

import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.data.http.HttpRequestParams;

public class Command {

    /** 获取点赞头像 **/
    public static class GetThxHeadDate extends HttpRequestParams {
        public int answerId;
        public GetThxHeadDate(int answerId) {
            this.answerId = answerId;
        }
    }

    public static class GetZanList extends HttpRequestParams {
        public int page;
        public int answerId;
        /**
         * Arguments come page first, then answerId.
         */
        public GetZanList(int page,int answerId) {
            this.page = page;
            this.answerId = answerId;
        }
    }

    public static class SubmitZan extends HttpRequestParams {
        public int recieveUid;
        public int starNum;
        public String content;
        public int answerId;
        public int type;
        public SubmitZan(int recieveUid, int starNum, String content, int answerId,int type) {
            this.recieveUid = recieveUid;
            this.starNum = starNum;
            this.content = content;
            this.answerId = answerId;
            this.type = type;
        }
    }

    public static class TrendsInfo extends HttpRequestParams {
        public int  askId;
        public TrendsInfo(int  askId) {
            this.askId =  askId;
        }
    }

    public static class CommentOrReply extends HttpRequestParams {
        public String type;
        public String id;
        public String content;
        public CommentOrReply(String type,String id,String content) {
            this.type = type;
            this.id = id;
            this.content = content;
        }
    }

    public static class GetExpert extends HttpRequestParams {
        public int canTalk;
        public String toUid;
        /**
         * The constructor takes toUid before canTalk, which is the reverse of the field order.
         */
        public GetExpert(String toUid,int canTalk) {
            this.toUid = toUid;
            this.canTalk = canTalk;
        }
    }

    public static class TrendsReplyDel extends HttpRequestParams {
        public int id;
        public int type;
        /**
         * The constructor takes type first and id second, while the fields are declared id then
         * type. Swapping the arguments puts each value in the other field.
         */
        public TrendsReplyDel(int type,int id) {
            this.id = id;
            this.type = type;
        }
    }

    public static class TrendsComments extends HttpRequestParams {
        public String id;
        public String first_page;
        public String last_aid;
        public String direction;
        /**
         * All four values, including first_page, last_aid and direction, are strings stored as
         * given.
         */
        public TrendsComments(String id,String first_page,String last_aid,String direction) {
            this.id = id;
            this.first_page = first_page;
            this.last_aid = last_aid;
            this.direction = direction;
        }
    }


    public static class UserAndTrendVisitCmd extends HttpRequestParams {
        public String type;
        public String id;

        public UserAndTrendVisitCmd(String type, String id) {
            this.type = type;
            this.id = id;
        }
    }

    public static class TrendsReplyInfo extends HttpRequestParams {
        public String id;
        public String aid;

        public TrendsReplyInfo(String id, String aid) {
            this.id = id;
            this.aid = aid;
        }
    }


    public static class ZanAction extends HttpRequestParams {
        public String type;
        public String id;

        public ZanAction(String type, String id) {
            this.type = type;
            this.id = id;
        }
    }

    public static class FetchTestDetailCommand extends HttpRequestParams{
        /**
         * id has package access here, unlike the public fields of the other commands.
         */
        String id;

        public FetchTestDetailCommand(String id){
            this.id = id;
        }
    }

    public static class MemberInfoCmd extends HttpRequestParams{
        public String id;

        public MemberInfoCmd(String id) {
            this.id = id;
        }
    }

    public static class FocusCmd extends HttpRequestParams {
        public String id;
        public String type;

        public FocusCmd(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    public static class UserTrendCmd extends HttpRequestParams {
        public String id;
        public int page;
        /**
         * tab starts at 1, so the two-argument constructor always requests tab 1.
         */
        public int tab = 1;


        public UserTrendCmd(String id, int page) {
            this.id = id;
            this.page = page;
        }

        /**
         * The argument order is id, tab, page. For example, UserTrendCmd("7", 2) sets page 2 and
         * keeps tab 1, while UserTrendCmd("7", 2, 1) sets tab 2 and page 1.
         */
        public UserTrendCmd(String id, int tab, int page) {
            this.id = id;
            this.page = page;
            this.tab = tab;
        }
    }

    public static class TopicDetailCmd extends HttpRequestParams {
        public String id;

        public TopicDetailCmd(String id){
            this.id = id;
        }
    }
    //广告点击计数
    public static class AdClickCount extends HttpRequestParams {
        public int foc_id;

        /**
         * Stores the given id in foc_id.
         */
        public AdClickCount(int id) {
            foc_id = id;
        }
    }

    public static class AllTopicCmd extends HttpRequestParams {
        public String cate;
        public String my;

        public AllTopicCmd(String cate, String my) {
            this.cate = cate;
            this.my = my;
        }
    }
    public static class PublishTrend extends HttpRequestParams {
        public int anonymous;
        public String topic_id;
        public String content;
        public String title;
        public String ext_title;
        public String ext_cover;
        public String ext_type;
        public String ext_url;
        public int is_doctor_show;


        /**
         * Short form for a post without an attachment: ext_title, ext_cover and ext_url stay null,
         * while ext_type is still set.
         */
        public PublishTrend(int anonymous, String topic_id, String content, String title, String ext_type, int is_doctor_show) {
            this.anonymous = anonymous;
            this.is_doctor_show = is_doctor_show;
            this.ext_type = ext_type;
            this.topic_id = topic_id;
            this.content = content;
            this.title = title;
        }

        /**
         * Full form that also sets the ext_ title, cover and url fields; in the argument list
         * ext_type comes after ext_url.
         */
        public PublishTrend(int anonymous, String topic_id, String content, String title, String ext_title, String ext_cover, String ext_url, String ext_type, int is_doctor_show) {
            super();
            this.anonymous = anonymous;
            this.topic_id = topic_id;
            this.content = content;
            this.is_doctor_show = is_doctor_show;
            this.title = title;
            this.ext_title = ext_title;
            this.ext_cover = ext_cover;
            this.ext_type = ext_type;
            this.ext_url = ext_url;
        }
    }
    public static class TrendListCmd extends HttpRequestParams {
        public String tab;
        public int page;
        public String topicId;
        public String id;
        public int dyEntrance;//动态入口

        /**
         * dyEntrance is not set here and stays 0 unless it is assigned after construction.
         */
        public TrendListCmd(String tab, int page, String topicId,String id) {
            this.tab = tab;
            this.page = page;
            this.topicId = topicId;
            this.id = id;
        }
    }
    /**
     * Declares no fields of its own.
     */
    public static class GetReportReason extends HttpRequestParams {
    }
    public static class ReportWorry extends HttpRequestParams {
        public int id;
        public int reasonId;
        public int answerId;
        public String answerContent;
        public int type;

        public ReportWorry(int id, int reasonId) {
            // Delegates to the full constructor with answerId 0, answerContent null and type 1.
            this(id, reasonId, 0, null, 1);
        }

        public ReportWorry(int id, int reasonId, int answerId, String answerContent, int
                type) {
            this.id = id;
            this.reasonId = reasonId;
            this.answerId = answerId;
            this.answerContent = answerContent;
            this.type = type;
        }
    }

    public static class RmBlack extends HttpRequestParams {
        public String uidBlack;

        public RmBlack(String uidBlack) {
            this.uidBlack = uidBlack;
        }

        /**
         * Returns a path with no host, unlike ConnectListen, which prepends the PHP base URL.
         */
        @Override
        public String getUrl() {
            return "/consult/rm-black";
        }
    }

    public static class SetBlackCall  extends HttpRequestParams{
        public String uidBlack;
        public SetBlackCall(String uidBlack) {
            this.uidBlack = uidBlack;
        }
    }


    public static class Service extends HttpRequestParams {

        public String id;

        /**
         * The parameter is named toUid but is stored in the field id.
         */
        public Service(String toUid) {
            this.id = toUid;
        }
    }

    public static class ConnectListen  extends HttpRequestParams{

        public int id;

        public ConnectListen(int id) {
            this.id = id;
        }

        @Override
        public String getUrl() {
            // Builds the full address on every call from AppConfig's PHP base URL plus
            // "/listen/connect".
            return AppConfig.Companion.getPHP_BASE_URL()+"/listen/connect";
        }
    }
}
