// Stand-in for the Xiaomi push SDK's MiPushMessage (not served): no push reaches this host, nothing makes one.
package com.xiaomi.mipush.sdk;

/**
 * Has no fields or getters, unlike the Xiaomi SDK's class, which carries the message's content.
 */
public class MiPushMessage {
}
