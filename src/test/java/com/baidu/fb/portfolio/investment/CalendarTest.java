package com.baidu.fb.portfolio.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.investment.calendar.activity.CalendarActivity;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarLayout;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarView;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.portfolio.stockdetails.StockNoticesTest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The investment calendar: each day of the month marked with its served event types, today's events below. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** Whether each day of the page carries the marks of its events: 1 for type 1, 2 for types 2 and 3, 3 for the rest. */
    static boolean marked(CalendarPage page, List<String> events) {
        for (CalendarDay day : page == null ? null : page.days) {
            TreeSet<Integer> marks = new TreeSet<>();
            for (String event : events) {
                int type = Integer.parseInt(event.split(" ")[2]);
                if (event.startsWith(day.dateKey)) {
                    marks.add(type == 1 ? 1 : type < 4 ? 2 : 3);
                }
            }
            if (!String.valueOf(marks.isEmpty() ? null : new ArrayList<>(marks)).equals(String.valueOf(day.eventTypes))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theMonthsDaysAreMarkedByTheirServedEventsAndTodaysEventsAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarActivity.start(caller);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        CalendarLayout layout = calendar.findViewById(R.id.calendar_layout);
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        List<String> events = InvestmentListTest.calendarFrom(LocalDate.now().withDayOfMonth(1).minusMonths(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        PortfolioTest.waitFor(() -> layout.getCalendarPages()[1] != null && marked(layout.getCalendarPages()[1], events));
        assertTrue(marked(layout.getCalendarPages()[1], events));

        // Today is picked at the start: its events are listed.
        ListView list = calendar.findViewById(R.id.event_view);
        List<String> todays = new ArrayList<>();
        events.stream().filter(e -> e.startsWith(today)).forEach(e -> todays.add(e.split(" ", 4)[3]));
        PortfolioTest.waitFor(() -> list.getAdapter().getCount() == todays.size() && !todays.isEmpty());
        assertEquals(todays.size(), list.getAdapter().getCount());
        for (int i = 0; i < todays.size(); i++) {
            TextView content = list.getAdapter().getView(i, null, list).findViewById(R.id.contentTv);
            assertTrue(content.getText().toString(), content.getText().toString().endsWith(todays.get(i)));
        }
        // The month's six rows of days show in full, though a marked or picked day's cell is taller.
        CalendarView month = layout.getCalendarViews()[1];
        assertEquals(42, month.getChildCount());
        assertTrue(month.getChildAt(41).getBottom() <= month.getHeight());
        // Today, picked at the start, reads on its face; another day, tapped, on its own, and today again on the page.
        View todayCell = StockNoticesTest.find(month, v -> v.getTag() instanceof CalendarDay && ((CalendarDay) v.getTag()).today);
        assertTrue(WinLossTest.reads(todayCell));
        View other = StockNoticesTest.find(month, v -> v.getTag() instanceof CalendarDay && ((CalendarDay) v.getTag()).markType == 0 && !((CalendarDay) v.getTag()).today);
        Taps.tap(other);
        assertTrue(WinLossTest.reads(other) && WinLossTest.reads(todayCell));
        // Its back icon shows; its list switch, tapped where it shows, opens the list in its place.
        Taps.assertShows(calendar.findViewById(R.id.backImage));
        Taps.tap(calendar.findViewById(R.id.shiftImage));
        assertEquals(InvestmentListViewActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calendar.isFinishing());
    }
}
