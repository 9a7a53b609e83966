/*
 * Drives the program under Robolectric in real time. One loop builds an activity for each started
 * intent, advances the main looper by the time that has passed, taps through the guide, and takes
 * the next started activity from the application's shadow. The current intent, controller and list
 * of screen names carry over between passes. The loop ends when the main screen's list has rows or
 * time runs out. The helpers all use onScreen's walk of visible views.
 */
package com.baidu.fb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.SplashsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README, "Start"), not a test: starts the stand-in servers (TestFbApplication) and the
 * program from the manifest's launcher intent, follows the activities that the program starts
 * (on a first start the guide, whose last page's button a user taps, then the main screen) with the
 * main looper idled as time passes, and once the main screen shows its data (a list on screen
 * holds rows) prints the texts that the screen shows and writes its picture to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Limit on the whole loop in milliseconds; 60000 is printed as 60 s when the data does not
     * arrive.
     */
    private static final long WAIT_MILLIS = 60000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The servers start before any activity exists, so the program's first requests can reach
        // them.
        System.out.println("Stand-in servers on 127.0.0.1:" + standin.StandIn.start().port());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> path = new ArrayList<>();
        ActivityController<? extends Activity> controller = null;
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        boolean shown = false;
        // last is the time of the previous idle, so each pass advances the looper by the measured
        // time, about the 50 ms sleep plus the pass's own work.
        for (long last = System.currentTimeMillis(); !shown && System.currentTimeMillis() < end; ) {
            if (intent != null) {
                if (controller != null) {
                    // The previous activity is paused and stopped before the next one is set up,
                    // as in a real change of screens.
                    controller.pause().stop();
                }
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                path.add(screen.getSimpleName());
                controller = Robolectric.buildActivity(screen, intent).setup();
            }
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            // Delayed messages run only when the looper's clock moves, so advancing it by the
            // elapsed time keeps them close to real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Activity activity = controller.get();
            if (activity instanceof SplashsActivity) {
                enterFromTheGuide(activity);
            }
            // Both checks are needed, since the main screen can appear before its list is filled.
            shown = activity instanceof MainActivity && hasRows(activity.getWindow().getDecorView());
            // Null means no new screen this pass, so the current controller stays.
            intent = shadowOf(app).getNextStartedActivity();
            // Without a component the class cannot be loaded by name, so such intents are reported
            // and dropped.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Not followed (no screen of the program): " + intent);
                intent = null;
            }
        }
        // A last half second lets pending messages run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity main = controller.get();
        View screen = main.getWindow().getDecorView();
        System.out.println("Screens: " + String.join(" -> ", path));
        System.out.println("Texts on " + main.getClass().getSimpleName()
                + (shown ? "" : " (its data did not come within " + WAIT_MILLIS / 1000 + " s)") + ":");
        printTexts(screen);
        File file = new File("target/screens", main.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        // A width or height of 0 makes createBitmap throw, so this relies on the decor view being
        // laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getPath() + " (" + screen.getWidth() + "x" + screen.getHeight() + ")");
        // The assertion comes last, so the texts and the picture are written even when the data
        // never came.
        assertTrue("the main screen showed no data", shown);
    }

    /** As a user: the guide's last page, and its button that leads on. */
    private static void enterFromTheGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.splashsViewPager);
        // Jumps to the last page without animation; idle() then runs the pending layout before the
        // search.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only visible views are searched; if no button is found, nothing happens and the next
        // pass tries again.
        for (View button : onScreen(guide.getWindow().getDecorView(), new ArrayList<>())) {
            if (button.getId() == R.id.splashsButton) {
                button.performClick();
                return;
            }
        }
    }

    /** The views that show on the screen, in the tree's order. */
    private static List<View> onScreen(View view, List<View> found) {
        // A view that is not shown or has no visible area is skipped with its whole subtree.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    onScreen(group.getChildAt(i), found);
                }
            }
        }
        return found;
    }

    /** Whether a list on the screen holds rows of data (besides its headers and footers). */
    private static boolean hasRows(View screen) {
        for (View view : onScreen(screen, new ArrayList<>())) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                // Headers and footers count in getCount(), so one header and no data gives 1 - 1 -
                // 0 = 0.
                if (list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View screen) {
        for (View view : onScreen(screen, new ArrayList<>())) {
            // Blank texts are skipped; each line break and the spaces around it become " / ", so
            // "Price\n 12" prints "Price / 12".
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
                System.out.println("  " + ((TextView) view).getText().toString().trim().replaceAll("\\s*\n\\s*", " / "));
            }
        }
    }
}
