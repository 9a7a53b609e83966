/*
 * Drives the research-visit detail, the institution screen and the research chart under
 * Robolectric, against the served research data. Each test starts a screen from a plain caller
 * activity and replays the recorded intent into a built activity. It then polls the main looper
 * until the awaited text or rows arrive, because the answers come back off the main thread. The
 * colour checks read private chart fields by reflection and compare contrast ratios. The
 * night-mode test sets the shared CommonEnv flag and resets it in finally, so later tests run in
 * day mode.
 */
package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.chart.style.ChartStyle;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;



import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotResearchDetailTest {

    /** The detail of a visit of research.txt (101, to 贵州茅台), once its header shows the stock. */
    private static HotResearchDetailActivity open(String id) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element id list with position 0 opens exactly that visit.
        HotResearchDetailActivity.start(caller, new ArrayList<>(Collections.singletonList(id)), 0);
        // visible() attaches the window so that the views get laid out and can report what they
        // show, which the tap and layout checks below rely on.
        HotResearchDetailActivity detail = Robolectric.buildActivity(HotResearchDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        TextView stock = detail.findViewById(R.id.hotResearchDetailStockName);
        // Polls for up to 500 rounds of 10 ms, about 5 s. Each sleep gives the background request
        // time, and each idle lets its posted result reach the views. An empty stock name means no
        // answer yet; on timeout the loop just ends and the caller's assertions fail.
        for (int i = 0; i < 500 && stock.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    @Test
    public void researchDetailShowsTheVisitedStockAndDrawsItsResearchChart() throws Exception {
        HotResearchDetailActivity detail = open("101");
        TextView stock = detail.findViewById(R.id.hotResearchDetailStockName);
        // The header writes the stock's name followed by its code in parentheses.
        assertEquals("贵州茅台(600519)", stock.getText().toString());
        View chart = detail.findViewById(R.id.hotResearchChartView);
        Taps.assertShows(chart);
        // The visit's 调研纪要 button, where it shows once the list is scrolled to the visit, opens the visit's memo.
        ListView list = (ListView) chart.getParent().getParent();
        // The summary button exists only once its list row has been created. setSelection(1) aims
        // at the row below the header that holds the chart, and it is repeated because the adapter
        // may only fill in after a later idle.
        for (int i = 0; i < 500 && detail.findViewById(R.id.hotResearchDetailItemSummary) == null; i++) {
            Thread.sleep(10);
            list.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Taps.tap(detail.findViewById(R.id.hotResearchDetailItemSummary));
        // The tap only records an intent; its component's class name shows which screen it would
        // open.
        assertEquals(HotResearchSummaryActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A fixed 480x240 measure and layout gives the chart a size of its own, independent of the
        // test screen, before it draws into a bitmap of the same size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 240);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
        // The lowest price's label (chartGridColor) stands on the lowest filled band (researchAxisColor), and reads on it.
        Object manager = field(chart.getClass(), "timeChart", chart);
        // The colours sit two levels deep: the chart's timeChart holds a dataManager. gridColor is
        // declared on ChartStyle, so it is looked up on that class but read from the bands object,
        // which therefore has to be a ChartStyle instance.
        Object bands = field(manager.getClass(), "dataManager", manager);
        // A contrast ratio of at least 3 between label and band colour is what is asserted here.
        assertTrue(ColorUtils.calculateContrast((Integer) field(ChartStyle.class, "gridColor", bands),
                (Integer) field(bands.getClass(), "axisColor", bands)) >= 3);
    }

    @Test
    public void atNightTheHeaderReadsOnTheDarkBackground() throws InterruptedException {
        // Night mode is a global flag, so it is set before open builds the views, and finally
        // resets it even when an assertion throws.
        CommonEnv.setNightMode(true);
        try {
            HotResearchDetailActivity detail = open("101");
            // Stock, date, price and count of institutions stand on the window's background (carrier_2_Dark).
            int background = ((ColorDrawable) detail.getWindow().getDecorView().getBackground()).getColor();
            // Each of the four header texts must reach a contrast of 4.5 against the window
            // background; the assertion message carries the text that failed.
            for (int id : new int[]{R.id.hotResearchDetailStockName, R.id.dateIndex, R.id.priceIndex, R.id.orgNumIndex}) {
                TextView text = detail.findViewById(id);
                assertTrue(text.getText() + " on the dark background",
                        ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    /** Visit 102 came to 东方财富 on Sunday 12-13: the header reads that day, the close before it (12-11's) and its 2 institutions. */
    @Test
    public void aWeekendVisitsHeaderReadsItsDayAndInstitutions() throws InterruptedException {
        HotResearchDetailActivity detail = open("102");
        // The three header values are joined with spaces into one string, so a single assertion
        // reports all of them on a mismatch.
        assertEquals("12-13 26.15 2", ((TextView) detail.findViewById(R.id.dateIndex)).getText() + " "
                + ((TextView) detail.findViewById(R.id.priceIndex)).getText() + " "
                + ((TextView) detail.findViewById(R.id.orgNumIndex)).getText());
    }

    /**
     * Reads a field declared directly on type, private or not, from the object of.
     * getDeclaredField does not search superclasses, which is why callers pass the declaring class
     * explicitly.
     */
    private static Object field(Class<?> type, String name, Object of) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        // Without setAccessible, get on a private field throws IllegalAccessException.
        field.setAccessible(true);
        return field.get(of);
    }

    /** An institution's screen, as a visit's list of institutions opens it: 中信证券 came to 贵州茅台 on 2026-12-14 (visit 101). */
    @Test
    public void anInstitutionsScreenListsItsVisitsByDay() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotResearchOrgDetailActivity.start(caller, "中信证券", "中信证券");
        HotResearchOrgDetailActivity screen = Robolectric.buildActivity(HotResearchOrgDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        PullToRefreshListView pull = screen.findViewById(R.id.hotResearchOrgDetailListView);
        ListView list = pull.getRefreshableView();
        // Header and footer views count in the adapter too, so the wait ends only once at least
        // one data row lies beyond them.
        for (int i = 0; i < 500 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asking the adapter directly for the first data position, with no convertView, inflates a
        // fresh row whether or not the list has laid it out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("贵州茅台", ((TextView) row.findViewById(R.id.hotResearchOrgDetailItemStockName)).getText().toString());
        assertEquals("2026-12-14", ((TextView) row.findViewById(R.id.hotResearchOrgDetailItemTime)).getText().toString());

        // A pull-down asks the server again; once it answers, the header with its spinner goes back.
        pull.doPullRefreshing(false, 0);
        // One second of looper time lets the pull's posted steps run and its request go out.
        // awaitRequests then waits for the answers, and a second idle carries them back to the
        // list before the header state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue("requests still under way", com.baidu.fb.TestFbApplication.awaitRequests());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("the header after the answer", com.baidu.fb.common.widget.refreshbase.IPullToRefresh.State.RESET,
                pull.getHeaderLoadingLayout().getState());
        // A scrollY of 0 means the pulled-out header has been scrolled back out of view.
        assertEquals("the header still pulled out", 0, pull.getScrollY());
    }

    @Test
    public void theResearchChartTakenOffTheScreenWhileItOpensDrawsAgainWhenBack() throws InterruptedException {
        HotResearchDetailActivity detail = open("101");
        View chart = detail.findViewById(R.id.hotResearchChartView);
        // The list scrolls the header away while the chart's 2 s opening still runs, and back again.
        ViewGroup header = (ViewGroup) chart.getParent();
        // Removing the chart and re-adding it at its own index detaches and reattaches it, as a
        // scroll away and back would, while keeping its place among the header's children.
        int at = header.indexOfChild(chart);
        header.removeViewAt(at);
        header.addView(chart, at);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 240);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // ShadowCanvas records every drawPath, so a count above zero shows the curve was drawn
        // after the chart was reattached.
        assertTrue("the research curve is drawn", shadowOf(canvas).getPathPaintHistoryCount() > 0);
    }
}
