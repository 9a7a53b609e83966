package com.baidu.fb.portfolio.stocklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.portfolio.PortfolioTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portfolio tab's index area opens the list of indexes that the stand-in quotes; a drag reorders it and leads the bar. */
@RunWith(RobolectricTestRunner.class)
public class IndexPopupTest {

    static String cell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.index_name)).getText() + " "
                + ((TextView) cell.findViewById(R.id.index_price)).getText() + " "
                + ((TextView) cell.findViewById(R.id.index_updown)).getText();
    }

    @Test
    public void theIndexAreaListsTheServedIndexesWithTheirQuotes() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start's own tab choice was a click: one within 200 ms of it is taken back (ClickThrottle).
        Thread.sleep(250);
        main.findViewById(R.id.rBtnPortfolio).performClick();
        PortfolioTest.waitFor(() -> main.findViewById(R.id.index_area) != null);
        // A new group's first request names no index: the bar shows the list's first, 上证指数.
        TextView name = main.findViewById(R.id.index_name);
        PortfolioTest.waitFor(() -> "上证指数".contentEquals(name.getText()));
        assertEquals("上证指数 3412.45", name.getText() + " " + ((TextView) main.findViewById(R.id.index_price)).getText());
        main.findViewById(R.id.index_area).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.grid_view);
        PortfolioTest.waitFor(() -> grid.getAdapter().getCount() == 12);
        // The eleven indexes of stocks.txt, in its order; a row of three is filled up.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("上证指数 3412.45 +0.61", cell(grid, 0));
        assertEquals("深证成指 10690.31 -0.51", cell(grid, 1));

        // The user reorders: a long press on 深证成指 lifts it, a drag onto 上证指数's cell and a lift put
        // it first (DragGridView hands DragListener the moves); the group takes it as its index.
        Taps.assertShows(grid.getChildAt(1));
        Rect from = new Rect();
        Rect to = new Rect();
        grid.getChildAt(1).getGlobalVisibleRect(from);
        grid.getChildAt(0).getGlobalVisibleRect(to);
        View window = grid.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        // The finger moves in steps, as the moves of a drag come.
        for (int step = 1; step <= 4; step++) {
            touch(window, down, MotionEvent.ACTION_MOVE, from.exactCenterX() + (to.exactCenterX() - from.exactCenterX()) * step / 4,
                    from.exactCenterY() + (to.exactCenterY() - from.exactCenterY()) * step / 4);
        }
        touch(window, down, MotionEvent.ACTION_UP, to.exactCenterX(), to.exactCenterY());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深证成指 10690.31 -0.51", cell(grid, 0));
        assertEquals("上证指数 3412.45 +0.61", cell(grid, 1));
        // Closed, the portfolio asks for the group's new index and the bar shows it.
        Taps.tap((View) grid.getParent());
        PortfolioTest.waitFor(() -> "深证成指".contentEquals(name.getText()));
        assertEquals("深证成指 10690.31", name.getText() + " " + ((TextView) main.findViewById(R.id.index_price)).getText());
        // The order is kept: opened again, the list shows it.
        main.findViewById(R.id.index_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深证成指 10690.31 -0.51", cell(grid, 0));
    }

    /** A finger's touch at x, y of the window, handed to the window's views as Android does. */
    static void touch(View window, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }
}
