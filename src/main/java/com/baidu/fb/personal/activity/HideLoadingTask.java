package com.baidu.fb.personal.activity;

import android.view.View;

/**
 * Hides the honour page's loading view once the page has had time to show.
 */
final class HideLoadingTask implements Runnable {

    private final ShowHonorActivity activity;

    HideLoadingTask(ShowHonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
