/*
 * Shows a fixed list of pre-built month views as pages. Each page's key object is its View, so
 * isViewFromObject is an identity check.
 */
package com.baidu.fb.portfolio.investment.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 月历翻页的 Adapter，每页是一个已创建好的月历 View
 */
public final class CalendarPagerAdapter extends PagerAdapter {
    private final List<View> pageViews;

    public CalendarPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // A view still attached from an earlier pass is not added again, since adding a view that
        // has a parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in the list, so it can be shown again.
        container.removeView((View) object);
    }
}
