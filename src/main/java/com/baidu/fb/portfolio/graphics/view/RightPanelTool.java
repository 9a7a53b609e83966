/*
 * LinearLayout subclass that can be built only from XML, because its only constructor takes a
 * Context and an AttributeSet. While it is built it reads a selected colour and a trend-title
 * colour from resources. It also creates a RightPanelToolAdapter from the system layout inflater.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.graphics.widgets.RightPanelToolAdapter;

public class RightPanelTool extends LinearLayout {

    public RightPanelTool(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setup drawables;
        int selectedColor =
            context.getResources().getColor(R.color.portfolio_trendchart_candle_right_panel_selected_color);
        // The title colour resource is chosen by LoginHelper and not fixed in this class.
        int colorTrendTitle = context.getResources().getColor(LoginHelper.getTrendTitleColorRes());

        // setup inflater;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RightPanelToolAdapter adapter = new RightPanelToolAdapter(inflater);

    }
}
