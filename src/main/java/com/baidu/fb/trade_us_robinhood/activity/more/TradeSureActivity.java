/*
 * Lists trade confirmations in a ListView filled by TradeSureAdapter, with the theme and title
 * applied by BaseMoreActivity.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.os.Bundle;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;
import com.baidu.fb.trade_us_robinhood.adapter.TradeSureAdapter;

public class TradeSureActivity extends BaseMoreActivity {

    private ListView listView;
    private TradeSureAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tade_sure_from_more);
        // The layout must contain a ListView with id android.R.id.list, or the setAdapter call
        // below fails.
        listView = (android.widget.ListView)findViewById(android.R.id.list);

        adapter = new TradeSureAdapter(this);
        listView.setAdapter(adapter);
    }

}
