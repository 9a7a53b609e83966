package com.baidu.fb.activity;

import android.view.View;

/**
 * Close image of the title bar: goes back in the page history, or leaves the page when there is
 * none.
 */
final class WebCloseListener implements View.OnClickListener {

    private WebAcitivity activity;

    WebCloseListener(WebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBack();
    }
}
