/*
 * Shows a titled screen with a back button and a list of profit and loss entries backed by
 * ProfitLossAdapter.
 */
package com.baidu.fb.trade.activity.profitloss;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.trade.adapter.ProfitLossAdapter;

/**
 * The profit loss activity class.
 */
public class ProfitLossActivity extends BaseActivity {
    /**
     * The profit loss list view.
     */
    private ListView listView;

    /**
     * The profit loss adapter.
     */
    private ProfitLossAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when finishMe returns false; when it returns true nothing is inflated,
        // and listView and adapter stay null.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.activity_trade_profitloss);

            ImageView backImage = (ImageView) findViewById(R.id.backImage);
            TextView titleText = (TextView) findViewById(R.id.titleText);

            // The header text comes from the activity's own title, and the back image routes to
            // onBackPressed.
            titleText.setText(getTitle());
            backImage.setOnClickListener(new BackClickListener(this));

            listView = (ListView) findViewById(R.id.listView);
            listView.setFocusable(false);

            adapter = new ProfitLossAdapter(this);
            listView.setAdapter(adapter);
        }
    }
}
