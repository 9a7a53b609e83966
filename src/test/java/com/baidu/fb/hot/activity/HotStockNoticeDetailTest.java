package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.hot.graphics2.view.NoticeStockTreadView;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;


import dalberen.pb.AnnounceCurvePoint;
import dalberen.pb.AnnounceList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class HotStockNoticeDetailTest {

    /** The detail screen of an announcement of announces.txt, once it shows the served rise. */
    private static HotStockNoticeDetailActivity open(String id) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotStockNoticeDetailActivity.launchAtPosition(caller, new ArrayList<>(Collections.singletonList(id)), 0);
        HotStockNoticeDetailActivity detail = Robolectric.buildActivity(HotStockNoticeDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        TextView rise = detail.findViewById(R.id.actuallRise);
        for (int i = 0; i < 500 && rise.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    /** What the price curve draws at 480x240, once the page has laid out (its price path shows). */
    private static ShadowCanvas curve(HotStockNoticeDetailActivity detail) throws InterruptedException {
        View curve = detail.findViewById(R.id.noticeStockTread);
        curve.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 480, 240);
        ShadowCanvas[] shown = new ShadowCanvas[1];
        PortfolioTest.waitFor(() -> {
            Canvas canvas = new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888));
            curve.draw(canvas);
            shown[0] = shadowOf(canvas);
            return shown[0].getPathPaintHistoryCount() > 0;
        });
        return shown[0];
    }

    @Test
    public void noticeDetailShowsTheRiseSinceTheCloseBeforeAndTheExpectedGainAndDrawsItsPriceCurve() throws InterruptedException {
        HotStockNoticeDetailActivity detail = open("a001");
        // a001 of 浦发银行, published 2026-12-14: 10.25 the day before, 10.41 now; expected gain 2.1%.
        assertEquals("1.56%", ((TextView) detail.findViewById(R.id.actuallRise)).getText().toString());
        assertEquals("2.10%", ((TextView) detail.findViewById(R.id.expectedPrice)).getText().toString());
        // The price path in the style's line colour, 1dp wide; the price and date labels are 10sp.
        ShadowCanvas drawn = curve(detail);
        Paint path = drawn.getDrawnPathPaint(drawn.getPathPaintHistoryCount() - 1);
        assertEquals(0xFF3B7FE0, path.getColor());
        assertTrue(path.getStrokeWidth() >= 1);
        // The dashed lines are thin, the last price's (chartTextSize wide) too, so it covers no curve or label.
        List<Float> widths = new ArrayList<>();
        detail.findViewById(R.id.noticeStockTread).draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] points, Paint paint) {
                if (paint.getPathEffect() != null) {
                    widths.add(paint.getStrokeWidth());
                }
            }
        });
        assertTrue(widths.toString(), !widths.isEmpty() && Collections.max(widths) <= 2 * detail.getResources().getDisplayMetrics().density);
        assertTrue(drawn.getTextHistoryCount() >= 4);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            assertEquals(10 * detail.getResources().getDisplayMetrics().scaledDensity, drawn.getDrawnTextEvent(i).paint.getTextSize(), 1);
        }

        // No today's price has come (its trading state unknown): the breathing mark stays hidden, not drawn at the chart's corner.
        assertFalse(detail.findViewById(R.id.breathe).isShown());

        // The page shows, its texts away from the screen's left edge; the back icon stands in the action bar's empty left
        // zone (not in a row of its own above it, which took the room 公告原文 needs at 320x470: pictures show it whole);
        // 公告原文 opens the notice's text (a001 is g001 of notices.txt), the back icon closes the screen.
        Taps.assertShows(detail.findViewById(R.id.hotStockNoticeDetailName));
        Rect seen = new Rect();
        for (int id : new int[]{R.id.hotStockNoticeDetailName, R.id.actuallRise}) {
            assertTrue(detail.findViewById(id).getGlobalVisibleRect(seen) && seen.left > 0);
        }
        Rect back = new Rect();
        detail.findViewById(R.id.hotStockNoticeDetailBackIcon).getGlobalVisibleRect(back);
        detail.findViewById(R.id.hotStockNoticeDetailActionBar).findViewById(R.id.titlebar_left_imgzone_Rl).getGlobalVisibleRect(seen);
        assertEquals(seen, back);
        Taps.tap(detail.findViewById(R.id.hotStockNoticeDetailOrginalNotice));
        StockDetailsReportDetailActivity text = Robolectric.buildActivity(StockDetailsReportDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView title = text.findViewById(R.id.tvTitle);
        for (int i = 0; i < 500 && title.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("浦发银行2026年度业绩预增公告", title.getText().toString());
        assertEquals("2026-12-14", ((TextView) text.findViewById(R.id.tvRelativeStock)).getText().toString());
        // Its original's size: 256 KB (262144 bytes).
        assertEquals("下载公告原文(256KB)", ((TextView) text.findViewById(R.id.tvOriginal)).getText().toString());
        Taps.tap(detail.findViewById(R.id.hotStockNoticeDetailBackIcon));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aNoticePublishedOnASundayIsMeasuredFromTheCloseBeforeAndItsDayMarked() throws InterruptedException {
        // a002 of 万科A, published Sunday 2026-12-13: from 12-11's close 7.86, expected gain 1.4%.
        HotStockNoticeDetailActivity detail = open("a002");
        assertEquals("1.40%", ((TextView) detail.findViewById(R.id.expectedPrice)).getText().toString());
        ShadowCanvas drawn = curve(detail);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("12-13", "(公告日)")) && !texts.contains("--"));
        // The mark stands inside the chart, left of its last day, 2027-01-08: the term's 20 trading days on keep room.
        ShadowCanvas.TextHistoryEvent mark = drawn.getDrawnTextEvent(texts.indexOf("(公告日)"));
        ShadowCanvas.TextHistoryEvent last = drawn.getDrawnTextEvent(texts.indexOf("2027-01-08"));
        assertTrue(mark.x + " " + last.x, mark.x + mark.paint.measureText(mark.text) / 2 < last.x - last.paint.measureText(last.text));
    }

    @Test
    public void aNoticePublishedOnTheFirstDayOfItsPricesDrawsItsCurve() throws InterruptedException {
        HotStockNoticeDetailActivity detail = open("a001");
        // Published on the first day that its prices hold, so no close before it is in the curve.
        AnnounceList.Builder notice = new AnnounceList.Builder();
        notice.publishtime = 20261214L;
        List<AnnounceCurvePoint> points = new ArrayList<>();
        for (String[] day : new String[][]{{"20261214", "10.25"}, {"20261215", "10.41"}}) {
            AnnounceCurvePoint.Builder point = new AnnounceCurvePoint.Builder();
            point.stockDate = day[0];
            point.stockPrice = Float.valueOf(day[1]);
            points.add(point.build(true));
        }
        NoticeStockTreadView curve = new NoticeStockTreadView(detail);
        curve.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 480, 240);
        curve.setData(points, notice.build(true), 10.41f);
        curve.setPhase(1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888));
        curve.draw(canvas);
        assertTrue("the price curve is drawn", shadowOf(canvas).getPathPaintHistoryCount() > 0);
    }
}
