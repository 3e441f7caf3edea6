// Stand-in for the Huawei push SDK's message (not served): no push reaches this host, nothing makes one.
package com.huawei.hms.push;

public class RemoteMessage {
}
