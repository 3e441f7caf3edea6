/*
 * Stand-in for Flutter's add-to-app facade (io.flutter.facade.Flutter; engine not served, see
 * stubs/ io.flutter.*): makes a FlutterView for a route, which draws no Dart UI. In this module
 * because its fragment is an AndroidX fragment.
 */
package io.flutter.facade;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

/**
 * A final class with a private constructor, so it is used only through its static method.
 */
public final class Flutter {
    private Flutter() {
    }

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        // Each call makes a fresh FlutterNativeView, so views never share one. The null attribute
        // set means the view has no XML attributes.
        FlutterView view = new FlutterView(activity, null, new FlutterNativeView(activity));
        // The route is set before the view is returned, ahead of any attach.
        view.setInitialRoute(initialRoute);
        return view;
    }
}
