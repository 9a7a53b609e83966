package com.baidu.fb.contrast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.fb.R;

import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.fragment.ContrasListFragment;
import com.baidu.fb.contrast.fragment.ContrastDetailFragment;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.StockCompare;
import dalberen.pb.StockCompareItem;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContrastTest {

    @Test
    public void comparisonOpensWithTheStockScreensStockAndItsDetailTableFillsFromTheReply() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.exchange = "sh";
        stock.uniqueCode = "sh600000";
        ContrastActivity.launchWithStruct(caller, stock);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ContrastActivity> controller = Robolectric.buildActivity(ContrastActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ContrastActivity activity = controller.get();
        assertEquals(Arrays.asList("sh600000"), activity.getContrastCodes());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ContrasListFragment);
        // The kept comparison list comes back from its local task and is shown.
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pullToListView);
        assertEquals(1, list.getRefreshableView().getAdapter().getCount());

        // Compare pressed: the list hands the chosen stocks to the detail screen.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_select_struct", new ArrayList<>(Arrays.asList(struct("sh600000"), struct("sz000001"))));
        activity.showFragment(new ContrastDetailFragment(), bundle);
        shadowOf(Looper.getMainLooper()).idle();
        ContrastDetailFragment detail = (ContrastDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The compare reply arrives: one table row per title (same day, 5 days, month, quarter, half year, year).
        detail.handleResult(new ContentRequest<>(2007000, reply()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((ListView) detail.getView().findViewById(android.R.id.list)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    /** Year points newest first; front-adjusted and plain closes as the compare reply gives them. */
    private static StockCompareItem item(String code, float... closes) {
        StockCompareItem.Builder b = new StockCompareItem.Builder();
        b.stockCode = code;
        b.yearData = new ArrayList<>();
        b.minuteData = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            StockCompareYearDataItem.Builder y = new StockCompareYearDataItem.Builder();
            y.frontClosePrice = closes[i]; y.normalClosePrice = closes[i]; y.dateTime = 1420070400 - i * 86400; y.dividend = 0;
            b.yearData.add(y.build(false));
            StockCompareMinuteDataItem.Builder m = new StockCompareMinuteDataItem.Builder();
            m.closePrice = closes[i]; m.dateTime = 1420070400 - i * 60;
            b.minuteData.add(m.build(false));
        }
        return b.build(false);
    }

    private static StockCompare reply() {
        StockCompare.Builder reply = new StockCompare.Builder();
        reply.errorNo = 0;
        reply.displayMinute = 1;
        reply.item = Arrays.asList(item("sh600000", 11f, 10.8f, 10.6f, 10.4f, 10f, 9f),
                item("sz000001", 20f, 21f, 22f, 23f, 25f, 25f));
        reply.finance = new ArrayList<>();
        return reply.build(false);
    }

    private static StockStruct struct(String code) {
        StockStruct s = new StockStruct();
        s.mStockUniqueCode = code;
        s.mStockCode = code.substring(2);
        s.mStockName = code;
        s.mExchange = code.substring(0, 2);
        return s;
    }

    @Test
    public void comparedStocksGetTheirChangeRowsAndTheLandscapeChartOpensWithThem() {
        ArrayList<StockStruct> stocks = new ArrayList<>(Arrays.asList(struct("sh600000"), struct("sz000001")));
        // As ContrastDetailFragment maps the stocks' colours, then hands the compare reply over.
        CompareDataManager data = CompareDataManager.getInstance();
        data.mapStockResources(stocks);
        data.setCompareData(reply(), stocks);

        // Same day: newest against the day's first point; five days: newest against the fifth (index 4).
        assertEquals(Arrays.asList("22.22%", "-20.00%"), data.rows.get(0));
        assertEquals(Arrays.asList("10.00%", "-20.00%"), data.rows.get(1));

        Intent intent = new Intent().putExtra("selector_item_position", 1);
        ActivityController<ContrastChartActivity> controller =
                Robolectric.buildActivity(ContrastChartActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
        data.clear();
    }
}
