/*
 * Header with four index cells in a vertical layout. It inflates the four-cell layout into itself
 * and registers the cells in order; HeaderWidget then numbers them 0 to 3 and routes their taps.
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
 * 功能：指数  ——>  四个指数宫格.
 */
public final class IndexGridFourView extends HeaderWidget {

    /**
     * 构造方法.
     *
     * @param context Context
     */
    public IndexGridFourView(Context context) {
        super(context);
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // This runs from the HeaderWidget constructor, so the vertical orientation is in place
        // before the content is added.
        super.setOrientation(LinearLayout.VERTICAL);
        return inflater.inflate(R.layout.market_index4_layout, parent);
    }

    @Override
    public void addGridItems(List<IndexGridItemView> gridItems) {
        // Registration order fixes each cell's position and the data index it shows.
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView1));
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView2));
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView3));
        gridItems.add((IndexGridItemView) findViewById(R.id.indexGridItemView4));
    }

}
