package com.baidu.fb.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.baidu.fb.R;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    @Test
    public void stockScreenOpensFromItsLaunchIntentAndHearsTheSyncStatus() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.exchange = "sh";
        stock.uniqueCode = "sh600000";
        StockDetailActivity.launch(caller, stock);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ActivityController<StockDetailActivity> controller =
                Robolectric.buildActivity(StockDetailActivity.class, intent).setup();
        StockDetailActivity activity = controller.get();
        assertNotNull(activity.findViewById(android.R.id.content));
        EventBus.getDefault().post(new StatusMessage(2, "StockDetailActivity"));
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theBottomButtonAddsAStockThatIsNotInThePortfolio() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "601318";
        stock.name = "中国平安";
        stock.exchange = "sh";
        stock.uniqueCode = "sh601318";
        StockDetailActivity.launch(caller, stock);
        StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.id_stock_comment_more).performClick();
        // A first add shows the group guide once; its "got it" button adds the stock.
        if (activity.findViewById(R.id.btn_iknow) != null) {
            activity.findViewById(R.id.btn_iknow).performClick();
        }
        List<StockStruct> stocks = PortfolioStore.getStocksByGroup(GroupOpProxy.getInstance().getSingleGroupId());
        assertEquals("sh601318", stocks.get(0).mStockUniqueCode);
    }
}
