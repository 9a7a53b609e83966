package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * The back icon closes the concept news page.
 */
final class MoreNewsBackListener implements View.OnClickListener {

    private final HotDetailMoreNewsActivity activity;

    MoreNewsBackListener(HotDetailMoreNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
