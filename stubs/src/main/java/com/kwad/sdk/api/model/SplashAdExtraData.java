package com.kwad.sdk.api.model;

/** Stand-in for the Kuaishou ad SDK's splash gesture settings. */
public class SplashAdExtraData {
    /**
     * Gesture settings are not kept.
     */
    public void setDisableSlideStatus(boolean disable) {
    }

    public void setDisableRotateStatus(boolean disable) {
    }

    public void setDisableShakeStatus(boolean disable) {
    }
}
