package com.baidu.fb.hot.view;

import android.support.v4.view.ViewPager;

/**
 * Page indicator that listens to ViewPager page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
