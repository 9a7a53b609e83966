package com.baidu.fb.portfolio.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.simulation.fragment.WinLossSettingFragment;
import com.baidu.fb.portfolio.simulation.fragment.adapter.WinLossSettingAdapter;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WinLossTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    /** A trade entered on the add screen as the win-loss page opens it. */
    static void addTrade(int type, String price, String volume) throws InterruptedException {
        AddTransactionActivity add = AddTransactionTest.open();
        add.transactionType = type;
        add.priceInput.setText(price);
        add.volumeInput.setText(volume);
        AddTransactionTest.save(add);
        PortfolioTest.waitFor(add::isFinishing);
    }

    static String editLabel(WinLossSettingAdapter trades, Activity screen) {
        return ((TextView) trades.getGroupView(0, true, null, new FrameLayout(screen))
                .findViewById(R.id.rightTextView)).getText().toString();
    }

    @Test
    public void theStocksTradesAreListedAndADeletedTradeLeavesTheList() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader", "pw123456");
        addTrade(1, "10.00", "100");
        addTrade(2, "11.00", "50");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentListStruct stock = new IntentListStruct();
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.exchange = "sh";
        stock.uniqueCode = "sh600000";
        WinLossActivity.start(caller, stock);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WinLossActivity screen = Robolectric.buildActivity(WinLossActivity.class, intent).setup().get();
        WinLossSettingFragment page = (WinLossSettingFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.container);

        WinLossSettingAdapter trades = (WinLossSettingAdapter) page.expandableAdapter;
        PortfolioTest.waitFor(() -> trades.getTradeCount() == 2);
        assertEquals(2, trades.getTradeCount());
        // In edit mode (编辑, tapped where the trades' header row shows it) a trade is added on the
        // add screen: its result ends edit mode.
        Taps.tap(screen.findViewById(R.id.rightTextView));
        assertEquals(screen.getString(R.string.stockdetails_win_loss_setting_succ), editLabel(trades, screen));
        screen.findViewById(R.id.btnAddTrade).performClick();
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddTransactionActivity.class.getName(), add.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        assertEquals(screen.getString(R.string.stockdetails_win_loss_setting_edit), editLabel(trades, screen));
        View sell = trades.getChildView(0, 1, true, null, new FrameLayout(screen));
        assertEquals(screen.getString(R.string.win_loss_setting_action_sell),
                ((TextView) sell.findViewById(R.id.tvAction)).getText().toString());

        View buy = trades.getChildView(0, 0, false, null, new FrameLayout(screen));
        buy.findViewById(R.id.editLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        PortfolioTest.waitFor(() -> trades.getTradeCount() == 1);
        assertEquals(1, trades.getTradeCount());
        assertEquals(screen.getString(R.string.win_loss_setting_action_sell), ((TextView) trades
                .getChildView(0, 0, true, null, new FrameLayout(screen)).findViewById(R.id.tvAction)).getText().toString());

        // The title bar names the stock above the trades' list, and its back icon (a mark, not a plain colour block) closes the page.
        Taps.assertShows(screen.findViewById(R.id.titleText));
        Taps.assertShows(screen.findViewById(R.id.pullExpandableListView));
        // The pull header, with the 最后更新 line that a reply shows in it, stays hidden above the list.
        assertFalse(((PullToRefreshBase<?>) screen.findViewById(R.id.pullExpandableListView))
                .getHeaderLoadingLayout().getGlobalVisibleRect(new Rect()));
        assertFalse(screen.findViewById(R.id.backImage).getBackground() instanceof android.graphics.drawable.ColorDrawable);
        Taps.tap(screen.findViewById(R.id.backImage));
        assertTrue(screen.isFinishing());
    }
}
