/*
 * Checks the two drag-to-reorder widgets with touch streams built by hand on a bare activity. show
 * fills a view with the five STOCKS codes and idles the looper so its rows are laid out. centerY
 * finds the middle of a shown row, and drag sends a press, four moves and a release from one such
 * middle to another. The hold argument of drag decides whether the press stays still long enough
 * to count as a long press before the finger moves. The list test checks the positions given to
 * DropListener, and the grid test checks the order of OnDragListener calls, including a cell that
 * canDrag refuses.
 */
package com.baidu.fb.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.fb.common.widget.draggridview.DragGridView;
import com.baidu.fb.common.widget.draglistview.DragSortListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drag lists that the stock list, groups and news subscriptions are ordered with. */
@RunWith(RobolectricTestRunner.class)
public class DragTest {

    private static final String[] STOCKS = {"600000", "000001", "600519", "000858", "601318"};

    /**
     * Idling the main looper runs the pending layout, so child views and their bounds exist before
     * centerY reads them.
     */
    private static <T extends AbsListView> T show(T view, Activity activity) {
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, STOCKS));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Subtracting the first visible position gives the child index, so this only works for a row
     * that is on screen; getChildAt returns null for any other.
     */
    private static float centerY(AbsListView view, int position) {
        View child = view.getChildAt(position - view.getFirstVisiblePosition());
        return (child.getTop() + child.getBottom()) / 2f;
    }

    /** Presses at fromY, moves to toY in four steps and lets go; holds still after event number hold. */
    private static void drag(AbsListView view, float fromY, float toY, int hold) {
        long time = SystemClock.uptimeMillis();
        // Event 0 is the press, 1 to 4 are moves and 5 is the release. The y value steps a quarter
        // of the way each time and stays at toY for the release: from 100 to 300 it reads 100,
        // 150, 200, 250, 300, 300.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, 20,
                    fromY + (toY - fromY) * Math.min(i, 4) / 4, 0));
            // After event number hold the clock runs 50 ms past the long-press timeout; after
            // every other event it runs 20 ms. So hold 0 keeps the press still until it becomes a
            // long press, while hold 1 has already moved by then.
            shadowOf(Looper.getMainLooper()).idleFor(
                    Duration.ofMillis(i == hold ? ViewConfiguration.getLongPressTimeout() + 50 : 20));
        }
    }

    @Test
    public void aLongPressedRowIsDroppedWhereItIsLetGoCountedWithoutTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragSortListView list = new DragSortListView(activity);
        // The header takes list position 0, so centerY(list, 1) is the first stock row.
        list.addHeaderView(new TextView(activity));
        final List<int[]> drops = new ArrayList<>();
        list.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                drops.add(new int[] {from, to});
            }
        });
        show(list, activity);

        // Moved before the long press, the finger scrolls the list instead: nothing is dropped.
        drag(list, centerY(list, 1), centerY(list, 3), 1);
        assertEquals(0, drops.size());
        // Held still this time, the press becomes a long press and the row is dropped. Rows 1 and
        // 3 counted with the header come out as 0 and 2, so drop positions leave the header out.
        drag(list, centerY(list, 1), centerY(list, 3), 0);
        assertEquals(1, drops.size());
        assertEquals(0, drops.get(0)[0]);
        assertEquals(2, drops.get(0)[1]);
    }

    @Test
    public void aLongPressedCellMovesThroughTheCellsItIsDraggedOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragGridView grid = new DragGridView(activity);
        final List<String> events = new ArrayList<>();
        grid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public boolean canDrag(int position) {
                // Refusing position 0 means a press on the first cell starts no drag and sends no
                // events at all.
                return position != 0;
            }

            @Override
            public View getDragView(int position) {
                // All five cells are on screen from position 0, so the child index equals the
                // position here.
                return grid.getChildAt(position);
            }

            @Override
            public void onDragStart(int position) {
                events.add("start " + position);
            }

            @Override
            public void onItemMoved(int oldPosition, int newPosition) {
                events.add(oldPosition + "->" + newPosition);
            }

            @Override
            public void onDragEnd() {
                events.add("end");
            }
        });
        show(grid, activity);

        // The first cell stays where it is; a later one passes over the cells between.
        drag(grid, centerY(grid, 0), centerY(grid, 3), 0);
        assertEquals(List.of(), events);
        // Dragged from cell 1 to cell 3, the cell passes over cell 2 on the way, which gives one
        // onItemMoved for each step between start and end.
        drag(grid, centerY(grid, 1), centerY(grid, 3), 0);
        assertEquals(List.of("start 1", "1->2", "2->3", "end"), events);
    }
}
