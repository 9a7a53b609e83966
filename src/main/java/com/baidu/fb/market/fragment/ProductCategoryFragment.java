/*
 * Hosts a five-tab pager of fund category lists, each page a ProductCategoryBaseFragment built in
 * onCreate with its own category type, and draws the shared title bar, tab strip and refresh
 * button in createView. The pager adapter takes page fragments from the fragments list and tab
 * titles from titleIds by the same index, so the two must stay the same length and in the same
 * order. Every page reports refresh progress and subtitle text through one shared
 * CategoryRefreshListener, which drives the refresh view and the subtitle toast. The static
 * helpers let the click and page-change listeners reload a page or log a tab tap by index.
 */
package com.baidu.fb.market.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金列表页面
 */
public class ProductCategoryFragment extends BaseFragment {
    /**
     * Tab title resources by page position: ETF, grade B, grade A, repurchase, inside fund;
     * onCreate builds pages with category types 1 to 5 in the same order.
     */
    private int[] titleIds = { R.string.product_category_etf, R.string.product_category_level_b,
            R.string.product_category_level_a, R.string.product_category_repurchase,
            R.string.product_category_inside_fund };

    private PagerSlidingTabStrip tabStrip;
    private RefreshView refreshView;
    private ToastTextView subTitleView;
    private View rootView;
    private ImageView backImageView;
    private TextView titleView;
    private ImageView searchImageView;

    private CategoryRefreshListener refreshListener;

    /**
     * Filled in onCreate, before createView hands it to the pager adapter, and read by index in
     * refreshPage and the adapter.
     */
    List<ProductCategoryBaseFragment> fragments = new ArrayList<ProductCategoryBaseFragment>();
    ViewPager viewPager;

    /**
     * Reloads the data of the page at the given index.
     */
    static void refreshPage(ProductCategoryFragment fragment, int index) {
        // Forces a reload of one page; the index is not range-checked, so callers must pass 0 to
        // 4.
        fragment.fragments.get(index).refreshRankList(true);
    }

    /**
     * Records the tap event for the tab at the given index.
     */
    static void recordTabTapEvent(ProductCategoryFragment fragment, int index) {
        // Maps a tab position to its analytics event name, in the same order as titleIds; any
        // position without a case logs nothing.
        if (index >= 0 && index <= fragment.fragments.size()) {
            switch (index) {
                case 0:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_ClassifyVari_ETF", "A_ClassifyVari_ETF");
                    break;
                case 1:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_ClassifyVari_GradeB",
                            "A_ClassifyVari_GradeB");
                    break;
                case 2:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_ClassifyVari_GradeA",
                            "A_ClassifyVari_GradeA");
                    break;
                case 3:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_ClassifyVari_BuyBack",
                            "A_ClassifyVari_BuyBack");
                    break;
                case 4:
                    LogUtil.recordUserTapEvent(fragment.getActivity(), "A_ClassifyVari_VenceFund",
                            "A_ClassifyVari_VenceFund");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = View.inflate(this.getActivity(), R.layout.fragment_new_stock_pub, null);
        backImageView = (ImageView) rootView.findViewById(R.id.backImage);
        titleView = (TextView) rootView.findViewById(R.id.titleText);
        subTitleView = (ToastTextView) rootView.findViewById(R.id.subTitle);
        refreshView = (RefreshView) rootView.findViewById(R.id.refreshView);
        searchImageView = (ImageView) rootView.findViewById(R.id.searchImage);

