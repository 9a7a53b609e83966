/*
 * Shows the help screen and opens a mail app for a tapped address.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;

public class HelpActivity extends BaseMoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

    }

    /**
     * Uses the tapped TextView's text as the recipient of an ACTION_SENDTO mailto intent; any
     * other view is ignored.
     */
    public void sendEmailClick(View view) {
        if (view instanceof TextView) {
            String email = ((TextView) view).getText().toString();
            Intent emailInt = new Intent(Intent.ACTION_SENDTO);
            emailInt.setData(Uri.parse("mailto:" + email));
            startActivity(emailInt);
        }
    }
}
