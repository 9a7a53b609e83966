package com.baidu.fb.portfolio.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.refreshbase.PullToRefreshBase;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.investment.calendar.activity.CalendarActivity;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.view.CalendarLayout;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockActivity;
import com.baidu.fb.portfolio.simulation.fragment.WinLossSettingFragment;
import com.baidu.fb.portfolio.simulation.fragment.adapter.WinLossSettingAdapter;
import com.baidu.fb.portfolio.stockdetails.StockDetailTest;
import com.baidu.fb.portfolio.stockdetails.StockNoticesTest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsF10DataActivity;
import com.baidu.fb.remind.RemindSettingTest;
import com.baidu.fb.util.UiUtil;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WinLossTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
        CommonEnv.setNightMode(false);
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

    /** 浦发银行's win-loss page, opened as a stock's page opens it. */
    static WinLossActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WinLossActivity.start(caller, StockDetailTest.pufa());
        return Robolectric.buildActivity(WinLossActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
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
        WinLossActivity screen = open();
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

    @Test
    public void aDividendAfterTheFirstBuyIsOfferedAndOnceAddedShowsAndCountsInTheCost() throws InterruptedException {
        CommonEnv.setNightMode(true); // at night the page turns dark, the choice list keeps its light face
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("shareholder", "pw123456");
        // 1000 shares bought on 07-01 (as the date picker writes it), before the 10派4.10元 of 07-18 (dividends.txt).
        AddTransactionActivity add = AddTransactionTest.open();
        add.dateText.setText("2026-7-1");
        add.priceInput.setText("10.00");
        add.volumeInput.setText("1000");
        AddTransactionTest.save(add);
        PortfolioTest.waitFor(add::isFinishing);
        WinLossActivity screen = open();
        WinLossSettingFragment page = (WinLossSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        WinLossSettingAdapter trades = (WinLossSettingAdapter) page.expandableAdapter;
        PortfolioTest.waitFor(() -> trades.getTradeCount() == 1);
        ExpandableListView list = (ExpandableListView) ((PullToRefreshBase<?>) screen.findViewById(R.id.pullExpandableListView))
                .getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        // 添加分红 under the buy offers the plan; a tap on it adds the dividend.
        Taps.tap(list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
                - list.getFirstVisiblePosition()).findViewById(R.id.addDividendView));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView plans = popup.findViewById(R.id.popListView);
        // The list has the face of 取消 under it, where it let the page's rows show through its text.
        assertEquals(((ColorDrawable) popup.findViewById(R.id.cancel).getBackground()).getColor(), ((ColorDrawable) plans.getBackground()).getColor());
        assertEquals(1, plans.getAdapter().getCount());
        TextView plan = plans.getChildAt(0).findViewById(R.id.content);
        assertEquals("2026-07-18,10派4.10元(含税)", plan.getText().toString());
        // Its row reads on that face (it took the night's light text) and has a finger's room.
        assertTrue(ColorUtils.calculateContrast(plan.getCurrentTextColor(), ((ColorDrawable) plans.getBackground()).getColor()) >= 4.5);
        assertTrue(plans.getChildAt(0).getHeight() >= 24 * plan.getResources().getDisplayMetrics().density);
        Taps.tap(plans.getChildAt(0));
        // It shows as a 分红 of 0.41 a share on the 1000 shares and takes 410 off their cost (10.00 and its fee, now 9.59);
        // 平均盈亏 stays the earning of the one trade, 818.00 (10410 - 9592), where the dividend halved it as a second one.
        PortfolioTest.waitFor(() -> trades.getTradeCount() == 2);
        View dividend = trades.getChildView(0, 1, true, null, new FrameLayout(screen));
        assertEquals(screen.getString(R.string.win_loss_setting_action_dividend) + " 1000股 0.41元",
                ((TextView) dividend.findViewById(R.id.tvAction)).getText() + " " + ((TextView) dividend.findViewById(R.id.tvCount)).getText()
                        + " " + ((TextView) dividend.findViewById(R.id.tvPrice)).getText());
        assertEquals("9.59 +818.00", ((TextView) screen.findViewById(R.id.headerPrice5)).getText() + " "
                + ((TextView) screen.findViewById(R.id.headerPrice6)).getText());
        // 总浮盈 is signed as a gain and shows in the gain colour, not the flat grey.
        assertEquals(UiUtil.getIncreaseColor(screen), ((TextView) screen.findViewById(R.id.headerPrice1)).getCurrentTextColor());
        // Both rows' dates read in one form, the buy's as picked (2026-7-1) as the dividend's.
        assertEquals("2026-07-01 2026-07-18", ((TextView) trades.getChildView(0, 0, false, null, new FrameLayout(screen))
                .findViewById(R.id.tvDate)).getText() + " " + ((TextView) dividend.findViewById(R.id.tvDate)).getText());
        // Nothing is left to offer.
        assertEquals(View.GONE, dividend.findViewById(R.id.addDividendView).getVisibility());
    }

    @Test
    public void atNightTheTradingReportCalendarAndAlertPagesTextsReadOnWhatShowsBehindThem() throws InterruptedException {
        CommonEnv.setNightMode(true);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            MyStockActivity.createIntent(caller, GroupOpProxy.getInstance().getSingleGroupId());
            MyStockActivity report = Robolectric.buildActivity(MyStockActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            PortfolioTest.waitFor(() -> report.findViewById(R.id.night_news_brief_content) != null);
            CalendarActivity.start(caller);
            Activity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible().get();
            View month = ((CalendarLayout) calendar.findViewById(R.id.calendar_layout)).getCalendarViews()[1];
            View picked = StockNoticesTest.find(month, v -> v.getTag() instanceof CalendarDay && ((CalendarDay) v.getTag()).markType == 0 && !((CalendarDay) v.getTag()).today && ((CalendarDay) v.getTag()).day > 20);
            Taps.tap(picked);
            Activity alerts = RemindSettingTest.open();
            StockDetailsF10DataActivity.start(caller, "sh600000", "浦发银行", "sh", 0, 1);
            Activity f10 = Robolectric.buildActivity(StockDetailsF10DataActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            CommentListTest.signIn("nightguesser");
            Activity group = Robolectric.buildActivity(GroupActivity.class, new Intent(caller, GroupActivity.class).putExtra("action", GroupActivity.ACTION.NEW)).setup().get();
            PortfolioTest.waitFor(() -> group.findViewById(R.id.groupErrorText) != null);
            CommentListTest.guess("sh600000", R.id.guess_up);
            Activity guess = CommentListTest.open("sh600000", 4);
            PortfolioTest.waitFor(() -> guess.findViewById(R.id.guess_down).getBackground() instanceof ColorDrawable);
            WinLossActivity winLoss = open();
            // 盈亏设置's title and its pull-to-refresh label, 盈亏统计's title, the evening report's texts, the calendar's month and
            // the alerts' title and first row; a day of the calendar's own month (not one of the months around it), F10's unchosen
            // tab, 新建分组's caption, the unchosen 看跌; a picked day on its face, today (no longer picked).
            for (View text : new View[]{winLoss.findViewById(R.id.titleText), winLoss.findViewById(R.id.stateLabel), WinLossStatisticsTest.open("").findViewById(R.id.titleText),
                    report.findViewById(R.id.night_news_brief_content), report.findViewById(R.id.night_group_earning_title),
                    calendar.findViewById(R.id.calendar_date), alerts.findViewById(R.id.titleText),
                    alerts.findViewById(R.id.alertSettingView_priceRaiseTo), StockNoticesTest.find(calendar.findViewById(R.id.calendar_layout),
                            v -> v.getTag() instanceof CalendarDay && ((CalendarDay) v.getTag()).markType == 0 && !((CalendarDay) v.getTag()).today),
                    ((ViewGroup) ((ViewGroup) f10.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0),
                    group.findViewById(R.id.groupErrorText), guess.findViewById(R.id.guess_down), picked,
                    StockNoticesTest.find(month, v -> v.getTag() instanceof CalendarDay && ((CalendarDay) v.getTag()).today)}) {
                assertTrue(((TextView) text).getText() + " on what shows behind it", reads(text));
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    /** Whether a text reads (4.5:1) on the face that shows behind it: its own, or else its nearest parent's (a clear one shows none). */
    public static boolean reads(View text) {
        View behind = text;
        while (behind.getBackground() == null || behind.getBackground() instanceof ColorDrawable && behind.getBackground().getAlpha() == 0) {
            behind = (View) behind.getParent();
        }
        int face = behind.getBackground() instanceof ColorDrawable ? ((ColorDrawable) behind.getBackground()).getColor()
                : ((GradientDrawable) behind.getBackground()).getColor().getDefaultColor();
        return ColorUtils.calculateContrast(((TextView) text).getCurrentTextColor(), face) >= 4.5;
    }
}
