/*
 * Feeds a ViewPager a fixed list of ready-made page views. A page is added to the container when
 * the pager asks for it and removed when dropped, and the same view objects are reused.
 */
package com.baidu.fb.comment.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows one prepared page view (a grid of emoji) per pager position.
 */
final class EmojiPagerAdapter extends PagerAdapter {

    private final List<? extends View> pages;

    EmojiPagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page must leave its parent before it can be added again, or addView throws.
        container.removeView((View) object);
    }
}
