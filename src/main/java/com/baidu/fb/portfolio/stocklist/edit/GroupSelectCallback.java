/*
 * Acts on the choice made in the group popup for the stocks being moved. Choosing to create a
 * group opens the group screen in a move mode, or shows a too-many-groups dialog when no more
 * groups are allowed. Choosing the current group keeps the stocks but pushes them to the top with
 * new insert times. Choosing another group checks its capacity, then either shows a failure dialog
 * or moves the stocks and removes them from this screen. The static helpers filter stocks by group
 * and sort them newest-first with InsertTimeComparator.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.text.TextUtils;

import com.baidu.fb.R;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.widget.OneButtonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群组选择回调类
 * 
 */
public final class GroupSelectCallback implements GroupPopupWindow.GroupSelectListener {
    /**
     * Raw list built from the checked rows; it is read back as List<StockStruct> without a check.
     */
    private ArrayList stocks;
    private PortfolioEditActivity activity;

    GroupSelectCallback(PortfolioEditActivity activity, ArrayList stocks) {
        this.activity = activity;
        this.stocks = stocks;
    }

    @Override
    public final void onGroupSelected(boolean isCreateNewGroup, StockStructGroup dialogGroup) {
        if (isCreateNewGroup) {
            if (GroupOpProxy.getInstance().canAddMoreGroups()) {
                GroupActivity.startGroupActivityWithStocks(activity,
                        GroupActivity.ACTION.NEW_TO_MOVE, activity.groupId, stocks);
            } else {
                PortfolioEditActivity.showTooManyGroupsDialog(activity);
            }
        } else {
            // Picking the group already being edited only reorders: the stocks stay in it and rise
            // to the top.
            if (TextUtils.equals(activity.groupId, dialogGroup.groupId)) {
                ToastUtil.showToast(activity.getResources().getString(R.string.portfolio_mv_to_group,
                        dialogGroup.groupName));
                List<StockStruct> stockMoveList = stocks;
                String groupId = activity.groupId;

                // Walks the list from its end so the first item gets the highest time. With
                // counter 10 and items A, B, C, item C gets 11, B gets 12 and A gets 13, so after
                // the newest-first sort A, B, C sit above the rest. Check marks are cleared as
                // well.
                long insertTime = PortfolioStore.getInstance().getInsertTimeCounter();
                for (int j = stockMoveList.size() - 1; j >= 0; j--) {
                    StockStruct stock = stockMoveList.get(j);
                    insertTime++;
                    stock.mInsertTime = insertTime;
                    stock.isCheck = false;
                }

                // The counter is set one past the last time used, which is 14 in the example
                // above.
                PortfolioStore.getInstance().setInsertTimeCounter(insertTime + 1);

                StringBuilder builder = new StringBuilder();
                AdvertisementLoader.updateStockList(stockMoveList);

                for (int i = 0; i < stockMoveList.size(); i++) {
                    if (i < stockMoveList.size() - 1) {
                        builder.append(stockMoveList.get(i).mStockUniqueCode + ",");
                    } else {
                        builder.append(stockMoveList.get(i).mStockUniqueCode);
                    }
                }

                PortfolioStore.getInstance().setInsertTimeCounter(insertTime + 1);
                // The same group id is passed as both source and target.
                StockListSyncManager.getInstance().moveStocks(builder.toString(), groupId,
                        groupId);
                StockListSyncManager.getInstance().onRetryFinished();
                sortByInsertTime(activity.stockList);
                activity.adapter.notifyDataSetChanged();
                activity.resetEditState();
                return;
            }

            // canAddToGroup decides from the target id and the number of stocks whether the move
            // fits.
            if (!PortfolioManager.getInstance().canAddToGroup(dialogGroup.groupId, stocks.size())) {
                OneButtonDialog moveToFull = new OneButtonDialog(activity);
                moveToFull.setTitleText(activity.getString(R.string.edit_mv_fail));
                moveToFull.setOkButton(activity.getString(R.string.btn_ok),
                        new DialogDismissListener(moveToFull));
                moveToFull.show();
            } else {
                PortfolioManager.moveStocks(stocks, activity.groupId, dialogGroup.groupId);
                activity.stockList.removeAll(stocks);
                activity.adapter.notifyDataSetChanged();
                activity.saveSortedStocks();
                ToastUtil.showToast(activity.getResources().getString(R.string.portfolio_mv_to_group,
                        dialogGroup.groupName));
                activity.resetEditState();
                if (activity.stockList.size() <= 0) {
                    activity.saveSortedStocks();
                    PortfolioManager.getInstance().setEditing(true);
                    activity.finish();
                }
            }
        }
    }

    /**
     * 在stocks中过滤出属于groupId的自选股，以排除不属于该组的自选股
     * 
     * @param stocks 自选股列表
     * @param groupId 群组ID
     * @return 过滤后的自选股列表
     */
    public static List<StockStruct> filterByGroup(List<StockStruct> stocks, String groupId) {
        List<StockStruct> moveList = new ArrayList<StockStruct>();
        for (StockStruct ss : stocks) {
            if (ss.mGroup.equals(groupId)) {
                moveList.add(ss);
            }
        }
        return moveList;
    }

    /**
     * 按照插入时间倒排序(插入时间大的在前面，即后插入的在前面)
     * 
     * @param list 自选股列表
     */
    public static void sortByInsertTime(List<StockStruct> list) {
        // A null list is left untouched; Collections.sort is stable, so stocks with equal insert
        // times keep their relative order.
        if (list != null) {
            Collections.sort(list, new InsertTimeComparator());
        }
    }

}
