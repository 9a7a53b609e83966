package com.baidu.fb.portfolio.investment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.InvestmentListRequest;

import java.util.Arrays;

import dalberen.pb.InvestmentByDate;
import dalberen.pb.InvestmentEvent;
import dalberen.pb.InvestmentListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvestmentListTest {

    static InvestmentByDate day(String date, String... ids) {
        InvestmentEvent[] events = new InvestmentEvent[ids.length];
        for (int i = 0; i < ids.length; i++) {
            InvestmentEvent.Builder event = new InvestmentEvent.Builder();
            event.eventId = ids[i];
            event.type = 1;
            event.content = "分红派息 " + ids[i];
            events[i] = event.build(true);
        }
        InvestmentByDate.Builder day = new InvestmentByDate.Builder();
        day.date = date;
        day.investmentList = Arrays.asList(events);
        return day.build(true);
    }

    static void page(InvestmentListViewActivity screen, InvestmentByDate... days) {
        InvestmentListResponse.Builder list = new InvestmentListResponse.Builder();
        list.errorNo = 0;
        list.investmentByDateList = Arrays.asList(days);
        ContentRequest<InvestmentListResponse> reply = new ContentRequest<InvestmentListResponse>(2001065, list.build(true));
        reply.setRequestMessage(new InvestmentListRequest<InvestmentListResponse>());
        screen.handleResult(reply);
    }

    @Test
    public void eventsAreListedByDayFromTodayAndALaterPageOfTheSameDayJoinsIt() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InvestmentListViewActivity.start(caller);
        InvestmentListViewActivity screen = Robolectric.buildActivity(InvestmentListViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ExpandableListAdapter days = ((PullToRefreshPinnedExpandableListView) screen.findViewById(R.id.investmentListView))
                .getRefreshableView().getExpandableListAdapter();

        page(screen, day("29990101", "e1", "e2"));
        // A first page that does not start today gets an empty today in front.
        assertEquals(2, days.getGroupCount());
        assertEquals(DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd"), ((String) groupDate(days, 0)));
        assertEquals(2, days.getChildrenCount(1));

        page(screen, day("29990101", "e3"), day("29990102", "e4"));
        assertEquals(3, days.getGroupCount());
        assertEquals(3, days.getChildrenCount(1));
        assertEquals(1, days.getChildrenCount(2));
    }

    private static Object groupDate(ExpandableListAdapter days, int group) {
        return ((InvestmentListViewActivity.InvestmentDayGroup) days.getGroup(group)).date;
    }
}
