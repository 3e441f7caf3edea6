package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support library's Fragment (com.android.support:support-fragment), which
 * ARouter 1.5.2 names in its fragment navigation ("instanceof android.support.v4.app.Fragment").
 * An AndroidX app gets ARouter with that name rewritten to androidx.fragment.app.Fragment by the
 * Android build's jetifier; there is none here, and the support library itself can't stand beside
 * AndroidX, so this keeps the name resolvable. AndroidX fragments are not of this type.
 */
public class Fragment {
    /**
     * The bundle is dropped, unlike the support library's Fragment, which keeps it for
     * getArguments.
     */
    public void setArguments(Bundle args) {
    }
}
