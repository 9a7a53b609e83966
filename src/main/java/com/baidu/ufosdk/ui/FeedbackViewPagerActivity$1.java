package com.baidu.ufosdk.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.collector.DeviceCollector;
import com.baidu.ufosdk.collector.NetworkCollector;
import com.baidu.ufosdk.collector.PackageCollector;
import com.baidu.ufosdk.util.BLog;

class FeedbackViewPagerActivity$1 extends Handler
{
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$1(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    /**
     * Runs on the thread whose looper backs this handler, so the view changes below are made
     * there. Codes 0-3 are each tested on their own; 4 and 12-16 form one else-if chain.
     */
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 0) {
            // message.obj must be a numeric string; anything else makes Integer.valueOf throw, and
            // null is not caught here.
            if(Integer.valueOf(((String)message.obj)).intValue() > 0) {
                this.this$0.newmsgText.setVisibility(0);
            }
            else {
                this.this$0.newmsgText.setVisibility(8);
            }
        }

        if(message.what == 1) {
            this.this$0.webViewLoadUrl();
        }

        // Builds the query string for the FAQ page from SDK identifiers and collected device and
        // network details; the values are not URL-encoded.
        if(message.what == 2) {
            String postString = String.format(new StringBuilder("os=android&appid=%s&devid=%s&clientid=%s&appvn=%s&sdkvn=%s").append("&baiducuid=%s&extrastring=%s&nettype=%s&model=%s&osvn=%s&channel_id=%s").toString(), UfoSDK.appid, UfoSDK.devid, UfoSDK.clientid, PackageCollector.getVN(), "1.5.1", UfoConfig.BAIDU_CUID, UfoConfig.EXTRA_STRING, NetworkCollector.getNetworkInfo(this.this$0.getApplicationContext()), DeviceCollector.getModel(), DeviceCollector.getrom(), Integer.valueOf(UfoConfig.FEEDBACK_CHANNEL));
            BLog.w("webview postString is " + postString);
            this.this$0.webView.loadUrl("https://ufosdk.baidu.com/?m=Web&a=getnfaqlist&" + postString);
        }

        // page load timed out: show the reload layout instead
        if(message.what == 3 && this.this$0.webView.getProgress() < 100) {
            this.this$0.webView.stopLoading();
            this.this$0.webViewProgressDialog.setVisibility(8);
            this.this$0.reloadLayout.setVisibility(0);
            this.this$0.webView.setVisibility(8);
        }

        if(message.what == 4) {
            this.this$0.webViewProgressDialog.setVisibility(8);
            this.this$0.reloadLayout.setVisibility(0);
            this.this$0.webView.setVisibility(8);
        }
        else if(message.what == 12) {
            this.this$0.removeAllPic();
            // isCancel is set when the user backs out, so a reply that arrives after cancelling
            // only clears the flag and does nothing else.
            if(this.this$0.isCancel) {
                this.this$0.isCancel = false;
            }
            else {
                Intent intent = new Intent();
                intent.setClass(this.this$0, FeedbackActivity.class);
                this.this$0.setResult(20, intent);
                this.this$0.saveTextFlag = false;
                // Blanks the saved draft for this message id, but only when no faq_id is set; a
                // faq_id draft is blanked instead.
                if(!TextUtils.isEmpty(this.this$0.msgId) && TextUtils.isEmpty(this.this$0.faq_id)) {
                    this.this$0.ufoSpEditor.putString(this.this$0.msgId, "");
                }

                if(!TextUtils.isEmpty(this.this$0.faq_id)) {
                    this.this$0.ufoSpEditor.putString(this.this$0.faq_id, "");
                }

                // commit writes synchronously, so the blanked drafts are stored before the result
                // is returned.
                this.this$0.ufoSpEditor.commit();
                this.this$0.inputProgressDialog.setVisibility(8);
            }
        }
        else if(message.what == 13) {
            this.this$0.isSending = false;
            this.this$0.inputProgressDialog.setVisibility(8);
        }
        else if(message.what == 14) {
            this.this$0.removeAllPic();
            if(this.this$0.isCancel) {
                this.this$0.isCancel = false;
            }
            else {
                this.this$0.saveTextFlag = false;
                if(!TextUtils.isEmpty(this.this$0.msgId) && TextUtils.isEmpty(this.this$0.faq_id)) {
                    this.this$0.ufoSpEditor.putString(this.this$0.msgId, "");
                }

                if(!TextUtils.isEmpty(this.this$0.faq_id)) {
                    this.this$0.ufoSpEditor.putString(this.this$0.faq_id, "");
                }

                this.this$0.ufoSpEditor.commit();
                this.this$0.inputProgressDialog.setVisibility(8);
                Intent intent = new Intent();
                intent.setClass(this.this$0, FeedbackActivity.class);
                // message.obj carries the message id passed on to FeedbackActivity.
                intent.putExtra("msgid", (String)message.obj);
                this.this$0.startActivity(intent);
            }
        }
        else if(message.what == 15) {
		    // showSoftInput failures are swallowed, so a detached or missing view does not crash
		    // the handler.
		    try {
                ((InputMethodManager)this.this$0.edt_feed.getContext().getSystemService("input_method")).showSoftInput(this.this$0.edt_feed, 0);
		    }
            catch (Exception e) {
            }
        }
        else if(message.what == 16 && this.this$0.getCurrentFocus() != null && this.this$0.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager)this.this$0.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.getCurrentFocus().getWindowToken(), 2);
		}
    }
}
