package com.baidu.fb.trade_us_robinhood.helper;

import android.widget.ListView;

/**
 * List view helpers.
 */
public final class ListViewHelper {
    private ListViewHelper() {
    }

    /** Scrolls back to the first row, stopping any fling. */
    public static void resetPosition(ListView listView) {
        if (listView != null) {
            listView.smoothScrollBy(0, 0);
            listView.setSelection(0);
        }
    }
}
