/*
 * A click listener bound to one tab index; a click moves the strip's ViewPager to that page.
 */
package com.baidu.fb.common.widget;

import android.view.View;

/**
 * TAB点击事件处理类
 */
final class TabClickListener implements View.OnClickListener {
    /**
     * 指示器父容器
     */
    private PagerSlidingTabStrip strip;
    
    /**
     * TAB位置索引
     */
    private int position;
    
    /**
     * 构造函数
     *
     * @param strip 指示器父容器
     * @param position TAB位置索引
     */
    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    /**
     * 执行操作,点击tab页时,设置当前的
     */
    @Override
    public void onClick(View view) {
        // The index is fixed when the listener is built and reads the strip's viewPager field
        // directly.
        strip.viewPager.setCurrentItem(position);
    }
}
