/*
 * Hook for a recent contact's digest text; this default returns null for every contact.
 */
package com.welreno.nimbase.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

public class RecentCustomization implements Serializable {
    public String getDefaultDigest(RecentContact recent) {
        return null;
    }
}
