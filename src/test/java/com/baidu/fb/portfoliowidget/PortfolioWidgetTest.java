package com.baidu.fb.portfoliowidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget's list, fed the quote reply that its refresh request gets. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioWidgetTest {

    static StockStruct stock(String code, float close) {
        StockStruct s = new StockStruct();
        s.mStockUniqueCode = "sh" + code;
        s.mStockCode = code;
        s.mStockName = code;
        s.mExchange = "sh";
        s.mClose = close;
        return s;
    }

    @Test
    public void aGoodQuoteReplyFillsTheRowsAndReportsTheRefreshTime() {
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(PortfolioWidgetRemoteViewsService.class)
                .onGetViewFactory(new Intent());
        factory.onCreate();

        PortfolioGroup group = new PortfolioGroup();
        group.stocks = Arrays.asList(stock("600000", 10.5f), stock("600519", 1500f));
        group.createTime = 1765700000L;
        // As MyStockGroupTask answers a good reply: code 200, the request handed back.
        ContentRequest<PortfolioGroup> reply = new ContentRequest<PortfolioGroup>(2009001, group);
        reply.setErrorCode(200);
        reply.setRequestMessage(new GatherMyStockRequest());
        ((PortfolioWidgetFactory) factory).onResponse(reply);

        assertEquals(2, factory.getCount());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent done = sent.get(sent.size() - 1);
        assertEquals(PortfolioWidgetProvider.ACTION_REFRESH_COMPLETE, done.getAction());
        assertEquals(1765700000L, done.getLongExtra(PortfolioWidgetProvider.EXTRA_UPDATE_TIME, 0));
        factory.onDestroy();
    }
}
