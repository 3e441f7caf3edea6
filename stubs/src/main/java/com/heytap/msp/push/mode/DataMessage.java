// Stand-in for the OPPO (HeyTap) push SDK's message (not served): no push reaches this host, nothing makes one.
package com.heytap.msp.push.mode;

public class DataMessage {
}
