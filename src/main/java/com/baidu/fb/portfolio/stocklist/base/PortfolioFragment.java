/*
 * Shows one pager page per portfolio group and keeps the local `groups` list in step with
 * GroupOpProxy. createView inflates the layout once and binds a PortfolioPagerAdapter to that same
 * list. reportPageStart hashes the group ids in order. If the ids or their order changed, it
 * rebuilds the adapter, then returns to the group id saved in StockTabPreferences. reportPageEnd
 * saves the current page's group id for that restore. handleResult and onActivityResult reload the
 * groups after a server refresh or a return from another screen.
 */
package com.baidu.fb.portfolio.stocklist.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.request.PortfolioDefaultRequest;
import com.baidu.fb.portfolio.stocklist.PortfolioListFragment;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.util.StockTabPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment of portfolio
 */
public class PortfolioFragment extends BaseFragment {
    /**
     * Package-private so PortfolioPageChangeListener can read it; it is replaced by a new instance
     * on every reload, so readers must fetch the field each time rather than keep a reference.
     */
    PortfolioPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Cached after the first inflate so later createView calls return the same view and do not
     * re-read the groups.
     */
    private ViewGroup contentView;

    /**
     * 所有的自选股组
     */
    private List<StockStructGroup> groups = new ArrayList<StockStructGroup>();

    /**
     * build a signature from groups' ids, used to detect whether ids or their order changed
     *
     * @param groups portfolio groups
     * @return signature
     */
    private static String buildGroupsSignature(List<StockStructGroup> groups) {
        // Ids are appended in list order, so reordering changes the hash; for example ids "a","b"
        // give "ab" and "b","a" give "ba". Two empty lists always give equal signatures.
        StringBuilder builder = new StringBuilder();
        for (StockStructGroup group : groups) {
            builder.append(group.groupId);
        }
        return LoginHelper.md5Hex(builder.toString());
    }

    /**
     * replace groups
     *
     * @param newGroups new groups
     */
    private void replaceGroups(List<StockStructGroup> newGroups) {
        // Filled in place instead of reassigned, because the adapter built in createView holds
        // this same list object and sees the new contents.
        groups.clear();
        groups.addAll(newGroups);
    }

