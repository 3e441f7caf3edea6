package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's video play settings. */
public class KsVideoPlayConfig {

    public static class Builder {
        /**
         * Sound setting is dropped.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
