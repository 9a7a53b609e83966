package com.baidu.fb.trade.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.ui.AccountDialogFragment;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.error.TradeErrorProcessor;
import com.baidu.fb.trade.login.data.BrokerInfo;
import com.baidu.fb.trade.login.result.CheckBindResult;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.queue.TradeManager;
import com.baidu.fb.trade.result.CheckTradeTokenResult;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.fb.trade_base.BaseFragmentActivity;
import com.baidu.fb.util.ScreenStateMonitor;

/**
 * Top activity of the broker trade screens: holds the request queue (tradeRequests), the error
 * processor and the login dialog, and locks the session when the screen goes off.
 */
public abstract class AbstractTradeActivity extends BaseFragmentActivity {
    /** Set when the screen went off while no trade activity was in front. */
    static boolean mScreenOff = false;
    private static int activityCount;

    boolean mActivityStoped = false;
    private boolean autoRefresh = true;

    public TradeErrorProcessor errorProcessor;
    public TradeManager tradeRequests;
    public final SessionSnapshot sessionSnapshot = new SessionSnapshot();

    private AccountDialogFragment loginDialog;
    private ScreenStateMonitor screenMonitor;

    /** The Baidu login state as the trade screens see it. */
    public static final class SessionSnapshot {
        public boolean isLoggedIn() {
            return LoginSession.isLoggedIn();
        }

        public boolean isValid() {
            return LoginSession.isLoggedIn();
        }
    }

    /**
     * Broker used while no account is bound.
     */
    public static BrokerInfo getDefaultBroker() {
        BrokerInfo broker = new BrokerInfo();
        broker.brokerId = 1;
        broker.acountType = 1;
        return broker;
    }

    /** Fills the broker list a subclass offers before the brokers are fetched. */
    protected void initDefaultBrokers() {
    }

    /** Finds a subclass's views once its layout is set. */
    protected void initViews() {
    }

    /** Loads a subclass's data once its views are found. */
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDefaultBrokers();
        errorProcessor = new TradeErrorProcessor(this);
        tradeRequests = new TradeManager(this);
        activityCount++;
        screenMonitor = new ScreenStateMonitor(this);
        screenMonitor.register(new ScreenOffListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityStoped = false;
        if (mScreenOff) {
            mScreenOff = false;
            userInactive();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (autoRefresh) {
            tradeRequests.refresh();
        }
    }

    @Override
    protected void onStop() {
        mActivityStoped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (screenMonitor != null) {
            screenMonitor.unregister();
        }
        if (--activityCount == 0) {
            try {
                ToastUtil.showToast("您已离开证券公司系统");
            } catch (Exception e) {
                // 提示失败时忽略
            }
        }
        super.onDestroy();
    }

    /**
     * The screens that tradeRequests opens answer its steps: Baidu login (202) the authorize step,
     * gesture unlock (200) the trade auth step, account binding (201) the register step. Result 1
     * is success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int step = requestCode == 202 ? 200 : requestCode == 200 ? 300 : requestCode == 201 ? 551 : 0;
        if (step == 0) {
            return;
        }
        Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        if (resultCode == 1) {
            // As the login dialog's answer (TradeTokenCallback): the trade token in the message slot, so
            // the callbacks hear onAccountStatus.
            tradeRequests.postResult(step, extras.getString("qToken"), extras.getString("tToken"), null,
                    extras.getBoolean("isPersist"));
        } else {
            tradeRequests.postError(step, extras.getInt("errorCode", requestCode == 202 ? 3001 : 4001),
                    extras.getString("errorMessage", ""));
        }
    }

    /** Answers of the bind check (account step) and the trade token check go back to tradeRequests. */
    @Override
    public void onResponse(ResponseMessage<?> message) {
        if (message.getId() == 2010001) {
            CheckBindResult bind = (CheckBindResult) ((ContentRequest<?>) message).getData();
            if (message.hasError() || bind == null) {
                tradeRequests.postError(400, message.getErrorCode(), message.getErrorMessage());
            } else if (bind.errorNo == null || bind.errorNo != 0 || bind.data == null || bind.data.isStrickEmpty()) {
                tradeRequests.postError(400, bind.errorNo == null ? 2001 : bind.errorNo, bind.errorMsg);
            } else {
                TradeAccount account = new TradeAccount(getDefaultBroker(), bind.data.userAccount);
                account.setQueryToken(bind.data.queryToken);
                account.addAuth(TradeAccount.Auth.QUERY);
                try {
                    TradeAccountManager.getInstance().bindAccount(account);
                    tradeRequests.postResult(400, bind.data.queryToken, null, null, false);
                } catch (BaiduAccountNotLoginException e) {
                    tradeRequests.postError(400, 3001, "");
                }
            }
        } else if (message.getId() == 2010111) {
            CheckTradeTokenResult check = (CheckTradeTokenResult) ((ContentRequest<?>) message).getData();
            if (message.hasError() || check == null) {
                tradeRequests.postError(510, message.getErrorCode(), message.getErrorMessage());
            } else if (check.errorNo == null || check.errorNo != 0) {
                tradeRequests.postError(510, check.errorNo == null ? 2001 : check.errorNo, check.errorMsg);
            } else if (!check.isTradeTokenValid()) {
                tradeRequests.postError(510, 5001, "");
            } else {
                try {
                    TradeAccount account = TradeAccountManager.getInstance().getTradeAccount();
                    tradeRequests.postResult(510, account.getAccountId(), account.getTradeToken(), null, false);
                } catch (BaiduAccountNotLoginException e) {
                    tradeRequests.postError(510, 3001, "");
                }
            }
        }
    }

    /** The screen went off: trade authorisation has to be given again. */
    final void userInactive() {
        tradeRequests.requestTradeAuth(new SimpleTradeCallback());
    }

    /** Stops onResume from refreshing the account. */
    protected final void disableAutoRefresh() {
        autoRefresh = false;
    }

    public final void finishSafely() {
        if (!isFinishing()) {
            finish();
        }
    }

    public final void postRequest(SimpleTradeCallback callback) {
        tradeRequests.requestQuery(callback);
    }

    public final TradeManager getTradeRequests() {
        return tradeRequests;
    }

    /** Validation step of an order: asks the queue for trade authority, then hands the account on. */
    public final void runOrderAction(OrderAction action) {
        tradeRequests.requestTrade(new OrderActionCallback(action));
    }

    /** An order that carries a verify code goes on to its action step with that code. */
    public final void submitOrder(OrderAction action) {
        action.submit(action.verifyCode);
    }

    public final TradeErrorProcessor getErrorProcessor() {
        if (errorProcessor == null) {
            errorProcessor = new TradeErrorProcessor(this);
        }
        return errorProcessor;
    }

    public final void showLoginDialog() {
        showAccountDialog(AccountDialogFragment.Mode.NORMAL);
    }

    public final void showAccountDialog(AccountDialogFragment.Mode mode) {
        if (loginDialog == null) {
            loginDialog = AccountDialogFragment.newLoginDialog(this);
            loginDialog.setListener(new TradeTokenCallback(this));
        }
        if (!loginDialog.isVisible()) {
            loginDialog.setMode(mode);
            loginDialog.show(getSupportFragmentManager(), "trade_login");
        }
    }
}
