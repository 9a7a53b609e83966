/*
 * Tests the price-alert settings screen. Each test signs in, opens the screen for a stock priced
 * at 10.00, ticks rows and types prices into them, then taps the done button. Saving finishes the
 * screen with a result intent that names the stock and says whether an alert is still set. Opening
 * the screen again reloads what was saved. The row lookups are static so the message-centre test
 * can build alerts the same way. The sign-out after each test stops the stored login from reaching
 * the next test.
 */
package com.baidu.fb.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.remind.setting.RemindSettingActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindSettingTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
    }

    /** Opens the alert screen as the stock detail's menu does, for a stock at 10.00. */
    public static RemindSettingActivity open() {
        // Building LoginActivity and calling login on its web view signs in before the alert
        // screen is opened; the login activity is not used after that.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("alerter", "pw123456");
        // A bare Activity is the caller, so the intent that start builds is captured with
        // getNextStartedActivity instead of being launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = StockDetailTest.pufa();
        // Setting the price to 10 fixes the bounds that the refusal test checks against: a rise
        // must be above 10.00 and a drop must be below it.
        stock.price = 10f;
        RemindSettingActivity.start(caller, stock);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The captured intent is what brings the stock to the screen, as a real launch would.
        return Robolectric.buildActivity(RemindSettingActivity.class, intent).setup().get();
    }

    /**
     * Every row is an included layout that repeats the same inner ids, so each lookup finds the
     * row by its id first and then searches inside it.
     */
    public static EditText field(Activity activity, int row) {
        return (EditText) activity.findViewById(row).findViewById(R.id.alertSettingView_HowMuchRaiseTo);
    }

    static String label(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.alertSettingView_priceRaiseTo)).getText().toString();
    }

    public static CheckBox check(Activity activity, int row) {
        return (CheckBox) activity.findViewById(row).findViewById(R.id.hotListPushCheckBox);
    }

    @Test
    public void aSavedAlertReportsTheStockAsAlertedAndFillsTheRowsWhenTheScreenOpensAgain() throws InterruptedException {
        RemindSettingActivity screen = open();
        // Each row is labelled: the first (price rises to) from its layout, the others by the screen.
        assertEquals(screen.getString(R.string.remind_setting_riseto), label(screen, R.id.edit_1));
        assertEquals(screen.getString(R.string.remind_setting_dropto), label(screen, R.id.edit_2));
        check(screen, R.id.edit_1).setChecked(true);
        field(screen, R.id.edit_1).setText("11.00");
        check(screen, R.id.edit_2).setChecked(true);
        field(screen, R.id.edit_2).setText("9.50");
        // 完成, tapped where it shows, saves the alert.
        Taps.tap(screen.findViewById(R.id.rightText));
        // The save may finish the screen only after some background work, so the test polls
        // isFinishing before it reads the result intent.
        PortfolioTest.waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("sh600000", result.getStringExtra("stockunicode"));
        assertTrue(result.getBooleanExtra("isAlert", false));

        RemindSettingActivity again = open();
        // The reopened screen fills its fields only after it has loaded the saved alert, so the
        // test waits until the rise field has text. The third row was never ticked, so it must
        // load unchecked.
        PortfolioTest.waitFor(() -> field(again, R.id.edit_1).getText().length() > 0);
        assertEquals("11.00", field(again, R.id.edit_1).getText().toString());
        assertTrue(check(again, R.id.edit_2).isChecked());
        assertFalse(check(again, R.id.edit_3).isChecked());
    }

    @Test
    public void atNightAnAlertsValueReadsOnItsField() throws InterruptedException {
        RemindSettingActivity screen = open();
        check(screen, R.id.edit_1).setChecked(true);
        field(screen, R.id.edit_1).setText("11.00");
        Taps.tap(screen.findViewById(R.id.rightText));
        PortfolioTest.waitFor(screen::isFinishing);
        // Night mode is switched on only after the save, and the finally block switches it off so
        // later tests start in day mode.
        CommonEnv.setNightMode(true);
        try {
            EditText rise = field(open(), R.id.edit_1);
            PortfolioTest.waitFor(() -> rise.getText().length() > 0);
            // The kept value as the screen fills it in, and once the field, taken, checks it and gives it the theme's text colour.
            assertTrue(WinLossTest.reads(rise));
            rise.requestFocus();
            assertTrue(WinLossTest.reads(rise));
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    /**
     * Ticks the row if it is not already ticked, types the text and taps done. It then runs the
     * main looper so the refusal dialog appears, reads the dialog's title, dismisses it and
     * empties the field. It returns the title.
     */
    private static String refusal(RemindSettingActivity screen, int row, String text) {
        CheckBox box = check(screen, row);
        // The check is needed because clicking a row that is already ticked would untick it. The
        // row stays ticked between calls, so the second call on the same row finds it checked and
        // leaves it alone.
        if (!box.isChecked()) {
            box.performClick();
        }
        field(screen, row).setText(text);
        screen.findViewById(R.id.rightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        String message = title.getText().toString();
        ShadowDialog.getLatestDialog().dismiss();
        field(screen, row).setText("");
        return message;
    }

    @Test
    public void aRiseNotAboveThePriceADropNotBelowItAndAZeroRatioAreRefusedEachWithItsOwnMessage() {
        RemindSettingActivity screen = open();
        // With the price at 10.00, a rise to 9.00 is below the price, a rise to 10 equals it, a
        // drop to 12 is above it, "." is not a number, and the third row's 0 is zero. Each case
        // expects its own message, and the screen must still be open at the end because nothing
        // was saved.
        assertEquals(screen.getString(R.string.remind_setting_alert_rise), refusal(screen, R.id.edit_1, "9.00"));
        assertEquals(screen.getString(R.string.remind_setting_alert_rise_equal), refusal(screen, R.id.edit_1, "10"));
        assertEquals(screen.getString(R.string.remind_setting_alert_drop), refusal(screen, R.id.edit_2, "12"));
        assertEquals(screen.getString(R.string.remind_setting_input_error_drop), refusal(screen, R.id.edit_2, "."));
        assertEquals(screen.getString(R.string.remind_setting_error_rise_zero), refusal(screen, R.id.edit_3, "0"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void priceFieldsTakeAtMostTwoDecimalsAndNothingAbove999999Point99() {
        RemindSettingActivity screen = open();
        EditText rise = field(screen, R.id.edit_1);
        // Appending piece by piece acts like typing, so the field's input limits see each step.
        // "12.3" then "4" gives 12.34, a further "5" would make three decimals and is dropped, and
        // a second "." is dropped too.
        rise.append("12.3");
        rise.append("4");
        rise.append("5");
        rise.append(".");
        assertEquals("12.34", rise.getText().toString());
        // Six whole digits are allowed. Appending a 9 would give 9999999, which is above
        // 999999.99, so the text stays 999999.
        rise.setText("999999");
        rise.append("9");
        assertEquals("999999", rise.getText().toString());
    }

    @Test
    public void clearingEveryFieldAndSavingRemovesTheAlert() throws InterruptedException {
        RemindSettingActivity screen = open();
        check(screen, R.id.edit_1).setChecked(true);
        field(screen, R.id.edit_1).setText("11.00");
        screen.findViewById(R.id.rightText).performClick();
        PortfolioTest.waitFor(screen::isFinishing);

        RemindSettingActivity again = open();
        PortfolioTest.waitFor(() -> field(again, R.id.edit_1).getText().length() > 0);
        // Emptying the only filled field and saving should clear the alert.
        field(again, R.id.edit_1).setText("");
        again.findViewById(R.id.rightText).performClick();
        PortfolioTest.waitFor(again::isFinishing);
        // The default passed here is true, so the assertion only passes if isAlert is actually
        // present and false.
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra("isAlert", true));
    }
}
