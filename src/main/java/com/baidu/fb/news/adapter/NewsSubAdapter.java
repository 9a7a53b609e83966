/*
 * Pager adapter that turns a list of subscription tabs into fragments. getItem picks a fragment
 * type from the tab name. instantiateItem records each created or restored fragment by position,
 * attaches the shared update listener and, for plain tag fragments, re-applies the tab's tag.
 * getCurrentFragment returns whatever was recorded at the index last passed to setCurrentIndex.
 */
package com.baidu.fb.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.fragment.NewsListFragment;
import com.baidu.fb.news.fragment.NewsMyStockFragment;
import com.baidu.fb.news.fragment.NewsTagFragment;
import com.baidu.fb.news.fragment.NewsTagImportFragment;
import com.baidu.fb.news.fragment.NewsTagLiveFragment;
import com.baidu.fb.news.fragment.NewsTagThinkersFragment;

import java.util.List;

/**
 * 新闻订阅tab适配器
 *
 */
public class NewsSubAdapter extends FragmentPagerAdapter {

    private List<NewsSubscribeData> subscribes;

    private int currentIndex = 0;

    /**
     * Filled only by instantiateItem, so a position that has not been instantiated maps to nothing
     * and getCurrentFragment returns null for it. No code here removes entries.
     */
    private SparseArray<NewsListFragment> fragments = new SparseArray<NewsListFragment>();

    /**
     * May be null, as with the two-argument constructor, and then fragments get no update
     * listener.
     */
    private NewsListFragment.OnUpdateListener listener;

    /**
     * 构造函数
     *
     * @param fm 传递fragmentManager用来manage fragments
     * @param datas 传递订阅tab数据
     */
    public NewsSubAdapter(FragmentManager fm, List<NewsSubscribeData> datas) {
        super(fm);
        this.subscribes = datas;
    }

    /**
     * 构造函数
     *
     * @param fm 传递fragmentManager用来manage fragments
     * @param datas 传递订阅tab数据
     * @param listener 取得更新listener
     */
    public NewsSubAdapter(FragmentManager fm, List<NewsSubscribeData> datas, NewsListFragment.OnUpdateListener listener) {
        super(fm);
        this.subscribes = datas;
        this.listener = listener;
    }

    /**
     * 取得当前的fragment
     *
     * @return
     */
    public final NewsListFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * 设置当前的index
     *
     * @param index 当前index
     */
    public final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    @Override
    public Fragment getItem(int position) {
        // The checks run in order and the first match wins. A name that matches none of the
        // default tests becomes a NewsTagFragment for that tag id.
        String tagId = subscribes.get(position).getTagId();
        String tagTitle = subscribes.get(position).getTagName();
            // 默认tab
            if (NewsSubscribeManager.isDefaultTabZero(tagTitle)) {
                return new NewsTagImportFragment(tagTitle);
            } else if (NewsSubscribeManager.isDefaultTabTwo(tagTitle)) {
                return new NewsMyStockFragment(tagTitle);
            } else if (NewsSubscribeManager.isDefaultTabOne(tagTitle)) {
                // 实时tag
                return new NewsTagLiveFragment(tagTitle);
            } else if (NewsSubscribeManager.isDefaultTabThree(tagTitle)) {
                // 思想家tag
                return new NewsTagThinkersFragment(tagTitle);
            } else {
                // 普通tag
                return new NewsTagFragment(tagId, tagTitle);
            }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subscribes.get(position).getTagName();
    }

    @Override
    public int getCount() {
        return subscribes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment that the FragmentManager already holds instead of calling
        // getItem. That is why the listener and tag are set here and not in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (subscribes != null && subscribes.size() > position) {
            NewsListFragment newsListFragment = (NewsListFragment) fragment;
            fragments.put(position, newsListFragment);
            if (listener != null) {
                newsListFragment.setOnUpdateListener(listener);
            }
            // 设置tag信息
            if (fragment instanceof NewsTagFragment) {
                ((NewsTagFragment) fragment).changeTag(subscribes.get(position).getTagId(), subscribes.get(position).getTagName());
            }
        }
        return fragment;
    }
}
