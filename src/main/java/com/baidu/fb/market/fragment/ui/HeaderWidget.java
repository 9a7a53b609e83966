/*
 * Base class for the index headers above the market list. The constructor asks the subclass to
 * inflate its layout into this view and then to list its index cells, and it numbers each cell by
 * position and makes this view their click listener. setDatas binds up to as many stock items as
 * there are cells and clears the rest. It also keeps the list, so a tapped cell can open details
 * with the whole list. Both abstract methods run inside the constructor, before any subclass field
 * is initialised.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.fb.market.data.StockItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场ListView的Header.
 */
public abstract class HeaderWidget extends LinearLayout implements View.OnClickListener {
    private List<IndexGridItemView> gridItems;
    private List<StockItem> datas;
    /**
     * Number of cells that received data in the last setDatas call.
     */
    private int size = 0;

    /**
     * 构造方法.
     *
     * @param context Context
     */
    public HeaderWidget(Context context) {
        super(context);
        initItems();
    }

    private void initItems() {
        gridItems = new ArrayList<IndexGridItemView>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Must come before addGridItems, because subclasses find their cells by id in the inflated
        // content.
        inflateContent(inflater, this);
        addGridItems(gridItems);
        for (int i = 0; i < gridItems.size(); i++) {
            IndexGridItemView item = gridItems.get(i);
            item.setPosition(i);
            item.setOnClickListener(this);
        }
    }

    public abstract View inflateContent(LayoutInflater inflater, ViewGroup parent);

    public abstract void addGridItems(List<IndexGridItemView> gridItems);

    public int getSize() {
        return size;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof IndexGridItemView) {
            IndexGridItemView item = (IndexGridItemView) v;
            item.openStockDetails(datas);
        }
    }

    /**
     * 设置数据.
     *
     * @param datas List<StockItem>
     */
    public void setDatas(List<StockItem> datas) {

        this.datas = datas;
        int i;
        if (datas != null) {
            // Example: three items and four cells bind cells 0 to 2, set size to 3 and pass null
            // to cell 3. A null list sets size to 0 and clears every cell.
            int size = datas.size() <= gridItems.size() ? datas.size() : gridItems.size();
            this.size = size;
            for (i = 0; i < size; i++) {
                gridItems.get(i).setData(datas.get(i));
            }
        } else {
            i = 0;
            this.size = 0;
        }

        for (; i < gridItems.size(); i++) {
            gridItems.get(i).setData(null);
        }

    }
}
