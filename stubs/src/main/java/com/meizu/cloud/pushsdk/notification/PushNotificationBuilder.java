// Stand-in for the Meizu push SDK's notification builder (not served): no push reaches this host.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
