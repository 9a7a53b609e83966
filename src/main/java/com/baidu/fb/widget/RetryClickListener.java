/*
 * A click handler bound to one FbLoadingView. Unless the view's disabled flag is set, it puts the
 * view into a plain "loading" message state, and then it calls the view's retry listener. It reads
 * and writes the loading view's fields directly, so those fields must already be set up.
 */
package com.baidu.fb.widget;

import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;

final class RetryClickListener implements View.OnClickListener {
    private FbLoadingView loadingView;

    RetryClickListener(FbLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onClick(View v) {
        if (!loadingView.disabled) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadingLayout.setVisibility(View.VISIBLE);
            loadingView.progressBar.setVisibility(View.INVISIBLE);
            loadingView.progressMsg.setVisibility(View.GONE);
            loadingView.msgText.setVisibility(View.VISIBLE);
            // Clearing this listener means further taps on the layout do nothing until another
            // listener is set.
            loadingView.loadingLayout.setOnClickListener(null);
            loadingView.msgText.setText(FbApplication.getInstance().getString(R.string.msg_loading));
        }
        // This runs even when the view is disabled, so the caller is still told about the retry; a
        // null listener is skipped.
        if (loadingView.retryListener != null) {
            loadingView.retryListener.onRetry();
        }
    }
}
