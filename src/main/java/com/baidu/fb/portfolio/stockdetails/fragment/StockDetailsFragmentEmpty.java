/*
 * Shows a stock-detail page that has no data. It inflates the regular stock-detail layout, keeps
 * only the title bar painted in the flat color, and sets a fixed title text. createView must run
 * before initViews, which reads the contentView it stores.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.widget.AutofitTextView;
import com.baidu.fb.util.UiUtil;

/**
 * 个股页面(无数据)
 */
public class StockDetailsFragmentEmpty extends BaseFragment {

    private View contentView;

    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.stockdetails_fragment, container, false);
        View title = contentView.findViewById(R.id.stockdetailsTitleBar);
        title.setBackgroundColor(UiUtil.getFlatColor(getActivity()));
        // Every direct child of the root except the title bar is hidden; the root is cast to
        // ViewGroup to walk its children.
        for (int i = 0; i < ((ViewGroup) contentView).getChildCount(); i++) {
            if (((ViewGroup) contentView).getChildAt(i) != title) {
                ((ViewGroup) contentView).getChildAt(i).setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    @Override
    public final void initViews() {
        // 自适应文本
        AutofitTextView titleView = (AutofitTextView)contentView.findViewById(R.id.stockdetailsTitle);
        // The title is a fixed escaped string, not taken from any stock data.
        titleView.setText("\u8fd4\u56de");
    }

}
