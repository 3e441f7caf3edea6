/*
 * Groups the receiver, the star amounts and the first page of thanks in one answer.
 */
package trendbean;

import com.welreno.dynamic.thank.ThxStarMoney;

import java.util.List;

import reply.ZanReplyItem;

/**
 * The head of the thank page: whom the thanks go to, the star amounts one may give, and the first
 * page of the thanks already given (countPage pages in all).
 */
public class ThxData {
    public UserInfo userInfo;
    public List<ThxStarMoney> star_money;
    public List<ZanReplyItem> zanList;
    /**
     * Gives the number of thank pages in all, while zanList holds only the first.
     */
    public int countPage;

    public static class UserInfo {
        public String uid;
        public String head;
    }
}
