/*
 * One class takes two JSON shapes, so each reply fills only its own fields and leaves the rest at
 * their defaults. The banner reply nests its list under consult_u_sudokus_site. That field starts
 * as an empty SudokusSite, so it is not null on a fresh object.
 */
package bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The name's two replies: an interaction of the message tab (a reply, like, answer, ... about the user: who, what,
 * when, where it leads), and the banners above the consultant list (campaign/touch/ssp/v1/advs/sudokus/availables,
 * position consult_u_sudokus_site).
 */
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

    @SerializedName("consult_u_sudokus_site")
    public SudokusSite consultUSudokusSite = new SudokusSite();

    public static class SudokusSite {
        public List<ConsultantTopBannerItem> sudokusSite = new ArrayList<>();
    }
}
