package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.hot.concept.AnnounceDetailRequest;

import dalberen.pb.AnnounceCurvePoint;
import dalberen.pb.AnnounceDetailInterface;
import dalberen.pb.AnnounceList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotStockNoticeDetailTest {

    static AnnounceCurvePoint point(String date, float price) {
        AnnounceCurvePoint.Builder b = new AnnounceCurvePoint.Builder();
        b.stockDate = date;
        b.stockPrice = price;
        return b.build(true);
    }

    @Test
    public void noticeDetailShowsTheCachedRiseAndExpectedGainAndDrawsItsPriceCurve() throws InterruptedException {
        AnnounceList.Builder notice = new AnnounceList.Builder(HotStockNoticesTest.notice("a1", "定增预案公告"));
        notice.publishtime = 20231115L;
        AnnounceDetailInterface.Builder reply = new AnnounceDetailInterface.Builder();
        reply.errorNo = 0;
        reply.announceList = notice.build(true);
        reply.announceCurvePoint = Arrays.asList(point("20231114", 10f), point("20231115", 10.5f), point("20231116", 10.8f));
        reply.actuallRise = 0.05f;
        reply.expectedPrice = 11f;
        reply.historyavgDiff = "3.20%";
        AnnounceDetailRequest<?> request = new AnnounceDetailRequest<Object>();
        request.putParam("annid", "a1");
        request.prepareUrl();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getStringCache().putBytes(request.getBuiltUrl(), reply.build(true).toByteArray());

        HotStockNoticeDetailActivity.launchAtPosition(caller, new ArrayList<>(Collections.singletonList("a1")), 0);
        HotStockNoticeDetailActivity detail = Robolectric.buildActivity(HotStockNoticeDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        TextView rise = detail.findViewById(R.id.actuallRise);
        for (int i = 0; i < 500 && rise.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("5.00%", rise.getText().toString());
        // Expected price against the close the day before publication: 11 / 10.
        assertEquals("10.00%", ((TextView) detail.findViewById(R.id.expectedPrice)).getText().toString());
        View curve = detail.findViewById(R.id.noticeStockTread);
        curve.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 480, 240);
        curve.draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
    }
}
