/*
 * Inflates this page's single layout; BaseMoreActivity.setContentView applies the day or night
 * theme and the title from the intent.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;

public class Transfer2RobinhoodActivity extends BaseMoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robinhood_from_more);
    }

}
