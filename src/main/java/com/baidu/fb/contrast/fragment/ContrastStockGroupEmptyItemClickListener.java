/*
 * Item click listener with an empty handler, so any list it is set on ignores row taps and nothing
 * follows from them.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 不做任何处理的列表项点击监听。
 *
 */
final class ContrastStockGroupEmptyItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // do nothing
    }

}
