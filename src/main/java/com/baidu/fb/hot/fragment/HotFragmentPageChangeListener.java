package com.baidu.fb.hot.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the hot fragment's tab in step with the ViewPager by passing each selected page index to
 * HotFragmentNew.switchTab. Scroll offsets and scroll state changes are ignored.
 */
final class HotFragmentPageChangeListener implements ViewPager.OnPageChangeListener {

    private HotFragmentNew fragment;

    HotFragmentPageChangeListener(HotFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        HotFragmentNew.switchTab(fragment, position);
    }

}
