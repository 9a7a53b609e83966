/*
 * Click handler for the close area of the base-info view shown in the loading area. It finishes
 * the activity that hosts the fragment.
 */
package com.baidu.fb.personal.fragment;

import android.view.View;

/**
 * 个人页信息底部区域退出监听器.
 */

final class BottomInfoCloseListener implements View.OnClickListener {

    private ShowPersonalFragment fragment;

    BottomInfoCloseListener(ShowPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
