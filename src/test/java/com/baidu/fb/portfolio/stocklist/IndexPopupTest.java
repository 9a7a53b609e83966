package com.baidu.fb.portfolio.stocklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.portfolio.PortfolioTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portfolio tab's index area opens the list of indexes that the stand-in quotes. */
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
        PortfolioTest.waitFor(() -> grid.getAdapter().getCount() == 6);
        // The six indexes of stocks.txt, in its order; a row of three is filled up.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("上证指数 3412.45 +0.61", cell(grid, 0));
        assertEquals("深证成指 10690.31 -0.51", cell(grid, 1));
    }
}
