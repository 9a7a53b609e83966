/*
 * Tests that hand built broker replies straight to the trade screens' handleResult methods, each
 * reply bound to the request it answers, so no server is needed. Each reply is a ContentRequest
 * holding a command number and a Gson-parsed result. keepRequests swaps the framework's handler
 * for BaseRequest messages for one that only records them in sent, and the @After method registers
 * a fresh RequestManager so later tests send requests normally again. The tests check what the
 * screens show for good, empty and failing replies, which query token the callbacks send, and that
 * an offline login status keeps the gesture lock.
 */
package com.baidu.fb.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.task.manager.RequestManager;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.purchase.ui.PurchaseActivity;
import com.baidu.fb.trade.activity.purchase.ui.PurchaseListFragment;
import com.baidu.fb.trade.activity.transfer.QueryBankMoneyActivity;
import com.baidu.fb.trade.activity.transfer.SelectBankActivity;
import com.baidu.fb.trade.activity.transfer.Transfer2Bank;
import com.baidu.fb.trade.activity.transfer.TransferAccountsActivity;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.purchase.request.GetNewStockAmountRequest;
import com.baidu.fb.trade.purchase.request.GetNewStockBuyRequest;
import com.baidu.fb.trade.transfer.data.AccountBalanceResult;
import com.baidu.fb.trade.transfer.data.BankBalanceResult;
import com.baidu.fb.trade.transfer.data.BankItem;
import com.baidu.fb.trade.transfer.data.BankResult;
import com.baidu.fb.trade.transfer.request.AccountBalanceRequest;
import com.baidu.fb.trade.transfer.request.BankBalanceRequest;
import com.baidu.fb.trade.transfer.request.BankListRequest;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import com.baidu.sapi2.SapiWebView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Broker replies fed to the trade screens as the request framework hands them over. */
@RunWith(RobolectricTestRunner.class)
public class TradeRepliesTest {

    /** The requests sent, kept instead of going to a broker server. */
    private final List<BaseRequest<?>> sent = new ArrayList<BaseRequest<?>>();

    /**
     * Puts a new RequestManager back under BaseRequest's class name, undoing any keepRequests call
     * made in the test.
     */
    @After
    public void restoreRequests() {
        TaskManager2.getInstance().register(BaseRequest.class.getName(), new RequestManager(TaskManager2.getInstance()));
    }

    /**
     * From this call on, requests are recorded in sent and not sent anywhere. Only requests made
     * after the call are recorded.
     */
    private void keepRequests() {
        TaskManager2.getInstance().register(BaseRequest.class.getName(),
                new TaskManager<ResponseMessage<?>, MessageTask>(TaskManager2.getInstance()) {
                    @Override
                    public boolean sendMessage(RequestMessage<?> request) {
                        // Every message reaching this handler is cast to BaseRequest. That is the
                        // type it is registered under.
                        sent.add((BaseRequest<?>) request);
                        // Returning true reports the send as accepted, so the caller treats the
                        // request as sent.
                        return true;
                    }

                    @Override
                    public MessageTask createTask(RequestMessage<?> request) {
                        // Builds no task, because nothing is executed.
                        return null;
                    }
                });
    }

    /**
     * Wraps a Gson-parsed body in a ContentRequest with the given command number. It attaches the
     * request it answers, so the handler can tell which query the reply belongs to.
     */
    private static <T> ContentRequest<T> reply(int cmd, String json, Class<T> type, RequestMessage<?> request) {
        ContentRequest<T> reply = new ContentRequest<T>(cmd, new Gson().fromJson(json, type));
        reply.setRequestMessage(request);
        return reply;
    }

    @Test
    public void newStockListShowsTheRepliedStocksOrSaysThereAreNone() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity gets its amount reply first. The list fragment is then read back from
        // R.id.container.
        activity.handleResult(reply(2010200, "{errorNo:0,data:{data:[{stockAccount:'A1',enableAmount:1000}]}}",
                GetNewStockAmountResult.class, GetNewStockAmountRequest.create(activity, "3", "1", "q")));
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The two list replies below share this one request, so both count as answers to the same
        // query.
        BaseRequest<?> request = GetNewStockBuyRequest.create(activity, "3", "1", "q");

        ((PurchaseListFragment) list).handleResult(reply(2010202, "{errorNo:0,data:{data:[{stockCode:'732001',"
                + "stockName:'新股甲',lastPrice:9.5,issueDate:'20150623'}]}}", GetNewStockBuyResult.class, request));
        // getItemAtPosition counts header views, so the first stock is at index
        // getHeaderViewsCount().
        ListView stocks = ((PullToRefreshListView) list.getView().findViewById(R.id.pull)).getRefreshableView();
        assertEquals("新股甲", ((GetNewStockBuyResult.PurchaseStockData)
                stocks.getItemAtPosition(stocks.getHeaderViewsCount())).stockName);

