/*
 * Tests the alert message centre from start to end. An alert is set through the settings screen
 * with a rise level the quoted price has already passed. A refresh then raises the new-message
 * flag, and the centre lists the message under today's date. Deleting is tried first with no
 * network, when the message stays, and then with the network back, when the list empties and the
 * no-data text shows. The network is switched off and on by changing the active network on the
 * shadowed ConnectivityManager.
 */
package com.baidu.fb.remind.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.remind.RemindSettingTest;
import com.baidu.fb.remind.setting.RemindSettingActivity;
import com.baidu.fb.util.RemindManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The alerts are set as user "alerter" on sh600000, which stands at 10.41 in the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class RemindMessageCenterTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
    }

    /**
     * With the active network info set to null the app sees no connection. To undo this, set the
     * earlier NetworkInfo back, as the first test does.
     */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Opens the centre through the activity's own open method and captures its intent from a bare
     * caller, then builds the activity from that intent.
     */
    static RemindMessageCenterActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RemindMessageCenterActivity.open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(RemindMessageCenterActivity.class, intent).setup().get();
    }

    /** As a user: 编辑, 全选 and 删除 tapped where they show. */
    static void deleteAll(RemindMessageCenterActivity screen) {
        // The select-all box must be hidden before 编辑 is tapped, so each call has to start outside
        // edit mode. btnOk confirms the delete dialog.
        assertFalse(screen.findViewById(R.id.RemindSelectAllCheckBox).isShown());
        Taps.tap(screen.findViewById(R.id.editTv));
        Taps.tap(screen.findViewById(R.id.RemindSelectAllCheckBox));
        Taps.tap(screen.findViewById(R.id.delBotton));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /**
     * The loading view's message carries the status the centre reports, such as the retry text or
     * the no-data text.
     */
    static String loading(RemindMessageCenterActivity screen) {
        return ((TextView) screen.findViewById(R.id.RemindMessageLoading).findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void aCrossedAlertIsReportedNewThenListedUnderItsDayAndDeletingItEmptiesTheCentre() throws InterruptedException {
        RemindSettingActivity setting = RemindSettingTest.open();
        RemindSettingTest.check(setting, R.id.edit_1).setChecked(true);
        // A rise to 10.40 is already passed by the price of 10.41, while a drop to 9.50 is not, so
        // exactly one message should result.
        RemindSettingTest.field(setting, R.id.edit_1).setText("10.40");
        RemindSettingTest.check(setting, R.id.edit_2).setChecked(true);
        RemindSettingTest.field(setting, R.id.edit_2).setText("9.50");
        setting.findViewById(R.id.rightText).performClick();
        PortfolioTest.waitFor(setting::isFinishing);
        // The test asks the alert manager to refresh, then waits for hasNewMessageRemind to become
        // true.
        RemindManager.getInstance(setting).refresh(2);
        PortfolioTest.waitFor(LoginHelper::hasNewMessageRemind);
        assertTrue(LoginHelper.hasNewMessageRemind());

        RemindMessageCenterActivity screen = open();
        PortfolioTest.waitFor(() -> screen.adapter != null);
        assertEquals(1, screen.adapter.getGroupCount());
        // The group's date must be today's date formatted as yyyy-MM-dd, so the message has to be
        // dated on the day of the run.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()), screen.groups.get(0).date);
        assertEquals(1, screen.adapter.getChildrenCount(0));
        // With no view to reuse, getChildView inflates a new row, and the test reads that row's
        // content text.
        TextView row = screen.adapter.getChildView(0, 0, true, null, new FrameLayout(screen)).findViewById(R.id.contentText);
        assertEquals("股价涨到10.40元，现价10.41元", row.getText().toString());

        // Offline the delete is not sent and the message stays.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept here so it can be put back after the offline delete.
        NetworkInfo active = network.getActiveNetworkInfo();
        offline();
        deleteAll(screen);
        // The pause and the looper run give a failed delete time to finish before the row count is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.adapter.getChildrenCount(0));
        // Tapping 编辑 again leaves edit mode, so the select-all box is hidden again for the check
        // at the start of the next deleteAll.
        screen.findViewById(R.id.editTv).performClick();

        shadowOf(network).setActiveNetworkInfo(active);
        deleteAll(screen);
        String none = screen.getString(R.string.remind_message_center_no_data);
        PortfolioTest.waitFor(() -> none.equals(loading(screen)));
        assertEquals(none, loading(screen));
        assertEquals(0, screen.adapter.getGroupCount());
    }

    @Test
    public void offlineTheFirstLoadOffersARetry() throws InterruptedException {
        // The network is switched off before the screen opens, so the very first load fails and
        // the retry text shows.
        offline();
        RemindMessageCenterActivity screen = open();
        PortfolioTest.waitFor(() -> screen.getString(R.string.msg_retry).equals(loading(screen)));
        assertEquals(screen.getString(R.string.msg_retry), loading(screen));
    }
}
