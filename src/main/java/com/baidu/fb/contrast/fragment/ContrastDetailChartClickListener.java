/*
 * Handles a tap on the comparison chart by opening ContrastChartActivity, passing the fragment's
 * chartPosition in the selector_item_position extra.
 */
package com.baidu.fb.contrast.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.fb.contrast.ContrastChartActivity;

/**
 * K线图点击，跳转到大图界面。
 *
 */
final class ContrastDetailChartClickListener implements View.OnClickListener {
    private ContrastDetailFragment fragment;

    /** 构造函数
     * @param contrastDetailFragment 相应的fragment
     */
    ContrastDetailChartClickListener(ContrastDetailFragment contrastDetailFragment) {
        fragment = contrastDetailFragment;
    }

    @Override
    public void onClick(final View v) {
        // A fragment detached from its activity returns null here, so the tap is ignored rather
        // than starting an activity without a context.
        if (fragment.getActivity() != null) {
            Context context = fragment.getActivity();
            Intent intent = new Intent();
            intent.putExtra("selector_item_position", fragment.chartPosition);
            intent.setClass(context, ContrastChartActivity.class);
            context.startActivity(intent);
        }
    }
}
