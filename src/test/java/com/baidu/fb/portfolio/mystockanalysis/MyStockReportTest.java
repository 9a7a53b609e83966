package com.baidu.fb.portfolio.mystockanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.investment.InvestmentListTest;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockActivity;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockDayFragment;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockNightFragment;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockRemindActivity;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.remind.center.RemindMessageCenterTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The group's evening and morning reports, as the stand-in builds them from the group's stocks (portfolio.txt). */
@RunWith(RobolectricTestRunner.class)
public class MyStockReportTest {

    static MyStockActivity open(Intent intent) {
        return Robolectric.buildActivity(MyStockActivity.class, intent).setup().get();
    }

    static String titleOf(MyStockActivity screen) {
        return ((TextView) screen.findViewById(R.id.mystock_actionbar).findViewById(R.id.title_text)).getText().toString();
    }

    /** "title content" of each row of a list, as it shows them. */
    static List<String> rows(ListView list, int title, int content) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(title)).getText() + " " + ((TextView) row.findViewById(content)).getText());
        }
        return rows;
    }

    /** calendar.txt's event of that id as "MM-dd content", on the day that the calendar's list shows it. */
    static String onCalendar(String id) throws Exception {
        for (String event : InvestmentListTest.calendarFrom("")) {
            String[] parts = event.split(" ", 4);
            if (parts[1].equals(id)) {
                return parts[0].substring(4, 6) + "-" + parts[0].substring(6) + " " + parts[3];
            }
        }
        return null;
    }

    @Test
    public void theEveningReportRanksTheGroupsStocksByTodaysChangeAndLeadsToTheMorningsReminders() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyStockActivity.createIntent(caller, GroupOpProxy.getInstance().getSingleGroupId());
        MyStockActivity evening = open(shadowOf(caller).getNextStartedActivity());
        PortfolioTest.waitFor(() -> evening.getSupportFragmentManager().findFragmentById(R.id.mystock_content) != null);
        assertTrue(evening.getSupportFragmentManager().findFragmentById(R.id.mystock_content) instanceof MyStockNightFragment);
        assertEquals("我的晚报(20261214)", titleOf(evening));
        ListView cards = evening.findViewById(R.id.night_top_listview);
        View risen = cards.getAdapter().getView(0, null, cards);
        assertEquals("涨幅居前", ((TextView) risen.findViewById(R.id.card_top_title)).getText().toString());
        // stocks.txt: 万科A 7.86 to 8.65, 浦发银行 10.25 to 10.41, 腾讯控股 412.40 to 418.60, 苹果 248.13 to 250.42.
        assertEquals(Arrays.asList("万科A(000002) 当日涨跌幅+10.05%", "浦发银行(600000) 当日涨跌幅+1.56%",
                "腾讯控股(00700) 当日涨跌幅+1.50%", "苹果(AAPL) 当日涨跌幅+0.92%"),
                rows(risen.findViewById(R.id.card_child_listview), R.id.card_child_title, R.id.card_child_content));
        // Each with its hot topic, the first concept of concepts.txt that holds it: 万科A's 地产链.
        ListView risers = risen.findViewById(R.id.card_child_listview);
        assertEquals("[热点]地产链", ((TextView) risers.getAdapter().getView(0, null, risers).findViewById(R.id.hot)).getText().toString());
        // The report's texts show below its title, not pushed off the screen.
        assertTrue(evening.findViewById(R.id.night_news_brief_content).getGlobalVisibleRect(new Rect()));

        evening.findViewById(R.id.night_last_report).performClick();
        MyStockActivity morning = open(shadowOf(evening).getNextStartedActivity());
        PortfolioTest.waitFor(() -> morning.getSupportFragmentManager().findFragmentById(R.id.mystock_content) != null);
        assertTrue(morning.getSupportFragmentManager().findFragmentById(R.id.mystock_content) instanceof MyStockDayFragment);
        assertEquals("我的早报(20261214)", titleOf(morning));
        // calendar.txt: the first three events of the group's stocks from that day on, each on the calendar's date;
        // more behind the link.
        assertEquals(Arrays.asList("浦发银行(600000) " + onCalendar("e003"), "浦发银行(600000) " + onCalendar("e005"),
                "腾讯控股(00700) " + onCalendar("e006")),
                rows(morning.findViewById(R.id.day_my_reminder_listview), R.id.reminder_name, R.id.reminder_content));
        assertEquals(View.VISIBLE, morning.findViewById(R.id.day_my_reminder_listview_more).getVisibility());
        assertTrue(morning.findViewById(R.id.day_news_brief_content).getGlobalVisibleRect(new Rect()));

        // 12-11's morning report leads with the event of 大金融 (calendar.txt), a concept that holds 浦发银行.
        MyStockActivity.startWithReport(caller, GroupOpProxy.getInstance().getSingleGroupId(), "2026-12-11", "1");
        MyStockActivity earlier = open(shadowOf(caller).getNextStartedActivity());
        PortfolioTest.waitFor(() -> "我的早报(20261211)".equals(titleOf(earlier)));
        assertEquals("浦发银行(600000) 大金融：" + onCalendar("e002"), rows(earlier.findViewById(
                R.id.day_my_reminder_listview), R.id.reminder_name, R.id.reminder_content).get(0));
        // It holds seven: its 更多 opens them all, those after its three too.
        Taps.tap(earlier.findViewById(R.id.day_my_reminder_listview_more));
        MyStockRemindActivity all = Robolectric.buildActivity(MyStockRemindActivity.class,
                shadowOf(earlier).getNextStartedActivity()).setup().get();
        ListView list = all.findViewById(R.id.list);
        PortfolioTest.waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        List<String> reminders = rows(list, R.id.reminder_name, R.id.reminder_content);
        assertEquals(7, reminders.size());
        assertEquals("浦发银行(600000) " + onCalendar("e016"), reminders.get(6));
    }

    @Test
    public void aDayWithoutReportOffersTheLatestOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 2026-12-13 is a Sunday: no trading day of daily.txt.
        MyStockActivity.startWithReport(caller, GroupOpProxy.getInstance().getSingleGroupId(), "2026-12-13", "1");
        MyStockActivity screen = open(shadowOf(caller).getNextStartedActivity());
        TextView link = screen.findViewById(R.id.day_last_report);
        assertTrue("暂无数据 shows", PortfolioTest.waitFor(() -> "暂无数据".contentEquals(((TextView) screen.findViewById(R.id.tvMsg)).getText())));
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals(screen.getString(R.string.mystock_last_report), link.getText().toString());
        // The link shows on the screen and reads (it lay 0 px high under the loading view); a tap opens the latest report.
        assertTrue(WinLossTest.reads(link));
        Taps.tap(link);
        ActivityController<MyStockActivity> shown = Robolectric.buildActivity(MyStockActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        MyStockActivity latest = shown.get();
        assertTrue("the latest report shows", PortfolioTest.waitFor(() -> latest.getSupportFragmentManager().findFragmentById(R.id.mystock_content) != null));
        assertEquals("我的晚报(20261214)", titleOf(latest));
        // Back on it offline, its retry takes the report's place (laid over the report, the two read as one).
        RemindMessageCenterTest.offline();
        shown.pause().stop().restart().start().resume();
        Taps.assertShows(latest.findViewById(R.id.tvMsg));
        assertFalse("the report shows under the retry", latest.findViewById(R.id.night_news_brief_content).getGlobalVisibleRect(new Rect()));
    }
}
