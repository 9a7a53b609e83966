// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the first screen of opening a brokerage account; it shows the user's
// details so far and closes.
package com.robinhood.android.sdk.features.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robinhood.android.sdk.features.BaseActivity;
import com.robinhood.android.sdk.models.user.User;

public class AccountInfoActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, AccountInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        User user = User.getPendingUser();
        text.setText("No brokerage account yet" + (user != null && user.getEmail() != null ? " for " + user.getEmail() : "")
                + ". Open one at Robinhood.");
        root.addView(text);
        Button close = new Button(this);
        close.setText("OK");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
