/* Stand-in for Flutter's io.flutter.plugin.common.MethodCall (engine not served): a call's method name and arguments. */
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
