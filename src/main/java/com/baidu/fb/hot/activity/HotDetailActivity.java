/*
 * Shows concept details in a ViewPager, with one fragment page per ConceptData in a list. The list
 * comes either from a URI with id and name query parameters or from the "conceptData" extra that
 * every static starter fills. currentPosition chooses the first page shown and the fragment that
 * receives onActivityResult. startFrom records a launch from a notification, and exitPage then
 * asks FbApplication to start the main screen on the hot tab before finishing.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.adapter.HotDetailPagerAdapter;
import com.baidu.fb.hot.data.ConceptData;

import java.util.ArrayList;
import java.util.List;

public class HotDetailActivity extends BaseFragmentActivity {

    /**
     * 返回按钮
     */
    private View backIcon;

    /**
     * 单条详情viewPager
     */
    private ViewPager viewPager;

    /**
     * 当前启动源，0 = 普通启动，1 = 从通知启动
     */
    private int startFrom = 0;

    /**
     * viewPager详情适配器
     */
    HotDetailPagerAdapter pagerAdapter;

    /**
     * 热点信息列表，来自列表首页
     */
    private List<ConceptData> concepts = new ArrayList<ConceptData>();

    /**
     * 当前展示的热点详情
     */
    int currentPosition;

    int pendingPosition = -1;

    /**
     * 界面入口
     * @param context
     * @param concept
     */
    public static void start(Context context, ConceptData concept) {
        // A single concept is wrapped in a one-element list, so every starter uses the same extra
        // format.
        Intent intent = new Intent(context, HotDetailActivity.class);
        ArrayList<ConceptData> list = new ArrayList<>();
        list.add(concept);
        intent.putParcelableArrayListExtra("conceptData", list);
        intent.putExtra("startForm", 0);
        context.startActivity(intent);
    }

    public static void startWithId(Context context, String conceptId) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        // Only the ID is set on the new ConceptData; the detail page gets nothing else.
        ConceptData concept = new ConceptData();
        concept.setConceptId(conceptId);
        ArrayList<ConceptData> list = new ArrayList<>();
        list.add(concept);
        intent.putParcelableArrayListExtra("conceptData", list);
        intent.putExtra("startForm", 0);
        context.startActivity(intent);
    }

    public static void startAt(Context context, ArrayList<ConceptData> list, int pos) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        intent.putParcelableArrayListExtra("conceptData", list);
        intent.putExtra("startForm", 0);
        // Only startAt passes a start page. The other starters leave onCreate to fall back to page
        // 0.
        intent.putExtra("conceptPos", pos);
        context.startActivity(intent);
    }

    public static void startFromNotification(Context context, ConceptData concept) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        ArrayList<ConceptData> list = new ArrayList<>();
        list.add(concept);
        // NEW_TASK lets a non-Activity context start this screen, and CLEAR_TOP reuses an existing
        // instance. The "startForm" value 1 marks the launch as coming from a notification.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putParcelableArrayListExtra("conceptData", list);
        intent.putExtra("startForm", 1);
        context.startActivity(intent);
    }

    /**
     * 退出
     */
    final void exitPage() {
        // Any exception here is logged and swallowed.
        try {
            /* 从通知栏来的要做下处理 */
            if (startFrom == 1) {
                // Only for a notification launch, the welcome screen is not skipped and the main
                // screen is started on the hot tab if it is not already running, so leaving does
                // not drop the user out of the app.
                FbApplication.skipWelcome = false;
                FbApplication.targetTab = MainActivity.tabHot;
                FbApplication.startMainIfNotStarted();
            }
            LogUtil.recordUserTapEvent(HotDetailActivity.this, "A_Hot_D_back", "A_Hot_D_back");
            finish();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is allowed only when the pager exists and its first page is shown.
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        /* 支持第三方链接跳转进入 */
        if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))) {
            ConceptData bean = new ConceptData();
            bean.setConceptId(getIntent().getData().getQueryParameter("id"));
            bean.setConceptName(getIntent().getData().getQueryParameter("name"));
            concepts.add(bean);
            LogUtil.recordUserTapEvent(this, "A_News_D_Topic", "A_News_D_Topic");
        } else if (getIntent() != null) {
            ArrayList<ConceptData> cons =
                    getIntent().getParcelableArrayListExtra("conceptData");
            if (cons != null) {
                concepts.addAll(cons);
            }
            // Without "conceptPos", the pager opens on page 0.
            currentPosition = getIntent().getIntExtra("conceptPos", 0);
            startFrom = getIntent().getIntExtra("startForm", 0);
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.hot_activity_detail);
        backIcon = findViewById(R.id.hotDetailBackIcon);
        viewPager = (ViewPager) findViewById(R.id.hotDetailViewpager);
        pagerAdapter = new HotDetailPagerAdapter(getSupportFragmentManager(), concepts);
        viewPager.setAdapter(pagerAdapter);
        // The start page is set after the adapter so that the page exists when it is selected.
        viewPager.setCurrentItem(currentPosition);

        backIcon.setOnClickListener(new HotDetailBackListener(this));
        viewPager.setOnPageChangeListener(new HotDetailPageListener(this));
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonEnv.isSimulated();
    }

    /**
     * 获取当前展示的详情位置
     * @return
     */
    public final int getPosition() {
        return currentPosition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment at currentPosition, and only if that fragment
        // exists.
        if (pagerAdapter.getFragment(currentPosition) != null) {
            pagerAdapter.getFragment(currentPosition).onActivityResult(requestCode, resultCode, data);
        }
    }
}
