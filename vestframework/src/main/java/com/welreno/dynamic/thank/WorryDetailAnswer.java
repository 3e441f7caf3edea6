/*
 * Serializable, so it can travel in an Intent or Bundle; pIsZan is a boolean here, while pZan
 * holds the count.
 */
package com.welreno.dynamic.thank;

import java.io.Serializable;

/** The answer being thanked: its writer (an expert or a listener) and its likes. */
public class WorryDetailAnswer implements Serializable {
    public int pDoctorId;
    public int pUid;
    public int listener_id;
    public String pName;
    public String pHead;
    public boolean pIsZan;
    public int pZan;
}
