/*
 * Checks LoginHelper's rules through its results. These cover number and unit formatting by
 * market, rise/fall colours that follow the user's setting, and list height with no rows. They
 * also cover RSA encryption split into labelled segments, a transfer request built without a key,
 * and a trade gesture kept per signed-in account with a timed lock. Each test calls the helpers
 * directly with fixed inputs and compares exact strings, colours or parameters.
 */
package com.baidu.fb.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.transfer.data.BankItem;
import com.baidu.fb.trade.transfer.request.BankEntrustRequest;
import com.baidu.sapi2.SapiWebView;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of LoginHelper that the screens of every part use: numbers, rise/fall colours, RSA. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperRulesTest {

    /**
     * Compares the formatted number and its unit separately, so a failure shows which half is
     * wrong.
     */
    private static void assertPair(String value, String unit, Pair<String, String> pair) {
        assertEquals(value, pair.first);
        assertEquals(unit, pair.second);
    }

    @Test
    public void volumesPricesAndRatiosAreFormattedByMarket() {
        // A shares arrive in shares and show in lots; HK index 4 in yuan; large values take 万 / 亿.
        assertPair("123", "手", LoginHelper.formatVolume(StockExchangeType.A, 0, 12345));
        // Worked example: 123456789 shares are 1234567.89 lots, which is 123.46 in units of 10,000
        // lots. Likewise 2.5e8 US shares are 2.50 in units of 100 million.
        assertPair("123.46", "万手", LoginHelper.formatVolume(StockExchangeType.A, 0, 123456789));
        assertPair("9999.50", "元", LoginHelper.formatVolume(StockExchangeType.HK, 4, 9999.5));
        assertPair("2.50", "亿股", LoginHelper.formatVolume(StockExchangeType.US, 0, 2.5e8));
        // Cheap HK/US stocks show three places, funds (5) three, type 12 four.
        assertEquals("0.123", LoginHelper.formatByMarket(0.1234, 0, "hk"));
        assertEquals("0.12", LoginHelper.formatByMarket(0.1234, 0, "sh"));
        assertEquals("1.235", LoginHelper.formatByMarket(1.23456, 5, "sh"));
        assertEquals("1.2346", LoginHelper.formatByMarket(1.23456, 12, "sh"));
        assertEquals("+1.50%", LoginHelper.formatChangeRatio(1.5f));
        assertEquals("-2.00%", LoginHelper.formatChangeRatio(-2f));
        // Zero has neither a sign nor a percent mark, unlike the non-zero ratios above.
        assertEquals("0.00", LoginHelper.formatChangeRatio(0f));
    }

    @Test
    public void anEmptyListAskedForItsMeasuredHeightKeepsTheHeightItHas() {
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1));
        list.setDividerHeight(2);
        // The starting height of 300 is the value the assertion expects. Any height computed from
        // zero rows and the 2 px divider would differ from it.
        list.setLayoutParams(new ViewGroup.LayoutParams(100, 300));
        // Height 0 asks for the rows' height; an empty list has none, so its height stays.
        LoginHelper.setListViewHeight(list, 0);
        assertEquals(300, list.getLayoutParams().height);
    }

    @Test
    public void riseAndFallTakeTheColoursTheUserChose() {
        Context context = RuntimeEnvironment.getApplication();
        int red = context.getResources().getColor(com.baidu.fb.R.color.stock_1);
        int green = context.getResources().getColor(com.baidu.fb.R.color.stock_2);
        int grey = context.getResources().getColor(com.baidu.fb.R.color.stock_3);
        TextView view = new TextView(context);

        // With the default scheme a rise is red and a fall is green. 1.234 is rounded to two
        // places and given a plus sign.
        LoginHelper.setPercentTextColor(context, 1.234f, view, false);
        assertEquals("+1.23%", view.getText().toString());
        assertEquals(red, view.getCurrentTextColor());
        LoginHelper.setPercentTextColor(context, -0.5f, view, false);
        assertEquals("-0.50%", view.getText().toString());
        assertEquals(green, view.getCurrentTextColor());
        // Zero shows "- -" in grey unless the last argument asks for the number, which then prints
        // as 0.00%.
        LoginHelper.setPercentTextColor(context, 0f, view, false);
        assertEquals("- -", view.getText().toString());
        assertEquals(grey, view.getCurrentTextColor());
        LoginHelper.setPercentTextColor(context, 0f, view, true);
        assertEquals("0.00%", view.getText().toString());

        // Switching the user's scheme swaps the colours: the same rise now takes green and the
        // fall red.
        CommonEnv.setUpDownShowType(context, UpDownShowType.UP_GREEN_DOWN_RED);
        LoginHelper.setPercentTextColor(context, 1f, view, false);
        assertEquals(green, view.getCurrentTextColor());
        LoginHelper.setPercentTextColor(context, -1f, view, false);
        assertEquals(red, view.getCurrentTextColor());
    }

    @Test
    public void longTextIsEncryptedInSegmentsAndAMissingKeyLeavesThePasswordOut() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key with PKCS#1 padding takes at most 117 bytes per block (128 − 11). The 150
        // one-byte letters below therefore need two encrypted segments.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append((char) ('a' + i % 26));
        }

        String query = LoginHelper.encryptSegments(text.toString(), LoginHelper.parsePublicKey(publicKey),
                new String[] {"p1", "p2", "p3"});
        // Drops the query's leading character so the rest parses as this URI's query, letting each
        // labelled segment be read back by name.
        Uri uri = Uri.parse("http://x/?" + query.substring(1));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String first = new String(cipher.doFinal(Base64.decode(uri.getQueryParameter("p1"), 0)), "UTF-8");
        String second = new String(cipher.doFinal(Base64.decode(uri.getQueryParameter("p2"), 0)), "UTF-8");
        assertEquals(text.toString(), first + second);
        // Only two segments exist, so the third label is never used.
        assertNull(uri.getQueryParameter("p3"));
        // Fewer labels than segments: nothing is sent rather than a part.
        assertEquals("", LoginHelper.encryptSegments(text.toString(), LoginHelper.parsePublicKey(publicKey),
                new String[] {"p1"}));

        // The trade keys are not in this build: the transfer still goes out, without the password.
        LoginHelper.publicKeyText = null;
        BankEntrustRequest<?> transfer = (BankEntrustRequest<?>) LoginHelper.createTransferRequest(
                RuntimeEnvironment.getApplication(), null, new BankItem(), "0", "b1", "100", "123456", "sms", "pt",
                "654321");
        assertNull(transfer.getParam("password"));
        // The rest of the request is still filled: authType is 2 and the amount is 100, while
        // password and authValue stay unset.
        assertEquals("2", transfer.getParam("authType"));
        assertNull(transfer.getParam("authValue"));
        assertEquals("100", transfer.getParam("occurBalance"));
    }

    /**
     * Signs in through the login screen's web view, the same path a user takes.
     */
    private static void signIn(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login(name, "s3cret!");
    }

    @Test
    public void theTradeGestureIsKeptPerAccountAndTooManyWrongTriesLockIt() throws Exception {
        // Starts signed out, so saving a gesture must throw rather than store one with no account.
        LoginHelper.logout();
        try {
            LoginHelper.saveGestureCode(new int[] {0, 4, 8});
            fail("signed out");
        } catch (BaiduAccountNotLoginException expected) {
            // the gesture screen sends the user to sign in
        }
        signIn("trader03");
        LoginHelper.saveGestureCode(new int[] {0, 4, 8});
        assertTrue(LoginHelper.checkGestureCode(new int[] {0, 4, 8}));
        // The same points in another order are rejected, so the order of the points counts.
        assertFalse(LoginHelper.checkGestureCode(new int[] {8, 4, 0}));
        assertFalse(LoginHelper.isGestureLocked());
        // The lock lasts 30 minutes. The remaining time is allowed to have fallen just below that,
        // by the time spent between the two calls.
        LoginHelper.scheduleRetryLock();
        assertTrue(LoginHelper.isGestureLocked());
        long remaining = LoginHelper.getLockRemainingTime();
        assertTrue(remaining > 29 * 60 * 1000 && remaining <= 30 * 60 * 1000);

        // A second account has neither the first account's gesture nor its lock.
        LoginHelper.logout();
        signIn("trader04");
        assertFalse(LoginHelper.hasGestureCode());
        assertFalse(LoginHelper.isGestureLocked());
    }
}
