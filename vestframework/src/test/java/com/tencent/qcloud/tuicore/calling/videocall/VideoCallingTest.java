/*
 * Builds VideoCallingActivity from an intent that carries a user id and a room id, drains the main
 * looper, and reads the latest toast to see how the page reacted to missing permissions.
 */
package com.tencent.qcloud.tuicore.calling.videocall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video room screen, opened by nothing in the program: opened here as its intent names it, and
 * only created: TRTC (served) runs its engine and video views through native code, which has no body
 * on this host.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallingTest {
    /**
     * JUnit creates a new instance for each test, so this field is set once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutCameraAndMicrophoneTheRoomIsNotJoined() {
        open();
        // Robolectric grants no runtime permissions unless a test grants them, so the camera and
        // microphone check fails and the page reports the failure in a toast.
        assertEquals("用户没有允许需要的权限，加入通话失败", ShadowToast.getTextOfLatestToast());
    }

    private VideoCallingActivity open() {
        Intent intent = new Intent(app, VideoCallingActivity.class).putExtra("user_id", "u1").putExtra("room_id", "123");
        VideoCallingActivity page = Robolectric.buildActivity(VideoCallingActivity.class, intent).create().get();
        // Work the page posts during creation runs only when the main looper is drained, so the
        // toast can only be read after this.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
