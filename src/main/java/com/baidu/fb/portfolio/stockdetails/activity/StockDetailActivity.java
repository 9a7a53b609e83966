/*
 * Hosts a swipeable pager of stock detail fragments, built by StockDetailsPagerAdapter from
 * whatever the launch intent carries. Each static launcher packs "type" 0, a "stockCodes" list and
 * a "pos", plus optional "ah" and "startForm" values. onCreate also accepts type 1 with a single
 * "struct" extra, or no type at all, in which case code, exchange, name and asset come from the
 * intent's URI query. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and it listens for network changes only between onResume and onPause, reloading the
 * visible fragment on reconnect. The back key leaves through exitToMain, which for some startForm
 * values first starts the main screen on a chosen tab.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.NewsStockKeys;
import com.baidu.fb.portfolio.stockdetails.adapter.StockDetailsPagerAdapter;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsfragmentBase;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.util.SessionExpiredDialogs;

public class StockDetailActivity extends BaseFragmentActivity implements NetworkChangeObserver.Listener {

    /** ViewPager控件 */
    private ViewPager viewPager;

    /** 股票Adapter */
    private StockDetailsPagerAdapter pagerAdapter;

    /** 刷新按钮 */
    private ImageView refreshImage;

    /** 搜索按钮 */
    private ImageView searchImage;

    /** 返回按钮 */
    private ImageView backImage;

    /** 刷新Frame */
    private FrameLayout refreshFrame;

    /** 刷新ProgressBar */
    private ProgressBar progressBar;

    /** 标题栏 */
    private RelativeLayout actionBar;

    /** 启动Activity是否是 AH 股 */
    private boolean isAh;

    /**
     * Launch source. 1 (from launchNewTaskClear) and 2049 (from launchListFromBig) make exitToMain
     * start the main screen on the hot or portfolio tab; 0 or absent just finishes.
     */
    private int startForm;

    /**
     * 创建StockDetails的Intent.
     *
     * @param context
     * @param stockCode 股票信息
     */
    public static void launch(Context context, IntentListStruct stockCode) {
        // Wraps the single stock in a one-element list shown at position 0.
        List<IntentListStruct> list = new ArrayList<IntentListStruct>(1);
        list.add(stockCode);
        launchList(context, list, 0);
    }

    /**
     * 创建StockDetails的List Intent.
     *
     * @param context
     * @param sohuInfoList 股票信息列表
     * @param pos          要显示的stock item
     */
    public static void launchList(Context context, List<IntentListStruct> sohuInfoList, int pos) {
        // The list is cast to ArrayList for the parcelable extra, so callers must pass an
        // ArrayList; any other List type throws ClassCastException here. Each launcher logs the
        // same tap event before starting.
        String statis = "A_Stk_D";
        LogUtil.recordUserTapEvent(context, statis, statis);
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("type", 0);
        intent.putParcelableArrayListExtra("stockCodes", (ArrayList<IntentListStruct>) sohuInfoList);
        context.startActivity(intent);
    }

    /**
     * 以FLAG_ACTIVITY_CLEAR_TOP创建StockDetails的Intent
     *
     * @param context
     * @param stockCode
     */
    public static void launchNewTask(Context context, IntentListStruct stockCode) {
        List<IntentListStruct> stockCodes = new ArrayList<IntentListStruct>(1);
        stockCodes.add(stockCode);
        String statis = "A_Stk_D";
        LogUtil.recordUserTapEvent(context, statis, statis);
        Intent intent = new Intent(context, StockDetailActivity.class);
        // CLEAR_TOP removes any activities above an existing StockDetailActivity in the task. No
        // startForm is set, so back only finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pos", 0);
        intent.putExtra("type", 0);
        intent.putParcelableArrayListExtra("stockCodes", (ArrayList<IntentListStruct>) stockCodes);
        context.startActivity(intent);
    }

    /**
     * 创建重大事件的StockDetails的List Intent.
     *
     * @param context
     * @param pos          要显示的stock item
     */
    public static void launchListFromBig(Context context, List<IntentListStruct> sohuInfoList, int pos) {
        String statis = "A_Stk_D";
        LogUtil.recordUserTapEvent(context, statis, statis);
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("type", 0);
        intent.putParcelableArrayListExtra("stockCodes", (ArrayList<IntentListStruct>) sohuInfoList);
        // 2049 marks this launch path; exitToMain then opens the main screen on the portfolio tab.
        intent.putExtra("startForm", 2049);
        context.startActivity(intent);
    }

    /**
     * 以新任务并清除栈顶的方式启动StockDetail.
     *
     * @param context
     * @param stockCode
     */
    public static void launchNewTaskClear(Context context, IntentListStruct stockCode) {
        List<IntentListStruct> stockCodes = new ArrayList<IntentListStruct>(1);
        stockCodes.add(stockCode);
        String statis = "A_Stk_D";
        LogUtil.recordUserTapEvent(context, statis, statis);
        Intent intent = new Intent(context, StockDetailActivity.class);
        // Paired with startForm 1, whose exit path starts the main screen on the hot tab before
        // finishing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pos", 0);
        intent.putExtra("type", 0);
        intent.putExtra("startForm", 1);
        intent.putParcelableArrayListExtra("stockCodes", (ArrayList<IntentListStruct>) stockCodes);
        context.startActivity(intent);
    }

    /**
     * 展示AH股的详情页。
     *
     * @param context
     * @param stockCode
     */
    public static void launchAh(Context context, IntentListStruct stockCode) {
        List<IntentListStruct> stockCodes = new ArrayList<IntentListStruct>(1);
        stockCodes.add(stockCode);
        String statis = "A_Stk_D";
        LogUtil.recordUserTapEvent(context, statis, statis);
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("pos", 0);
        // The ah extra is only copied into isAh for callers of isAh(); it does not change how the
        // pager is built here.
        intent.putExtra("ah", true);
        intent.putExtra("type", 0);
        intent.putParcelableArrayListExtra("stockCodes", (ArrayList<IntentListStruct>) stockCodes);
        context.startActivity(intent);
    }

    /**
     * 以各字段作为参数启动
     *
     * @param context
     * @param name
     * @param code
     * @param exchange
     * @param isFund
     * @param uniqueCode
     */
    public static void start(Context context, String name, String code, String exchange, int isFund, String uniqueCode) {
        // Builds the struct from separate fields. isFund goes into asset, and uniqueCode is stored
        // as given, not derived from exchange and code.
        IntentListStruct dataStruct = new IntentListStruct();
        dataStruct.name = name;
        dataStruct.code = code;
        dataStruct.exchange = exchange;
        dataStruct.asset = isFund;
        dataStruct.uniqueCode = uniqueCode;
        launch(context, dataStruct);
    }

    /**
     * 注册监听器
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the finishMe early return, so the unregister in onDestroy always
        // matches a register, even when the page ends without a layout.
        EventBus.getDefault().register(this);
        // 需要结束当前页时不再初始化界面
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.stockdetails_main_activity);
        if (getIntent() != null) {
            try {
                // Read apart from the pager extras, so exitToMain has the value even when pager
                // setup throws.
                startForm = getIntent().getIntExtra("startForm", 0);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        int pos = 0;
        // 没有参数或参数无效时不初始化ViewPager
        boolean setUpPager = false;
        try {
            // setUpPager turns true as soon as extras exist. Only the default type case and a URI
            // without code reset it to false.
            if (getIntent() != null && getIntent().getExtras() != null) {
                setUpPager = true;
                Intent intent = getIntent();
                Object typeObject = intent.getExtras().get("type");
                if (typeObject != null) {
                    // type must be stored as an Integer; any other value type throws into the
                    // catch below, which only logs.
                    int type = (Integer) typeObject;
                    switch (type) {
                        case 0:
                            ArrayList<IntentListStruct> datas = intent.getParcelableArrayListExtra("stockCodes");
                            // pos is unboxed from the extras, so a type 0 launch without pos
                            // throws into the same catch.
                            pos = (Integer) intent.getExtras().get("pos");
                            isAh = intent.getBooleanExtra("ah", false);
                            pagerAdapter = new StockDetailsPagerAdapter(this, getSupportFragmentManager(), datas);
                            break;
                        case 1:
                            // Type 1 shows a single stock from the "struct" extra; none of the
                            // launchers in this class send it.
                            IntentListStruct data = intent.getParcelableExtra("struct");
                            pagerAdapter = new StockDetailsPagerAdapter(this, getSupportFragmentManager(), data);
                            break;

                        default:
                            finish();
                            setUpPager = false;
                            break;
                    }
                } else {
                    // Without a type, the stock is described by the intent's URI query parameters.
                    if (intent.getData() != null) {
                        String code = intent.getData().getQueryParameter("code");
                        String exchange = intent.getData().getQueryParameter("exchange");
                        String name = intent.getData().getQueryParameter("name");
                        String assetStr = intent.getData().getQueryParameter("asset");
                        if (TextUtils.isEmpty(code)) {
                            finish();
                            setUpPager = false;
                        } else {
                            LogUtil.recordUserTapEvent(this, NewsStockKeys.defaultNewsKey, NewsStockKeys.defaultNewsKey);
                            int asset = 0;
                            // A missing or non-numeric asset becomes 0; for example, "1" gives 1
                            // and "a1" gives 0.
                            if (!TextUtils.isEmpty(assetStr)) {
                                if (TextUtils.isDigitsOnly(assetStr)) {
                                    asset = Integer.parseInt(assetStr);
                                } else {
                                    asset = 0;
                                }
                            }
                            IntentListStruct stockInfo = new IntentListStruct();
                            stockInfo.code = code;
                            // Exchange and code are joined with no separator, so exchange "sh" and
                            // code "600000" give "sh600000". A missing exchange is concatenated as
                            // the text "null".
                            stockInfo.uniqueCode = exchange + code;
                            stockInfo.exchange = exchange;
                            stockInfo.name = name;
                            stockInfo.asset = asset;
                            pagerAdapter = new StockDetailsPagerAdapter(this, getSupportFragmentManager(), stockInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        if (setUpPager) {
            viewPager = (ViewPager) findViewById(R.id.stock_detail_viewpager);
            viewPager.setAdapter(pagerAdapter);
            // The adapter also serves as the page-change listener, and pos is selected only after
            // both are set.
            viewPager.setOnPageChangeListener(pagerAdapter);
            viewPager.setCurrentItem(pos);
        }

        // The title bar is wired even when no pager was set up, so back still works after a
        // rejected launch.
        actionBar = (RelativeLayout) findViewById(R.id.static_actionBar);
        refreshImage = (ImageView) actionBar.findViewById(R.id.titlebar_refresh_img);
        searchImage = (ImageView) actionBar.findViewById(R.id.stock_search_img);
        LoginHelper.setNightAlpha(searchImage , 0.7f);
        backImage = (ImageView) actionBar.findViewById(R.id.titlebar_back_img);
        LoginHelper.setNightAlpha(backImage, 0.7f);
        refreshFrame = (FrameLayout) actionBar.findViewById(R.id.titlebar_refresh_framelayout);
        LoginHelper.setNightAlpha(refreshFrame, 0.7f);
        progressBar = (ProgressBar) actionBar.findViewById(R.id.stockdetail_titlebar_right_progress);
        ViewStub stub = (ViewStub) findViewById(R.id.stockdetailStub);
        // The floating hint layout is inflated only while the first-visit flag is set, and tapping
        // it goes to StockDetailsHideClickListener together with that layout.
        if (CommonEnv.isFirstStockDetail()) {
            stub.inflate();
            final RelativeLayout heatLayout = (RelativeLayout) findViewById(R.id.stockdetailsFloating);
            heatLayout.setVisibility(View.VISIBLE);
            heatLayout.setOnClickListener(new StockDetailsHideClickListener(this, heatLayout));
        }
        backImage.setOnClickListener(new StockDetailsCloseClickListener(this));
        searchImage.setOnClickListener(new StockDetailsSearchClickListener(this));
    }

    /**
     * Always -1 for this activity.
     */
    public final int getPageFlag() {
        return -1;
    }

    /**
     * 设置刷新点击
     *
     * @param listener onRefreshListener
     */
    public final void setRefreshClickListener(View.OnClickListener listener) {
        // refreshImage is null until onCreate gets past the finishMe check, so earlier calls are
        // ignored.
        if (refreshImage != null) {
            refreshImage.setOnClickListener(listener);
        }
    }

    /**
     * 通用的消息处理接口。 {@link ResponseMessage}
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
    }

    /**
     * 设置返回点击
     *
     * @param listener OnBackListener
     */
    public final void setBackClickListener(View.OnClickListener listener) {
        if (backImage != null) {
            backImage.setOnClickListener(listener);
        }
    }

    @Override
    protected final boolean canSwipeBack() {
        // Swipe-back is allowed only on the first page. With no pager, as after a rejected launch,
        // it is off.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A code 2 status tagged "StockDetailActivity" (the portfolio sync's session expired) shows the
     * session-expired dialog, as the search screen does for its own status.
     */
    public void onEventMainThread(StatusMessage event) {
        if (event != null && event.getCode() == 2 && "StockDetailActivity".equals(event.getMessage())) {
            SessionExpiredDialogs.showSessionExpiredDialog(this, 4000);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register at the top of onCreate. Nulling the adapter and pager drops this
        // activity's references to them.
        EventBus.getDefault().unregister(this);
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        viewPager = null;
        super.onDestroy();
    }

    /**
     * 显示刷新条
     */
    public final void showRefreshProgress() {
        // Swaps the refresh icon for the progress bar and blocks taps on the frame until
        // hideRefreshProgress reverses all three steps. These views are set only once onCreate
        // gets past the finishMe check.
        refreshFrame.setClickable(false);
        refreshImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏刷新条
     */
    public final void hideRefreshProgress() {
        refreshFrame.setClickable(true);
        refreshImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 是否是AH股
     *
     * @return
     */
    public final boolean isAh() {
        return isAh;
    }

    /**
     * 获取当前Fragment
     *
     * @return
     */
    public final StockDetailsfragmentBase getCurrentFragment() {
        // Null when no adapter was built, for example for a type value the switch rejects.
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentFragment();
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to the visible fragment; with no adapter or no fragment they
        // stop here.
        if (null != getCurrentFragment()) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取右边的fragment
     *
     * @return
     */
    public final StockDetailsfragmentBase getRightFragment() {
        return pagerAdapter != null ? pagerAdapter.getNextFragment() : null;
    }

    /**
     * 获取左边的fragment
     *
     * @return
     */
    public final StockDetailsfragmentBase getLeftFragment() {
        return pagerAdapter != null ? pagerAdapter.getPreviousFragment() : null;
    }

    @Override
    public final void onDisconnected() {
        // Nothing happens on disconnect; any reload waits for onConnected.
        return;
    }

    @Override
    public final void onConnected() {
        if (null != getCurrentFragment()) {
            // onRefreshed runs before reloadFragment, and only on the visible fragment; the
            // neighbouring fragments are left alone.
            getCurrentFragment().onRefreshed();
            getCurrentFragment().reloadFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so onConnected fires only while the page is resumed.
        NetworkChangeObserver.addListener(this);
        CommonEnv.refreshEnv();
    }

    @Override
    public void onPause() {
        NetworkChangeObserver.removeListener(this);
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回键
                // Clears the first-visit flag that onCreate checks before inflating the floating
                // hint. exitToMain then finishes the page before super.onKeyUp runs.
                if (CommonEnv.isFirstStockDetail()) {
                    CommonEnv.clearFirstStockDetail();
                }
                exitToMain();
                break;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 回到主页
     */
    public final void exitToMain() {
        try {
            // startForm 1 targets the hot tab and 2049 the portfolio tab, with skipWelcome and
            // targetTab set before startMainIfNotStarted is called. Any other value only finishes.
            if (startForm == 1) {
                FbApplication.skipWelcome = false;
                FbApplication.targetTab = MainActivity.tabHot;
                FbApplication.startMainIfNotStarted();
            } else if (startForm == 2049) {
                FbApplication.skipWelcome = false;
                FbApplication.targetTab = MainActivity.tabPortfolio;
                FbApplication.startMainIfNotStarted();

            }
            finish();
        } catch (Exception e) {
            // Exceptions are only logged; one thrown before finish() leaves the page open.
            LogUtils.logException(e);
        }
    }
}
