// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): the screen WeChat answers a share to.
// It takes each intent it is opened with, then lets the subclass go on.
package com.baidu.cloudsdk.social.share.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WeixinShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterHandleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        afterHandleIntent();
    }

    /** Runs after an intent from WeChat was handled. */
    protected void afterHandleIntent() {
    }
}
