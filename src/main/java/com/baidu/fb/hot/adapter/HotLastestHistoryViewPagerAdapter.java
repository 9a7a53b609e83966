/*
 * Supplies one tab per string in titles: each page is a HotLastestHistoryFragment built from its
 * string, and the tab label is that string formatted as a year-month-day date.
 */
package com.baidu.fb.hot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.fb.hot.fragment.HotLastestHistoryFragment;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import java.util.List;

/**
 * Description 主题历史ViewPager适配
 */
public class HotLastestHistoryViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles; // 标签页头标题列表

    @Override
    public int getCount() {
        // A null titles list yields no pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return HotLastestHistoryFragment.newInstance(titles.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return StockFormatter.formatDateYmd(titles.get(position));
    }

    protected HotLastestHistoryViewPagerAdapter() {
        super(null);
    }
}
