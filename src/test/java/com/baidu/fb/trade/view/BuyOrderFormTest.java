package com.baidu.fb.trade.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.fb.R;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.fb.trade.request.BuyNumRequest;
import com.baidu.fb.trade.result.CallQueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The buy form's price and amount rules, fed with the buyable-amount reply its query gets. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderFormTest {

    @Test
    public void quotedPriceKeepsTwoDecimalsAndProportionsFillWholeLots() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IntentTradeStruct.createIntent(caller, "action_trade_buy");
        IntentTradeStruct stock = new IntentTradeStruct();
        // The struct carries the stock code under name and the display name under code.
        stock.name = "600000";
        stock.code = "浦发银行";
        intent.putExtra("data", stock);
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CallPutView buy = (CallPutView) trade.findViewById(R.id.EditTextPrice).getParent();

        CallQueryResult result = new CallQueryResult();
        result.data = new CallQueryResult.CallQuery("600000", "浦发银行", 10.25f, 11.28f, 9.23f, 1250);
        ContentRequest<CallQueryResult> reply = new ContentRequest<CallQueryResult>(2010103, result);
        reply.setRequestMessage(new BuyNumRequest(trade, 0));
        buy.onPollResult(reply);

        EditText price = trade.findViewById(R.id.EditTextPrice);
        EditText volume = trade.findViewById(R.id.EditTextVolume);
        assertEquals("10.25", price.getText().toString());
        price.append("9");
        assertEquals("10.25", price.getText().toString());
        price.getText().insert(0, "1");
        assertEquals("110.25", price.getText().toString());

        trade.findViewById(R.id.TextHalfPosi).performClick();
        assertEquals("600", volume.getText().toString());
        trade.findViewById(R.id.Text3Posi).performClick();
        assertEquals("400", volume.getText().toString());
        trade.findViewById(R.id.TextFullPosi).performClick();
        assertEquals("1200", volume.getText().toString());
    }
}
