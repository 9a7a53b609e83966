/*
 * Hosts the two transfer tabs and decides whether they can be used. On create it registers an
 * account callback. On resume it either registers a balance callback for an account with trade
 * authority, or marks auth and account as ready at once. The bank list reply (command 2009401)
 * sets responseReceived and hasBanks. updateView reveals the tabs only when authDone and
 * responseReceived are both true, and then, if exactly one bank is present, hands the bank result
 * and account number to every fragment in the adapter.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.adapter.TransferAccountsAdapter;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;
import com.baidu.fb.tradesdk.trade.transfer.data.BankResult;
import com.baidu.fb.tradesdk.trade.transfer.request.BankListRequest;

/**
 * The state flags are set on separate paths: markAuthDone and onResume set authDone, onResume's
 * no-authority branch sets accountReady, and the bank list reply sets responseReceived and
 * hasBanks. updateView reads them together.
 */
public class TransferAccountsActivity extends AbstractTradeActivity {

    /**
     * 加载界面
     */
    com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * 账户信息是否拉取完成
     */
    boolean accountReady = false;

    /**
     * 是否登陆完成
     */
    boolean authDone = false;

    /**
     * 账户标识
     */
    String accountNumber;

    /**
     * 是否查询到银行
     */
    private boolean hasBanks = false;

    /**
     * 查询到银行账户
     */
    private BankResult bankResult;

    /**
     * 拉取完成
     */
    private boolean responseReceived = false;

    /**
     * 用来清除焦点
     */
    EditText clearFocusEdit;

    /**
     * 内容区域
     */
    private ViewAnimator animator;

    /**
     * 更新页面
     */
    @Override
    public final void onResponse(ResponseMessage<?> response) {
        super.onResponse(response);
        if (response == null) {
            return;
        }
        switch (response.getRequestMessage().getCmd()) {
            // 银行信息
            case 2009401:
                responseReceived = true;
                // hasBanks is reset on every bank reply, so a later empty or failed reply is not
                // covered by banks from an earlier one.
                hasBanks = false;
                if (!response.hasError()) {
                    ContentRequest<?> request = (ContentRequest<?>) response;
                    BankResult result = (BankResult) request.getData();
                    // For example, a reply whose data.data has zero entries leaves hasBanks false;
                    // once authDone is set, updateView then shows the broker error toast and
                    // finishes.
                    if (result != null && !result.hasError() && result.data != null &&
                            result.data.data != null && result.data.data.length > 0) {
                        hasBanks = true;
                        // bankResult is replaced only when the reply has banks, so updateView
                        // reads bankResult.data.data only after hasBanks has been set true.
                        bankResult = result;
                    }
                }
                updateView();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新账户
     */
    final void refreshAccount() {
        // Registers a new TransferAccountsCallback each time it is called; onCreate calls it after
        // the views are set up.
        registerCallback(new TransferAccountsCallback(this));
    }

    /**
     * 查询银行信息
     */
    static void requestBankInfo(TransferAccountsActivity activity, TradeAccount account, String secureKey) {
        // The request is built with the application context rather than the activity.
        BankListRequest request = new BankListRequest<>(activity.getApplicationContext(),
                BankResult.class);
        BrokerInfo info = account.getBroker();
        // If the account has no broker info, nothing is sent; responseReceived then stays false
        // and updateView keeps child 0 on screen.
        if (info != null) {
            request.queryBankList(info.brokerId, info.acountType, secureKey, account.getAccountId(), account.getAccountNo());
            activity.sendRequest(request);
        }
    }

    /**
     * 控制下是否可显示
     */
    final void updateView() {
        // Child 0 stays on screen until both authentication and the bank reply are done.
        if (!(authDone && responseReceived)) {
            animator.setDisplayedChild(0);
            return;
        }
        if (accountReady && hasBanks) {
            // Only a single custodian bank is supported. With one entry, child 1 is shown and each
            // fragment receives the result and the account number. With two or more entries, a
            // toast is shown and the displayed child is not changed.
            if (bankResult.data.data.length == 1) {
                animator.setDisplayedChild(1);
                // 设置数据,更新
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.getFragment(i).setBankResult(bankResult);
                    adapter.getFragment(i).setDataParam(accountNumber);
                }
            } else {
                // 多存管银行的情况，不能转账
                ToastUtil.showToast("不支持多存管银行");
            }
        } else {
            // 两者有一个未准备好，不可转账
            animator.setDisplayedChild(0);
            // Either the account or the bank list is not ready, so a broker error toast is shown
            // and the activity closes.
            ToastUtil.showToast(this,
                    CPResourceUtil.getStringId("broker_system_error"));
            finish();
        }
    }

    /**
     * Sets authDone on the given activity and always returns true.
     */
    static boolean markAuthDone(TransferAccountsActivity activity) {
        activity.authDone = true;
        return true;
    }

    /**
     * tab类型
     */
    private PagerSlidingTabStrip tabStrip;

    private ViewPager pager;

    /**
     * tab对应的Adapter
     */
    private TransferAccountsAdapter adapter;

    /**
     * 创建
     *
     * @param savedInstanceState 参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When reflectFinish returns true, onCreate stops before setContentView, so none of the
        // view fields are assigned.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("acitvity_trade_transfer_accounts"));

        // 修改标题
        ImageView backView = (ImageView) findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleView = (TextView) findViewById(CPResourceUtil.getIdId("titleText"));
        // The title comes from the launching intent's "title" extra and serves as both the window
        // title and the header text.
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        titleView.setText(title);

        // 处理回退
        backView.setOnClickListener(new BackClickListener(this));
        // 初始化各内容区域
        animator = (ViewAnimator) findViewById(CPResourceUtil.getIdId("viewAnimator"));
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(CPResourceUtil.getIdId("loading"));
        pager = (ViewPager) findViewById(CPResourceUtil.getIdId("pager"));
        tabStrip = (PagerSlidingTabStrip) findViewById(CPResourceUtil.getIdId("tabs"));
        clearFocusEdit = (EditText) findViewById(CPResourceUtil.getIdId("clearFocus"));
        adapter = new TransferAccountsAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        tabStrip.setIndicatorWithTextWidth(true);
        tabStrip.setOnPageChangeListener(new TransferPageChangeListener(this));
        // A retry tap on the loading view goes to ReloadListener.
        loadingView.setOnClickRetryListener(new ReloadListener(this));

        // 登陆
        refreshAccount();
        // 打开安全显示方式
        secureWindowEnabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page visits are logged under one event name: false on pause, true on resume.
        LogUtil.recordUserTapEvent(this, "Trade_StockBank_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        // With trade authority, a TransferBalanceCallback is registered and the flags are not
        // changed here. Otherwise both flags are set at once and updateView runs immediately,
        // using the account id if there is an account and null if not.
        if (account != null && account.hasAuth(TradeAccount.Auth.TRADE)) {
            requestManager.registerAuthCallback(new TransferBalanceCallback(this));
        } else {
            accountReady = true;
            authDone = true;
            accountNumber = account != null ? account.getAccountId() : null;
            updateView();
        }
        LogUtil.recordUserTapEvent(this, "Trade_StockBank_Page", true, null);
    }
}
