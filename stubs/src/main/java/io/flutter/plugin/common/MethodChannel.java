/*
 * Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (engine not served): a named
 * channel on a FlutterView; its handler gets the calls the Dart side makes on it.
 */
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public final class MethodChannel {
    private final FlutterView view;
    private final String name;

    public MethodChannel(FlutterView view, String name) {
        this.view = view;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        view.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to a call, back to the Dart caller. */
    public interface Result {
        /**
         * Offers only success, whereas Flutter's Result also has error and notImplemented.
         */
        void success(Object result);
    }
}
