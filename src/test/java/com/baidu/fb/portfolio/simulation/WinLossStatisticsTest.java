package com.baidu.fb.portfolio.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.TestFbApplication;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stockdetails.StockNoticesTest;
import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditTest;
import com.baidu.sapi2.SapiWebView;

import dalberen.pb.StockBasic;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A group's simulated earnings, one tab per market, as the stand-in sums the trades it keeps. */
@RunWith(RobolectricTestRunner.class)
public class WinLossStatisticsTest {

    @After
    public void signOut() {
        LoginHelper.logout();
    }

    static WinLossStatisticsActivity open(String group) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WinLossStatisticsActivity.start(caller, group, "自选股");
        return Robolectric.buildActivity(WinLossStatisticsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    static String shown(WinLossStatisticsActivity screen, int id) {
        return ((TextView) screen.statisticsFragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theGroupsTradesAreSummedPerMarketAndAStockFoundOnTheAddScreenJoinsThem() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("statistician", "pw123456");
        String group = GroupOpProxy.getInstance().getSingleGroupId();
        WinLossStatisticsActivity screen = open(group);
        // No trades yet: the figures stay blank.
        String blank = screen.getString(R.string.stockdetails_default_value);
        PortfolioTest.waitFor(() -> shown(screen, R.id.winloss_today).equals(blank));
        assertEquals(blank, shown(screen, R.id.winloss_today));
        assertTrue(screen.statisticsFragment.getView().findViewById(R.id.list).getHeight() > 0);

        // The add button opens the add screen for the group, where the stock is found by its letters.
        screen.statisticsFragment.getView().findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        AddTransactionActivity add = Robolectric.buildActivity(AddTransactionActivity.class, opened.intent).setup().get();
        add.stockCodeInput.setText("ZGYD");
        PortfolioTest.waitFor(() -> add.findViewById(100) != null
                && ((ListView) add.findViewById(100).findViewById(R.id.list)).getCount() > 0);
        ListView found = (ListView) add.findViewById(100).findViewById(R.id.list);
        assertEquals(1, found.getCount());
        assertEquals("中国移动", ((StockBasic) found.getItemAtPosition(0)).stockName);
        found.performItemClick(found.getChildAt(0), 0, 0);
        // The pick fills in its label without searching again for it.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(add.searchPopup.isShowing());
        assertEquals("中国移动 00941", add.stockCodeInput.getText().toString());
        add.priceInput.setText("70");
        add.volumeInput.setText("100");
        AddTransactionTest.save(add);
        PortfolioTest.waitFor(add::isFinishing);
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        // 100 at 70 with a fee of 0.02%: worth 7590 at 75.90, 45 less than at yesterday's close.
        PortfolioTest.waitFor(() -> shown(screen, R.id.winloss_today).equals("-45.00"));
        assertEquals("-45.00", shown(screen, R.id.winloss_today));
        assertEquals("+588.60", shown(screen, R.id.winloss_total));
        assertEquals("7590.00", shown(screen, R.id.net_value));
        assertEquals("+8.41%", shown(screen, R.id.winloss_rate));

        // A Shanghai trade adds a tab, shown first; the Hong Kong one is a click away.
        WinLossTest.addTrade(1, "10.00", "100");
        WinLossStatisticsActivity again = open(group);
        PortfolioTest.waitFor(() -> shown(again, R.id.winloss_today).equals("+16.00"));
        assertEquals("+40.80", shown(again, R.id.winloss_total));
        again.statisticsFragment.getView().findViewById(R.id.rBtnHk).performClick();
        assertEquals("-45.00", shown(again, R.id.winloss_today));
    }

    /** The column header holds the head's captions in one row; a stock's code, name and figures stand in one row under them. */
    @Test
    public void eachStocksFiguresStandInOneRowUnderTheColumnCaptions() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("columnist", "pw123456");
        WinLossTest.addTrade(1, "10.00", "100");
        WinLossStatisticsActivity screen = open(GroupOpProxy.getInstance().getSingleGroupId());
        ListView list = ((PullToRefreshListView) screen.statisticsFragment.getView().findViewById(R.id.list)).getRefreshableView();
        assertTrue("no stock row", PortfolioTest.waitFor(() -> list.findViewById(R.id.current_earning) != null));
        View row = (View) list.findViewById(R.id.current_earning).getParent();
        assertEquals("浦发银行", ((TextView) row.findViewById(R.id.stock_name)).getText().toString());
        int[] captions = {R.string.win_loss_today, R.string.win_loss_total, R.string.win_loss_value};
        int[] figures = {R.id.current_earning, R.id.total_earning, R.id.my_capital};
        View name = row.findViewById(R.id.stock_name);
        View column = list.getChildAt(list.indexOfChild(row) - 1); // the column header, between the head and the rows
        for (int i = 0; i < figures.length; i++) {
            String caption = screen.getString(captions[i]);
            View over = StockNoticesTest.find(column, v -> v instanceof TextView && caption.equals(((TextView) v).getText().toString()));
            assertTrue("no caption " + caption, over != null);
            View figure = row.findViewById(figures[i]);
            assertEquals(caption, at(over)[0], at(figure)[0]);
            assertTrue(caption + " under its caption", at(figure)[1] > at(over)[1]);
            assertTrue(caption + " beside the name", at(figure)[0] > at(name)[0] && at(figure)[1] < at(name)[1] + name.getHeight());
        }
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** With two groups the title offers them on a face of their own; a tap on one shows its statistics. */
    @Test
    public void theTitleOffersTheGroupsOnTheirOwnFaceAndATapSwitchesToTheTappedOne() throws InterruptedException {
        // A sync that the test before sent (signed in, then out) saves the groups it is answered over the local ones: let it
        // end before 长线 is saved, or it wipes 长线 out.
        assertTrue("requests still under way", TestFbApplication.awaitRequests());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("自选股 not stored alone", PortfolioEditTest.defaultGroupStored());
        StockStructGroup added = new StockStructGroup();
        added.groupName = "长线";
        GroupOpProxy.getInstance().addGroup(added);
        // The page takes the proxy's groups once, as it is built: open it when 长线 stands among them.
        PortfolioTest.waitFor(() -> Arrays.asList("自选股", "长线").equals(PortfolioEditTest.groupNames()));
        assertEquals(Arrays.asList("自选股", "长线"), PortfolioEditTest.groupNames());
        WinLossStatisticsActivity screen = open("");
        Taps.tap(screen.findViewById(R.id.titleClick));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView groups = menu.findViewById(R.id.popListView);
        TextView second = groups.getChildAt(1).findViewById(R.id.content);
        assertEquals("长线", second.getText().toString());
        // The names lie on the popup's face, where the page's figures showed through them.
        assertTrue(ColorUtils.calculateContrast(second.getCurrentTextColor(), ((ColorDrawable) menu.getBackground()).getColor()) >= 4.5);
        Taps.tap(groups.getChildAt(1));
        assertEquals(screen.getString(R.string.win_loss_setting_statistics_title, "长线"), screen.titleText.getText().toString());
    }
}
