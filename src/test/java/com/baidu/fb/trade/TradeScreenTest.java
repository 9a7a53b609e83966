package com.baidu.fb.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.personal.PersonalPageTest;
import com.baidu.fb.portfolio.simulation.WinLossTest;
import com.baidu.fb.push.FbPushMessageReceiver;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.trade.account.ui.TradeAccountActivity;
import com.baidu.fb.trade.activity.PositionFragment;
import com.baidu.fb.trade.activity.TradeActivity;
import com.baidu.fb.trade.activity.transfer.Transfer2Stock;
import com.baidu.fb.trade.activity.transfer.TransferAccountsActivity;
import com.baidu.fb.trade.helper.IntentTradeStruct;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.order.OrderManager;
import com.baidu.fb.trade.result.TransactionSpecResult;
import com.baidu.fb.trade.transfer.data.BankResult;
import com.baidu.fb.trade.view.CallPutOrderView;
import com.baidu.fb.trade.view.CallPutView;
import com.baidu.fb.trade.view.CancelOrderView;
import com.baidu.fb.trade.view.DealPage;
import com.baidu.fb.trade.view.OrderBookView;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.tradesdk.trade.activity.TradeActivityTest;
import com.baidu.sapi2.SapiWebView;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The broker trade screen as a trade push opens it, with no broker server to answer. */
@RunWith(RobolectricTestRunner.class)
public class TradeScreenTest {

