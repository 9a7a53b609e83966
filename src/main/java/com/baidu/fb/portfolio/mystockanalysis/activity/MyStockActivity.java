/*
 * Shows one day's portfolio report for a stock group, fetching it over the network and hosting a
 * morning or evening fragment chosen by the report type in the response. The static start helpers
 * pack the group id, an optional date and type, and push or main-entry flags into the intent.
 * onCreate reads these back into fields, and onResume requests the report unless a login sync is
 * pending. handleResult gets the response, drives the loading view on error or empty data, and
 * either refreshes a matching fragment or replaces it. The static groupId is shared state that the
 * fragments read directly.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.DayReportRequest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.BdActionBar;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.DayReport;

import java.util.List;

public class MyStockActivity extends BaseFragmentActivity implements FbLoadingView.OnRetryListener {

    /**
     * Group whose report is shown; it is static and public so the hosted fragments read it as
     * MyStockActivity.groupId, and each onCreate overwrites it.
     */
    public static String groupId = null;
    //早报标题
    private static final String MY_STOCK_DAY_REPORT = "我的早报";
    //晚报标题
    private static final String MY_STOCK_NIGHT_REPORT = "我的晚报";
    //my stock activity 页面提供的 actionbar
    private BdActionBar actionBar;
    //网络异常处理，统一loadingview
    com.baidu.fb.widget.FbLoadingView loadingView;
    //查看上一期报告
    private TextView lastReportView;
    //网络请求回来的结果
    private DayReport dayReport = null;

    //页面的日期
    String reportDate = null;
    //页面的类型 1 为早报 2 为晚报
    String reportType = null;
    //登录后回来时，是否在listener里操作
    boolean loginPending = false;
    //是否从push进来，如果从push进来，点back需要跳到main page
    private boolean fromPush = false;
    //从首页进来跳转的，第一次展示需要打点
    private boolean fromMain = false;

    private View.OnClickListener lastReportClickListener = new RefreshClickListener(this);

    public static void start(Context context, String groupId) {
        startWithReport(context, groupId, "", "");
    }

    public static void startWithReport(Context context, String groupId, String reportDate, String reportType) {
        startWithReportAndPush(context, groupId, reportDate, reportType, false);
    }

    /**
     * Push entries add NEW_TASK, which Android needs when starting from a non-activity context,
     * and CLEAR_TOP, which drops activities stacked above an existing instance; onCreate and
     * onBackPressed read the push flag later.
     */
    public static void startWithReportAndPush(Context context, String groupId, String reportDate, String reportType, boolean fromPush) {
        final Intent intent = buildIntent(context, groupId, reportDate, reportType);
        if (fromPush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("MY_STOCK_FROM_PUSH", true);
        }
        context.startActivity(intent);
    }

    /**
     * Empty or null titles are ignored, so the bar keeps its previous title.
     */
    private void setActionBarTitle(String tittle) {
        if (!TextUtils.isEmpty(tittle)) {
            actionBar.setTitle(tittle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FbApplication application = FbApplication.getInstance();
        // When the application says this instance should finish, setup stops here and no views or
        // fields are initialised.
        if (application.finishMe(savedInstanceState, this)) {
            return;
        }

        // Cleared on each creation so that onResume loads the report.
        loginPending = false;
        setContentView(R.layout.activity_mystock_day_report);
        fromPush = getIntent().getBooleanExtra("MY_STOCK_FROM_PUSH", false);
        fromMain = getIntent().getBooleanExtra("MY_STOCK_FROM_MAIN", false);
        final String extraGroupId = getIntent().getStringExtra("MY_STOCK_GROUP_ID");
        groupId = extraGroupId;
        // For push entries the given group may not exist locally, so the first group is the
        // default and is replaced by the given id only if a group with an equal id is found; with
        // no groups at all, groupId stays the extra as passed.
        if (fromPush) {
            final List<StockStructGroup> lstGroups = GroupOpProxy.getInstance().getGroups();
            // 传入的分组不存在时使用第一个分组
            if (lstGroups != null && lstGroups.size() != 0) {
                groupId = lstGroups.get(0).groupId;
                for (StockStructGroup item : lstGroups) {
                    if (item.groupId.equals(extraGroupId)) {
                        groupId = extraGroupId;
                        break;
                    }
                }
            }
        }
        // These extras exist only when both were non-empty at start; otherwise both read as null,
        // which requestReport turns into empty parameters.
        reportDate = getIntent().getStringExtra("MY_STOCK_REPORT_DATE_ID");
        reportType = getIntent().getStringExtra("MY_STOCK_REPORT_TYPE_ID");
        actionBar = (BdActionBar) findViewById(R.id.mystock_actionbar);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new BackClickListener(this));
        actionBar.setSubTitleVisibility(View.INVISIBLE);

        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.mystock_loadingview);
        loadingView.setOnClickRetryListener(this);
        loadingView.showMessage(getString(R.string.portfolio_analysis_loading_msg));

        lastReportView = (TextView) findViewById(R.id.day_last_report);
        lastReportView.setOnClickListener(lastReportClickListener);
    }

    /**
     * Without a network the retry state is shown and nothing is queued; onRetry checks the network
     * again.
     */
    void loadReport(String date, String type) {
        if (NetUtil.isNetOk()) {
            requestReport(date, type);
        } else {
            loadingView.showRetry();
        }
    }

    /**
     * Date and type are stored only together; if either is empty, neither is put, so the activity
     * asks for the default report.
     */
    private static Intent buildIntent(Context context, String groupId, String reportDate, String reportType) {
        final Intent intent = new Intent(context, MyStockActivity.class);
        intent.putExtra("MY_STOCK_GROUP_ID", groupId);
        if (!TextUtils.isEmpty(reportDate) && !TextUtils.isEmpty(reportType)) {
            intent.putExtra("MY_STOCK_REPORT_DATE_ID", reportDate);
            intent.putExtra("MY_STOCK_REPORT_TYPE_ID", reportType);
        }
        return intent;
    }

    /**
     * Unlike start, this marks the entry as coming from the main page, so handleResult logs a tap
     * event for the first report shown.
     */
    public static void createIntent(Context context, String groupId) {
        final Intent intent = buildIntent(context, groupId, "", "");
        intent.putExtra("MY_STOCK_FROM_MAIN", true);
        context.startActivity(intent);
    }

    /**
     * groupid and unid are always sent; reportdate and type carry values only when both are
     * non-empty, so a set date with a null type sends two empty strings.
     */
    private void requestReport(String reportDate, String reportType) {
        DayReportRequest req = new DayReportRequest();
        req.putParam("groupid", groupId);
        req.putParam("unid", GroupOpProxy.getInstance().getUserId());
        if (!(LoginHelper.isEmptyString(reportDate)) && !(LoginHelper.isEmptyString(reportType))) {
            req.putParam("reportdate", reportDate);
            req.putParam("type", reportType);
        } else {
            req.putParam("reportdate", "");
            req.putParam("type", "");
        }
        // The answer arrives later through handleResult.
        addTask(req);
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // A null response returns before the base class sees it.
        if (responseMessage == null) {
            return;
        }
        super.handleResult(responseMessage);
        final int id = responseMessage.getCmd();

        // Only command 2001046 is handled here; other responses reach only the base class.
        if (id == 2001046) {
            if (responseMessage.isError()) {
                // Error code 209 shows the empty message and reveals the last-report link; any
                // other error offers retry.
                if (responseMessage.getErrorCode() == 209) {
                    lastReportView.setVisibility(View.VISIBLE);
                    loadingView.showEmptyMessage("暂无数据");
                } else {
                    loadingView.showRetry();
                }
            } else {
                dayReport = (DayReport) ((ContentRequest) responseMessage).getData();
                if (dayReport != null) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.showEmptyMessage("暂时无法获取数据");
                    return;
                }

                // A current fragment that already matches the report type (1 day, 2 night) is
                // refreshed in place and the method returns without touching the title or tap
                // logging; a mismatched fragment is removed before a new one is added.
                final Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.mystock_content);
                if (oldFragment != null) {
                    if (oldFragment instanceof MyStockDayFragment && dayReport.reportType == 1) {
                        ((MyStockDayFragment) oldFragment).setReport(dayReport);
                        ((MyStockDayFragment) oldFragment).bindReport(dayReport);
                        return;
                    } else if (oldFragment instanceof MyStockNightFragment && dayReport.reportType == 2) {
                        ((MyStockNightFragment) oldFragment).setReport(dayReport);
                        ((MyStockNightFragment) oldFragment).bindReport(dayReport);
                        return;
                    } else {
                        // commitAllowingStateLoss lets the transaction run even when the response
                        // arrives after state was saved.
                        getSupportFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
                    }
                }
                String date = dayReport.reportDate;
                // In a 10-character date the characters at index 4 and 7 are dropped, so
                // "abcd-ef-gh" becomes "abcdefgh"; dates of any other length go into the title
                // unchanged.
                if (!TextUtils.isEmpty(date) && date.length() == 10) {
                    date = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
                }
                if (dayReport.reportType == 1) {
                    setActionBarTitle(!TextUtils.isEmpty(date) ? (MY_STOCK_DAY_REPORT + "(" + date + ")") : MY_STOCK_DAY_REPORT);
                    // fromMain is cleared right after logging so that later reloads in the same
                    // visit do not log again.
                    if (fromMain) {
                        fromMain = false;
                        LogUtil.recordUserTapEvent(this, "A_Daily_Morning", "A_Daily_Morning");
                    }
                    final MyStockDayFragment dayFragment = new MyStockDayFragment();
                    dayFragment.setReport(dayReport);
                    getSupportFragmentManager().beginTransaction().replace(R.id.mystock_content, dayFragment).commitAllowingStateLoss();
                } else if (dayReport.reportType == 2) {
                    setActionBarTitle(!TextUtils.isEmpty(date) ? (MY_STOCK_NIGHT_REPORT + "(" + date + ")") : MY_STOCK_NIGHT_REPORT);
                    if (fromMain) {
                        fromMain = false;
                        LogUtil.recordUserTapEvent(this, "A_Daily_Evening", "A_Daily_Evening");
                    }
                    final MyStockNightFragment nightFragment = new MyStockNightFragment();
                    nightFragment.setReport(dayReport);
                    getSupportFragmentManager().beginTransaction().replace(R.id.mystock_content, nightFragment).commitAllowingStateLoss();
                } else {
                    loadingView.showEmptyMessage("暂时无法获取数据");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1010 is the request code goLogin uses. Only a successful login starts a sync, and
        // loginPending then stops onResume from loading the report.
        if (requestCode == 1010) {
            if (SapiAccountManager.getInstance().isLogin()) {
                loginPending = true;
                PortfolioManager.getInstance().requestSyncAll(stockChangeListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A push entry may have no main screen beneath it, so the main screen is started on the
        // portfolio tab before this one finishes.
        if (fromPush) {
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = MainActivity.tabPortfolio;
            FbApplication.startMainIfNotStarted();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loginPending) {
            loadReport(reportDate, reportType);
        }
    }

    @Override
    protected void onStop() {
        // Both flags are reset so that a return to the page reloads in onResume and does not log
        // the main-entry event again.
        super.onStop();
        fromMain = false;
        loginPending = false;
    }

    @Override
    public final void onRetry() {
        // The network is checked again, and requestReport is called directly because loadReport
        // would only repeat that check.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            //如果网络连接正常键请求网络数据
            requestReport(reportDate, reportType);
        }
    }

    protected final void goLogin() {
        // With no network, no login starts; otherwise the result comes back to onActivityResult
        // under code 1010.
        if (!NetUtil.isNetOk()) {
            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
        } else {
            final Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 1010);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener passed to requestSyncAll after login is unregistered on every pause.
        PortfolioManager.getInstance().removeListener(stockChangeListener);
    }

    /**
     * Built once with this activity, handed to requestSyncAll in onActivityResult, and removed in
     * onPause.
     */
    private PortfolioManager.PortfolioListener stockChangeListener = new StockGroupCallback(this);
}
