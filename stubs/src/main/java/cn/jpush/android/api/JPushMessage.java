// Stand-in for JPush's operation result (cn.jiguang.sdk, not served): no alias, tag or number
// operation runs on this host, so none is made.
package cn.jpush.android.api;

/**
 * None of the SDK's getters for alias, tags, error code or sequence are here.
 */
public class JPushMessage {
}
