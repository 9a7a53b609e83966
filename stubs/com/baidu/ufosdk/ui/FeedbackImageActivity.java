// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): shows one picture of the chat (extra "imagepos", an index into
// FeedbackActivity.images); a tap closes it.
package com.baidu.ufosdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FeedbackImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setBackgroundColor(Color.BLACK);
        int pos = -1;
        try {
            pos = Integer.parseInt(getIntent().getStringExtra("imagepos"));
        } catch (RuntimeException e) {
            // no index: nothing to show
        }
        if (FeedbackActivity.images != null && pos >= 0 && pos < FeedbackActivity.images.size()) {
            view.setImageBitmap(FeedbackActivity.images.get(pos));
        } else if (FeedbackActivity.image != null) {
            view.setImageBitmap(FeedbackActivity.image);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
