/*
 * Handles the back tap on the about page by popping the most recent entry off the about fragment's
 * fragment manager back stack, which returns to the page beneath it.
 */
package com.baidu.fb.setting;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class AboutBackListener implements View.OnClickListener {
    private AboutFragment aboutFragment;

    AboutBackListener(AboutFragment fragment) {
        this.aboutFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager manager = this.aboutFragment.getFragmentManager();
        // 出栈
        manager.popBackStack();
    }
}
