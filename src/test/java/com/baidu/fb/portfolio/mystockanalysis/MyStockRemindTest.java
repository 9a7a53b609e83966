package com.baidu.fb.portfolio.mystockanalysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockRemindActivity;
import com.baidu.fb.portfolio.request.StockKLineRequest;

import java.util.Arrays;

import dalberen.pb.DayReportBigEvent;
import dalberen.pb.ReportBigEvent;
import dalberen.pb.StockBasic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The daily report's "my reminders": the big events of the stocks of a group. */
@RunWith(RobolectricTestRunner.class)
public class MyStockRemindTest {

    static ReportBigEvent event(String info) {
        ReportBigEvent.Builder event = new ReportBigEvent.Builder();
        event.eventInfo = info;
        event.remindType = 1;
        StockBasic.Builder stock = new StockBasic.Builder();
        stock.stockName = "浦发银行";
        stock.stockCode = "600000";
        stock.exchange = "sh";
        event.stock = stock.build(true);
        return event.build(true);
    }

    static NetworkResponse<DayReportBigEvent> reply(int errorNo, ReportBigEvent... events) {
        DayReportBigEvent.Builder report = new DayReportBigEvent.Builder();
        report.errorNo = errorNo;
        report.errorMsg = "";
        report.eventList = Arrays.asList(events);
        NetworkResponse<DayReportBigEvent> reply = new NetworkResponse<DayReportBigEvent>(report.build(true), "UTF-8");
        reply.setRequestMessage(new StockKLineRequest<DayReportBigEvent>());
        return reply;
    }

    @Test
    public void theGroupsBigEventsAreListedAndAFailedUpdateKeepsThem() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyStockRemindActivity.start(caller, "g1", "20261214");
        MyStockRemindActivity screen = Robolectric.buildActivity(MyStockRemindActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        BaseFragment page = (BaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView list = screen.findViewById(R.id.list);

        page.handleResult(reply(200, event("分红派息"), event("股东大会")));
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

        page.handleResult(reply(500));
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
