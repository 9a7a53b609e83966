package com.baidu.fb.portfolio.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshPinnedExpandableListView;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Each test opens its own event list screen, so the tests share no screen between them.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestmentListTest {

    /**
     * "date id type content" of calendar.txt's events from a day (yyyyMMdd) on, by date and id, each on the
     * day that the stand-in places it: as many days after today as it is after the data's day, 2026-12-14.
     */
    public static List<String> calendarFrom(String day) throws Exception {
        // The shift in days between the data's day and today; a row dated one day after the data's
        // day lands tomorrow.
        long moved = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 14), LocalDate.now());
        List<String> events = new ArrayList<>();
        // Each row gives its id in column 0, its date in column 1, its type in column 2 and its
        // content in column 5.
        for (String[] row : StandIn.start().data.rows("calendar.txt")) {
            String date = LocalDate.parse(row[1]).plusDays(moved).format(DateTimeFormatter.BASIC_ISO_DATE);
            // yyyyMMdd strings have a fixed width, so comparing them as text orders them by date.
            if (date.compareTo(day) >= 0) {
                events.add(date + " " + row[0] + " " + row[2] + " " + row[5]);
            }
        }
        // Natural string order sorts by date first and then by id, because each line starts with
        // its date and then its id.
        events.sort(null);
        return events;
    }

    /** "date content" of each event row of the list, and each day's date once. */
    static List<String> shown(ExpandableListAdapter days, PullToRefreshPinnedExpandableListView view, Set<String> dates) {
        List<String> shown = new ArrayList<>();
        for (int group = 0; group < days.getGroupCount(); group++) {
            InvestmentListViewActivity.InvestmentDayGroup day = (InvestmentListViewActivity.InvestmentDayGroup) days.getGroup(group);
            // Set.add returns false for a date seen before, so a day split across two groups fails
            // here.
            assertTrue(day.date, dates.add(day.date));
            // Placeholder groups add no rows.
            for (int child = 0; !day.isPlaceholder && child < days.getChildrenCount(group); child++) {
                TextView content = days.getChildView(group, child, false, null, view).findViewById(R.id.contentTv);
                shown.add(day.date + " " + content.getText());
            }
        }
        return shown;
    }

    /** The event list as the calendar opens it. */
    private static InvestmentListViewActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InvestmentListViewActivity.start(caller);
        return Robolectric.buildActivity(InvestmentListViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theServedEventsFromTodayAreListedByDayAndTheNextPageJoinsItsDay() throws Exception {
        InvestmentListViewActivity screen = open();
        PullToRefreshPinnedExpandableListView view = screen.findViewById(R.id.investmentListView);
        ExpandableListAdapter days = view.getRefreshableView().getExpandableListAdapter();
        PortfolioTest.waitFor(() -> days.getGroupCount() > 0);
        String today = DateUtils.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd");
        List<String> expected = calendarFrom(today);
        // A first page of exactly 20 rows is taken as full, so the next page is requested.
        if (shown(days, view, new HashSet<>()).size() == 20) {
            // A full page: pulling up past it asks for the events after the last one shown.
            screen.loadMoreEvents();
            PortfolioTest.waitFor(() -> shown(days, view, new HashSet<>()).size() > 20);
        }

        List<String> shown = shown(days, view, new HashSet<>());
        assertEquals(expected.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            // The limit of 4 keeps any spaces inside the content in the last part.
            String[] event = expected.get(i).split(" ", 4);
            // Each shown row must start with the expected date and end with the expected content,
            // in the same order.
            assertTrue(shown.get(i), shown.get(i).startsWith(event[0]) && shown.get(i).endsWith(event[3]));
        }
        // A type-13 event names its stock: "浦发银行(600000)分红派息..." (the data's day's, shown today).
        assertTrue(shown.toString(), shown.contains(today + " 浦发银行(600000)分红派息：每10股派现4.10元"));
    }

    @Test
    public void aNewFundsEventLinksToTheFundsScreen() throws Exception {
        PullToRefreshPinnedExpandableListView view = open().findViewById(R.id.investmentListView);
        ExpandableListAdapter days = view.getRefreshableView().getExpandableListAdapter();
        PortfolioTest.waitFor(() -> days.getGroupCount() > 0);
        // calendar.txt's e009 (in three days) names the fund 161725 of funds.txt: its link opens the fund's page.
        TextView event = null;
        for (int group = 0; group < days.getGroupCount(); group++) {
            for (int child = 0; child < days.getChildrenCount(group); child++) {
                TextView content = days.getChildView(group, child, false, null, view).findViewById(R.id.contentTv);
                // Keeps the last matching row; rows without a contentTv view are skipped.
                event = content != null && content.getText().toString().startsWith("招商中证白酒指数(161725)") ? content : event;
            }
        }
        // Taps the link inside the event text and takes the stock screen that it opens.
        View fund = Taps.openLink(event, StockDetailActivity.class).getWindow().getDecorView();
        // The price is filled in after the fund's data loads, so the test waits for the expected
        // value before asserting it.
        PortfolioTest.waitFor(() -> fund.findViewById(R.id.priceTitleA) != null
                && "0.9821".contentEquals(((TextView) fund.findViewById(R.id.priceTitleA)).getText()));
        assertEquals("0.9821", ((TextView) fund.findViewById(R.id.priceTitleA)).getText().toString());
    }
}