    @After
    public void logout() {
        LoginHelper.logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TradeActivity openFromPush() {
        Application app = RuntimeEnvironment.getApplication();
        PushMsg msg = new PushMsg();
        msg.setExtra("{\"cmd\":\"8\"}");
        new FbPushMessageReceiver().onMessageClick(app, msg);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), intent.getComponent().getClassName());
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, intent).setup().get();
        idle();
        return trade;
    }

    /** The trade screen opened from a push for this signed-in Baidu user, with a broker account bound. */
    private static TradeActivity boundFromPush(String user) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login(user, "s3cret!");
        TradeActivity trade = openFromPush();
        // No account bound to this Baidu user yet: the screen's bind check opens the binding screen.
        Intent bindIntent = TradeEntryTest.nextStarted(trade);
        TradeAccountActivity account = TradeEntryTest.bindingForm(bindIntent);
        TradeEntryTest.bind(account, "135790");
        shadowOf(trade).receiveResult(bindIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        return trade;
    }

    private static View tab(TradeActivity trade, int buttonId) {
        ((RadioButton) trade.findViewById(buttonId)).setChecked(true);
        idle();
        RadioGroup tabs = trade.findViewById(R.id.RadioGroupTransaction);
        ViewGroup content = (ViewGroup) tabs.getParent();
        // The first three children are the tab row and its labels; the chosen page follows.
        assertEquals(4, content.getChildCount());
        Taps.assertShows(content.getChildAt(3));
        return content.getChildAt(3);
    }

    @Test
    public void tradePushOpensTheDealTabAndEveryTradeTabShowsItsPage() {
        TradeActivity trade = openFromPush();
        assertEquals(1, ((ViewPager) trade.findViewById(R.id.pager)).getCurrentItem());
        RadioGroup tabs = trade.findViewById(R.id.RadioGroupTransaction);
        assertEquals(R.id.ButtonQuery, tabs.getCheckedRadioButtonId());

        View buy = tab(trade, R.id.ButtonCall);
        assertTrue(buy instanceof CallPutView);
        // The buy form, its order book and the position list under it all get room.
        for (int id : new int[] {R.id.EditTextName, R.id.EditTextPrice, R.id.TextCallPut, R.id.ViewPriceSpec, R.id.ListPosition}) {
            Taps.assertShows(buy.findViewById(id));
        }
        ((EditText) buy.findViewById(R.id.EditTextName)).setText("600000");
        ((EditText) buy.findViewById(R.id.EditTextPrice)).setText("10.5");
        assertTrue(tab(trade, R.id.ButtonPut) instanceof CallPutOrderView);
        assertTrue(tab(trade, R.id.ButtonCancel) instanceof CancelOrderView);
        assertTrue(tab(trade, R.id.ButtonQuery) instanceof DealPage);
        assertFalse(trade.isFinishing());
        // The title bar's back icon shows and closes the screen.
        Taps.tap(trade.findViewById(R.id.backImage));
        assertTrue(trade.isFinishing());
    }

    @Test
    public void bankTransferFromTheMorePageKeepsItsButtonOffWithoutABankListAndNeedsNoHiddenPassword() {
        TradeActivity trade = openFromPush();
        ((ViewPager) trade.findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        trade.findViewById(R.id.bankStock).performClick();
        Intent intent = shadowOf(trade).getNextStartedActivity();
        assertEquals(TransferAccountsActivity.class.getName(), intent.getComponent().getClassName());

        TransferAccountsActivity transfer = Robolectric.buildActivity(TransferAccountsActivity.class, intent)
                .setup().get();
        idle();
        assertEquals("银证转账", transfer.getTitle());
        ((TradeCellEdit) transfer.findViewById(R.id.moneyCell)).getEditText().setText("100.5");
        ((TradeCellEdit) transfer.findViewById(R.id.passwordCell)).getEditText().setText("123456");
        // The bank list request failed, so no bank is chosen and nothing can be sent: the forms wait behind the loading view.
        assertFalse(transfer.findViewById(R.id.transferBtn).isEnabled());
        assertTrue(transfer.findViewById(R.id.loading).isShown());
        assertFalse(transfer.findViewById(R.id.pager).isShown());

        // A bank that takes no password to move money in, as the screen hands on its bank list (a bound
        // user's bind check stops short of it here, README): its password row hides and the amount is enough.
        for (Fragment page : transfer.getSupportFragmentManager().getFragments()) {
            if (page instanceof Transfer2Stock) {
                ((Transfer2Stock) page).setBankResult(new Gson().fromJson(
                        "{errorNo:0,data:{data:[{bankName:'工商银行',bankNo:'1',needPswdWhenBankToBroker:false}]}}", BankResult.class));
                assertFalse(page.getView().findViewById(R.id.passwordCell).isShown());
                ((TradeCellEdit) page.getView().findViewById(R.id.passwordCell)).getEditText().setText(null);
                assertTrue(page.getView().findViewById(R.id.transferBtn).isEnabled());
            }
        }
        Taps.tap(transfer.findViewById(R.id.backImage));
        assertTrue(transfer.isFinishing());
    }

    /** The trade screen's buy form, given 浦发银行. */
    private static CallPutView pufaBuyForm(TradeActivity trade) {
        CallPutView buy = (CallPutView) tab(trade, R.id.ButtonCall);
        IntentTradeStruct stock = new IntentTradeStruct();
        stock.stockCode = "600000";
        stock.stockName = "浦发银行";
        buy.applyIntentStruct(stock);
        return buy;
    }

    @Test
    public void theFilledBuyFormsOrderButtonStartsABuyOrderAndPlusRaisesThePriceOneStep() {
        TradeActivity trade = openFromPush();
        CallPutView buy = pufaBuyForm(trade);
        EditText price = buy.findViewById(R.id.EditTextPrice);
        price.setText("10.5");
        ((EditText) buy.findViewById(R.id.EditTextVolume)).setText("100");
        int lastId = OrderManager.getInstance().nextId();
        buy.findViewById(R.id.TextCallPut).performClick();
        idle();
        // With no Baidu login the buy order waits in its slot for the trade authorisation.
        assertEquals(OrderAction.Action.Call, OrderManager.getInstance().getAction(lastId + 1).action);
        buy.findViewById(R.id.PriceAdd).performClick();
        assertEquals("10.51", price.getText().toString());
    }

    /**
     * A lone decimal point typed as the amount is no number yet: the form keeps it, the order tap counts it as no
     * amount and says so, and the screen stays.
     */
    @Test
    public void aLoneDecimalPointTypedAsTheAmountStaysAndIsRefusedAsNoAmount() {
        TradeActivity trade = openFromPush();
        CallPutView buy = pufaBuyForm(trade);
        ((EditText) buy.findViewById(R.id.EditTextPrice)).setText("10.5");
        EditText volume = buy.findViewById(R.id.EditTextVolume);
        volume.setText(".");
        idle();
        assertEquals(".", volume.getText().toString());
        ShadowToast.reset();
        buy.findViewById(R.id.TextCallPut).performClick();
        idle();
        assertEquals("委托数量为空", ShadowToast.getTextOfLatestToast());
        assertFalse(trade.isFinishing());
    }

    /** An order book handed its quotes before its first layout draws them once it is laid out. */
    @Test
    public void anOrderBookGivenItsQuotesBeforeItsFirstLayoutDrawsThem() {
        OrderBookView book = new OrderBookView(RuntimeEnvironment.getApplication());
        String levels = "[{price:10.41,volume:100},{price:10.4,volume:200},{price:10.39,volume:300},{price:10.38,volume:400},{price:10.37,volume:500}]";
        book.setData(new Gson().fromJson("{stockCode:'600000',time:1,closePrice:10.4,ask:" + levels + ",bid:" + levels + "}",
                TransactionSpecResult.TransactionSpec.class));
        book.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        book.layout(0, 0, 400, 300);
        List<String> texts = drawn(book);
        assertTrue(texts.toString(), texts.contains("10.39"));
    }

    /** At night the buy form's 买入 and -/+ read on their red faces, and the sell form's 卖出 on its green one. */
    @Test
    public void atNightTheOrderButtonsAndPriceStepsReadOnTheirFaces() {
        CommonEnv.setNightMode(true);
        try {
            TradeActivity trade = openFromPush();
            View buy = tab(trade, R.id.ButtonCall);
            View sell = tab(trade, R.id.ButtonPut);
            for (View text : new View[] {buy.findViewById(R.id.TextCallPut), ((ViewGroup) buy.findViewById(R.id.PriceMinutes)).getChildAt(0),
                    ((ViewGroup) buy.findViewById(R.id.PriceAdd)).getChildAt(0), sell.findViewById(R.id.TextCallPut)}) {
                assertTrue(((TextView) text).getText() + " on its face", WinLossTest.reads(text));
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void aTradePushForABaiduUserBindsTheBrokerAccountAndItsTabsShowTheDealsHoldingsAndAWaitingOrder() throws Exception {
        TradeActivity trade = boundFromPush("trader05");

        CallPutView buy = (CallPutView) tab(trade, R.id.ButtonCall);
        DealPage deals = (DealPage) tab(trade, R.id.ButtonQuery);
        // The account's deal of the day in data/broker.txt: 500 工商银行 bought at 6.38.
        assertTrue(shows(deals, R.id.ListQueryPosi, R.id.TextQueryName, "工商银行"));

        // The buy tab's holdings (data/broker.txt) are laid out in their list.
        tab(trade, R.id.ButtonCall);
        assertTrue(shows(buy, R.id.ListPosition, R.id.TextName, "浦发银行"));
        ListView holdings = ((PullToRefreshListView) buy.findViewById(R.id.ListPosition)).getRefreshableView();
        TradeActivityTest.assertCaptions(holdings.getAdapter().getView(holdings.getHeaderViewsCount(), null, holdings),
                "TextRevenue", "盈亏", "TextCost", "成本", "TextAvaPosi", "可卖");
        // A tap on a holding's row where it shows chooses its stock, as the user picks one: the order book shows its five levels.
        tapHolding(buy, "浦发银行");
        List<String> book = drawn(buy.findViewById(R.id.ViewPriceSpec));
        for (int i = 0; i < 50 && book.contains("--"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            book = drawn(buy.findViewById(R.id.ViewPriceSpec));
        }
        assertEquals("浦发银行 600000", ((EditText) buy.findViewById(R.id.EditTextName)).getText().toString());
        // The broker's levels around the stored price (10.41), volumes in lots of 100 shares.
        assertEquals(Arrays.asList("买1", "10.41", "56"), book.subList(0, 3));
        assertEquals(Arrays.asList("卖1", "10.42", "59"), book.subList(27, 30));
        // Typing on in the stock field after the pick goes on: the field's clear button shows and empties it.
        typeAndClear(buy);
        // A buy below the stored price (10.41) waits, so the cancel tab offers it.
        IntentTradeStruct stock = new IntentTradeStruct();
        stock.stockCode = "600000";
        stock.stockName = "浦发银行";
        buy.applyIntentStruct(stock);
        ((EditText) buy.findViewById(R.id.EditTextPrice)).setText("10.00");
        ((EditText) buy.findViewById(R.id.EditTextVolume)).setText("100");
        ShadowToast.reset();
        buy.findViewById(R.id.TextCallPut).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // The sell tab's stock field after a pick among the holdings, alike.
        View sell = tab(trade, R.id.ButtonPut);
        assertTrue(shows(sell, R.id.ListPosition, R.id.TextName, "工商银行"));
        // Its last holding is reached by a drag on the holdings inside the scrolling page.
        for (int i = 0; i < 6; i++) {
            Taps.dragUp(((PullToRefreshListView) sell.findViewById(R.id.ListPosition)).getRefreshableView(), 100);
        }
        tapHolding(sell, "工商银行");
        // Its 可卖 figure: the broker's 500 shares, drawn in an opaque colour.
        TextView canSell = sell.findViewById(R.id.TextVolume);
        for (int i = 0; i < 100 && !"500".contentEquals(canSell.getText()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("500", canSell.getText().toString());
        assertEquals(255, Color.alpha(canSell.getCurrentTextColor()));
        typeAndClear(sell);
        CancelOrderView cancel = (CancelOrderView) tab(trade, R.id.ButtonCancel);
        assertTrue(shows(cancel, R.id.ListCancelPosi, R.id.TextCancelName, "浦发银行"));
        // Its 买入撤销 button reads: red text on an outline, not on a red fill.
        ListView cancels = ((PullToRefreshListView) cancel.findViewById(R.id.ListCancelPosi)).getRefreshableView();
        TextView undo = cancels.getAdapter().getView(cancels.getHeaderViewsCount(), null, cancels).findViewById(R.id.TextCancelOperation);
        assertEquals(" 买入撤销 ", undo.getText().toString());
        Drawable fill = undo.getBackground();
        int behind = fill instanceof ColorDrawable ? ((ColorDrawable) fill).getColor() : ((GradientDrawable) fill).getColor().getDefaultColor();
        assertTrue(PersonalPageTest.contrast(undo.getCurrentTextColor(), Color.alpha(behind) == 0 ? Color.WHITE : behind) > 2);
        assertFalse(cancel.findViewById(R.id.FbLoadingViewCancel).isShown());

        // The positions page lists the holdings with the account's totals.
        ((ViewPager) trade.findViewById(R.id.pager)).setCurrentItem(0, false);
        idle();
        for (Fragment page : trade.getSupportFragmentManager().getFragments()) {
            if (page instanceof PositionFragment) {
                assertTrue(shows(page.getView(), R.id.ListPosition, R.id.TextName, "平安银行"));
                // With holdings, the list's title shows above them; the totals are captioned.
                Taps.assertShows(page.getView().findViewById(R.id.ListTitle));
                TradeActivityTest.assertCaptions(page.getView(), "TextTotalRevenue", "总盈亏", "TextDailyRevenue", "今日盈亏");
                // The day's revenue (dayBalance) is an amount, as the broker's other *Balance fields are.
                String daily = ((TextView) page.getView().findViewById(R.id.TextDailyRevenue)).getText().toString();
                assertTrue(daily, daily.matches("-?\\d+\\.\\d\\d"));
            }
        }
    }

    @Test
    public void aFailedFirstCancelListLoadsAgainOnATapOnItsRetryPrompt() throws Exception {
        TradeActivity trade = boundFromPush("trader08");
        // The first list load finds the network down; the tap on its retry prompt finds it back.
        ConnectivityManager net = (ConnectivityManager) trade.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        View loading = tab(trade, R.id.ButtonCancel).findViewById(R.id.FbLoadingViewCancel);
        TextView message = loading.findViewById(R.id.tvMsg);
        for (int i = 0; i < 100 && !trade.getString(R.string.msg_retry).contentEquals(message.getText()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(trade.getString(R.string.msg_retry), message.getText().toString());
        shadowOf(net).setActiveNetworkInfo(online);
        Taps.tap(loading.findViewById(R.id.rlLoading));
        for (int i = 0; i < 100 && loading.isShown(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(loading.isShown());
    }

    /** Taps the row of a holding, where it shows in the page's list, as a finger does. */
    private static void tapHolding(View page, String stock) throws InterruptedException {
        ListView holdings = ((PullToRefreshListView) page.findViewById(R.id.ListPosition)).getRefreshableView();
        // The list settles (a frame lays out the served rows) before a finger taps one.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View holding = null;
        for (int n = 0; n < holdings.getChildCount(); n++) {
            TextView name = (TextView) holdings.getChildAt(n).findViewById(R.id.TextName);
            if (name != null && stock.contentEquals(name.getText())) {
                holding = holdings.getChildAt(n);
            }
        }
        assertTrue("no " + stock + " row laid out among the holdings", holding != null);
        Taps.tap(holding);
    }

    /** Types a key in an order form's stock field, then taps the clear button that shows. */
    private static void typeAndClear(View form) {
        EditText name = form.findViewById(R.id.EditTextName);
        name.requestFocus();
        name.append("1");
        Taps.tap(form.findViewById(R.id.EditTextRemove));
        assertEquals("", name.getText().toString());
    }

    /** The texts that a view draws, in their order. */
    static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Waits for the served rows of a page's list, on screen, and tells whether one shows text in textId. */
    private static boolean shows(View page, int listId, int textId, String text) throws InterruptedException {
        ListView list = ((PullToRefreshListView) page.findViewById(listId)).getRefreshableView();
        for (int i = 0; i < 100 && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            idle();
        }
        Taps.assertShows(page.findViewById(listId));
        boolean shown = false;
        for (int n = list.getHeaderViewsCount(); n < list.getAdapter().getCount() - list.getFooterViewsCount(); n++) {
            View row = list.getAdapter().getView(n, null, list);
            shown |= text.contentEquals(((TextView) row.findViewById(textId)).getText());
        }
        return shown;
    }

}
