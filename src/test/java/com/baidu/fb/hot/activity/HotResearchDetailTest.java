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
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.hot.concept.ConceptResearchDetailRequest;
import com.baidu.fb.hot.fragment.HotTabTest;
import com.baidu.fb.market.fragment.MarketTabTest;

import dalberen.pb.ResearchCurvePoint;
import dalberen.pb.ResearchDetailInterface;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotResearchDetailTest {

    static ResearchCurvePoint point(long date, float price, int orgs) {
        ResearchCurvePoint.Builder b = new ResearchCurvePoint.Builder();
        b.researchDate = date;
        b.stockPrice = price;
        b.orgNum = orgs;
        return b.build(true);
    }

    @Test
    public void researchDetailShowsTheServersAnswerAndDrawsItsResearchChart() throws Exception {
        ResearchDetailInterface.Builder reply = new ResearchDetailInterface.Builder();
        reply.errorNo = 0;
        reply.stockBasic = MarketTabTest.stock("sh", "600000", "浦发银行");
        reply.orgAttentionNums = 75;
        reply.orgAttentionLevel = "高";
        reply.researchCurvePoint = Arrays.asList(point(1699900000000L, 10f, 2), point(1699990000000L, 10.5f, 5));
        reply.updatetime = 1700000000000L;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String baseUrl = ServerUrls.baseUrl;
        String pbApiUrl = ServerUrls.pbApiUrl;
        HttpServer server = HotTabTest.serve("/concept/getresearchdetail", reply.build(true).toByteArray());
        HotResearchDetailActivity detail;
        try {
            ConceptResearchDetailRequest<?> request = new ConceptResearchDetailRequest<Object>();
            request.putParam("researchid", "r1");
            request.prepareUrl();
            LoginHelper.getStringCache().remove(request.getBuiltUrl());
            HotResearchDetailActivity.start(caller, new ArrayList<>(Collections.singletonList("r1")), 0);
            detail = Robolectric.buildActivity(HotResearchDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().visible().get();
            TextView stock = detail.findViewById(R.id.hotResearchDetailStockName);
            for (int i = 0; i < 500 && stock.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("浦发银行(600000)", stock.getText().toString());
        } finally {
            HotTabTest.stop(server, baseUrl, pbApiUrl);
        }
        View chart = detail.findViewById(R.id.hotResearchChartView);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 240);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
    }
}
