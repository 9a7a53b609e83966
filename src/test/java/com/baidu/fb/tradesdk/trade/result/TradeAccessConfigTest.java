/*
 * Checks how TradeAccessConfig turns the server's config reply into two static per-broker switch
 * sets, mGuoJinConfig and mRobinConfig. section and config build the ConfigResult by hand, with
 * int switches that the assertions read back as booleans. Tests pass it either through
 * MainActivity.handleResult, as an arriving reply, or straight to setConfig. The fields are static
 * and shared between tests, and setConfig with a null result restores them from what an earlier
 * call stored.
 */
package com.baidu.fb.tradesdk.trade.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.net.response.ContentRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradeAccessConfigTest {

    private static ConfigResult.ConfigResultData section(int entry, int newStock, String note) {
        ConfigResult.ConfigResultData data = new ConfigResult.ConfigResultData();
        data.TradeEntry = entry;
        data.NewStock = newStock;
        data.NoteShow = note;
        return data;
    }

    private static ConfigResult config(ConfigResult.ConfigResultData guojin, ConfigResult.ConfigResultData robin) {
        ConfigResult result = new ConfigResult();
        result.data = new ConfigResult.InnerData();
        result.data.gjzq_config = guojin;
        result.data.robh_config = robin;
        return result;
    }

    @Test
    public void theMainScreenTakesTheServersSwitchesAndTheNextStartReadsThemBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.handleResult(new ContentRequest<ConfigResult>(2009406,
                config(section(1, 1, "开户"), section(1, 1, "US"))));
        assertTrue(TradeAccessConfig.mGuoJinConfig.tradeEntry);
        assertEquals("开户", TradeAccessConfig.mGuoJinConfig.noteShow);
        // Switched off whatever the server says.
        assertFalse(TradeAccessConfig.mGuoJinConfig.newStock);
        // The other broker's entry switch likewise ends false although its section sent 1.
        assertFalse(TradeAccessConfig.mRobinConfig.tradeEntry);

        // The next start clears the switches to the cached ones before asking again.
        TradeAccessConfig.mGuoJinConfig = null;
        TradeAccessConfig.setConfig(main, null);
        assertTrue(TradeAccessConfig.mGuoJinConfig.tradeEntry);
    }

    @Test
    public void aMissingBrokerSectionKeepsThatBrokersCacheAndAnErrorReplyChangesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        TradeAccessConfig.setConfig(context, config(section(1, 0, "a"), section(0, 1, "b")));
        // With no first section the cached "a" values stay, while the second section is replaced
        // outright: its note becomes "c" and its 0 switches read false.
        TradeAccessConfig.setConfig(context, config(null, section(0, 0, "c")));
        assertTrue(TradeAccessConfig.mGuoJinConfig.tradeEntry);
        assertEquals("a", TradeAccessConfig.mGuoJinConfig.noteShow);
        assertEquals("c", TradeAccessConfig.mRobinConfig.noteShow);
        assertFalse(TradeAccessConfig.mRobinConfig.newStock);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentRequest<ConfigResult> failed = new ContentRequest<ConfigResult>(2009406,
                config(section(0, 0, "x"), null));
        // An error code on the reply, whose body would turn the entry switch off, must leave the
        // stored switches as they were.
        failed.setErrorCode(-10);
        main.handleResult(failed);
        assertTrue(TradeAccessConfig.mGuoJinConfig.tradeEntry);
    }
}
