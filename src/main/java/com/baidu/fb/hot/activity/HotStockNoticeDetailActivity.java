/*
 * Shows one or more announcements in a swipeable pager, with one adapter fragment per id taken
 * from the launching intent. Three static launchers build that intent: one for a single id, one
 * for a list opened at a given index, and one for a single id that also sets startFrom to 1.
 * HotStockNoticeDetailPageListener writes each selected index back into position and asks that
 * page's fragment for its detail. The back button and the system back key both end in
 * closeWithReturn, which may bring up the main screen before finishing.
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
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.adapter.HotStockNoticeDetailPageAdpter;

import java.util.ArrayList;

/**
 * 个股公告 - 公告详细页
 */
public class HotStockNoticeDetailActivity extends BaseFragmentActivity {

    /**
     * activity启动
     *
     * @param announceId 公告id
     */
    public static void launch(Context context, String announceId) {
        // The single id is wrapped in a list because onCreate always reads this extra as a string
        // array list.
        ArrayList<String> announceIds = new ArrayList<String>();
        announceIds.add(announceId);
        Intent intent = new Intent(context, HotStockNoticeDetailActivity.class);
        intent.putStringArrayListExtra("announceId", announceIds);
        context.startActivity(intent);
    }

    /**
     * activity启动
     *
     * @param announceIds 公告id列表
     * @param position    当前页
     */
    public static void launchAtPosition(Context context, ArrayList<String> announceIds, int position) {
        Intent intent = new Intent(context, HotStockNoticeDetailActivity.class);
        // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP clears activities
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putStringArrayListExtra("announceId", announceIds);
        // Read back in onCreate as the first pager index; if it is absent, position falls back to
        // 0.
        intent.putExtra("announcePos", position);
        context.startActivity(intent);
    }

    /**
     * activity启动，关闭时回到主页面热点页
     *
     * @param announceId 公告id
     */
    public static void launchFromStart(Context context, String announceId) {
        ArrayList<String> announceIds = new ArrayList<String>();
        announceIds.add(announceId);
        Intent intent = new Intent(context, HotStockNoticeDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putStringArrayListExtra("announceId", announceIds);
        // Read by closeWithReturn; a value of 1 makes closing open the main screen on its hot tab.
        intent.putExtra("startFrom", 1);
        context.startActivity(intent);
    }

    private View backIcon;
    private ViewPager viewPager;
    /**
     * Package-private so the page listener can reach each page's fragment.
     */
    HotStockNoticeDetailPageAdpter pageAdapter;
    private ArrayList<String> announceIds;
    /**
     * Stays 0 unless the activity was launched through launchFromStart.
     */
    private int startFrom = 0;
    /**
     * Current page index; it starts from announcePos and is overwritten by the page listener on
     * every selection.
     */
    int position;

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is allowed only while the pager exists and shows page 0.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the application asks for this instance to be finished, the rest of setup is skipped
        // so no views are built.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        // Without an intent the fields keep their defaults: no id list, startFrom 0 and position
        // 0.
        if (getIntent() != null) {
            announceIds = getIntent().getStringArrayListExtra("announceId");
            startFrom = getIntent().getIntExtra("startFrom", 0);
            position = getIntent().getIntExtra("announcePos", 0);
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.hot_stock_notice_detail_activity);

        backIcon = findViewById(R.id.hotStockNoticeDetailBackIcon);
        viewPager = (ViewPager) findViewById(R.id.hotStockNoticeDetailViewpager);
        // The adapter needs the id list before the starting item is chosen.
        pageAdapter = new HotStockNoticeDetailPageAdpter(getSupportFragmentManager(), announceIds);
        viewPager.setAdapter(pageAdapter);
        // For example, launchAtPosition with ids a, b, c and position 2 opens on c.
        viewPager.setCurrentItem(position);
        // The listener is attached after setCurrentItem, so the first jump does not go through its
        // requestDetail call.
        viewPager.setOnPageChangeListener(new HotStockNoticeDetailPageListener(this));

        //添加监听
        backIcon.setOnClickListener(new HotStockNoticeDetailBackListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the start of a page view under the same event name that onPause closes with
        // false.
        LogUtil.recordUserTapEvent(this, "Recommended_Announce_Detail_Page", true, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the end of the page view begun in onResume.
        LogUtil.recordUserTapEvent(this, "Recommended_Announce_Detail_Page", false, null);
    }

    @Override
    public void onBackPressed() {
        // System back goes through closeWithReturn, so the startFrom rule also applies to the
        // hardware key.
        closeWithReturn();
    }

    final void closeWithReturn() {

        // Exceptions from starting the main screen or finishing are logged rather than thrown.
        try {
            // startFrom为1时关闭后回到主页面热点页
            if (startFrom == 1) {
                // The hot tab target is set and skipWelcome is cleared before the application is
                // asked to start the main screen if needed.
                FbApplication.skipWelcome = false;
                FbApplication.targetTab = MainActivity.tabHot;
                FbApplication.startMainIfNotStarted();
            }
            // Reached on both paths, so the activity finishes whether or not the main screen was
            // started.
            finish();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
