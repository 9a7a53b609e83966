/*
 * A LinearLayout that wires three child views, found inside a view it is given, to one click
 * listener, which forwards the stored PopupData to the check, call or put callback of a
 * PopupActionListener. bind must run before any click, since it sets the listener, the data and
 * the enabled flag the handler reads; calling it again replaces all three.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.listener.PopupActionListener;

/**
 * 交易弹出框
 */
public class TradeListPopup extends LinearLayout {
    public static final class PopupData {
        public String first;
        public String second;
        public String third;
        public String fourth;
    }
    private PopupActionListener listener;
    /**
     * Starts true, but bind always overwrites it.
     */
    private boolean enabled = true;
    private PopupData popupData;
    public TradeListPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(View v, PopupActionListener listener, PopupData popupData, boolean enabled){
        this.listener = listener;
        // The views are looked up in v, not in this layout.
        View PopupCheck = v.findViewById(R.id.PopupCheck);
        PopupCheck.setOnClickListener(clickListener);
        View PopupCall = v.findViewById(R.id.PopupCall);
        PopupCall.setOnClickListener(clickListener);
        View PopupPut = v.findViewById(R.id.PopupPut);
        PopupPut.setOnClickListener(clickListener);
        this.popupData = popupData;
        this.enabled = enabled;
    }
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            // While disabled, clicks do nothing.
            if (enabled) {
                if (v.getId() == R.id.PopupCall) {
                    listener.onCallClick(popupData);
                } else if (v.getId() == R.id.PopupCheck) {
                    listener.onCheckClick(popupData);
                } else {
                    listener.onPutClick(popupData);
                }
            }
        }
    };
}
