package com.baidu.fb.ufo;

import android.content.Intent;
import android.view.View;

import com.baidu.ufosdk.UfoSDK;

/**
 * A tap on the floating button opens the feedback screen in a new task.
 */
final class FloatClickListener implements View.OnClickListener {

    private UfoFeedbackFloattingService service;

    FloatClickListener(UfoFeedbackFloattingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Intent intent = UfoSDK.getStartFaqIntent(service);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
