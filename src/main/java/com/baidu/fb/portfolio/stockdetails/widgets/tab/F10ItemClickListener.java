package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;

/**
 * Carries the market type from createView together with the tapped row index.
 */
final class F10ItemClickListener implements AdapterView.OnItemClickListener {
    private F10DataTab tab;
    private int position;

    F10ItemClickListener(final F10DataTab owner, final int position) {
        this.tab = owner;
        this.position = position;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int dataPosition, final long id) {
        // The tapped row is passed as dataPosition and the market type as position.
        StockDetailsF10DataActivity.recordTabTap(dataPosition, position);
        StockDetailsF10DataActivity.start(tab.context,
                tab.listStruct.uniqueCode,
                tab.listStruct.name,
                tab.listStruct.exchange,
                position,
                dataPosition);
    }
}