        ((PurchaseListFragment) list).handleResult(reply(2010202, "{errorNo:0}", GetNewStockBuyResult.class, request));
        // A reply with errorNo 0 but no data counts as an empty list, and the loading view shows
        // the purchase_empty text.
        TextView message = list.getView().findViewById(R.id.loading).findViewById(R.id.tvMsg);
        assertEquals(activity.getString(R.string.purchase_empty), message.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGoodBankReplyListsTheBanksInPlaceOfTheLoadingView() {
        SelectBankActivity activity = Robolectric.buildActivity(SelectBankActivity.class).setup().get();
        activity.handleResult(reply(2009401, "{errorNo:0,data:{data:[{bankName:'工商银行',bankNo:'1'},"
                + "{bankName:'建设银行',bankNo:'2'}]}}", BankResult.class,
                new BankListRequest<BankResult>(activity, BankResult.class)));
        ViewAnimator animator = activity.findViewById(R.id.viewAnimator);
        ListView banks = activity.findViewById(R.id.listView);
        // With a good reply, the animator shows the bank list in place of the loading view.
        assertEquals(banks, animator.getCurrentView());
        // Index 1 is the second bank in the reply.
        assertEquals("建设银行", ((BankItem) banks.getItemAtPosition(1)).getBankName());
        assertFalse(activity.findViewById(R.id.loading).isShown());
    }

    @Test
    public void aGoodBankBalanceReplyShowsTheBalanceWithNoErrorToast() {
        QueryBankMoneyActivity activity = Robolectric.buildActivity(QueryBankMoneyActivity.class).setup().get();
        activity.handleResult(reply(2009404, "{errorNo:0,data:{fund:5000.5}}", BankBalanceResult.class,
                new BankBalanceRequest<BankBalanceResult>(activity, BankBalanceResult.class)));
        // The fund 5000.5 is shown with two decimals, as 5000.50.
        assertEquals("5000.50", ((TextView) activity.findViewById(R.id.remainMoney)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoodAccountBalanceReplyShowsTheAmountThatCanGoToTheBank() {
        TransferAccountsActivity activity = Robolectric.buildActivity(TransferAccountsActivity.class).setup().get();
        // Idling lets the pager attach its fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Transfer2Bank page = null;
        // Keeps the last Transfer2Bank found among the activity's fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Transfer2Bank) {
                page = (Transfer2Bank) fragment;
            }
        }
        page.handleResult(reply(2009405, "{errorNo:0,data:{fetchBalance:'1200.00'}}", AccountBalanceResult.class,
                new AccountBalanceRequest<AccountBalanceResult>(activity, AccountBalanceResult.class)));
        // The amount is shown in the summary line of the money cell.
        TextView summary = page.getView().findViewById(R.id.moneyCell).findViewById(android.R.id.summary);
        // The expected text is the transfer_out_total_money string with the reply's fetchBalance
        // put in.
        assertEquals(activity.getString(R.string.transfer_out_total_money, "1200.00"), summary.getText().toString());
    }

    @Test
    public void positionsAndHistoryDealsAskWithTheQueryToken() {
        // The trade screen supplies the PositionFragment and the history screen is the second
        // target. Both are set up before requests are kept.
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
        HistoryDealActivity history = Robolectric.buildActivity(HistoryDealActivity.class).setup().get();
        PositionFragment positions = null;
        for (Fragment fragment : trade.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PositionFragment) {
                positions = (PositionFragment) fragment;
            }
        }
        BrokerInfo broker = new BrokerInfo();
        broker.brokerId = 3;
        TradeAccount account = new TradeAccount(broker, "880001");
        account.setQueryToken("query-token");
        account.addAuth(TradeAccount.Auth.QUERY);
        // Called after both screens are set up, so their startup requests went to the normal
        // manager. sent then holds only what the two callbacks below send.
        keepRequests();

        // Each callback's onAccountError is given the account and its query token. Each one sends
        // one query request.
        new PositionQueryCallback(positions, 0, false, false).onAccountError(account, account.getQueryToken());
        new HistoryDealQueryCallback(history, false, false, 0).onAccountError(account, account.getQueryToken());
        // Exactly two: the position query, then the history query.
        assertEquals(2, sent.size());
        // 2010101 is the command number of the first request, the one sent by the position
        // callback.
        assertEquals(2010101, sent.get(0).getCmd());
        for (BaseRequest<?> request : sent) {
            assertEquals("query-token", request.getParam("queryToken"));
        }
        // The history callback's request is a HistoryBusinessRequest.
        assertTrue(sent.get(1) instanceof com.baidu.fb.trade.request.HistoryBusinessRequest);
    }

    @Test
    public void anOfflineLoginStatusLeavesTheUsersOwnGestureLockOn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader07", "s3cret!");
        try {
            // Both gesture flags are switched on, so the check below can show that neither was
            // switched off.
            LoginHelper.setGestureEnabled(true);
            LoginHelper.setGestureEnabled2(true);
            // The extra key is spelled as the proxy reads it.
            Intent intent = new Intent(login, TradeActivityStartProxy.class).putExtra("KEY_GESUTRE_SETTING", true);
            // create() only: the proxy is neither started nor resumed, and the callback below
            // drives it directly.
            ActivityController<TradeActivityStartProxy> proxy = Robolectric.buildActivity(TradeActivityStartProxy.class, intent).create();
            // With no active network, the status 200 passed below meets an offline device.
            shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            new ProxyLoginCallback(proxy.get()).onStatusChanged(200, true);
            // Destroying the proxy before the check makes sure teardown also leaves the gesture
            // lock alone.
            proxy.destroy();
            assertTrue(LoginHelper.isGestureEnabled() && LoginHelper.isGestureSet());
        } finally {
            // Logs out even if an assertion fails, so the login does not carry into other tests.
            LoginHelper.logout();
        }
    }
}
