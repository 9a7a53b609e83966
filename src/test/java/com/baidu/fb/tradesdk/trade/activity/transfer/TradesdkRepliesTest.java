/*
 * Drives the broker SDK's announcement and transfer screens with no network. keepRequests replaces
 * the manager that TaskManager2 uses for BaseRequest with one that only adds each request to sent,
 * and restoreRequests registers a RequestManager again after every test. One test hands a built
 * announcement reply straight to onResponse and checks the list and loading view. The other checks
 * the transfer screen's first loading state, then calls the account-ready callbacks of the records
 * screen and the to-bank fragment and inspects the requests they would have sent.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.fb.adp.framework.manager.TaskManager;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.task.manager.RequestManager;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.activity.AnnounceListActivity;
import com.baidu.fb.tradesdk.trade.announce.request.AnnounceRequest;
import com.baidu.fb.tradesdk.trade.announce.result.AnnounceResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The broker SDK's announcement and transfer screens, with broker replies fed in. */
@RunWith(RobolectricTestRunner.class)
public class TradesdkRepliesTest {

    /** The requests sent, kept instead of going to a broker server. */
    private final List<BaseRequest<?>> sent = new ArrayList<BaseRequest<?>>();

    @After
    public void restoreRequests() {
        // The registration lives in the TaskManager2 singleton, so without this a later test would
        // keep the recording manager and nothing would reach a server.
        TaskManager2.getInstance().register(BaseRequest.class.getName(), new RequestManager(TaskManager2.getInstance()));
    }

    /**
     * Only requests sent after this call are recorded; anything sent earlier went to whatever
     * manager was registered then.
     */
    private void keepRequests() {
        TaskManager2.getInstance().register(BaseRequest.class.getName(),
                new TaskManager<ResponseMessage<?>, MessageTask>(TaskManager2.getInstance()) {
                    @Override
                    public boolean sendMessage(RequestMessage<?> request) {
                        sent.add((BaseRequest<?>) request);
                        // Reporting the send as accepted lets the caller go on normally, while no
                        // reply ever comes back; tests supply replies themselves.
                        return true;
                    }

                    @Override
                    public MessageTask createTask(RequestMessage<?> request) {
                        return null;
                    }
                });
    }

    private static View view(android.app.Activity activity, String id) {
        return activity.findViewById(CPResourceUtil.getIdId(id));
    }

    @Test
    public void aGoodAnnouncementReplyFillsTheList() {
        keepRequests();
        AnnounceListActivity activity = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        // Gson accepts this lenient JSON with unquoted names and single quotes; errorNo 0 and one
        // item in the inner data array make a good reply holding a single announcement.
        ContentRequest<AnnounceResult> reply = new ContentRequest<AnnounceResult>(2010122, new Gson().fromJson(
                "{errorNo:0,data:{data:[{id:'1',title:'系统维护',content:'周六停机'}]}}", AnnounceResult.class));
        reply.setRequestMessage(new AnnounceRequest<Object>(activity, 2010122));
        activity.onResponse(reply);
        ListView list = ((PullToRefreshListView) view(activity, "ListQueryPosi")).getRefreshableView();
        // The adapter also counts the header and footer rows of the pull-to-refresh list, so
        // subtracting them leaves only data rows: one announcement gives 1.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, view(activity, "FbLoadingViewQuery").getVisibility());
    }

    @Test
    public void transferWaitsBehindItsLoadingViewAndRecordsAndBalanceSendTheAccountNumberAsPhone() {
        Intent intent = new Intent().putExtra("title", "银证转账");
        TransferAccountsActivity transfer = Robolectric.buildActivity(TransferAccountsActivity.class, intent)
                .setup().get();
        // Runs whatever setup posted; the loading view still shows and the pager stays hidden
        // because no account has been handed to the screen yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(transfer, "loading").isShown());
        assertFalse(view(transfer, "pager").isShown());

        // The records screen reads its query from this bundle under the key "action_query_record".
        Bundle record = new Bundle();
        record.putInt("record_direction", 2);
        TransferRecordActivity records = Robolectric.buildActivity(TransferRecordActivity.class,
                new Intent().putExtra("action_query_record", record)).setup().get();
        Transfer2Bank bank = new Transfer2Bank();
        // commitNow attaches the fragment before returning, so the callback below can use it at
        // once.
        transfer.getSupportFragmentManager().beginTransaction().add(bank, null).commitNow();
        // The two strings differ, so the phone check below shows exactly which of them lands in
        // the phone parameter.
        TradeAccount account = new TradeAccount(AbstractTradeActivity.getDefaultBroker(), "880001", "13800000000");
        // Recording starts only here, so requests sent during the setup above are not counted and
        // sent holds just the callbacks' requests.
        keepRequests();
        new TransferRecordCallback(records).onAccountReady(account, "key", true);
        new Transfer2BankCallback(bank).onAccountReady(account, "key", true);
        // One request from each of the two callbacks.
        assertEquals(2, sent.size());
        for (BaseRequest<?> request : sent) {
            assertEquals("13800000000", request.getBodyParam("phone"));
        }
    }
}
