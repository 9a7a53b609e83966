/*
 * Click handler for the error panel's close button; a click finishes the activity through
 * finishByFrom.
 */
package com.baidu.fb.haomai;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private HaoMaiWebActivity activity;

    RetryClickListener(HaoMaiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishByFrom();
    }

}
