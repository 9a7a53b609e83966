package com.baidu.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * A user's view of a screen: whether a view shows with room of its own on the laid-out screen, and a
 * tap at the middle of where it shows, handed to the window's views as a finger's touch is (so the
 * view that really lies there gets it).
 */
public final class Taps {
    private Taps() {
    }

    /** Lays out the screen and checks that the view shows, with some of its area on the screen. */
    public static void assertShows(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(view + " does not show", view.isShown());
        assertTrue(view + " gets no room on the screen (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
    }

    /** Scrolls the view into sight as a user would, then taps the middle of the part that shows, as a finger does. */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertShows(view);
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        View root = view.getRootView();
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list hands its tap on after the pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1));
    }

    /** Drags a finger up by dy pixels from the bottom of the part of the view that shows, as a user scrolls on it. */
    public static void dragUp(View view, int dy) {
        assertShows(view);
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent move = MotionEvent.obtain(now, now + i * 30, action, seen.exactCenterX(), seen.bottom - 1 - dy * Math.min(i, 10) / 10f, 0);
            root.dispatchTouchEvent(move);
            move.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the first link of a text as its click span answers a finger, and opens the activity that Android resolves the link to. */
    public static <T extends Activity> T openLink(TextView text, Class<T> screen) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent link = shadowOf((Application) text.getContext().getApplicationContext()).getNextStartedActivity();
        ResolveInfo target = text.getContext().getPackageManager().resolveActivity(link, 0);
        assertTrue(link + " opens no activity", target != null);
        assertEquals(screen.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(screen, link.setClassName(text.getContext(), target.activityInfo.name)).setup().get();
    }
}
