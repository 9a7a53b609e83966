package com.baidu.fb.hot.fragment;

import com.baidu.fb.market.fragment.ui.SlideWidgets;

/**
 * When the slide widget reports a new index, moves the fragment's ViewPager to that same index
 * without the scroll animation.
 */
final class HotFragmentSlideListener implements SlideWidgets.OnWidgetChangedListener {

    private HotFragmentNew fragment;

    HotFragmentSlideListener(HotFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWidgetChanged(int index) {
        // 说明tab切换
        fragment.viewPager.setCurrentItem(index, false);
    }

}
