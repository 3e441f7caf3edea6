/*
 * A plain holder with public fields and no accessors.
 */
package trendbean;

/** The order a paid thank creates: its id and the money to pay. */
public class PayResult {
    public String payId;
    public float money;
}
