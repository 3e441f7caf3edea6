/*
 * Stand-in for Flutter's v1 embedding activity (io.flutter.app.FlutterActivity), whose engine is
 * not served here. It draws no Dart UI: on create it makes the page's FlutterView (through
 * createFlutterView, as the v1 delegate does, or a plain one) and shows it, so that the page
 * starts and its plugins can register their channels on that view.
 */
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = createFlutterView(this);
        if (flutterView == null) {
            flutterView = new FlutterView(this, null, createFlutterNativeView());
            setContentView(flutterView);
        }
    }

    /** The page's own view, or null for the default one. */
    public FlutterView createFlutterView(Context context) {
        return null;
    }

    /** The engine the view runs on, or null for a new one. */
    public FlutterNativeView createFlutterNativeView() {
        return null;
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}
