package com.baidu.ufosdk.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.collector.NetworkCollector;
import com.baidu.ufosdk.util.ClickUtils;
import com.baidu.ufosdk.util.InternationalizationConfig;

class FeedbackViewPagerActivity$4 implements View.OnClickListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$4(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void onClick(View view) {
        if(!ClickUtils.isFastDoubleClick()) {
            try {
                this.this$0.webViewProgressDialog.setVisibility(0);
                this.this$0.reloadLayout.setVisibility(8);
                this.this$0.webView.setVisibility(0);
                // An UNKNOWN or NONE network type shows the reload layout again at once, without
                // making any request.
                if(NetworkCollector.getNetworkType(this.this$0.getApplicationContext()).contains("UNKNOWN") || NetworkCollector.getNetworkType(this.this$0.getApplicationContext()).contains("NONE")) {
                    this.this$0.webView.setVisibility(8);
                    this.this$0.webViewProgressDialog.setVisibility(8);
                    this.this$0.reloadLayout.setVisibility(0);
                    Toast.makeText(this.this$0, InternationalizationConfig.UFO_NETWORK_BREAK, 1).show();
                }
                else if(UfoSDK.clientid.length() == 0) {
                    new Thread(new FeedbackViewPagerActivity$4$1(this)).start();
                }
                else {
                    // Clears the old page content before posting code 1 to reload it.
                    this.this$0.webView.loadDataWithBaseURL(null, null, "text/html", "utf-8", null);
                    this.this$0.reloadLayout.setVisibility(8);
                    this.this$0.webView.setVisibility(0);
                    this.this$0.handler.obtainMessage(1, null).sendToTarget();
                    new Thread(new FeedbackViewPagerActivity$4$2(this)).start();
                }
            }
            catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
}
