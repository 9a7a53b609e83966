/*
 * Inflates the trade confirmation detail layout; BaseMoreActivity.setContentView applies the day
 * or night theme and the intent's title.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;

public class TradeSureDetailActivity extends BaseMoreActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tade_sure_detail);
    }

}
