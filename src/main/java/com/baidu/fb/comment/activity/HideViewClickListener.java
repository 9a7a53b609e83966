/*
 * On click, sets the given view to GONE, so it no longer takes layout space, and calls
 * CommonEnv.clearFirstComment.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

import com.baidu.fb.common.CommonEnv;

/**
 * 点击后隐藏视图
 */
final class HideViewClickListener implements View.OnClickListener {
    private View view;

    HideViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);
        CommonEnv.clearFirstComment();
    }
}
