/*
 * Hosts the main tabbed screen: a radio group swaps fragments in frameContent, and currentFragment
 * tracks the one shown. onCreate adds the hot fragment and picks the starting tab from an extra or
 * FbApplication.targetTab. It then starts background work: push, one-time default subscriptions,
 * trade and HowBuy requests, update checks, and unread and remind listeners that onDestroy
 * removes. Replies come back through handleResult by command id. onNewIntent reroutes tabs for
 * launch, startWithPager and startPortfolio. Two back presses within 2000 ms cache the portfolio
 * for ads and exit.
 */
package com.baidu.fb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.FillUnameActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.advertisement.StartPageAdRequest;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.HomeKeyMonitor;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.haomai.HaomaiAccess;
import com.baidu.fb.haomai.data.HaomaiAccessResult;
import com.baidu.fb.haomai.request.HowBuySwitchRequest;
import com.baidu.fb.hot.fragment.HotFragmentNew;
import com.baidu.fb.market.fragment.MarketFragment;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.fragment.NewsFragment;
import com.baidu.fb.news.request.GetSubTagRequest;
import com.baidu.fb.personal.fragment.PersonalFragment;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.base.PortfolioFragment;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.setting.PushSwitchManager;
import com.baidu.fb.setting.SettingActivity;
import com.baidu.fb.tradesdk.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.request.ClassQueryRequest;
import com.baidu.fb.tradesdk.trade.result.ConfigResult;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;
import com.baidu.fb.upgrade.UpdateChecker;
import com.baidu.fb.util.RemindManager;
import com.baidu.fb.util.StockTabPreferences;
import com.baidu.fb.widget.UpdateDialog;

