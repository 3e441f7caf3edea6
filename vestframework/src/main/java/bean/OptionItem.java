package bean;

/** An interaction of the message tab (a reply, like, answer, ... about the user): who, what, when, where it leads. */
public class OptionItem {
    public long id;
    public int type;
    public String typeTitle;
    public String showName;
    public String headImg;
    public String content;
    public String remark;
    public String link;
    public String relationId1 = "";
    public long relationUid;
    public String createTimeStr = "";
    public int isRead;
    public int read;
}
