// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the screen that ends connecting a brokerage account: it shows the
// signed-in user (or, with the "signup" extra, that the application goes on at the brokerage)
// and closes with RESULT_OK.
package com.robinhood.android.sdk.features;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robinhood.android.sdk.models.user.User;

public class ConnectRobinhoodActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, ConnectRobinhoodActivity.class);
    }

    public static Intent createIntent(Context context) {
        return newIntent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        User user = User.getCurrentUser();
        if (getIntent().getBooleanExtra("signup", false)) {
            text.setText("Continue your application at Robinhood.");
        } else {
            text.setText("Connected" + (user != null && user.getUsername() != null ? ": " + user.getUsername() : "."));
        }
        root.addView(text);
        Button done = new Button(this);
        done.setText("OK");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }
}
