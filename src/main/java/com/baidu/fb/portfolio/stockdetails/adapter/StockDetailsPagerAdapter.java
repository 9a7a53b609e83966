/*
 * Supplies the pages of the stock-detail pager in one of two modes: single mode shows one struct
 * as one page, or none if it is null, and list mode shows one page per IntentListStruct. getItem
 * picks a fragment class from the struct's asset code and exchange. It passes the struct as a
 * Bundle argument and records the fragment in a SparseArray keyed by position; destroyItem removes
 * that entry, so the array holds only pages the pager keeps alive. As its own page listener it
 * tracks the selected position, fades the headers of adjacent pages while scrolling, and reloads
 * the selected page once when scrolling stops. These callbacks run only after the adapter is
 * registered with the ViewPager.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentB;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentBuyBack;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentEmpty;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentFundHK;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentFundIcon;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentFundInside;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentFundOutside;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentHK;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentIndexDJI;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentIndexHK;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentIndexSZ;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFragmentUS;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsfragmentBase;
import com.baidu.fb.util.IntentListStruct;

import java.util.List;

/**
 * 股详滑动页面的适配器
 * 
 */
public class StockDetailsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * 当前股票显示的股票数据对象
     */
    private IntentListStruct currentStruct = null;

    /**
     * 是否显示列表
     */
    private Boolean listMode = false;

    /**
     * 股票列表显示的数据源
     */
    private List<IntentListStruct> intentList = null;

    /**
     * 当前存储的fragment
     */
    private SparseArray<StockDetailsfragmentBase> fragments = new SparseArray<StockDetailsfragmentBase>();

    /**
     * 当前页位置
     */
    private int currentPosition = 0;

    /**
     * 第一次加载标志位
     */
    private boolean firstLoad = true;

    /**
     * Set only by the list constructor. In single mode it stays 0, so getNextFragment always
     * returns null there.
     */
    private int count;
    /**
     * Used only for logging the swipe tap event.
     */
    private Context context;

    /**
     * 构造方法
     * 
     * @param context
     * @param fm
     * @param currentStruct
     */
    public StockDetailsPagerAdapter(Context context, FragmentManager fm, IntentListStruct currentStruct) {
        super(fm);
        this.currentStruct = currentStruct;
        // Single mode: getCount returns 1 or 0 depending on whether currentStruct is null.
        this.listMode = false;
        this.context = context;
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param fm
     * @param intentList
     */
    public StockDetailsPagerAdapter(Context context, FragmentManager fm, List<IntentListStruct> intentList) {
        super(fm);
        this.intentList = intentList;
        // The page count is captured once here; later changes to intentList do not change
        // getCount. intentList must be non-null because size() is called on it.
        this.count = intentList.size();
        this.listMode = true;
        this.context = context;
    }

    /**
     * 获取当前页面
     */
    public final synchronized StockDetailsfragmentBase getCurrentFragment() {
        // Returns null if the page at currentPosition was destroyed or was served as the empty
        // fragment.
        return fragments.get(currentPosition);
    }

    /**
     * 获取之前页面
     */
    public final synchronized StockDetailsfragmentBase getPreviousFragment() {
        // On the first page there is no previous page, so the result is null.
        if (currentPosition > 0) {
            return fragments.get(currentPosition - 1);
        } else {
            return null;
        }
    }

    /**
     * 获取之后页面
     */
    public final synchronized StockDetailsfragmentBase getNextFragment() {
        // With count 5 and currentPosition 4, 5 < 5 is false and null is returned; a neighbour
        // that is not recorded also yields null.
        if ((currentPosition + 1) < count) {
            return fragments.get(currentPosition + 1);
        } else {
            return null;
        }
    }

    /**
     * 销毁之前的数据,不缓存之前的数据
     * 
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments != null) {
            // The entry is dropped before the fragment is torn down, so the getters and scroll
            // callbacks stop seeing it.
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * 计算数量
     */
    @Override
    public int getCount() {
        if (listMode) {
            // In list mode the page count is the size captured by the constructor.
            return count;
        } else {
            if (currentStruct != null) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取相应的Fragment对象
     * 
     * @param position 位置
     * @return 股票详情Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // list模式的情况下，根据位置re set struct对象
        if (listMode && intentList != null) {
            // The pager also requests neighbouring pages, so after this call currentStruct refers
            // to the last page created, not necessarily the visible one.
            currentStruct = intentList.get(position);
        }

        StockDetailsfragmentBase tempFragment = null;
        BaseFragment fragment = null;

        // currentStruct must be non-null here. In single mode getCount returns 0 when it is
        // null, so no page is requested.
        String exchange = currentStruct.exchange;
        // 按资产类型选择详情页面
        switch (currentStruct.asset) {
            // Asset codes are matched as plain numbers. For codes 0 and 4, exchange "sh" or "sz",
            // "us" or "hk" picks the fragment; any other exchange, or null, leaves fragment null.
            case 0:
                if (exchange == null) {
                    // tempFragment is still null here, so this branch leads to the empty fragment
                    // below.
                    fragment = tempFragment;
                } else {
                    if (exchange.equals("sh") || exchange.equals("sz")) {
                        tempFragment = new StockDetailsFragment();
                        fragment = tempFragment;
                    } else if (exchange.equals("us")) {
                        tempFragment = new StockDetailsFragmentUS();
                        fragment = tempFragment;
                    } else if (exchange.equals("hk")) {
                        tempFragment = new StockDetailsFragmentHK();
                        fragment = tempFragment;
                    }
                }
                break;
            case 14:
                tempFragment = new StockDetailsFragmentB();
                fragment = tempFragment;
                break;
            case 4:
                // Same exchange dispatch as case 0, but with the index fragment classes.
                if (exchange == null) {
                    fragment = tempFragment;
                } else {
                    if (exchange.equals("sh") || exchange.equals("sz")) {
                        tempFragment = new StockDetailsFragmentIndexSZ();
                        fragment = tempFragment;
                    } else if (exchange.equals("us")) {
                        tempFragment = new StockDetailsFragmentIndexDJI();
                        fragment = tempFragment;
                    } else if (exchange.equals("hk")) {
                        tempFragment = new StockDetailsFragmentIndexHK();
                        fragment = tempFragment;
                    }
                }
                break;
            case 12:
                tempFragment = new StockDetailsFragmentFundOutside();
                fragment = tempFragment;
                break;
            case 5:
                tempFragment = new StockDetailsFragmentFundInside();
                fragment = tempFragment;
                break;
            case 15:
                tempFragment = new StockDetailsFragmentBuyBack();
                fragment = tempFragment;
                break;
            case 13:
                tempFragment = new StockDetailsFragmentFundIcon();
                fragment = tempFragment;
                break;
            case 17:
                tempFragment = new StockDetailsFragmentFundHK();
                fragment = tempFragment;
                break;
            default:
                // Any asset code not listed falls back to the standard stock fragment.
                tempFragment = new StockDetailsFragment();
                fragment = tempFragment;
                break;
            
        }

        // 将详情页面的fragment加入管理列表
        if (fragment != null && fragments != null) {
            // fragment and tempFragment point to the same object whenever fragment is non-null, so
            // the arguments reach the returned page.
            IntentListStruct add = currentStruct;
            Bundle bundle = new Bundle();
            // The struct travels as a Parcelable argument under the key "stockStruct".
            bundle.putParcelable("stockStruct", add);
            tempFragment.setArguments(bundle);
            // Recording the page by position is what lets the getters and scroll callbacks find
            // it.
            fragments.append(position, tempFragment);
        } else {
            // The empty fragment is never recorded, so getCurrentFragment returns null while such
            // a page is shown.
            fragment = new StockDetailsFragmentEmpty();
        }

        return fragment;
    }

    /**
     * 滑动状态变化
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // 停止滑动后，首次停留时重新加载当前页面
        switch (state) {
            // Each selection sets firstLoad to true, so the page reloads once after it settles;
            // later idle states on the same page do nothing. If no fragment is recorded at the
            // position, firstLoad stays true.
            case ViewPager.SCROLL_STATE_IDLE:
                if (fragments != null) {
                    StockDetailsfragmentBase currentFragment = fragments.get(currentPosition);
                    if (currentFragment != null && firstLoad) {
                        currentFragment.reloadFragment();
                        firstLoad = false;
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                // Settling follows a swipe release, so each settle is logged as one swipe.
                LogUtil.recordUserTapEvent(context, "A_Stk_D_swipeChng", "A_Stk_D_swipeChng");
                break;
            default:
                break;
        }
    }

    /**
     * 滑动中，设置透明度变化
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 设置滑动后的透明度,当前页面逐渐变浅,下一页面逐渐变深
        int nextPosition = position + 1;
        // With position 2 and offset 0.25, page 2's header gets alpha 0.75 and page 3's header
        // gets 0.25; pages that are not recorded are skipped.
        StockDetailsfragmentBase current = fragments.get(position);
        if (current != null) {
            current.setHeaderAlpha(1 - positionOffset);
        }
        if (fragments != null) {
            StockDetailsfragmentBase next = fragments.get(nextPosition);
            if (next != null) {
                next.setHeaderAlpha(positionOffset);
            }
        }

    }

    /**
     * 在页面选择的时候
     */
    @Override
    public void onPageSelected(int position) {
        // Only stores the position and re-arms the reload; the reload waits for the idle state in
        // onPageScrollStateChanged.
        currentPosition = position;
        firstLoad = true;
    }
}
