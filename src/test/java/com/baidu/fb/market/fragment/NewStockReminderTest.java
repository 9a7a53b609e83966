/*
 * Checks that a new-stock subscription reminder persists. It logs in through the login screen's
 * web view, opens the detail of one new stock, asks for the reminder, and then opens the same
 * detail again to check that the reminder flag is set. The detail helper starts the screen through
 * NewStockPubActivity's static starter, builds it from the started intent, and waits for the
 * reminder bar's text. The finally block logs out, so the login does not carry into other tests.
 */
package com.baidu.fb.market.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.market.activity.NewStockPubActivity;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewStockReminderTest {

    /** The detail of newstocks.txt's 华信科技 (subscription on 12-16), once it has loaded. */
    private static NewStockDetailFragment detail(Activity caller) throws InterruptedException {
        // The static starter records an intent on the caller; the screen is then built from that
        // intent as the system would build it.
        NewStockPubActivity.startNewStockDetailByCode(caller, "603999", "华信科技", 1);
        NewStockPubActivity screen = Robolectric.buildActivity(NewStockPubActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The detail is taken as the first fragment that the screen's fragment manager holds.
        NewStockDetailFragment fragment = (NewStockDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The served detail sets the text of its reminder bar.
        TextView reminder = fragment.getView().findViewById(R.id.tvPurchase);
        // Waits until the reminder bar has text, the sign that the served detail has loaded.
        PortfolioTest.waitFor(() -> reminder.length() > 0);
        return fragment;
    }

    @Test
    public void aReminderSetOnANewStockShowsWhenItsDetailIsOpenedAgain() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("investor01", "s3cret!");
        // Runs the work that the login posted to the main looper before any detail is requested.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            NewStockDetailFragment first = detail(caller);
            assertFalse(first.purchaseChecked);
            // As the confirmation of the reminder dialog sends it.
            NewStockDetailFragment.requestPurchaseNotice(first, 1);
            // Waits up to about 5 s, running the main looper, until the first detail's
            // purchaseChecked flag turns true.
            for (int i = 0; i < 500 && !first.purchaseChecked; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // A second, newly built detail must read the reminder as already set.
            assertTrue(detail(caller).purchaseChecked);
        } finally {
            // Logs out even if an assertion fails, so the logged-in state does not leak into other
            // tests.
            LoginHelper.logout();
        }
    }
}
