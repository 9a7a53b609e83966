/*
 * Handles a tap on an F10 row. After recording the tap it opens StockDetailsF10DataActivity with
 * the security's code, name and exchange, the market type and the row position.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;

final class F10ItemClickListener implements AdapterView.OnItemClickListener {
    private F10DataTab tab;
    /**
     * Fixed when F10DataTab.createView builds the listener, and passed unchanged on every tap.
     */
    private int marketType;

    F10ItemClickListener(final F10DataTab owner, final int marketType) {
        this.tab = owner;
        this.marketType = marketType;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The tapped row is passed as position and the market type as marketType.
        StockDetailsF10DataActivity.recordTabTap(position, marketType);
        StockDetailsF10DataActivity.start(tab.context,
                tab.listStruct.uniqueCode,
                tab.listStruct.name,
                tab.listStruct.exchange,
                marketType,
                position);
    }
}