    private PortfolioListFragment getCurrentListFragment() {
        // Returns null when the page at the current item has not been instantiated or was
        // destroyed by the adapter.
        return pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        if (contentView != null) {
            return contentView;
        }

        contentView = (ViewGroup) inflater.inflate(R.layout.portfolio, container, false);
        // initialize groups
        replaceGroups(GroupOpProxy.getInstance().getGroups());
        // create page adapter and add to Pager
        viewPager = (ViewPager)contentView.findViewById(R.id.viewpagerPortfolio);
        // An existing adapter means only the view was rebuilt, so the groups are pushed into it
        // instead of creating a second adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new PortfolioPagerAdapter(getActivity(), getChildFragmentManager(), groups, this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateGroups(groups);
        }
        return contentView;
    }

    public final void setCurrentPage(int position) {
        // Accepts positions 0 through groups.size()+1. It stores the notCacheGroupPage marker,
        // which tells the next reportPageStart not to move off the page chosen here.
        if (viewPager != null && position <= groups.size() + 1 && position >= 0) {
            StockTabPreferences.setPortfolioGroupId(StockTabPreferences.notCacheGroupPage);
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * 处理服务器返回的自选股数据
     */
    @Override
    public final void handleResult(ResponseMessage<?> result) {
        super.handleResult(result);
        int sortType;
        if (result.getCode() == 200) {
            switch (result.getRequest().getCmd()) {
            //获取自选股数据
            case 2009001:
                if (result.getCode() == 200) {
                    // Cmd 2009001 carries the stock data. The pager is reloaded only when
                    // subGroups is present, and for sort type 1 only when the group also has
                    // stocks.
                    sortType = ((GatherMyStockRequest)result.getRequest()).getSortType();
                    final PortfolioGroup mPortfolioGroup = (PortfolioGroup)((ContentRequest)result).getData();

                    // check data is null or not
                    if (mPortfolioGroup != null && mPortfolioGroup.subGroups != null &&
                            (sortType != 1 || mPortfolioGroup.stocks.size() > 0)) {
                        reloadGroups();//刷新自选股
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public final void initViews() {
        // Needs viewPager, which is assigned only in createView, so it must run after createView.
        viewPager.setOnPageChangeListener(new PortfolioPageChangeListener(this));

    }

    /**
     * 当展示自选股组合时，重新加载保存在本地的组合，并定位到上次选中的组
     */
    @Override
    protected final void reportPageStart() {
        super.reportPageStart();

        LogUtil.recordUserTapEvent(getActivity(), "Portfolio_Page", true, null);

        // reload groups of portfolio page while exit edit select groups page
        String oldSignature = buildGroupsSignature(groups);
        List<StockStructGroup> groupsNew = GroupOpProxy.getInstance().getGroups();
        String newSignature = buildGroupsSignature(groupsNew);
        // Ids changed or were reordered, so a fresh adapter replaces the old one and the pager
        // jumps to PortfolioManager's stored position.
        if (!oldSignature.equals(newSignature)) {
            replaceGroups(groupsNew);
            pagerAdapter = new PortfolioPagerAdapter(getActivity(),
                    getChildFragmentManager(), groups, this);
            viewPager.setAdapter(pagerAdapter);
            setCurrentPage(PortfolioManager.getInstance().getPosition());
        }

        // If the saved id is the notCacheGroupPage marker, the current page is kept. Otherwise the
        // page of the saved id is chosen, falling back to 0 when that group is gone. For ids
        // [g1,g2,g3] with "g3" saved, selectIndex becomes 2. With no groups, the loop is skipped
        // and page 0 is set.
        boolean isNotCachePage = false;
        int currentIndex = viewPager.getCurrentItem();
        int selectIndex = 0;
        String selectGroupId = StockTabPreferences.getPortfolioGroupId();
        for (int i = 0; i < groups.size(); i++) {
            // 有可能出现用户离开时选中的组已被删除的情况；
            // 这里使用简单的全选中第一项的策略
            if (TextUtils.equals(StockTabPreferences.notCacheGroupPage, selectGroupId)) {
                selectIndex = 0;
                // Avoid to update the cached group page
                isNotCachePage = true;
                break;
            }
            if (TextUtils.equals(groups.get(i).groupId, selectGroupId)) {
                selectIndex = i;
                break;
            }
        }
        if (!isNotCachePage) {
            viewPager.setCurrentItem(selectIndex);
        }
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();

        LogUtil.recordUserTapEvent(getActivity(), "Portfolio_Page", false, null);

        // The current group id is stored here so the next reportPageStart can return to the same
        // page.
        addTask(new PortfolioDefaultRequest());
        refreshCurrentGroup();
    }

    /**
     * 根据当前页，返回当前第几组，第一组从0开始
     *
     * @return 当前第几组
     */
    public final int getCurrentPageIndex() {
        // Needs createView to have run, since viewPager is null until then.
        return viewPager.getCurrentItem();
    }

    /**
     * 判断当前页的弹出popuwindow 是否被关闭，如果被关闭会返回true
     */
    public final boolean isCurrentListChecked() {
        // True only when this fragment is visible and the current list page reports that it closed
        // its sort popup.
        boolean processed = false;
        if (isVisible()) {

            PortfolioListFragment listFragment = getCurrentListFragment();
            if (null != listFragment) {
                processed = listFragment.closeSortPopup();
            }

        }
        return processed;
    }

    /**
     * 刷新当前组的保存
     */
    public final void refreshCurrentGroup() {
        if (viewPager != null) {
            int currentIndex = viewPager.getCurrentItem();
            // Bounds check, so nothing is stored when there are no groups or the pager index is
            // out of range.
            if (groups != null && currentIndex >= 0 && currentIndex < groups.size()) {
                final StockStructGroup group = groups.get(currentIndex);
                StockTabPreferences.setPortfolioGroupId(group.groupId);
            }
        }
    }

    /**
     * 重新加载保存在本地的组合，并重新适配适配器
     */
    public final void reloadGroups() {
        // Skipped while hidden. A skipped reload that changed ids or their order is picked up by
        // the signature check in reportPageStart.
        if (viewPager != null && isVisible()) {
            // load groups from GroupOpProxy
            replaceGroups(GroupOpProxy.getInstance().getGroups());
            // reset UI of groups
            pagerAdapter = new PortfolioPagerAdapter(getActivity(), getChildFragmentManager(), groups, this);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1/1 comes back from a group screen. With a "fromGroup" extra the pager goes to that
        // group's position, or to page 0 if the group no longer exists. Otherwise it goes to the
        // last group.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                final StockStructGroup mCopyGroup = data.getParcelableExtra("fromGroup");
                if (mCopyGroup != null) {
                    reloadGroups();
                    if (GroupOpProxy.getInstance().findGroupById(mCopyGroup.groupId) != null) {
                        setCurrentPage(GroupOpProxy.getInstance().findGroupById(mCopyGroup.groupId).position);
                    } else {
                        setCurrentPage(0);
                    }
                } else {
                    reloadGroups();
                    setCurrentPage(GroupOpProxy.getInstance().getGroups().size() - 1);
                }
            } else {
                reloadGroups();
                setCurrentPage(GroupOpProxy.getInstance().getGroups().size() - 1);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public final void enterEditCurrentList() {
        // Both edit hooks act only on the list page now on screen; a page not yet instantiated is
        // skipped.
        if (pagerAdapter != null) {
            final PortfolioListFragment listFragment = getCurrentListFragment();
            if (null != listFragment) {
                listFragment.scheduleLoad();
            }
        }

    }
    public final void exitEditCurrentList() {
        if (pagerAdapter != null) {
            final PortfolioListFragment listFragment = getCurrentListFragment();
            if (null != listFragment) {
                listFragment.scheduleRefresh();
            }
        }
    }

}
