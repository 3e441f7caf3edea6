// Stand-in for the Agora RTC SDK's constants (io.agora.rtc, the voice/video call engine that
// program A's consult call screen runs on): the channel profiles and client role it sets.
package io.agora.rtc;

public final class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;

    private Constants() {
    }
}
