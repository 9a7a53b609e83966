package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.hot.concept.AnnounceListRequest;

import dalberen.pb.AnnounceList;
import dalberen.pb.AnnounceListInfo;
import dalberen.pb.AnnounceListInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotStockNoticesTest {

    public static AnnounceList notice(String annid, String title) {
        AnnounceList.Builder b = new AnnounceList.Builder();
        b.annid = annid;
        b.anntitle = title;
        b.stockName = "浦发银行";
        b.stockCode = "600000";
        b.exchange = "sh";
        return b.build(true);
    }

    /** As the type tab's list is tapped. */
    static void choose(HotStockNoticesActivity activity, int position) {
        ListView list = (ListView) activity.typeTab.getChildAt(0);
        list.performItemClick(new View(activity), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypeFilterListsItsCachedNoticesAndATapOpensTheNoticeDetail() throws InterruptedException {
        AnnounceListInfo.Builder day = new AnnounceListInfo.Builder();
        day.announceTime = 20231115L;
        day.announceList = Arrays.asList(notice("a1", "定增预案公告"), notice("a2", "定增预案修订"));
        AnnounceListInterface.Builder reply = new AnnounceListInterface.Builder();
        reply.errorNo = 0;
        reply.updatetime = 1700000000000L;
        reply.announceListInfo = Collections.singletonList(day.build(true));
        AnnounceListRequest.AnnounceFilter filter = new AnnounceListRequest.AnnounceFilter();
        filter.setType("1");
        AnnounceListRequest<?> filtered = new AnnounceListRequest.AnnounceListRequestBuilder<Object>()
                .setPageIndex(0).setFilter(filter).build();
        filtered.prepareUrl();

        ActivityController<HotStockNoticesActivity> controller =
                Robolectric.buildActivity(HotStockNoticesActivity.class).setup();
        HotStockNoticesActivity activity = controller.get();
        LoginHelper.getStringCache().putBytes(filtered.getBuiltUrl(), reply.build(true).toByteArray());
        choose(activity, 1);
        PullToRefreshPinnedExpandableListView pull = activity.findViewById(R.id.hotStockNoticeListView);
        ExpandableListView list = pull.getRefreshableView();
        for (int i = 0; i < 500 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.requestParams.hasFilter());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(new View(activity), flat, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotStockNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        HotStockNoticeDetailActivity detail = Robolectric.buildActivity(HotStockNoticeDetailActivity.class, open).setup().get();
        ViewPager pager = detail.findViewById(R.id.hotStockNoticeDetailViewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        controller.pause().stop().destroy();
    }

    @Test
    public void choosingAllAgainClearsTheTypeFilter() {
        ActivityController<HotStockNoticesActivity> controller =
                Robolectric.buildActivity(HotStockNoticesActivity.class).setup();
        HotStockNoticesActivity activity = controller.get();
        choose(activity, 2);
        assertTrue(activity.requestParams.hasFilter());
        choose(activity, 0);
        assertFalse(activity.requestParams.hasFilter());
        controller.pause().stop().destroy();
    }
}