        titleView.setText(R.string.product_category_title);
        backImageView.setOnClickListener(new ProductCategoryCloseClickListener(this));
        refreshView.setOnClickListener(new ProductCategoryTabClickListener(this));
        searchImageView.setVisibility(View.VISIBLE);
        searchImageView.setOnClickListener(new ProductCategorySearchClickListener(this));

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // A limit equal to the tab count keeps all five pages alive, so a page's loaded list
        // survives when the user moves to another tab.
        viewPager.setOffscreenPageLimit(titleIds.length);
        viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));

        tabStrip.setTextSize((int) this.getActivity().getResources()
                .getDimension(R.dimen.news_tab_text_size));
        tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(this.getActivity(), 5));

        Paint p = new Paint();
        p.setTextSize(tabStrip.getTextSize());

        // width of one of the five tabs
        float tabWidth = DisplayUtils.getScreenWidth(this.getActivity()) / 5;
        float dp5 = (float) DisplayUtils.dpToPx(this.getActivity(), 5);
        float textWidth = DisplayUtils.measureTextWidth(p,
                getString(R.string.product_category_inside_fund)) + dp5;

        if (tabWidth - dp5 < textWidth) {
            tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(this.getActivity(), 15));
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip.setShouldExpand(true);
            tabStrip.setIndicatorWithTextWidth(true);
        }

        // Tab styling has to be set before the strip is bound to the pager, since binding builds
        // the tabs.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ProductCategoryPageChangeListener(this));

        viewPager.setCurrentItem(0);

        // The first tab's event is logged here, because selecting page 0 on a fresh pager is not a
        // page change, so the page-change listener never reports it.
        LogUtil.recordUserTapEvent(this.getActivity(), "A_ClassifyVari_ETF", "A_ClassifyVari_ETF");

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductCategoryBaseFragment fragment = null;

        // One listener is shared by all five pages, so whichever page is refreshing drives the
        // same refresh view and subtitle.
        refreshListener = new CategoryRefreshListener();

        fragment = new ProductCategoryBaseFragment();
        Bundle args = new Bundle();
        // Category type 1 pairs with titleIds[0], and each following block adds one to both; the
        // key is spelled as the child fragment reads it.
        args.putInt("productCategotyType", 1);
        fragment.setArguments(args);
        fragment.setRefreshListener(this.refreshListener);
        fragments.add(fragment);

        fragment = new ProductCategoryBaseFragment();
        args = new Bundle();
        args.putInt("productCategotyType", 2);
        fragment.setArguments(args);
        fragment.setRefreshListener(this.refreshListener);
        fragments.add(fragment);

        fragment = new ProductCategoryBaseFragment();
        args = new Bundle();
        args.putInt("productCategotyType", 3);
        fragment.setArguments(args);
        fragment.setRefreshListener(this.refreshListener);
        fragments.add(fragment);

        fragment = new ProductCategoryBaseFragment();
        args = new Bundle();
        args.putInt("productCategotyType", 4);
        fragment.setArguments(args);
        fragment.setRefreshListener(this.refreshListener);
        fragments.add(fragment);

        fragment = new ProductCategoryBaseFragment();
        args = new Bundle();
        args.putInt("productCategotyType", 5);
        fragment.setArguments(args);
        fragment.setRefreshListener(this.refreshListener);
        fragments.add(fragment);
    }

    @Override
    public final void initViews() {
    }

    /**
     * Takes pages from the fragments list and titles from titleIds by position, so getCount and
     * getPageTitle rely on both having five entries.
     */
    final class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleIds[position]);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        // Allows the host's swipe only while the first page is showing, and returns false before
        // createView has created the pager.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    /**
     * Fragment listener for updating refresh status and subTitle.
     */
    public final class CategoryRefreshListener implements TabBaseFragment.RefreshListener {

        private ProductCategoryFragment fragment;

        CategoryRefreshListener() {
            this.fragment = ProductCategoryFragment.this;
        }

        @Override
        public void onRefreshStart() {
            if (fragment.refreshView != null) {
                fragment.refreshView.showProgress();
            }
        }

        @Override
        public void onRefreshStop(int scopeId) {
            if (fragment.refreshView != null) {
                // The scope id is ignored; any page stopping restores the refresh image.
                fragment.refreshView.showImage();
            }
        }

        @Override
        public void onSubTitleChanged(String subTitle) {
            if (fragment.subTitleView != null) {
                fragment.subTitleView.showToast(subTitle);
            }
        }

    }

}
