package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

/** Stand-in for the Kuaishou ad SDK's ad request (the slot id). */
public class KsScene {

    public static class Builder {
        /**
         * Slot id dropped; all scenes are alike.
         */
        public Builder(long posId) {
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
