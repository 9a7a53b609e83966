/*
 * Stock-picker overlay drawn inside a caller-supplied FrameLayout instead of a separate window.
 * The constructor inflates the layout once and adds it to that root, with its top margin set to
 * the anchor's vertical offset within the root. show and hide only toggle visibility, and show
 * also re-aligns the overlay with the anchor; dismiss removes the view from the root. List taps
 * hide the overlay and then go to the listener set by setOnItemClickListener, and list scrolling
 * hides the keyboard.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.simulation.adapter.TradeStockAdapter;

import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易股票选择浮层
 */
public final class TradeStockOverlay {
    /**
     * Package-visible so OverlayItemClickListener can forward clicks; when it is null, taps only
     * hide the overlay.
     */
    AdapterView.OnItemClickListener itemClickListener;
    Context context;
    /**
     * 模拟的ViewGroup, 主要处理输入模块部分, 需要在上面绘制
     */
    private FrameLayout container;

    /**
     * 实际显示的View
     */
    private View popupView;
    /**
     * 空白区域，拦截点击
     */
    private View cancelView;
    /**
     * 锚点View，用于定位
     */
    private View anchorView;
    private TextView promptView;
    private ListView listView;
    /**
     * 浮层布局参数
     */
    private FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    @SuppressLint("InflateParams")
    public TradeStockOverlay(Context ctx, FrameLayout rootView, View anchor) {
        this.context = ctx;
        this.anchorView = anchor;
        this.container = rootView;
        popupView = LayoutInflater.from(context).inflate(R.layout.addtran_trade_stock_pop_layout, null);
        popupView.setId(100);
        promptView = (TextView) popupView.findViewById(R.id.prompt);
        listView = (ListView) popupView.findViewById(R.id.list);
        cancelView = popupView.findViewById(R.id.cancel);
        int loc[] = new int[2];
        // Screen coordinates are valid only once the anchor and the root have been laid out.
        anchor.getLocationOnScreen(loc);

        int parentLoc[] = new int[2];
        rootView.getLocationOnScreen(parentLoc);

        LinearLayout.LayoutParams canvasParams = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
        // The blank click-eating area starts at the anchor's right edge and matches its height. An
        // anchor at screen x 20 that is 200 px wide gives a left margin of 220.
        canvasParams.leftMargin = loc[0]+anchor.getWidth();

        canvasParams.height = anchor.getHeight();
        // Converts the anchor's screen y into the root's space: an anchor at 300 and a root at 80
        // give a top margin of 220.
        overlayParams.topMargin = loc[1] - parentLoc[1];
        rootView.addView(popupView, overlayParams);


        listView.setOnItemClickListener(new OverlayItemClickListener(this));
        // 用于隐藏输入键盘
        listView.setOnScrollListener(new OverlayScrollListener(this, rootView));

        cancelView.setOnClickListener(new NoOpClickListener());

    }

    /**
     * 根据最新位置重新渲染
     */
    public final void show() {
        int loc[] = new int[2];
        anchorView.getLocationOnScreen(loc);
        int parentLoc[] = new int[2];
        container.getLocationOnScreen(parentLoc);
        // overlayParams is the same object passed to addView, so changing its margin and
        // requesting layout moves the overlay to the anchor's current position.
        overlayParams.topMargin = loc[1] - parentLoc[1];
        if (popupView.getVisibility() != View.VISIBLE) {
            popupView.setVisibility(View.VISIBLE);
        }
        container.requestLayout();
    }

    /**
     * 设置列表项点击监听
     * 
     * @param l
     */
    public final void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * 设置提示（并且显示）
     * 
     * @param prompt
     */
    public final void setPrompt(String prompt) {
        if (!TextUtils.isEmpty(prompt)) {
            promptView.setText(prompt);
            promptView.setVisibility(View.VISIBLE);
        } else {
            promptView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Stocks
     * 
     * @param list
     */
    public final void setStocks(List<StockBasic> list) {
        // Null becomes an empty list so the adapter always gets one; each call installs a new
        // adapter.
        if (list == null) {
            list = new ArrayList<StockBasic>();
        }
        TradeStockAdapter adapter = new TradeStockAdapter(context, list);
        listView.setAdapter(adapter);
    }

    /**
     * 隐藏
     * 
     * @return 是否由可见变为隐藏
     */
    public final boolean hide() {
        // Returns true only on a change from visible to gone, so a second call returns false.
        if (popupView.getVisibility() == View.VISIBLE) {
            popupView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 从父亲中移除
     * 
     * @return 是否已移除
     */
    public final boolean dismiss() {
        // popupView is assigned in the constructor, so this always removes the view and returns
        // true.
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
            container.removeView(popupView);
            return true;
        }
        return false;
    }

    /**
     * 显示中
     * 
     * @return 是否可见
     */
    public final boolean isShowing() {
        return popupView.getVisibility() == View.VISIBLE;
    }

}
