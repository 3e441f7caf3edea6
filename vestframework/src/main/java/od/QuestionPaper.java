/*
 * maxCoupon uses the coupon class from PayReplies and starts null; isShowCoupon defaults to true
 * and merchantType to an empty string.
 */
package od;

/** The order that a pay dialog pays: its price, the user's balance and the best coupon for it. */
public class QuestionPaper {
    public float applyFee;
    public float availableMoney;
    public boolean isShowCoupon = true;
    public AnalyticsTracker maxCoupon;
    public String merchantType = "";
}
