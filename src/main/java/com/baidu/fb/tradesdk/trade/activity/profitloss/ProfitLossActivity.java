/*
 * Shows the profit and loss screen: after the base activity is created it asks LoginHelper whether
 * to stop, then sets a layout looked up by name through CPResourceUtil and wires a back icon, a
 * title and a list fed by ProfitLossAdapter.
 */
package com.baidu.fb.tradesdk.trade.activity.profitloss;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade_base.BaseActivity;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.adapter.ProfitLossAdapter;

/**
 * 盈亏 - main activity
 */
public class ProfitLossActivity extends BaseActivity {

    /**
     * 列表
     */
    private ListView listView;

    /**
     * 适配器
     */
    private ProfitLossAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When reflectFinish returns true, onCreate returns before any layout is set, so
        // initialLayout never runs and listView and adapter stay null.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("activity_trade_profitloss"));

        initialLayout();
    }

    /**
     * 初始化布局
     */
    private void initialLayout() {

        ImageView ivBack = (ImageView)findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView)findViewById(CPResourceUtil.getIdId("titleText"));

        // The header shows the activity's own title from getTitle.
        titleText.setText(getTitle());
        ivBack.setOnClickListener(new BackClickListener(this));

        listView = (ListView)findViewById(CPResourceUtil.getIdId("listView"));
        listView.setFocusable(false);
        adapter = new ProfitLossAdapter(this);

        listView.setAdapter(adapter);
    }
}
