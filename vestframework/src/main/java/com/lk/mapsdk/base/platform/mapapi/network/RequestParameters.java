/*
 * Collects request parameters in insertion order, starting with the device entries from PhoneInfo
 * and then the caller's additions. requestParamToString joins the non-empty pairs as key=value
 * with "&", writing keys and values as they are, without encoding. Values that are null, empty or
 * the literal "null" are skipped. The map is public and is also returned directly, so outside
 * changes show up in later output.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.base.platform.mapapi.util.PhoneInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RequestParameters {

    public Map<String, String> params;

    public RequestParameters() {
        // LinkedHashMap keeps device entries first; putting an existing key replaces its value but
        // keeps its original position.
        params = new LinkedHashMap<>();
        params.putAll(PhoneInfo.getPhoneInfoMap());
    }

    public RequestParameters addParam(String key, String value) {
        // Rebuilds the seeded map if the public field was set to null.
        if (params == null) {
            params = new LinkedHashMap<>();
            params.putAll(PhoneInfo.getPhoneInfoMap());
        }
        params.put(key, value);
        return this;
    }

    public String requestParamToString() {
        String param = "";
        if (params == null || params.isEmpty()) {
            LKMapSDKLog.dforce("RequestParameters", "Request parameters map is null, please check");
            // Returns null, not an empty string, when there is nothing to join.
            return null;
        }
        Set<Map.Entry<String, String>> entries = params.entrySet();
        int index = 0;
        for (Map.Entry<String, String> entry : entries) {
            if (entry == null) continue;

            String key = null;
            try {
                key = entry.getKey();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            String value = params.get(key);

            // Skipped entries do not advance index, so separators stay correct: {a=1, b=null, c=3}
            // gives "a=1&c=3".
            if (isNullOrEmpty(value)) {
                continue;
            }
            if (index == 0) {
                if (!isNullOrEmpty(value)) {
                    param += key + "=" + value;
                }
            } else {
                if (!isNullOrEmpty(value)) {
                    param += "&" + key + "=" + value;
                }
            }
            index++;
        }
        return param;
    }

    public final boolean isNullOrEmpty(String str) {
        // The literal text "null", such as String.valueOf of a null reference, counts as absent.
        return str == null || str.equals("") || str.equals("null");
    }

    public Map<String, String> getRequestParametersMap() {
        // Returns the live map, so callers' edits affect later output.
        return params;
    }
}
