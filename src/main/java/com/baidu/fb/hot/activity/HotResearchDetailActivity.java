/*
 * Shows research details one per page in a ViewPager, built from an id list and a start position
 * that start places in the Intent. onCreate reads those extras, hands the ids to
 * HotResearchPageAdapter and jumps to the start page. Swipe-back is allowed only on the first
 * page, so horizontal swipes on later pages go to the pager.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.adapter.HotResearchPageAdapter;
import com.baidu.fb.util.BdActionBar;

import java.util.ArrayList;

/**
 * 机构调研详情页面
 * 
 */
public class HotResearchDetailActivity extends BaseFragmentActivity {

    /**
     * 启动机构调研详情页面
     * 
     * @param context
     *            context
     * @param researchIds
     *            调研列表
     * @param researchPos
     *            调研列表当前位置
     */
    public static void start(Context context, ArrayList<String> researchIds, int researchPos) {
        Intent intent = new Intent(context, HotResearchDetailActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("researchPos", researchPos);
        intent.putStringArrayListExtra("researchId", researchIds);
        context.startActivity(intent);
    }

    /**
     * 获取actionBar
     * 
     * @return actionBar
     */
    public final BdActionBar getBdActionBar() {
        return actionBar;
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is allowed only while the pager exists and shows page 0.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    // 控件
    /**
     * 详情页面的actionBar
     */
    private BdActionBar actionBar;

    /**
     * 详情页面的ViewPager
     */
    private ViewPager viewPager;

    /**
     * 页面的adapter
     */
    HotResearchPageAdapter pagerAdapter;

    // 传递的参数
    /**
     * 调研id列表
     */
    private ArrayList<String> researchIds;

    /**
     * 页面初始显示位置
     */
    int researchPos;

    @Override
    public void onBackPressed() {
        // Back finishes directly without calling super.
        finish();
    }

    // 生命周期、消息处理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        // Without a position extra the pager starts at page 0, and researchIds stays null if its
        // extra is missing.
        if (getIntent() != null) {
            researchIds = getIntent().getStringArrayListExtra("researchId");
            researchPos = getIntent().getIntExtra("researchPos", 0);
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.hot_research_detail_activity);

        actionBar = (BdActionBar) findViewById(R.id.hotResearchDetailActionBar);
        actionBar.setTitle("机构调研详情");
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftImageOnClickListener(new HotResearchDetailBackListener(this));

        viewPager = (ViewPager) findViewById(R.id.hotResearchDetailViewpager);
        pagerAdapter = new HotResearchPageAdapter(getSupportFragmentManager(), researchIds);
        viewPager.setAdapter(pagerAdapter);
        // The start page is set after the adapter is attached, so the pager already has pages to
        // move to.
        viewPager.setCurrentItem(researchPos);
        viewPager.setOnPageChangeListener(new HotResearchDetailPageListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the event sent from onPause with false.
        LogUtil.recordUserTapEvent(this, "Stock_Mechanism_Research_Page", true, null);
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.recordUserTapEvent(this, "Stock_Mechanism_Research_Page", false, null);
    }
}
