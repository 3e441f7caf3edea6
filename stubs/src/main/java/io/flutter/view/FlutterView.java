/*
 * Stand-in for Flutter's v1 view (io.flutter.view.FlutterView), a SurfaceView that the engine
 * draws Dart UI into; the engine is not served, so it draws nothing. It keeps the route the page
 * asks for and the channels registered on it, and hands a call that the Dart side makes on a
 * channel (invokeFromDart) to that channel's handler, whose answer goes back to the caller.
 */
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterView extends SurfaceView {
    private final FlutterNativeView nativeView;

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(context);
    }

    /** The Dart route the page opens with. */
    public void setInitialRoute(String route) {
        nativeView.route = route;
    }

    public String getInitialRoute() {
        return nativeView.route;
    }

    /** Registers (or with null drops) the handler of a channel. */
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeView.handlers.remove(channel);
        } else {
            nativeView.handlers.put(channel, handler);
        }
    }

    /**
     * A call from the Dart side on a channel: handed to the channel's handler, which answers
     * through result. False when nothing is registered on the channel.
     */
    public boolean invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = nativeView.handlers.get(channel);
        if (handler == null) return false;
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }
}
