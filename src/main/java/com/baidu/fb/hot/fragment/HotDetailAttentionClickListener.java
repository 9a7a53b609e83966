/*
 * Handles a tap on the detail page's follow control. It records the fragment's concept as
 * followed, using the fragment's unique id and the current time, marks module 1 of the attention
 * view as checked, logs the tap and shows a success toast.
 */
package com.baidu.fb.hot.fragment;

import android.view.View;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.ConceptUtils;

/**
 * 热点关注点击事件
 *
 */
final class HotDetailAttentionClickListener implements View.OnClickListener {

    private HotDetailFragment fragment;

    HotDetailAttentionClickListener(HotDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ConceptUtils.followConcept(fragment.concept, fragment.getUniqueId(), System.currentTimeMillis());
        fragment.attentionView.setCheckedModule1(4);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Hot_D_My",
                "A_Hot_D_My");
        Toast.makeText(fragment.getActivity(), R.string.hot_detail_attention_success_toast,
                Toast.LENGTH_SHORT).show();
        // Module 1 is disabled last, after the follow is recorded, so the same view cannot follow
        // the concept twice.
        fragment.attentionView.setModule1Enable(false);
    }
}
