/*
 * Plays a program's launch inside one Robolectric test and follows it screen by screen. A screen
 * that starts another is stopped and kept on a stack, and a finishing screen hands its result to
 * the one below it. Between screens the loop sleeps in real time and advances the paused main
 * looper. A screen that starts nothing for ten rounds counts as waiting for the user, and that is
 * where the queued clicks are spent. The run ends when a waiting screen has no clicks left, or
 * after twenty screen changes; the last screen is then read for its texts and drawn.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start of a program, as Android would start it: the Application that the manifest
 * names, then its MAIN/LAUNCHER activity, and each activity that the program itself starts after,
 * the main looper run until the screen waits for the user. Prints the resumed activity and the
 * texts on screen, and saves a screenshot (target/start.png).
 *
 * Run: mvn -B -pl MODULE -am test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dstart.server=CLASS -Dstart.data=FILE, the stand-in server CLASS (stubs/) is started on
 * loopback from that data file first (its static start(String) method), and points the
 * program's settings at itself.
 * With -Dstart.uri=URI, the launcher gets that link as a VIEW intent, as a link opened from outside.
 * With -Dstart.click=ID[,ID...], each view id in turn is tapped (a touch at the middle of what shows
 * of it, scrolled into sight) where a screen waits for the user;
 * the name "swipe" turns the screen's pager to its next page instead, "scroll" drags the screen up,
 * and ID=TEXT types TEXT into that field; a name that is no id taps the first shown view with that text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String server = System.getProperty("start.server");
        if (server != null && !server.isEmpty()) {
            // The class is loaded by name and its static start(String) is invoked reflectively
            // with start.data, which is null when that property is unset.
            Class.forName(server).getMethod("start", String.class).invoke(null, System.getProperty("start.data"));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only activities of the program's own package are queried; the first match is launched,
        // and an empty list throws here.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, found.get(0).activityInfo.name);
        String uri = System.getProperty("start.uri");
        if (uri != null && !uri.isEmpty()) { // a link opened from outside comes as a VIEW intent
            launch.setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(android.net.Uri.parse(uri));
        }
        // With no start.click, the split yields one empty name, which remove("") drops, so the
        // queue starts empty.
        java.util.Deque<String> clicks = new java.util.ArrayDeque<>(
                java.util.Arrays.asList(System.getProperty("start.click", "").split(",")));
        clicks.remove("");
        // Controllers of screens that started another and were stopped, not finished, with the
        // most recent on top; results return to these.
        java.util.Deque<ActivityController<? extends Activity>> back = new java.util.ArrayDeque<>();
        ActivityController<? extends Activity> controller = null;
        Activity current = null;
        Intent next = launch;
        // At most twenty screen changes or returns, which also bounds a program that keeps
        // starting screens.
        for (int steps = 0; steps < 20; steps++) {
            if (next != null) {
                // A screen that finished itself while starting the next is destroyed rather than
                // kept, so no result ever returns to it.
                if (controller != null && current.isFinishing()) {
                    controller.pause().stop().destroy();
                } else if (controller != null) {
                    controller.pause().stop();
                    back.push(controller);
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start: " + cls.getName());
                controller = Robolectric.buildActivity(cls, next).setup();
            } else if (current.isFinishing() && !back.isEmpty()) { // its result goes back to the screen that asked
                // The result is read before destroy. It is then delivered to the popped screen,
                // with the finishing screen's own intent as the request, and that screen is
                // restarted and resumed.
                int code = shadowOf(current).getResultCode();
                Intent data = shadowOf(current).getResultIntent();
                Intent request = current.getIntent();
                controller.pause().stop().destroy();
                controller = back.pop();
                System.out.println("back: " + controller.get().getClass().getName());
                shadowOf(controller.get()).receiveResult(request, code, data);
                controller.restart().resume();
            } else {
                break;
            }
            current = controller.get();
            next = null;
            // Up to ten rounds of 200 ms of real sleep and 1 s of looper time, which gives each
            // screen about 2 s of real time and 10 s of looper clock.
            for (int i = 0; i < 10 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
                Thread.sleep(200); // work on background threads (coroutines, HTTP) runs in real time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (i == 9 && !clicks.isEmpty() && !current.isFinishing()) { // the screen waits for the user: tap what the command names
                    String name = clicks.poll();
                    if (name.equals("swipe")) {
                        System.out.println("swipe: " + swipe(current.getWindow().getDecorView()));
                    } else if (name.equals("scroll")) {
                        System.out.println("scroll");
                        scroll(current.getWindow().getDecorView());
                    } else {
                        // Split at the first = only, so et=a=b types a=b into et.
                        String[] typed = name.split("=", 2);
                        // getIdentifier gives 0 when no id has that name; the whole name is then
                        // looked up as shown text.
                        int id = current.getResources().getIdentifier(typed[0], "id", app.getPackageName());
                        View view = id != 0 ? current.findViewById(id) : shown(current.getWindow().getDecorView(), name);
                        System.out.println((typed.length > 1 ? "type: " : "tap: ") + name);
                        if (view == null) System.out.println("not shown, so not tapped");
                        else if (typed.length > 1) ((TextView) view).setText(typed[1]); // as a keyboard would
                        else tap(view);
                    }
                    // Restarting the count gives the screen ten fresh rounds after each tap, so
                    // one screen can take several clicks in turn; a finishing screen takes none.
                    i = 0;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("resumed: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("on screen:" + texts);
        // Math.max keeps the bitmap at least 1×1 px, since createBitmap rejects a zero width or
        // height, as a root that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory has to exist already for the
        // stream to open.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** A finger's tap: the view scrolled into sight, then down and up at the middle of what shows of it. */
    private static void tap(View view) {
        // With immediate set to true, scrolling parents jump instead of animating; the idle lets
        // the new position settle before the visible rect is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            System.out.println("not shown, so not tapped");
            return;
        }
        long time = SystemClock.uptimeMillis();
        // Sent through the root view so that parents see the event first. It lands at the middle
        // of the visible part, so a view cut off at an edge is still hit, and up follows down by
        // 50 ms, well short of a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
    }

    /** A finger's drag up the screen's middle, from near its bottom to near its top: a list there scrolls down. */
    private static void scroll(View root) {
        long time = SystemClock.uptimeMillis();
        // On the 360×640 dp xhdpi screen from @Config, a 1280-px-tall root is dragged from y 1024
        // to y 256, 76.8 px per move.
        float x = root.getWidth() / 2f, from = root.getHeight() * 0.8f, to = root.getHeight() * 0.2f;
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Turns the first pager (a view with getCurrentItem/setCurrentItem) to its next page, settled at once; its new page, or -1 without one. */
    private static int swipe(View view) throws Exception {
        try {
            // The methods are found by reflection on any view class, so any view that has both
            // counts as a pager; false asks setCurrentItem not to animate.
            int page = (Integer) view.getClass().getMethod("getCurrentItem").invoke(view) + 1;
            view.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(view, page, false);
            return page;
        } catch (NoSuchMethodException notAPager) {
            // A view without the method is searched depth-first through its children, and the
            // first pager found is the one turned.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                int page = swipe(((ViewGroup) view).getChildAt(i));
                if (page >= 0) return page;
            }
            return -1;
        }
    }

    /** The first shown text view whose text is the given one. */
    private static View shown(View view, String text) {
        // A hidden or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters only, so styled text still matches; the view must also
        // show at least partly on screen.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new Rect())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Gathers every nonempty text of visible views depth-first, one per indented line. Unlike
     * shown, it does not check that a text is on screen, so rows scrolled away inside a visible
     * list are included.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
