/*
 * Checks the buy form end to end: the test signs in through the SapiWebView, opens the trade
 * screen with a buy intent for stock 600000, and completes the account binding that the screen
 * starts by passing the binding screen's result back to it. It then checks the price field's limit
 * on decimals, how the position shortcuts round to lots of 100, and that an order shows the
 * success toast. Replies arrive from other threads, so the test polls while idling the main
 * looper.
 */
package com.baidu.fb.trade.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.TradeEntryTest;
import com.baidu.fb.trade.account.ui.TradeAccountActivity;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The buy form's price and amount rules, on the buyable amount that the stand-in broker answers. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderFormTest {

    /**
     * Logging out after every test keeps the sign-in made by one test from carrying into the next.
     */
    @After
    public void logout() {
        LoginHelper.logout();
    }

    @Test
    public void quotedPriceKeepsTwoDecimalsProportionsFillWholeLotsAndTheOrderFills() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader06", "s3cret!");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IntentTradeStruct.createIntent(caller, "action_trade_buy");
        IntentTradeStruct stock = new IntentTradeStruct();
        // The struct carries the stock code under name and the display name under code.
        stock.stockCode = "600000";
        stock.stockName = "浦发银行";
        intent.putExtra("data", stock);
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, intent).setup().get();
        // The trade screen starts the account-binding screen by itself. TradeEntryTest's helpers
        // build that screen from the started intent and bind it with "135790". receiveResult then
        // hands its result code and intent back to the trade screen as an activity result.
        Intent bindIntent = TradeEntryTest.nextStarted(trade);
        TradeAccountActivity account = TradeEntryTest.bindingForm(bindIntent);
        TradeEntryTest.bind(account, "135790");
        shadowOf(trade).receiveResult(bindIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        ((RadioButton) trade.findViewById(R.id.ButtonPut)).setChecked(true);
        ((RadioButton) trade.findViewById(R.id.ButtonCall)).setChecked(true);

        // The buyable-amount reply brings the stored price of 浦发银行 (stocks.txt).
        EditText price = trade.findViewById(R.id.EditTextPrice);
        EditText volume = trade.findViewById(R.id.EditTextVolume);
        // Polls up to 100 times, 50 ms apart (about 5 seconds), running the main looper each time
        // so that the buyable-amount reply posted from another thread can fill the price.
        for (int i = 0; i < 100 && !"10.41".contentEquals(price.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("10.41", price.getText().toString());
        // A third decimal digit is refused, so the text stays 10.41. A digit added before the
        // point is kept, giving 110.41.
        price.append("9");
        assertEquals("10.41", price.getText().toString());
        price.getText().insert(0, "1");
        assertEquals("110.41", price.getText().toString());

        trade.findViewById(R.id.TextFullPosi).performClick();
        // The full position must be a positive whole number of lots of 100. The half and third
        // buttons also round down to lots: a full of 900 gives 900 / 200 * 100 = 400 and 900 / 300
        // * 100 = 300.
        int full = Integer.parseInt(volume.getText().toString());
        assertTrue(full > 0 && full % 100 == 0);
        trade.findViewById(R.id.TextHalfPosi).performClick();
        assertEquals(String.valueOf(full / 200 * 100), volume.getText().toString());
        trade.findViewById(R.id.Text3Posi).performClick();
        assertEquals(String.valueOf(full / 300 * 100), volume.getText().toString());

        // An order at the stored price, with the trade token that binding gave, fills.
        price.setText("10.41");
        // Puts the price back to the stored 10.41 (the field held 110.41) and the amount to a
        // single lot of 100.
        volume.setText("100");
        // Clears earlier toasts so the poll below waits for the order's own reply.
        ShadowToast.reset();
        trade.findViewById(R.id.TextCallPut).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
    }
}
