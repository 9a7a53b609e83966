/*
 * Sets up the shared action bar for trade pages. Both constructors run init, which gives the left
 * image zone and the text zone one listener that finishes the hosting activity. The optional
 * right-hand parts stay off until a caller turns them on. A toast text can be staged with
 * setToastText and shown later, any number of times, through showToast.
 */
package com.baidu.fb.trade_widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * The trade pages' action bar: the left button closes the page, the right button ("完成", hidden
 * until showRightButton) closes it too, and the refresh zone calls the listener's onRefresh.
 */
public class TradeActionBar extends BdActionBar {

    /**
     * Stays set after showToast, so the same message can be shown again until it is replaced.
     */
    private String toastText;

    public TradeActionBar(Context context) {
        super(context);
        init();
    }

    public TradeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing needs the bar's context to be the Activity itself; if the bar was
                // built with a wrapping context, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        };
        setLeftZoneImg(R.drawable.expand_left);
        setLeftZoneOnClickListener(close);
        setRightTextZoneText("完成");
        setRightTextZoneOnClickListener(close);
        setRightTextZoneVisibility(View.GONE);
        // Both right-hand parts start hidden; only setRefreshVisible and showRightButton make them
        // visible again.
        setRightRefreshZoneVisibility(View.GONE);
    }

    public void setActionBarRefresh(final RefreshListener<?> listener) {
        setRightRefreshOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the refresh zone clickable, but a tap then does nothing.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setRefreshVisible(boolean visible) {
        // The whole right zone group is made visible first, even when visible is false, because
        // the refresh zone's own setting only shows inside a visible group.
        setRightZonesVisibility(View.VISIBLE);
        setRightRefreshZoneVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToastText(String text) {
        toastText = text;
    }

    public void showToast() {
        // Null or empty text shows nothing.
        if (toastText != null && toastText.length() > 0) {
            ToastUtil.showToast(toastText);
        }
    }

    public void hideLeftButton() {
        setLeftZoneVisibility(View.GONE);
    }

    public void showRightButton() {
        // Same ordering as setRefreshVisible: the group is made visible before the text zone
        // inside it.
        setRightZonesVisibility(View.VISIBLE);
        setRightTextZoneVisibility(View.VISIBLE);
    }
}
