/*
 * Holds the follow call's status as one int in a public field.
 */
package com.welreno.dynamic.model;

/** The answer to a follow call: status 1 means followed now. */
public class FocusResult {
    public int status;
}
