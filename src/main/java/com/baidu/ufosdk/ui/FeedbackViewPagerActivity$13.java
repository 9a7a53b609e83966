package com.baidu.ufosdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.ufosdk.util.ClickUtils;
import com.baidu.ufosdk.util.CommonUtil;
import com.baidu.ufosdk.util.InternationalizationConfig;

class FeedbackViewPagerActivity$13 implements View.OnClickListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$13(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void onClick(View view) {
        // currentIcon is stored before the double-click check and is also used as the request code
        // for the picker result.
        this.this$0.currentIcon = ((int)(((Integer)view.getTag())));
        if(!ClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            // Only the last slot, the add-picture icon, opens the gallery; taps on existing
            // pictures do nothing here.
            if(this.this$0.currentIcon == this.this$0.picBytesList.size() - 1){
                if(this.this$0.getCurrentFocus() != null && this.this$0.getCurrentFocus().getWindowToken() != null) {
                    ((InputMethodManager)this.this$0.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.getCurrentFocus().getWindowToken(), 2);
                }
                try {
                    // isCurrentGallery is set before launching, so it is already true when the
                    // result comes back.
                    this.this$0.isCurrentGallery = true;
                    this.this$0.startActivityForResult(intent, this.this$0.currentIcon);
                    try {
                        // Animation lookup failures are ignored; the picker still opens without
                        // the transition.
                        this.this$0.overridePendingTransition(CommonUtil.getAnimId(this.this$0.getApplicationContext(), "ufo_slide_in_from_bottom"), 0);
                    }
                    catch (java.lang.Exception e) {
                    }
                }
                catch (ActivityNotFoundException e) {
	                Toast.makeText(this.this$0, InternationalizationConfig.UFO_CANT_FIND_GALLERY, 1).show();
                }
            }
        }
    }
}
