/*
 * Handles a tap on the detail page's comment control. The tap is always logged, but the comment
 * screen is started for a result only when the fragment has a concept, and it is passed that
 * concept's id and name.
 */
package com.baidu.fb.hot.fragment;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

/**
 * 热点评论点击事件
 *
 */
final class HotDetailCommentClickListener implements View.OnClickListener {
    private HotDetailFragment fragment;

    HotDetailCommentClickListener(HotDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Hot_D_Comment", "A_Hot_D_Comment");
        if (fragment.concept != null) {
            LoginHelper.startCommentForResult(fragment.getActivity(), fragment.concept.getConceptId(), 2, 1002, fragment.concept.getConceptName());
        }
    }
}
