/*
 * Inflates the account detail layout for the "more" section; BaseMoreActivity.setContentView
 * applies the day or night theme and the title from the intent.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;

public class AccountDetailedActivity extends BaseMoreActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detailed_from_more);
    }

}
