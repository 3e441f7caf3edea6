/*
 * Public-field holder for one test. price and coupon_money stay Strings, so any arithmetic on them
 * needs parsing, while the counters and ids are ints that default to 0.
 */
package model;

/** One psych test as the lists show it. */
public class TestItem {
    public int id;
    public String name;
    public String cover;
    public String desc;
    /** The number of questions. */
    public int count;
    /** How many took it. */
    public int hits;
    public String price;
    /** 2: free. */
    public int isFree;
    public String pay_id;
    public String coupon_money;
    /** The result of a test the user took (the "my tests" list). */
    public int testResultId;
}
