/*
 * Popup for a held stock. It keeps the position callback, the stock and a check flag. After bind,
 * it routes clicks on its check, call and put views to one shared TradeListPopupClickListener
 * created for this popup.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.callback.PositionCallback;
import com.baidu.fb.tradesdk.trade.result.PositionResult;

/**
 * 持仓股票的操作弹出组件
 * 
 */
public class TradeListPopup extends LinearLayout {
    // 持仓页点击事件
    PositionCallback tradeListener;
    PositionResult.Stock stock;
    boolean checkEnabled = true;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性
     */
    public TradeListPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定事件
     * 
     * @param view view
     * @param listener 持仓页事件回调方法
     * @param tmpStock 持仓股票数据
     * @param cEnabled 点击处理时使用的开关状态
     */
    public final void bind(View view, PositionCallback listener, PositionResult.Stock tmpStock,
            boolean cEnabled) {
        // The three child views are looked up in the passed view, not in this layout, and they all
        // share a single listener.
        tradeListener = listener;
        view.findViewById(CPResourceUtil.getIdId("PopupCheck")).setOnClickListener(clickListener);
        view.findViewById(CPResourceUtil.getIdId("PopupCall")).setOnClickListener(clickListener);
        view.findViewById(CPResourceUtil.getIdId("PopupPut")).setOnClickListener(clickListener);
        stock = tmpStock;
        // Stored for click handling; it stays true until bind supplies a value.
        checkEnabled = cEnabled;
    }

    /**
     * Field initialisers run during construction, so this listener exists before bind attaches it.
     */
    private View.OnClickListener clickListener = new TradeListPopupClickListener(this);
}
