/*
 * Click listener for the splash fragment that finishes the hosting activity. getActivity is called
 * without a check, so the fragment must be attached when the click arrives.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

/**
 * 入门页面的退出点击监听器.
 *
 */
final class ContrastSplashFinishListener implements View.OnClickListener {
    private ContrasSplashFragment fragment;

    ContrastSplashFinishListener(ContrasSplashFragment fr) {
        fragment = fr;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
