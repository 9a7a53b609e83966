/*
 * Base for the "more" pages. onCreate runs the subclass hooks initData and then loadInitial.
 * setContentView picks the dark or light theme from the night-mode flag, paints the window with
 * that theme's background, and fills the title bar from the "title" intent extra. Subclasses call
 * setContentView after super.onCreate, so both hooks run before the layout and titleBar exist.
 */
package com.baidu.fb.trade_us_robinhood.activity.more.abs;

import android.content.res.TypedArray;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.AbstractTradeActivity;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.TradeActionBar;

/**
 * “更多”页面的基类：按日/夜间模式设置主题，并设置顶部标题
 */
public class BaseMoreActivity<T> extends AbstractTradeActivity {
    /**
     * Null until setContentView runs, and stays null when the layout has no tradeActionBar view.
     */
    protected TradeActionBar titleBar;
    /** The rows of a list page. */
    protected final List<T> items = new ArrayList<T>();

    /** Reads the intent (initData), then loads the page's data (loadInitial). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        loadInitial();
    }

    protected void initData() {
    }

    protected void loadInitial() {
    }

    @Override
    public void setContentView(int layoutResID) {
        if (CommonEnv.getNightMode()) {
            // The theme must be set before super.setContentView inflates the layout, so that views
            // resolve their attributes against it.
            setTheme(CPResourceUtil.getStyleId("ThemeGST_Dark"));
        } else {
            setTheme(CPResourceUtil.getStyleId("ThemeGST_Light"));
        }

        TypedArray a = getTheme().obtainStyledAttributes(new int[] {
                android.R.attr.windowBackground
        });
        // Falls back to 0, fully transparent, when the theme gives no color.
        int backgroundId = a.getColor(0, 0);
        getWindow().getDecorView().setBackgroundColor(backgroundId);
        a.recycle();

        super.setContentView(layoutResID);


        titleBar = (TradeActionBar)findViewById(R.id.tradeActionBar);
        // 初始化action bar
        if (getIntent() != null && titleBar != null) {
            String title = getIntent().getStringExtra("title");
            titleBar.setTitle(title);
        }
    }



}
