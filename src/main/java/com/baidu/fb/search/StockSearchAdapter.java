/*
 * Builds the stock suggestion rows of the search box and adds a chosen stock to a portfolio group.
 * Each row shows the name, the code, a market icon for hk or us, the groups already holding the
 * stock, and either an add button or an added state. A tap goes through StockAddClickListener. In
 * single-group mode addStock runs at once. Otherwise AddStockRunnable opens the shared group popup
 * and stores the row in selectedPosition; onItemSelected later adds that row's stock, closes the
 * popup and refreshes the list.
 */
package com.baidu.fb.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索栏适配器
 *
 */
@SuppressLint("InflateParams")
public final class StockSearchAdapter extends SearchAdapterBase {

    /**
     * 回调函数
     */
    StockAddCallback callback;

    /**
     * 分组选择弹窗
     */
    GroupPopupWindow addStockView = null;
    /**
     * Row index of the stock waiting for a group choice, or -1 when none is pending.
     * AddStockRunnable sets it and onItemSelected resets it.
     */
    int selectedPosition = -1;// 当前选中的位置
    Context adapterContext;// 当前上下文
    /**
     * Given to the group popup when it is created, so the list redraws after the popup closes.
     */
    PopupWindow.OnDismissListener dismissListener;

    public StockSearchAdapter(Context context) {
        super(context);
        this.adapterContext = context;
        dismissListener = new AdapterDismissListener(this);
    }

    /**
     * 添加股票到分组
     *
     * @param groupName
     *            分组名称
     * @param groupId
     *            分组id
     * @param uid
     *            股票uid
     * @param code
     *            股票代码
     * @param name
     *            股票名称
     * @param marketId
     *            市场id
     * @param position
     *            索引
     */
    final void addStock(String groupName, String groupId, String uid, String code, String name,
            String marketId, int position) {
        PortfolioStore.getInstance().countGroupStocks(groupId);
        // After the group's stocks are counted in the store, this checks whether one more stock
        // fits. If it does not and the group is found, a dialog offers cancel or a button that
        // opens the group's edit screen. If the group id is unknown, nothing is shown or added.
        if (!PortfolioManager.canAddToGroup(groupId, 1)) {
            StockStructGroup group = GroupOpProxy.getInstance().findGroupById(groupId);

            if (group != null) {
                TwoButtonDialog dialog = new TwoButtonDialog(adapterContext);
                dialog.setTitleText(adapterContext.getString(R.string.msg_add_most))
                        .setCancelButton(adapterContext.getString(R.string.btn_cancel),
                                new DismissDialogClickListener(dialog)).setOkButton(adapterContext.getString(R.string.go_delete),
                                new GoDeleteClickListener(adapterContext, groupId, group.groupName, dialog));
                dialog.show();
            }
        } else {
            // Reached only when there is room: the tap is logged, the stock is added with its
            // original index, and a toast confirms.
            LogUtil.recordUserTapEvent(adapterContext, "A_Mstk_S_res_addstock", "A_Mstk_S_res_addstock");
            PortfolioManager.getInstance()
                    .addStock(adapterContext, uid, code, name, marketId, position, groupId);

            // The single-group path passes a null name and gets the generic confirmation. A name
            // picked from the popup appears in the message.
            if (TextUtils.isEmpty(groupName)) {
                ToastUtil.showToast(adapterContext,
                        adapterContext.getString(R.string.stockdetails_add_sub_confirm));
            } else {
                ToastUtil.showToast(adapterContext,
                        adapterContext.getString(R.string.portfolio_add_to_group, groupName));
            }
        }
    }

    /**
     * Added state: the state text replaces both the add button and the group text.
     */
    static void showStockState(StockViewHolder holder) {
        holder.stateText.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
        holder.groupText.setVisibility(View.GONE);
    }

    /**
     * The reverse of showStockState: the add button and group text appear and the state text is
     * hidden.
     */
    private static void showAddButton(StockViewHolder holder) {
        holder.stateText.setVisibility(View.GONE);
        holder.addButton.setVisibility(View.VISIBLE);
        holder.groupText.setVisibility(View.VISIBLE);
    }

