/*
 * A popup at the bottom of the screen that lists stock groups. It either puts a stock into a group
 * or, with a GroupSelectListener set, just reports which group was picked. The view, adapter and
 * PopupWindow are built on the first show and reused after that. The package fields here are read
 * by DismissOnClickListener, DismissOnKeyListener and GroupItemClickListener, which handle the
 * taps. The stock fields, set through a constructor or setStockInfo, are what a tap on a group row
 * adds.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stockdetails.adapter.StockGroupAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.MaxHeightListView;

public final class GroupPopupWindow {

    Activity activity = null;
    private View popupView = null;
    /**
     * Null until the first show. isShowing and dismiss treat null as not showing.
     */
    PopupWindow popupWindow = null;
    GroupSelectListener callback;
    String addTapEventName = null;
    String removeTapEventName = null;
    // 股票asset
    int assetType;

    /**
     * Created on the first show. setStockInfo and refresh leave it alone before then.
     */
    StockGroupAdapter adapter = null;

    String stockUniqueCode;
    String stockCode;
    String stockName;
    String stockExchange;

    private PopupWindow.OnDismissListener dismissListener = null;

    private View.OnClickListener clickListener = new DismissOnClickListener(this);

    /**
     * 如果PopupWindow是用于把股票放入分组的话，构造时传入股票信息
     *
     * @param activity activity
     * @param listener   取消PopupWindow时回调
     * @param uniqueCode 股票市场加股票代码
     * @param code       股票代码
     * @param name       股票名称
     * @param exchange   股票市场
     * @param asset      股票asset
     */
    public GroupPopupWindow(Activity activity, PopupWindow.OnDismissListener listener, String uniqueCode, String code,
            String name, String exchange, int asset) {
        this.activity = activity;
        dismissListener = listener;
        setStockInfo(uniqueCode, code, name, exchange, asset);
    }

    /**
     * Leaves the stock fields null and assetType at 0 until setStockInfo is called.
     */
    public GroupPopupWindow(Activity activity, PopupWindow.OnDismissListener listener) {
        this.activity = activity;
        dismissListener = listener;
        stockUniqueCode = null;
        stockCode = null;
        stockName = null;
        stockExchange = null;
    }

    /**
     * Like the two-argument form, but with no dismiss listener.
     */
    public GroupPopupWindow(Activity activity) {
        this.activity = activity;
        stockUniqueCode = null;
        stockCode = null;
        stockName = null;
        stockExchange = null;
    }

    /**
     * 显示分组选择PopWindow
     */
    @SuppressLint("InflateParams")
    public final void show() {
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.add_stock_to_group_view, null);
            ListView lv = (ListView) popupView.findViewById(R.id.groups);
            int divederHeight = lv.getDividerHeight();
            int groupHeight = activity.getResources().getDimensionPixelSize(
                    R.dimen.group_item_layout_height);
            // Caps the list at five and a half rows, with four dividers between the first five.
            // For rows of 100 px and dividers of 2 px, that is 500 + 8 + 50 = 558 px.
            int selectHeight = groupHeight * 5 + divederHeight * 4 + groupHeight / 2;
            ((MaxHeightListView) lv).setMaxHeight(selectHeight);

            TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
            // Taps on the dimmed background and on the cancel text both dismiss the popup.
            popupView.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);

            //添加NewItem到列表最后
            View footerView = inflater.inflate(R.layout.add_stock_to_group_footer_item, null);
            // The footer's position, one past the last group, is how GroupItemClickListener
            // recognises the new-group row.
            lv.addFooterView(footerView);

            // Uses the unique code known at the first show. setStockInfo reloads the names for
            // later codes.
            adapter = new StockGroupAdapter(StockGroupAdapter.AdapterType.ADD, stockUniqueCode);
            lv.setAdapter(adapter);
            lv.setOnKeyListener(new DismissOnKeyListener(this));
            lv.setOnItemClickListener(new GroupItemClickListener(this));
        }

        if (popupWindow == null) {
            // The window is full screen and focusable, so the background view catches taps outside
            // the panel and the list can receive the back key.
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow
                    .setAnimationStyle(R.style.PopupAnimation);
            popupWindow.update();
            // The dismiss listener is attached only when the window is first created.
            if (null != dismissListener) {
                popupWindow
                        .setOnDismissListener(dismissListener);
            }
        }

        // Groups are reloaded on every show, so changes made elsewhere appear.
        refresh();
        // A list shown again lays its rows out anew only when asked; until then it ignores taps.
        popupView.findViewById(R.id.groups).requestLayout();

        popupWindow.showAtLocation(activity.getWindow()
                .getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置回调函数，选择了项目时调用
     *
     * @param cb 回调函数对象
     */
    public final void setCallback(GroupSelectListener cb) {
        callback = cb;
    }

    /**
     * 设置自动埋点参数
     *
     * @param add    选择已有分组时的埋点标识
     * @param remove 选择新建分组时的埋点标识
     */
    public final void setTapEventNames(String add, String remove) {
        addTapEventName = add;
        removeTapEventName = remove;
    }

    /**
     * 设置可分组的股票信息
     *
     * @param uniqueCode 股票市场加股票代码
     * @param code       code
     * @param name       名称
     * @param exchange   交易所
     */
    public final void setStockInfo(String uniqueCode, String code,
                              String name, String exchange, int asset) {
        stockUniqueCode = uniqueCode;
        stockCode = code;
        stockName = name;
        stockExchange = exchange;
        this.assetType = asset;
        if (null != adapter) {
            adapter.loadGroupNames(uniqueCode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据接口
     */
    public final void refresh() {
        if (adapter != null) {
            adapter.refreshGroups();
        }
    }

    /**
     * 返回分组管理popupwindows是否显示
     * @return true显示,false不显示
     */
    public final boolean isShowing() {
        return (popupWindow == null) ? false : popupWindow.isShowing();
    }

    // 隐藏popupwindow
    public final void dismiss() {
        // Does nothing before the first show or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 用于选择分组时回调
     */
    public interface GroupSelectListener {
        /**
         * 选择分组时回调
         *
         * @param isAdd 是否add
         * @param group 分组
         */
        void onGroupSelected(boolean isAdd, StockStructGroup group);
    }
}
