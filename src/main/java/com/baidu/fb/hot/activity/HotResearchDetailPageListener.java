/*
 * Keeps the research detail activity's researchPos equal to the page the pager selects. The scroll
 * and scroll-state callbacks are left empty, so only a page selection changes state.
 */
package com.baidu.fb.hot.activity;

import android.support.v4.view.ViewPager;

import com.baidu.fb.hot.fragment.HotResearchDetailFragment;

/**
 * HotResearchDetailPageListener
 *
 * @describe 研报内容页面的监听
 */
final class HotResearchDetailPageListener implements ViewPager.OnPageChangeListener {

    private HotResearchDetailActivity activity;

    HotResearchDetailPageListener(HotResearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int pos) {
        // Written before the fragment lookup, so researchPos already names the new page when the
        // adapter is asked for its fragment.
        activity.researchPos = pos;
        if (activity.pagerAdapter.getFragment(activity.researchPos) != null) {
            HotResearchDetailFragment f = activity.pagerAdapter.getFragment(activity.researchPos);
            if (f.getActivity() != null) {
                f.getActivity();
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
