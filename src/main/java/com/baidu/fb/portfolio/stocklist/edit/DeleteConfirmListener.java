/*
 * Runs a confirmed delete: it collects the checked stocks, removes them from the ad loader's list,
 * and sends their codes to the sync manager for the current group. It then drops them from the
 * screen list and from the store's insert-time list. After refreshing the adapter and resetting
 * the edit state it dismisses the dialog. If no stocks remain, it saves, sets the editing flag in
 * the portfolio manager and closes the screen.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除确认监听类（确认删除按钮）
 * 
 */
final class DeleteConfirmListener implements View.OnClickListener {
    private DeleteClickListener deleteListener;

    DeleteConfirmListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(View v) {
        List<StockStruct> deleteList = new ArrayList<StockStruct>();
        // 寻找到要删除的Item
        for (StockStruct ss : deleteListener.activity.stockList) {
            if (ss.isCheck) {
                deleteList.add(ss);
            }
        }
        // The ad loader is only called when something is checked; the sync call below runs even
        // when the joined string is empty.
        if (deleteList.size() > 0) {
            AdvertisementLoader.deleteStocks(deleteList);
        }

        StringBuilder builder = new StringBuilder();
        // Joins unique codes with commas and puts none after the last one, so codes A, B and C
        // give "A,B,C".
        for (int i = 0; i < deleteList.size(); i++) {
            if (i < deleteList.size() - 1) {
                builder.append(deleteList.get(i).mStockUniqueCode + ",");
            } else {
                builder.append(deleteList.get(i).mStockUniqueCode);
            }
        }

        StockListSyncManager.getInstance().deleteStocks(deleteListener.activity.groupId,
                builder.toString());
        StockListSyncManager.getInstance().onRetryFinished();

        // 删除选定的Item列表
        deleteListener.activity.stockList.removeAll(deleteList);
        PortfolioStore.getInstance().sortAllByInsertTime().removeAll(deleteList);
        deleteListener.activity.adapter.notifyDataSetChanged();
        deleteListener.activity.resetEditState();
        deleteListener.activity.dialog.dismiss();
        if (deleteListener.activity.stockList.size() <= 0) {
            deleteListener.activity.saveSortedStocks();
            PortfolioManager.getInstance().setEditing(true);
            deleteListener.activity.finish();
        }
    }

}
