/*
 * Header with two index cells side by side. It lays itself out horizontally, inflates the two-cell
 * layout into itself and hands both cells to HeaderWidget, which numbers them 0 and 1 and routes
 * their taps.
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
 * 功能：两个指数宫格.
 */
public final class FundHeaderView extends HeaderWidget {

    /**
     * 构造方法.
     *
     * @param context Context
     */
    public FundHeaderView(Context context) {
        super(context);
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // This runs during the HeaderWidget constructor, so the horizontal orientation is fixed
        // before the first layout.
        super.setOrientation(LinearLayout.HORIZONTAL);
        return inflater.inflate(R.layout.market_index2_layout, parent);
    }

    @Override
    public void addGridItems(List<IndexGridItemView> gridItems) {
        // The add order decides which data index each cell shows.
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView1));
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView2));
    }
}