    @Override
    public final View getItemView(int position, View convertView) {
        StockViewHolder holder;
        // Recycled rows reuse the holder stored as the tag, so every field below must be set on
        // each bind to overwrite the previous item's values.
        if (null == convertView) {
            holder = new StockViewHolder();
            convertView = inflater.inflate(R.layout.search_stock_item, null);
            holder.stockImage = (ImageView) convertView.findViewById(R.id.stockImage);
            holder.stockName = (AutoResizeTextView) convertView.findViewById(R.id.stockName);
            holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
            holder.addButton = (ImageView) convertView.findViewById(R.id.stockAdd);
            holder.stateText = (TextView) convertView.findViewById(R.id.stockState);
            holder.groupText = (TextView) convertView.findViewById(R.id.stockGroup);

            convertView.setTag(holder);
        } else {
            holder = (StockViewHolder) convertView.getTag();
        }

        SuggestionItem item = items.get(position);
        holder.stockName.resetTextSize();
        holder.stockName.setText(item.getText1());
        holder.stockCode.setText(item.getText2());
        String marketId = item.getIcon1();
        Drawable marketIcon = null;
        // Only "hk" and "us", after trimming spaces, get an icon. Any other market, or null,
        // leaves marketIcon null, which clears an icon left on a recycled row.
        if (null != marketId) {
            if ("hk".equals(marketId.trim())) {
                marketIcon = adapterContext.getResources().getDrawable(R.drawable.hk_icon);
            } else if ("us".equals(marketId.trim())) {
                marketIcon = adapterContext.getResources().getDrawable(R.drawable.us_icon);
            }
        }
        holder.stockImage.setImageDrawable(marketIcon);

        PortfolioManager.getInstance();
        String groupName = null;

        // Collects the names of all groups that contain this stock, following the order of
        // getGroups, not of groupIdsOfStock.
        List<String> groupNames = new ArrayList<String>(); // 最多显示两个分组
        // The stock's group ids are matched against all known groups; if GroupOpProxy returns null
        // groups, no names are collected.
        List<String> groupIdsOfStock = PortfolioStore.getInstance().getGroupsOfStock(item.getUid());
        List<StockStructGroup> groups = GroupOpProxy.getInstance().getGroups();
        if (null != groups) {
            for (StockStructGroup g : groups) {
                for (String group : groupIdsOfStock) {
                    if (group.equals(g.groupId)) {
                        groupNames.add(g.groupName);
                    }
                }
            }
        }

        if (groupNames.size() > 0) { // 股票已经被收藏到自选的分组

            // One name is shown as is. Two names are joined with "、" in the same single-group
            // text. Three or more show only the first two, joined the same way, in the multi-group
            // text; for groups A, B and C this gives the multi format filled with "A、B".
            if (groupNames.size() == 1) {
                groupName = adapterContext.getString(R.string.stockdetails_single_group_state,
                        groupNames.get(0));
            } else if (groupNames.size() == 2) {
                groupName = adapterContext.getString(R.string.stockdetails_single_group_state, groupNames.get(0) + "、"
                        + groupNames.get(1));
            } else if (groupNames.size() > 2) {
                groupName = adapterContext.getString(R.string.stockdetails_multi_group_state, groupNames.get(0) + "、"
                        + groupNames.get(1));
            }
            holder.groupText.setText(groupName);
        } else {
            // Set to empty so a recycled row does not show another stock's groups.
            holder.groupText.setText("");
        }

        // 设置每项添加点击监听器
        holder.addButton.setOnClickListener(new StockAddClickListener(this, item, holder,
                position));

        // With no single group id, every row keeps the add button so another group can be picked.
        // In single-group mode, a stock already in any group shows the added state instead.
        if (GroupOpProxy.getInstance().getSingleGroupId() == null) {
            showAddButton(holder);
        } else {
            String uid = item.getUid();
            // This queries the store again instead of reusing groupIdsOfStock; any non-zero count
            // counts as added.
            int groupCount = PortfolioStore.getInstance().getGroupsOfStock(uid).size();
            if (groupCount > 0) // 股票已经被收藏到自选的分组
            {
                showStockState(holder);
            } else {
                showAddButton(holder);
            }
        }

        return convertView;
    }

    /**
     * 每条item的预置文案
     */
    @Override
    public final String getSearchHint() {
        if (null == searchHint) {
            searchHint = adapterContext.getResources().getString(R.string.searchbox_stock_hint);
        }

        return searchHint;
    }

    /**
     * 设置回调函数
     *
     * @param cb
     *            回调函数
     */
    public final void setCallback(StockAddCallback cb) {
        callback = cb;
    }

    /**
     * 选中分组后，把当前选中的股票添加到该分组
     *
     * @param groupName
     *            分组名
     * @param groupId
     *            分组id
     */
    public final void onItemSelected(String groupName, String groupId) {
        // selectedPosition must be a valid row index set by AddStockRunnable; items.get throws for
        // -1 or for an index past the list size.
        SuggestionItem selectedItem = items.get(selectedPosition);
        // 股票对象，分组id，关闭分组选择窗口，更新当前界面
        if (selectedItem != null && !TextUtils.isEmpty(groupId)) {
            addStock(groupName, groupId, selectedItem.getUid(), selectedItem.getText2(),
                    selectedItem.getText1(), selectedItem.getIcon1(), selectedItem.getPosition());
        }

        // The popup is closed and the pending row cleared even when nothing was added, for example
        // when groupId is empty.
        if (null != addStockView) {
            addStockView.dismiss();
        }

        selectedPosition = -1;

        // Refreshing redraws each row's group text and button state, then the callback is told.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onAddFinished();
        }
    }

    @Override
    public final String getNoResultHint() {
        if (noResultHint == null) {
            noResultHint = adapterContext.getResources().getString(R.string.not_find_stocks);
        }

        return noResultHint;
    }

    @Override
    public final String getEmptyHint() {
        if (emptyHint == null) {
            emptyHint = adapterContext.getResources().getString(R.string.no_search_history_record);
        }

        return emptyHint;
    }

    /**
     * 回调函数接口。搜索结果执行添加行为时回调
     */
    public interface StockAddCallback {

        /**
         * Called when an add action runs: from StockAddClickListener at the start of each tap, and
         * from onItemSelected after a group is chosen.
         */
        void onAddFinished();
    }

    /**
     * 股票搜索条目
     */
    final class StockViewHolder {

        /**
         * 股票市场图片
         */
        ImageView stockImage;

        /**
         * 股票name
         */
        AutoResizeTextView stockName;

        /**
         * 股票代码
         */
        TextView stockCode;

        /**
         * 股票添加按钮
         */
        ImageView addButton;

        /**
         * 股票已经被添加的text描述
         */
        TextView stateText;

        /**
         * 股票所属分组信息的显示
         */
        TextView groupText;
    }
}
