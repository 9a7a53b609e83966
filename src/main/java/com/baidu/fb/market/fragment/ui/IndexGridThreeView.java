/*
 * Header with three index cells side by side. It lays itself out horizontally, inflates the
 * three-cell layout into itself and registers the cells, which HeaderWidget numbers 0 to 2 and
 * connects to its click handler.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.fb.R;

import java.util.List;

/**
 * 功能：指数  ——> 三个大盘.
 */
public final class IndexGridThreeView extends HeaderWidget {

    /**
     * 构造方法.
     *
     * @param context Context
     */
    public IndexGridThreeView(Context context) {
        super(context);
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        super.setOrientation(LinearLayout.HORIZONTAL);
        return inflater.inflate(R.layout.market_index3_layout, parent);
    }

    @Override
    public void addGridItems(List<IndexGridItemView> gridItems) {
        // The order here is the order in which data items are bound, so the first item goes to
        // indexGridItemView1.
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView1));
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView2));
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView3));
    }

}
