package com.baidu.fb.trade_us_robinhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.AccountDetailedActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.DividendActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.TradeSureActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.TradeSureDetailActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.Transfer2BankActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.Transfer2RobinhoodActivity;
import com.baidu.fb.trade_us_robinhood.view.CallPage;
import com.baidu.fb.trade_us_robinhood.view.CancelPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The US trade screen's pages, with a stand-in that knows no brokerage path yet: its requests fail. */
@RunWith(RobolectricTestRunner.class)
public class TradeScreenTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the failed requests to be told (each as a toast), so none lands in a later test. */
    private static void awaitFailures(int toasts) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < toasts; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static TradeActivity openOnPage(int page) {
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
        ((ViewPager) trade.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle();
        return trade;
    }

    @Test
    public void tradeTabsSwapBuyAndCancelPagesBelowTheTabs() throws InterruptedException {
        TradeActivity trade = openOnPage(1);
        RadioGroup tabs = trade.findViewById(R.id.RadioGroupTransaction);
        ViewGroup page = (ViewGroup) tabs.getParent();
        assertEquals(4, page.getChildCount());
        assertTrue(page.getChildAt(3) instanceof CallPage);

        // Tab 2 is the cancel tab (the "action_trade_cancel" index); it loads the open orders.
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        idle();
        assertEquals(4, page.getChildCount());
        assertTrue(page.getChildAt(3) instanceof CancelPage);

        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        idle();
        assertEquals(4, page.getChildCount());
        assertTrue(page.getChildAt(3) instanceof CallPage);
        // Positions and account of the first page, then the orders.
        awaitFailures(3);
    }

    @Test
    public void morePageRowsOpenTheirScreensUnderTheirTitles() throws Exception {
        TradeActivity trade = openOnPage(2);
        Object[][] rows = {
                {R.id.dividendCell, DividendActivity.class, "分红"},
                {R.id.transfer2Robinhood, Transfer2RobinhoodActivity.class, "转入资金"},
                {R.id.transfer2Bank, Transfer2BankActivity.class, "转出到银行"},
                {R.id.accountDetailed, AccountDetailedActivity.class, "账户明细"},
                {R.id.tradeSure, TradeSureActivity.class, "交易确认书"}};
        Activity screen = null;
        for (Object[] row : rows) {
            trade.findViewById((Integer) row[0]).performClick();
            Intent intent = shadowOf(trade).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals(row[2], intent.getStringExtra("title"));
            screen = Robolectric.buildActivity((Class<? extends Activity>) row[1], intent).setup().get();
            assertFalse(screen.isFinishing());
        }

        // Each confirmation in the list opens its detail.
        ListView confirmations = screen.findViewById(android.R.id.list);
        confirmations.getAdapter().getView(0, null, confirmations).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TradeSureDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(TradeSureDetailActivity.class, detail).setup();
        awaitFailures(3);
    }
}
