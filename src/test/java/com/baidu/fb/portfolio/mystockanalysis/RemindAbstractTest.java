/*
 * Signs a user in, records three buys of one stock through the trade screen, and checks that the
 * stock screen's earnings strip and the evening report show the same holding figures. It then
 * follows the evening report's link to the morning report, and that report's link to the evening
 * before, where only the earliest buy is counted. Each trade screen is built from the intent that
 * the plain caller activity started.
 */
package com.baidu.fb.portfolio.mystockanalysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockActivity;
import com.baidu.fb.portfolio.simulation.AddTransactionActivity;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user's simulated holding: the stock screen's earnings strip (mystock/getmyremindabstract) and the
 * group's earnings of the evening report.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindAbstractTest {

    @After
    public void signOut() {
        // Sign-in state outlives a test, and JUnit runs this even when the test fails, so no later
        // test starts signed in.
        LoginHelper.logout();
    }

    @Test
    public void aTradeSavedByASignedInUserShowsAsTheHoldingsEarningsOnTheStockScreenAndInTheEveningReport() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("holder01", "s3cret!");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 100 bought today, 100 on 12-01 and 100 on 12-12, picked on the trade's date picker.
        for (int picked : new int[] {0, 1, 12}) {
            AddTransactionActivity.startForStock(caller, StockDetailTest.pufa());
            AddTransactionActivity trade = Robolectric.buildActivity(AddTransactionActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // A picked value of 0 keeps the screen's own date; any other value becomes the day of
            // the month.
            if (picked > 0) {
                trade.findViewById(R.id.data_area).performClick();
                View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                ((DatePicker) popup.findViewById(R.id.picker)).updateDate(2026, 11, picked);
                // The date choice lies in a popup window, taken as the latest one the application
                // shows; DatePicker months count from 0, so 11 is the twelfth month, and saving
                // the popup applies the date.
                popup.findViewById(R.id.save).performClick();
            }
            ((EditText) trade.findViewById(R.id.price_input)).setText("10.00");
            ((EditText) trade.findViewById(R.id.volume_input)).setText("100");
            ((EditText) trade.findViewById(R.id.rate_input)).setText("0.03");
            trade.findViewById(R.id.right_text_zone_view).performClick();
            // Each trade must go through before the next trade screen opens.
            PortfolioTest.waitFor(trade::isFinishing);
        }

        StockDetailActivity detail = StockDetailTest.stockScreen().get();
        TextView today = detail.findViewById(R.id.tvToday);
        // The strip fills in asynchronously; empty text means its figures have not arrived yet.
        PortfolioTest.waitFor(() -> today.getText().length() > 0);
        // 300 bought at 10.00 with 0.03% fee (3000.90); stocks.txt: 10.41, up 0.16 today.
        assertEquals("+48.00", today.getText().toString());
        // The total is the 3123.00 value less the 3000.90 cost: +122.10. Today's +48.00 is 300 ×
        // 0.16.
        assertEquals("+122.10", ((TextView) detail.findViewById(R.id.tvTotal)).getText().toString());
        // 300 × 10.41 = 3123.00.
        assertEquals("3123.00", ((TextView) detail.findViewById(R.id.tvCapitalisation)).getText().toString());

        MyStockActivity.createIntent(caller, GroupOpProxy.getInstance().getSingleGroupId());
        MyStockActivity evening = MyStockReportTest.open(shadowOf(caller).getNextStartedActivity());
        // The figures sit in a fragment that is added after the activity starts, so the test waits
        // until the view exists.
        PortfolioTest.waitFor(() -> evening.findViewById(R.id.current_earning) != null);
        assertEquals("+48.00元", ((TextView) evening.findViewById(R.id.current_earning)).getText().toString());
        assertEquals("+122.10元", ((TextView) evening.findViewById(R.id.total_earning)).getText().toString());
        assertEquals("3123.00元", ((TextView) evening.findViewById(R.id.my_capitalization)).getText().toString());

        // The morning's link to the evening before: daily.txt's 12-11, when sh600000 closed at 10.25, down from 10.30.
        // It counts the 100 of 12-01 only: those of 12-12 and today came after it.
        evening.findViewById(R.id.night_last_report).performClick();
        MyStockActivity morning = MyStockReportTest.open(shadowOf(evening).getNextStartedActivity());
        PortfolioTest.waitFor(() -> morning.getSupportFragmentManager().findFragmentById(R.id.mystock_content) != null);
        // The morning report's own link, in its fragment's view, opens the evening report before
        // it.
        morning.getSupportFragmentManager().findFragmentById(R.id.mystock_content).getView().findViewById(R.id.day_last_report).performClick();
        MyStockActivity before = MyStockReportTest.open(shadowOf(morning).getNextStartedActivity());
        PortfolioTest.waitFor(() -> before.findViewById(R.id.current_earning) != null);
        assertEquals("我的晚报(20261211)", MyStockReportTest.titleOf(before));
        // With 100 shares counted: -5.00 is 100 × (10.25 − 10.30), 1025.00 is 100 × 10.25, and
        // +24.70 is 1025.00 less the cost of 1000.30 (1000.00 plus the 0.03% fee of 0.30).
        assertEquals("-5.00元", ((TextView) before.findViewById(R.id.current_earning)).getText().toString());
        assertEquals("+24.70元", ((TextView) before.findViewById(R.id.total_earning)).getText().toString());
        assertEquals("1025.00元", ((TextView) before.findViewById(R.id.my_capitalization)).getText().toString());
    }
}
