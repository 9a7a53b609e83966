package com.baidu.ufosdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.ufosdk.util.InternationalizationConfig;

class FeedbackViewPagerActivity$9 implements TextWatcher {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$9(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void afterTextChanged(Editable editable) {
        // More than 10 characters below the limit, the range hint is shown; within 10 of the
        // limit, the remaining count is shown. For example, a limit of 200 with 195 characters
        // shows 5.
        if(editable.length() < InternationalizationConfig.UFO_WORD_LIMIT - 10) {
            this.this$0.edt_count.setTextColor(-5131855);
            this.this$0.edt_count.setText("4-" + InternationalizationConfig.UFO_WORD_LIMIT + InternationalizationConfig.UFO_WORD);
        }
        else if(editable.length() >= InternationalizationConfig.UFO_WORD_LIMIT - 10 && editable.length() <= InternationalizationConfig.UFO_WORD_LIMIT) {
            this.this$0.edt_count.setTextColor(-5131855);
            this.this$0.edt_count.setText(String.valueOf(InternationalizationConfig.UFO_WORD_LIMIT - editable.length()) + InternationalizationConfig.UFO_WORD);
        }
        else {
            // over the limit: show the negative remainder in red
            this.this$0.edt_count.setTextColor(-1551537);
            this.this$0.edt_count.setText(String.valueOf(InternationalizationConfig.UFO_WORD_LIMIT - editable.length()) + InternationalizationConfig.UFO_WORD);
        }
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
