// Stand-in for the Meizu push SDK's message (not served): no push reaches this host, nothing makes one.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
