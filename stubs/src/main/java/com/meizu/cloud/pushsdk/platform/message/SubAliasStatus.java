// Stand-in for the Meizu push SDK's SubAliasStatus (not served): no push reaches this host, nothing makes one.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
