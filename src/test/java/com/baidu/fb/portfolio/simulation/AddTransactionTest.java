/*
 * Drives the trade entry screen opened for one stock, through three helpers: one builds the screen
 * from the intent a plain caller starts, one reads the preferences that hold the default rate, and
 * one taps save. The tests cover a saved buy and the rate it leaves as the next default, and the
 * refusals raised on the screen before anything is sent. They also cover the night-mode popups and
 * the captions with their contrast, whole-share volumes with a sale the server refuses, and a
 * screen re-created from saved state. Tests that switch night mode switch it back in a finally
 * block, because the setting is global.
 */
package com.baidu.fb.portfolio.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTransactionTest {

    /** Opens the screen as the stock's win-loss page does for one stock. */
    static AddTransactionActivity open() {
        // startForStock only records the intent, which is read back from the caller's shadow and
        // used to build the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddTransactionActivity.startForStock(caller, StockDetailTest.pufa());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
    }

    /** The settings the screen keeps its default rate in. */
    static SharedPreferences config() {
        // The first test reads the saved default back from this file, under KEY_DEFAULT_RATE.
        return AppInitializer.getAppContext().getSharedPreferences("fb_config", Context.MODE_PRIVATE);
    }

    static void save(AddTransactionActivity screen) {
        // The title bar's right-hand text is the save action; tapping it runs the field checks
        // and, if they pass, sends the trade.
        Taps.tap(screen.findViewById(R.id.right_text_zone_view));
    }

    @Test
    public void aBuyWithPriceAndVolumeIsSavedAndItsRateBecomesTheNextDefault() throws InterruptedException {
        AddTransactionActivity screen = open();
        // 0.02 is the rate shown before any saved trade has set a default.
        assertEquals("0.02", screen.rateInput.getText().toString());
        screen.priceInput.setText("10.50");
        screen.volumeInput.setText("100");
        screen.rateInput.setText("0.030");
        save(screen);
        // Typed as 0.030, the rate comes back as 0.03. It is read straight after the tap, before
        // the screen finishes.
        assertEquals("0.03", config().getString("KEY_DEFAULT_RATE", ""));

        PortfolioTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // A caller started for a result receives RESULT_OK after a saved trade.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aBlankOrZeroPriceOrVolumeOrALoneDotRateIsRefusedBeforeAnythingIsSent() {
        AddTransactionActivity screen = open();
        // Each save stops at the first field that fails, in this order: a blank price, then a zero
        // price, then a zero volume, then a rate that is only a dot. The rate keeps its 0.02
        // default until the last step, so it passes until then.
        save(screen);
        assertEquals(screen.getString(R.string.stockdetails_add_transaction_price_blank_remind), screen.popupText.getText());
        screen.priceInput.setText("0");
        save(screen);
        assertEquals(screen.getString(R.string.stockdetails_add_transaction_price_max_remind), screen.popupText.getText());
        screen.priceInput.setText("10");
        screen.volumeInput.setText("0");
        save(screen);
        assertEquals(screen.getString(R.string.stockdetails_add_transaction_volume_max_remind), screen.popupText.getText());
        screen.volumeInput.setText("100");
        screen.rateInput.setText(".");
        save(screen);
        assertEquals(screen.getString(R.string.remind_setting_input_error), screen.popupText.getText());
        // No dialog and an unfinished screen show that no refused save got further.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
        // The title bar's back icon leaves without saving.
        Taps.tap(screen.findViewById(R.id.titlebar_left_imgzone_img));
        assertTrue(screen.isFinishing());
        // Leaving by the back icon raises no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The y coordinate on screen lets views in different windows, the popup and the form, be
        // compared.
        return at[1];
    }

    @Test
    public void atNightTheTypeAndDateChoicesLieUnderTheFormOnAFaceOfTheirOwn() {
        CommonEnv.setNightMode(true);
        try {
            AddTransactionActivity screen = open();
            // The bottom edge of the rate field, the form's last field, above which no popup
            // choice may start.
            int formEnd = top(screen.rateInput) + screen.rateInput.getHeight();
            Taps.tap(screen.findViewById(R.id.type_area));
            TextView sell = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sell);
            // 卖出 lies at the bottom, clear of the form, and reads on its face (it lay over the title and fields, #333 on black).
            assertTrue(top(sell) >= formEnd);
            assertTrue(WinLossTest.reads(sell));
            Taps.tap(sell);
            // The tapped choice reaches the form's type text.
            assertEquals(screen.getString(R.string.stockdetails_add_transaction_sell), screen.typeText.getText().toString());
            Taps.tap(screen.findViewById(R.id.data_area));
            TextView save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save);
            // The date bar's 保存 too (it lay over the title bar's 保存).
            assertTrue(top(save) >= formEnd);
            assertTrue(WinLossTest.reads(save));
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void eachFieldIsNamedBesideItByDayAndAtNightAlsoTheRateWhileItHoldsItsDefault() {
        // The captions are the blank-field reminder strings, in price, volume, rate order to match
        // the fields.
        int[] names = {R.string.stockdetails_add_transaction_price_blank_remind,
                R.string.stockdetails_add_transaction_volume_blank_remind, R.string.stockdetails_add_transaction_rate_blank_remind};
        for (boolean night : new boolean[] {false, true}) {
            CommonEnv.setNightMode(night);
            try {
                AddTransactionActivity screen = open();
                assertEquals("0.02", screen.rateInput.getText().toString());
                View[] fields = {screen.priceInput, screen.volumeInput, screen.rateInput};
                for (int i = 0; i < fields.length; i++) {
                    // The three boxes lay bare: nothing on the screen said which takes the price, the volume or the rate.
                    ViewGroup row = (ViewGroup) fields[i].getParent();
                    // A field's caption is the sibling just before it in its row.
                    View caption = row.getChildAt(row.indexOfChild(fields[i]) - 1);
                    assertTrue("no name beside field " + i, caption instanceof TextView
                            && screen.getString(names[i]).equals(((TextView) caption).getText().toString()));
                    Taps.assertShows(caption);
                    // Beside means the caption's right edge meets the field's left edge and its
                    // top and bottom lie within the field's.
                    assertEquals(fields[i].getLeft(), caption.getRight());
                    assertTrue(caption.getTop() >= fields[i].getTop() && caption.getBottom() <= fields[i].getBottom());
                    // The window background is a gradient. Each of its colors must give the
                    // caption text a contrast of at least 4.5:1, the WCAG AA level for normal
                    // text.
                    for (int face : ((GradientDrawable) screen.getWindow().getDecorView().getBackground().getCurrent()).getColors()) {
                        assertTrue("name " + i + " at night " + night, ColorUtils.calculateContrast(((TextView) caption).getCurrentTextColor(), face) >= 4.5);
                    }
                }
            } finally {
                CommonEnv.setNightMode(false);
            }
        }
    }

    @Test
    public void volumesAreWholeAndASaleBeyondTheHoldingIsRefusedByTheServer() throws InterruptedException {
        AddTransactionActivity screen = open();
        screen.volumeInput.append("100");
        screen.volumeInput.append(".5");
        // After "100", the appended ".5" is rejected, so only whole share counts can be typed.
        assertEquals("100", screen.volumeInput.getText().toString());

        // The type is set to 2, the sale that the test's name describes. The fields pass the
        // screen's checks, so the refusal can only come back from the server, as a toast.
        screen.transactionType = 2;
        screen.priceInput.setText("11");
        save(screen);
        PortfolioTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.stockdetails_add_transaction_return_remind), ShadowToast.getTextOfLatestToast());
        // A refused sale leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScreenRestoredFromSavedStateFinishesAtOnceAndClosesWithoutACrash() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddTransactionActivity.startForStock(caller, StockDetailTest.pufa());
        // As after the process was killed behind it: onCreate finishes the screen before its search hint exists.
        ActivityController<AddTransactionActivity> screen = Robolectric.buildActivity(AddTransactionActivity.class,
                shadowOf(caller).getNextStartedActivity()).create(new Bundle());
        assertTrue(screen.get().isFinishing());
        // Destroy must not crash, even though onCreate finished the screen before its search hint
        // was built.
        screen.destroy();
    }
}