import de.greenrobot.event.EventBus;
import dalberen.pb.AdvertisementInfo;
import dalberen.pb.KlineSwitch;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    /**
     * 点击行情tab
     **/
    public static int tabPortfolio = 4;

    /**
     * 点击新闻tab
     **/
    public static int tabNews = 1;

    /**
     * 点击热门tab
     **/
    public static int tabHot = 2;

    /**
     * Created in onCreate and handed to PortfolioManager; onActivityResult and the back-key path
     * both use it.
     */
    PortfolioFragment portfolioFragment;

    NewsFragment newsFragment;

    HotFragmentNew hotFragment;

    MarketFragment marketFragment;

    PersonalFragment personalFragment; // 我的

    /**
     * The fragment switchFragment hides when switching; selectTab also assigns it right after
     * checking a radio button.
     */
    Fragment currentFragment;

    RadioGroup tabGroup;

    ImageView personTipImg;

    /**
     * Last page argument passed to switchFragment, stored even when no switch happens; onNewIntent
     * passes -1.
     */
    int pageIndex;

    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    private UnreadMsgManager.UnreadCountListener messageListener = new MainActivityMessageListener(this); // 消息中心未读数变化监听器

    /**
     * True until the first onResume finishes, which is the only resume that enables remind
     * notifications.
     */
    boolean firstResume = true;

    private RemindManager.RemindListener refreshListener = new MainActivityRefreshListener(this);

    /**
     * Time of the back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    /**
     * 处理消息返回结果
     */
    @Override
    public final void handleResult(final ResponseMessage<?> result) {
        if (result != null && !result.isError()) {
            // Each reply is matched by its command id; only non-error replies reach these
            // branches.
            if (result.getCmd() == 2006001) {
                // 处理广告
                ContentRequest<AdvertisementInfo> advertisementRequest =
                        (ContentRequest<AdvertisementInfo>) result;
                // The advertisement payload is handed on only when present; a reply without data
                // changes nothing.
                AdvertisementInfo info = advertisementRequest.getData();
                if (info != null) {
                    AdvertisementUtil advertisementUtil = new AdvertisementUtil();
                    AdvertisementUtil.handleAdvertisementInfo(info);
                }
            } else if (result.getCmd() == 2001056) {
                if (result != null && !result.isError()) {
                    ContentRequest<KlineSwitch> contentRequest = (ContentRequest<KlineSwitch>) result;
                    KlineSwitch data = contentRequest.getData();
                    // A reply without data leaves the current minute-line setting as it was.
                    if (data != null) {
                        // 分时开关(1开, 其他关)
                        CommonEnv.setMinuteKlineEnabled(data.minute == 1);
                    }
                }
            } else if (result.getCmd() == 2009406) {
                ContentRequest<ConfigResult> request = (ContentRequest<ConfigResult>) result;
                ConfigResult data = request.getData();
                // Replaces the trade access config that onCreate reset to null before sending its
                // query.
                TradeAccessConfig.setConfig(this, result.isError() ? null : data);
            } else if (result.getCmd() == 2011100) {
                ContentRequest<HaomaiAccessResult> request = (ContentRequest<HaomaiAccessResult>) result;
                HaomaiAccessResult data = request.getData();
                // Replaces the access result that onCreate reset to null before sending the HowBuy
                // switch request.
                HaomaiAccess.saveAccessResult(this, result.isError() ? null : data);
            }
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is disabled for the main screen.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the portfolio fragment, whatever its request code.
        portfolioFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接受logout事件
     */
    public void onEventMainThread(StatusMessage status) {
        // Only messages addressed to "MainActivity" are handled: code 0 closes this screen, code 3
        // reloads news subscriptions if the news fragment exists, and any other code is ignored.
        if (status != null && status.getCode() == 0
                && status.getMessage().equals("MainActivity")) {
            finish();
        } else if (status != null && status.getCode() == 3
                && status.getMessage().equals("MainActivity")) {
            if (newsFragment != null) {
                newsFragment.refreshSubscribes();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the early return below, so the unregister in onDestroy has a matching
        // registration.
        EventBus.getDefault().register(this);

        // When FbApplication handles the saved state, the rest of setup is skipped.
        if (FbApplication.handleSavedState(savedInstanceState, this)) {
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        LoginHelper.setNightAlpha(tabGroup, 0.6f);
        personTipImg = (ImageView) findViewById(R.id.personTipImg);
        LoginHelper.setNightAlpha(personTipImg, 0.6f);

        // 行情
        portfolioFragment = new PortfolioFragment();
        // PortfolioManager keeps this fragment; switchFragment sets the manager's dirty flag only
        // when this fragment becomes visible.
        PortfolioManager.getInstance().setFragment(portfolioFragment);

        newsFragment = new NewsFragment(); // 新闻

        hotFragment = new HotFragmentNew(); // 热门

        marketFragment = new MarketFragment(); // 未启用

        personalFragment = PersonalFragment.newInstance(); // 我的

        // Tab changes from the radio group go to MainTabCheckListener.
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

        // 上来不论如何，都先加载热门界面
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContent, hotFragment, "mHot").commitAllowingStateLoss();
        // The hot fragment is the only one added here; others are added by switchFragment on first
        // show, which hides currentFragment, so it must name the fragment added here.
        currentFragment = hotFragment;

        // The sk_rt extra opens the personal tab and then settings, ignoring targetTab.
        if (getIntent().getBooleanExtra("sk_rt", false)) {
            selectTab(R.id.rBtnMe, personalFragment);
            SettingActivity.start(this);
        } else {
            // A matched targetTab is reset to 0 after use; for example 4 selects the portfolio tab
            // and becomes 0. An unmatched value falls to the hot tab and is left unchanged.
            if (FbApplication.targetTab == tabNews) { // 新闻
                selectTab(R.id.rBtnNews, newsFragment);
                FbApplication.targetTab = 0;
            } else if (FbApplication.targetTab == tabHot) { // 热门
                selectTab(R.id.rBtnHot, hotFragment);
                FbApplication.targetTab = 0;
            } else if (FbApplication.targetTab == tabPortfolio) { // 自选股
                selectTab(R.id.rBtnPortfolio, portfolioFragment);
                FbApplication.targetTab = 0;
            } else { // 默认选中热门界面
                selectTab(R.id.rBtnHot, hotFragment);
            }
        }

        // CallActivity checks this flag to close at once; onDestroy and the back-key exit clear
        // it.
        FbApplication.initialized = true;
        PushManagerHelper.startPushService();

        // Runs once: each tag in time_default_sub is saved as subscribed with flag 1, all are
        // submitted together under a fresh unique id, and the preference turns false. If the array
        // is null the preference stays true and this runs again next creation.
        if (LoginHelper.getBoolPref("newsAutoAddRiskWarn", true)) {
            String[] tags = AppInitializer.getAppContext().getResources()
                    .getStringArray(com.baidu.fb.common.R.array.time_default_sub);
            if (tags != null) {
                List<NewsSubscribeData> subscribes = new ArrayList<NewsSubscribeData>();
                for (String tag : tags) {
                    NewsSubscribeData subscribedTag = new NewsSubscribeData("");
                    subscribedTag.setTagName(tag);
                    subscribedTag.setTagFlag(1);
                    LoginHelper.saveSubscribe(subscribedTag);
                    subscribes.add(subscribedTag);
                }
                NewsManager.getInstance().submitSubscribedTags(subscribes,
                        FbUniqueId.generate());
                LoginHelper.putConfigBoolean("newsAutoAddRiskWarn", false);
            }
        }

        // The subscription tag request is queued on every creation.
        addTask(new GetSubTagRequest());

        // 如果支持交易, 初始化部分
        if (CommonEnv.isTradeEnabled()) {
            // 初始化 application
            LoginHelper.setApplication(FbApplication.getInstance());
            // Trade setup runs only when trading is enabled and gives LoginHelper and ToastUtil
            // the application instance.
            ToastUtil.init(FbApplication.getInstance());

            // Cleared first, so without network, or until the reply arrives, the trade config is
            // null.
            TradeAccessConfig.setConfig(this, null);

            if (NetUtil.isNetOk()) {
                // The query carries the default broker's id and account type.
                ClassQueryRequest<ConfigResult> classQueryRequest = new ClassQueryRequest<>(
                        this, ConfigResult.class);
                classQueryRequest.putParam("brokerId",
                        AbstractTradeActivity.getDefaultBroker().brokerId);
                classQueryRequest.putParam("accountType",
                        AbstractTradeActivity.getDefaultBroker().acountType);
                addTask(classQueryRequest);
            }
        }

        // Cleared first, so without network the stored access result stays null.
        HaomaiAccess.saveAccessResult(this, null);
        if (NetUtil.isNetOk()) {
            addTask(new HowBuySwitchRequest(this));
        }

        // 应用升级检测
        UpdateChecker.checkDaily(this);
        // MainActivityDelayedRunnable runs 500 ms later from the tab group's view queue.
        tabGroup.postDelayed(new MainActivityDelayedRunnable(this), 500);

        // Removed in onDestroy along with the other listeners registered here.
        UnreadMsgManager.getInstance().addListener(messageListener);

        // 注册监听Home键的广播
        HomeKeyMonitor.registerHomeReceiver(this);
        PushSwitchManager.getInstance().reportIfNeeded();

        // 判断是否进入填写用户名页面
        if (getIntent().getBooleanExtra("start_fillname", false)) {
            FillUnameActivity.start(this);
        }

        CommonEnv.onMainCreated();

        // 轮询红点逻辑
        RemindManager.getInstance(this).addListener(refreshListener);
        // Refresh is called with 1 at creation; onResume calls it with 2.
        RemindManager.getInstance(this).refresh(1);

        //判断push是否开启成功
        tabGroup.postDelayed(new PushFailureRunnable(this), 3000);
    }

    /**
     * Switches the visible tab fragment. It returns early when future is already current, marks
     * PortfolioManager dirty only when the portfolio tab becomes visible, then hides current and
     * either adds future under tag the first time or shows it. Leaving the portfolio tab ends its
     * list editing, and returning to an already added portfolio fragment re-enters it. Any
     * exception is logged and swallowed, so the tab may not change.
     */
    public final void switchFragment(final Fragment current, final Fragment future, final String tag,
                                     final int page) {
        pageIndex = page;
        // pageIndex has already been updated when this returns.
        if (currentFragment == future) {
            return;
        }
        currentFragment = future;
        try {
            if (future == portfolioFragment) {
                PortfolioManager.getInstance().setDirty(true);
            } else {
                PortfolioManager.getInstance().setDirty(false);
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Future counts as new only if it is neither added nor found under tag; otherwise it
            // is just shown.
            if (!future.isAdded() && fm.findFragmentByTag(tag) == null) {
                transaction.hide(current).add(R.id.frameContent, future, tag)
                        .commitAllowingStateLoss();
                if (current == portfolioFragment) {
                    portfolioFragment.exitEditCurrentList();
                }
            } else {
                transaction.hide(current).show(future).commitAllowingStateLoss();
                if (current == portfolioFragment) {
                    portfolioFragment.exitEditCurrentList();
                }
                // Only the show path re-enters editing, so a portfolio fragment added for the
                // first time does not get enterEditCurrentList here.
                if (future == portfolioFragment) {
                    portfolioFragment.enterEditCurrentList();
                }
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing initialized lets CallActivity do its full warm-up again; the lines below undo
        // the EventBus, unread, home-key and remind registrations made in onCreate.
        FbApplication.initialized = false;
        EventBus.getDefault().unregister(this);
        UnreadMsgManager.getInstance().removeListener(messageListener);

        // 广播停止监听
        HomeKeyMonitor.unregisterHomeReceiver(this);
        // 解除监听
        RemindManager.getInstance(this).removeListener(refreshListener);
    }

    public void onEmptyClick(final View v) {
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean consume;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // While the portfolio tab is current and its list reports checked, back is
                // consumed and nothing else happens.
                if ((currentFragment instanceof PortfolioFragment) && portfolioFragment != null) {
                    if (portfolioFragment.isCurrentListChecked()) {
                        return true;
                    }
                }

                // A first press at 10000 ms shows the toast and stores 10000. A second at 11500
                // (gap 1500) falls through to exit, while one at 12500 (gap 2500) shows the toast
                // again and restarts the window.
                final long current = System.currentTimeMillis();
                if (current - lastBackPressTime > 2000) {
                    ToastUtil.showToast(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                    lastBackPressTime = current;
                    return true;
                }

                // 存入广告缓存
                String oldStockListKey =
                        PortfolioStore.getInstance().buildStockListKey();
                String cacheStockListKey =
                        AdvertisementLoader.buildStockCodeKey();
                List<StockStruct> allStocks =
                        PortfolioStore.getInstance().sortAllByInsertTime();
                if (oldStockListKey.equals(cacheStockListKey)) {
                    AdvertisementLoader.updateStockList(allStocks);
                } else {
                    AdvertisementLoader.insertStockList(allStocks);
                }

                if ((currentFragment instanceof PortfolioFragment) && portfolioFragment != null) {
                    portfolioFragment.refreshCurrentGroup();
                }
                // The exit also clears skipWelcome and initialized, so the next outside launch
                // runs CallActivity's full warm-up; stat logs are flushed immediately.
                finish();
                FbApplication.initialized = false;
                FbApplication.skipWelcome = false;
                StatLogger.flush(true);
                consume = super.onKeyUp(keyCode, event);
                break;
            }
            default:
                consume = super.onKeyUp(keyCode, event);
        }
        return consume;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // FROM 1 and 2 switch to hot or personal directly with page -1. FROM 3 and 5 only
            // check the portfolio radio button. Any other value, including the default 0, changes
            // nothing.
            int currentTab = intent.getIntExtra("FROM", 0);
            if (currentTab == 1) { // 热门
                switchFragment(currentFragment, hotFragment, "TAG_HOT", -1);
                ((RadioButton) tabGroup.findViewById(R.id.rBtnHot)).setChecked(true);
            } else if (currentTab == 2) { // 我的
                switchFragment(currentFragment, personalFragment, "TAG_ME", -1);
                ((RadioButton) tabGroup.findViewById(R.id.rBtnMe)).setChecked(true);
            } else if (currentTab == 3) {
                ((RadioButton) tabGroup.findViewById(R.id.rBtnPortfolio)).setChecked(true);
            } else if (currentTab == 5) {
                // The pager extra defaults to 0 and isNew to false when absent.
                int pager = intent.getIntExtra("pager", 0);
                boolean isNew = intent.getBooleanExtra("isNew", false);
                ((RadioButton) tabGroup.findViewById(R.id.rBtnPortfolio)).setChecked(true);
                if (portfolioFragment != null) {
                    // For a new group, groups are reloaded and the last one shown; with 4 groups
                    // that is page 3.
                    if (isNew) {
                        portfolioFragment.reloadGroups();
                        portfolioFragment.setCurrentPage(GroupOpProxy.getInstance().getGroups().size() - 1);
                    } else {
                        portfolioFragment.setCurrentPage(pager);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Remind notifications are enabled only on the first resume; later resumes refresh with
        // them off.
        RemindManager.getInstance(this).setNotifyEnabled(firstResume);
        RemindManager.getInstance(this).refresh(2);
        firstResume = false;

        // The tip is refreshed on every resume, so a flag set while away shows on return.
        updatePersonTip();
        CommonEnv.onMainResumed();

        // 发送 start page request
        AdvertisementUtil advertisementUtil = new AdvertisementUtil();
        // A start-page ad request is queued on every resume.
        addTask(new StartPageAdRequest());
    }

    /**
     * 个人消息红点提示
     */
    final void updatePersonTip() {
        // Shows the red-dot tip only while CommonEnv reports it should be shown.
        if (CommonEnv.isShowPersonTip()) {
            personTipImg.setVisibility(View.VISIBLE);
        } else {
            personTipImg.setVisibility(View.GONE);
        }
    }

    /**
     * 未读消息变化时, 不在"我的"页则标记新消息
     */
    static void onUnreadMessage(MainActivity activity) {
        // The flag is only set here; the image changes when updatePersonTip next runs.
        if (!(activity.currentFragment instanceof PersonalFragment)) {
            CommonEnv.setShowPersonTip(true);
        }
    }

    /**
     * 弹出升级对话框
     */
    static void showUpdateDialog(MainActivity activity, String title, String message, String updateUrl,
                                 boolean force) {
        // Records the prompt first. A forced update labels cancel as exit instead of next update
        // and passes force on to the cancel listener. The dialog cannot be cancelled, so only its
        // buttons dismiss it.
        CommonEnv.markUpdatePrompted();
        String cancelText = force ? activity.getString(R.string.exit) : activity.getString(R.string.next_update);
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setTitleText(title).setMessage(message).setCancelButton(cancelText, new UpdateLaterClickListener(activity, dialog, force))
                .setOkButton(activity.getString(R.string.update_right_now), new UpdateNowClickListener(activity, dialog, updateUrl))
                .setOnDismissListener(new MainActivityDismissListener(activity));
        dialog.setCancelable(false);
        dialog.show();
        LogUtil.recordUserTapEvent(activity, "A_Pop_Update_Dialog", "A_Pop_Update_Dialog");
    }

    static void cleanupIfNeeded() {
        // Clears the new-install flag only when it is set.
        if (CommonEnv.isNewInstall()) {
            CommonEnv.clearNewInstall();
        }
    }

    static void recheckUpdate(MainActivity activity) {
        CommonEnv.markUpdatePrompted();
        // A new check starts only when no update download is running; its result goes to
        // MainActivityUpdateCallback.
        if (!UpdateChecker.isDownloadInProgress(activity)) {
            UpdateChecker.checkUpdate(activity, true, new MainActivityUpdateCallback(activity));
        }
    }

    /**
     * 进入热门页
     */
    public static void launch(final Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("FROM", 1);
        // NEW_TASK lets a context that is not an activity start it; FROM 1 is read by onNewIntent
        // to pick the hot tab.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 进入自选股
     */
    public static void startWithPager(final int pager,
                                      final boolean isNewGroup) {
        Intent intent = new Intent(FbApplication
                .getInstance().getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // targetTab lets a newly created instance open the portfolio tab. FROM 5 with pager and
        // isNew is read by onNewIntent, and CLEAR_TOP removes activities above an existing
        // instance.
        FbApplication.targetTab = tabPortfolio;
        intent.putExtra("FROM", 5);
        intent.putExtra("pager", pager);
        intent.putExtra("isNew", isNewGroup);
        FbApplication.getInstance().getApplicationContext().startActivity(intent);
        // Resets the stored group page to notCacheGroupPage after starting.
        StockTabPreferences.setPortfolioGroupId(StockTabPreferences.notCacheGroupPage);
    }

    /**
     * 进入自选股
     */
    public static void startPortfolio() {
        Intent intent = new Intent(FbApplication
                .getInstance().getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same routing as startWithPager but with FROM 3, which only checks the portfolio tab and
        // leaves the page unchanged.
        FbApplication.targetTab = tabPortfolio;
        intent.putExtra("FROM", 3);
        FbApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    private void selectTab(int tabId, Fragment fragment) {
        ((RadioButton) tabGroup.findViewById(tabId)).setChecked(true);
        // Records the fragment as current after its radio button is checked.
        currentFragment = fragment;
    }
}
