package com.baidu.fb.hot.fragment;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

/**
 * 热点评论点击事件
 *
 */
final class HotDetailCommentClickListener implements View.OnClickListener {
    private HotDetailFragment activity;
    /**
     * The field is named activity but holds the fragment.
     */
    HotDetailCommentClickListener(HotDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity.getActivity(), "A_Hot_D_Comment", "A_Hot_D_Comment");
        // Tapping before the concept is loaded is logged but opens nothing.
        if (activity.concept != null) {
            LoginHelper.startCommentForResult(activity.getActivity(), activity.concept.getConceptId(), 2, 1002, activity.concept.getConceptName());
        }
    }
}
