/*
 * Supplies one PortfolioListFragment per group. On every instantiateItem it passes the group's
 * title, id and position through readArguments, and it records live pages by position so the owner
 * can reach the page on screen. It also follows page changes: it stores the selected position,
 * logs settling swipes and refreshes the neighbouring page's title while scrolling.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.baidu.fb.portfolio.stocklist.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.PortfolioListFragment;

import java.util.List;

public class PortfolioPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * 所有的自选股组
     */
    private List<StockStructGroup> groups = null;

    /**
     * 根据位置得到自选股列表页
     */
    private SparseArray<PortfolioListFragment> fragmentsByPosition = new SparseArray<PortfolioListFragment>();

    /**
     * 当前的自选股组
     */
    private StockStructGroup currentGroup = null;

    /**
     * 当前的自选股组在PAGER中的位置
     */
    private int currentPosition = 0;

    /**
     * Context
     */
    private Context context;

    /**
     * Owner Fragment
     */
    private PortfolioFragment owner;

    /**
     * # 构造一个PortfolioPagerAdapter
     *
     * @param context   上下文
     * @param fm        The FragmentManager
     * @param groups    自选股组
     * @param fragment  父Fragment
     */
    public PortfolioPagerAdapter(final Context context, final FragmentManager fm,
                          final List<StockStructGroup> groups,
                          final PortfolioFragment fragment) {
        super(fm);
        this.owner = fragment;
        this.groups = groups;
        this.context = context;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (null != fragmentsByPosition) {
            // Removed before the superclass destroys the page, so getFragmentAt returns null for
            // pages that no longer exist.
            fragmentsByPosition.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Returns a bare page; its group data is applied in instantiateItem, which also runs for
        // pages the state adapter restores without calling getItem.
        return new PortfolioListFragment();
    }


    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes the pager drop and rebuild all pages on notifyDataSetChanged, which
        // updateGroups depends on when groups are reordered or removed.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        PortfolioListFragment result = (PortfolioListFragment)super.instantiateItem(container, position);
        if (groups != null) {
            // Holds the last page instantiated, which is not necessarily the visible one.
            currentGroup = groups.get(position);
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", currentGroup.groupName);
        bundle.putString("groupId", currentGroup.groupId);
        // The position lets the page compare itself with the owner's current item through
        // isCurrentPage.
        bundle.putInt("position", position);
        result.readArguments(bundle);
        result.parentFragment = owner;
        result.refreshTitle();

        if (null != result && null != fragmentsByPosition) {
            // A later instantiation for the same position replaces the earlier entry.
            fragmentsByPosition.append(position, result);
        }

        return result;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        switch (state) {
        // A settling state means a swipe was released, so one swipe event is logged per release.
        case ViewPager.SCROLL_STATE_SETTLING:
            LogUtil.recordUserTapEvent(
                    context,
                    "A_mstk_gpslid",
                    "A_mstk_gpslid");
            break;
        case ViewPager.SCROLL_STATE_IDLE:
            if (null != fragmentsByPosition) {
                fragmentsByPosition.get(currentPosition);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 滑动PAGER时刷新相邻页的标题
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Neighbours are found from currentPosition, the last selected page, not from the position
        // argument of the scroll.
        PortfolioListFragment fragment = getPreviousFragment();
        if (null != fragment) {
            // 设置页面的Title
            fragment.refreshTitle();
        }

        fragment = getNextFragment();
        if (null != fragment) {
            fragment.refreshTitle();
        }
    }

    /**
     * Returns null for a position with no live page.
     */
    public final synchronized PortfolioListFragment getFragmentAt(final int position) {
        return fragmentsByPosition.get(position);
    }

    public final void updateGroups(List<StockStructGroup> newGroups) {
        // The list reference is replaced unless both old and new are null, then all pages are
        // rebuilt.
        if (null != newGroups || null != groups) {
            groups = newGroups;
            this.notifyDataSetChanged();
        }
    }

    private synchronized PortfolioListFragment getPreviousFragment() {
        PortfolioListFragment result = null;
        // There is no previous page at position 0.
        if (currentPosition > 0) {
            result = fragmentsByPosition.get(currentPosition - 1);
        }
        return result;
    }
    
    @Deprecated
    private synchronized PortfolioListFragment getNextFragment() {
        PortfolioListFragment result = null;
        if (currentPosition + 1 < 0) {
            result = fragmentsByPosition.get(currentPosition + 1);
        }
        return result;
    }

    @Override
    public void onPageSelected(final int position) {
        // Set only here; it starts at 0 before any selection.
        this.currentPosition = position;
    }

}
