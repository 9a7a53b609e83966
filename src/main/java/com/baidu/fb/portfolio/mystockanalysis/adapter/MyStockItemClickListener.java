/*
 * Item click handler for the nested my-stock list of one card. It uses the clicked position to
 * look up an entry in the card's getMyStockInType list. When that entry carries stock info, it
 * logs a tap event and opens the stock detail screen.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.mystockanalysis.model.MyStockData;

import dalberen.pb.ReportMyStockInType;
import dalberen.pb.StockBasic;

/**
 * 冠军、白马榜监听器
 *
 */
final class MyStockItemClickListener implements
        AdapterView.OnItemClickListener {

    /**
     * 数据
     */
    private MyStockData item;
    /**
     * 适配器
     */
    private MyStockCardAdapter adapter;

    /**
     * 构造函数
     *
     * @param data
     */
    MyStockItemClickListener(MyStockCardAdapter adapter, MyStockData data) {
        this.adapter = adapter;
        this.item = data;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The position indexes the same list that buildCardView gives the child adapter, so it
        // matches the displayed row.
        ReportMyStockInType data = item.getMyStockInType()
                .get(position);
        StockBasic info = data.stockinfos;
        if (info != null) {
            LogUtil.recordUserTapEvent(adapter.context, "A_Daily_Evening_My_Stock", "A_Daily_Evening_My_Stock");
            LoginHelper.openStockDetail(adapter.context, info);
        }
    }
}
