/*
 * Focusable popup with a single delete button, placed relative to a list row with an arrow
 * background. The constructor measures the content once with unspecified specs, so show can use
 * its measured size before the popup is displayed. show displays the popup when it is hidden and
 * dismisses it when it is already showing.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.baidu.fb.R;

/**
 * 盈亏记录删除弹窗
 * 
 */

public final class WinLossDeletePopup extends PopupWindow {
    private Context context;
    private View contentView;
    /**
     * 删除的按钮
     */
    private Button deleteButton;

    public WinLossDeletePopup(Context context) {
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.win_loss_delete_popup_window,
                null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED
                , View.MeasureSpec.UNSPECIFIED);
        deleteButton = (Button) contentView.findViewById(R.id.btn_delete);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setOutsideTouchable(true);

        update();
    }

    /**
     * 未显示时按偏移显示在view下方（或上方），已显示时隐藏
     * 
     * @param view
     * @param hasDividend
     * @param onBottom
     * @param listener
     */
    public final void show(View view, boolean hasDividend, boolean onBottom, View.OnClickListener listener) {
        if (!this.isShowing()) {
            int dividendHeight = 0;
            if (hasDividend) {
                dividendHeight = view.findViewById(R.id.addDividendView).getHeight();
            }
            // Centers the popup horizontally on the view: a 720 px view and a 200 px popup give x
            // = 260.
            int x = view.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
            // showAsDropDown places the popup below the view, so onBottom shifts it up by the view
            // and popup heights (120 + 80 gives -200) to sit above the view. Otherwise it rises by
            // the height of the dividend section.
            int y = onBottom ? -view.getHeight() - contentView.getMeasuredHeight() : -dividendHeight;
            deleteButton.setOnClickListener(listener);
            if (onBottom) {
                setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.popup_window_arrow_bottom_bg));
            } else {
                setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.popup_window_arrow_top_bg));
            }

            showAsDropDown(view, x, y);
        } else {
            this.dismiss();
        }
    }
}
