/*
 * Bare holder of three public String fields, all null until filled.
 */
package model;

/** A category of tests: its list's tab key ("my", "unpay", a category id...). */
public class TestCategory {
    public String id;
    public String name;
    public String tab;
}
