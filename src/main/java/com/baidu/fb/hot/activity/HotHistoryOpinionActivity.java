/*
 * Shows a two-tab pager of HotHistoryOpinionFragment pages, built with types 1 and 2, under an
 * action bar with a back button and a help button. The static start method puts an int extra,
 * hotSearchType, on the launching intent; onCreate reads it back and, for 1 or 2, opens on the
 * matching tab without animation. The fragments and pageTitles lists are filled in step, so page i
 * of the pager adapter and tab i of the slide widget describe the same fragment. onResume and
 * onPause log the page under one name with a true and a false flag.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.adapter.HotHistoryOpinionViewPagerAdapter;
import com.baidu.fb.hot.fragment.HotHistoryOpinionFragment;
import com.baidu.fb.market.fragment.ui.SlideWidgets;
import com.baidu.fb.util.BdActionBar;

import java.util.ArrayList;
import java.util.List;

public class HotHistoryOpinionActivity extends BaseFragmentActivity {

    /**
     * Fragment控制类
     */
    ViewPager viewPager;
    SlideWidgets slideWidgets;/*页签*/

    /**
     * 
     * 功能 : 页签的fragment列表
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 页签列表
     */
    private List<String> pageTitles = new ArrayList<String>();

    private BdActionBar actionBar;                                          /*标题栏*/

    /**
     * Stays -1 only when onCreate finds no intent; a launch through start always carries the
     * extra, and a launch without it reads 0, so neither selects a tab.
     */
    private int initialType = -1;

    /**
     * 启动activity
     */
    public static void start(Context context, int hotSearchType) {
        Intent intent = new Intent(context, HotHistoryOpinionActivity.class);
        intent.putExtra("hotSearchType", hotSearchType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            initialType = getIntent().getIntExtra("hotSearchType", 0);
        }

        setContentView(R.layout.hot_history_opinion_activity);

        actionBar = (BdActionBar) findViewById(R.id.hotHistoryOpinionActionBar);
        actionBar.setTitle("\u8206\u60c5\u4e2a\u80a1");
        actionBar.setSubTitleVisibility(View.INVISIBLE);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new HotHistoryOpinionBackListener(this));

        actionBar.setRightImageZoneImg(R.drawable.hot_help_icon);
        actionBar.setRightImageZoneVisibility(View.VISIBLE);
        actionBar.setRightImageZoneOnClickListener(new HotHistoryOpinionHelpListener(this));

        viewPager = (ViewPager) this.findViewById(R.id.hotHistoryOpinionViewpager);
        slideWidgets = (SlideWidgets) this.findViewById(R.id.hotHistoryOpinionSlideWidget);

        // Types 1 and 2 here match the hotSearchType values tested below, so type 1 sits at index
        // 0 and type 2 at index 1.
        fragments.add(HotHistoryOpinionFragment.newInstance(1));
        pageTitles.add("\u8206\u60c5\u5229\u597d");
        fragments.add(HotHistoryOpinionFragment.newInstance(2));
        pageTitles.add("\u8206\u60c5\u5229\u7a7a");

        viewPager.setAdapter(new HotHistoryOpinionViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new HotHistoryOpinionPageListener(this));

        slideWidgets.setOnWidgetChangedListener(new HotHistoryOpinionTabListener(this));
        // Tabs are added in pageTitles order, which keeps tab index equal to page index.
        for (String tabTitle : pageTitles) {
            slideWidgets.addWidget(tabTitle);
        }
        slideWidgets.setIndicatorWidth(4);
        slideWidgets.setCurrentWidget(0);

        // Any other value, such as 0 or -1, leaves the pager on its first page; passing false
        // turns off the scroll animation.
        if (initialType == 1) { // 利好
            viewPager.setCurrentItem(0, false);
        } else if (initialType == 2) { // 利空
            viewPager.setCurrentItem(1, false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Sentiment_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Sentiment_Page", true, null);
    }

    @Override
    protected final boolean canSwipeBack() {
        // True only while the first tab shows; on the second tab, or before the pager has been
        // found, it returns false.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }
}
