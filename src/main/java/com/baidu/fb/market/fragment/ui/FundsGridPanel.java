/*
 * Grid panel variant for fund-flow groups. Cells are filled with setFundsItemData instead of
 * setItemData, and a tapped cell opens the fund-flow view for the panel's name rather than stock
 * details.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.view.View;

import com.baidu.fb.market.data.SectorStock;

import java.util.List;

/**
 * 资金流GridPanel.
 */
public final class FundsGridPanel extends GridPanelView {

    /**
     * 构造方法.
     *
     * @param context Context
     */
    public FundsGridPanel(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // panelName is whatever setPanelName last stored; before the first call it is null.
        if (v instanceof GridItemView) {
            GridItemView item = (GridItemView) v;
            item.openFundFlow(panelName);
        }
    }

    @Override
    public void setGridListData(List<SectorStock> gridListData) {
        // Fills the first min(data size, cell count) cells. For example, 4 stocks in 6 cells fill
        // cells 0 to 3 and blank cells 4 and 5, while a null list blanks all six through
        // setItemNull.
        int i;
        if (gridListData != null) {
            int size = gridListData.size() <= gridItems.size() ? gridListData
                    .size() : gridItems.size();
            for (i = 0; i < size; i++) {
                gridItems.get(i).setFundsItemData(gridListData.get(i));
            }
        } else {
            i = 0;
        }

        for (; i < gridItems.size(); i++) {
            setItemNull(gridItems.get(i));
        }
    }
}
