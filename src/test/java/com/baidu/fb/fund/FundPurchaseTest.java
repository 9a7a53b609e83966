package com.baidu.fb.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.haomai.HaoMaiWebActivity;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.webview.widget.FbWebView;
import com.baidu.sapi2.SapiWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buying a fund from its stock screen's buy button: a first-time buyer sees the disclaimer, then the seller's page for the fund that the stand-in hands over. */
@RunWith(RobolectricTestRunner.class)
public class FundPurchaseTest {

    private String postedUrl;
    private byte[] posted;

    @After
    public void signOut() {
        LoginHelper.logout();
    }

    @Test
    public void aFirstTimeBuyerAgreesAndIsHandedToTheSellersPageOfTheFund() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("buyer", "pw123456");
        // The fund's stock screen shows the buy button that its served quote allows; tapping it opens the purchase.
        View fund = FundDetailTest.tabs("fd", "110011", "易方达优质精选", 12).getRootView();
        TextView buy = (TextView) fund.findViewById(R.id.id_stock_comment_buy);
        PortfolioTest.waitFor(() -> buy.isShown() && "购买".contentEquals(buy.getText()));
        buy.performClick();
        HaoMaiWebActivity screen = Robolectric.buildActivity(HaoMaiWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.container).getVisibility());
        TextView text = (TextView) screen.findViewById(R.id.container).findViewById(R.id.agreeText);
        assertTrue(text.getText().toString().contains("基金"));
        // What the page's WebView is asked to post (Robolectric's WebView loads nothing).
        screen.webView = new FbWebView(screen) {
            @Override
            public void postUrl(String url, byte[] body) {
                postedUrl = url;
                posted = body;
            }
        };
        // Agreeing closes the disclaimer and goes on to the purchase (fundtrade/purchase).
        screen.findViewById(R.id.agreeBtn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.container).getVisibility());
        PortfolioTest.waitFor(() -> posted != null);

        // The WebView's post: the seller's page checks the hand-over and offers funds.txt's 110011 at its net worth.
        HttpURLConnection page = (HttpURLConnection) new URL(postedUrl).openConnection();
        page.setDoOutput(true);
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = page.getOutputStream()) {
            out.write(posted);
        }
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("易方达优质精选(110011) 最新净值 4.2150"));
    }

    /** A phone number on the seller's page opens the dialer with it: the user places the call (the app may not call). */
    @Test
    public void aPhoneLinkOnTheSellersPageOpensTheDialerWithTheNumber() {
        CommentListTest.signIn("buyer");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HaoMaiWebActivity.startPurchase(caller, "fd110011");
        HaoMaiWebActivity screen = Robolectric.buildActivity(HaoMaiWebActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // What the page started before the tap.
        shadowOf(screen).clearNextStartedActivities();
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "tel:4000000000"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
