/*
 * Stand-in for Flutter's v1 engine handle (io.flutter.view.FlutterNativeView), not served here.
 * It runs no Dart code; it holds the method-channel handlers registered on its views, by channel
 * name, so that a call made on a channel reaches the handler registered for it.
 */
package io.flutter.view;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterNativeView {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    String route = "/";

    public FlutterNativeView(Context context) {
    }
}
