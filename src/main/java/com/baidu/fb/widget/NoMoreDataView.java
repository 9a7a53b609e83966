/*
 * Footer row that shows a single centred no-more-data line, built in code as a vertical
 * LinearLayout holding one TextView sized from dimension resources and coloured through
 * LoginHelper's text colour.
 */
package com.baidu.fb.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

public final class NoMoreDataView extends LinearLayout {

    private TextView contentView;
    /**
     * 构造函数
     * @param context
     */
    public NoMoreDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.text_small));
        contentView.setText(context.getString(R.string.msg_no_more_data_2));
        contentView.setTextColor(context.getResources().getColor(LoginHelper.getText2Color()));
        // Padding is only vertical, taken from padding_default on both top and bottom.
        contentView.setPadding(0, (int) context.getResources().getDimension(R.dimen.padding_default), 0, (int) context
                .getResources().getDimension(R.dimen.padding_default));
        // 这样做，使得textview永远独占一行，不会因为自动适应宽度导致折行
        contentView.setWidth(FbApplication.getDisplayMetrics().widthPixels);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView);
    }

    /**
     * Returns the current text, which is msg_no_more_data_2 until one of the setters changes it.
     */
    public final String getContentText() {
        return ((TextView) contentView).getText().toString();
    }
    
    /**
     * 设置显示文字
     * @param resId
     */
    public final void setContentText(int resId) {
        ((TextView) contentView).setText(resId);
    }
    
    /**
     * 设置显示文字
     * @param contentText
     */
    public final void setContentText(String contentText) {
        ((TextView) contentView).setText(contentText);
    }
}
