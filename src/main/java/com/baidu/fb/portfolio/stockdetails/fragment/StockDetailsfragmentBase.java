/*
 * Shows the detail page for one security: it loads a quote bundle (StockBets), fills a header with
 * price, change and status, and colors the header by the sign of the change. It also builds slide
 * tabs that depend on the asset type and market, and flips the title subtitle between status text
 * and a compact price line as the page scrolls. loadTab, refreshData and reloadFragment all build
 * their quote request through createRequest, which can also fire the win/loss, fund-switch and
 * remark requests. Every response comes back through handleResult, which dispatches on the request
 * command, writes shared fields (stockBets, snapShot, closePrice, netChange, stockType, the date
 * and time strings) and then redraws the price views, colors and subtitle. createView must run
 * before initViews, because initViews reads rootView, scrollView, contentView and slideWidget.
 * Subclasses supply the body and extra panels through hooks such as getContentView,
 * getExpandLayoutId, onAccountLoaded and onDataUpdated.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.comment.view.StockCommentEntryView;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.util.TypefaceCache;
import com.baidu.fb.common.widget.AutofitTextView;
import com.baidu.fb.widget.FullTextView;
import com.baidu.fb.common.widget.PinnedListView;
import com.baidu.fb.common.widget.refreshbase.widget.PinnedPullToRefreshScrollView;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.graphics.staticchart.StockStaticChartController;
import com.baidu.fb.portfolio.graphics.widgets.SlideTabs;
import com.baidu.fb.portfolio.request.IndexFundsSwitchRequest;
import com.baidu.fb.portfolio.request.MyStockRemarksSaveRequest;
import com.baidu.fb.portfolio.request.RemindAbstractRequest;
import com.baidu.fb.portfolio.request.StockBetsRequest;
import com.baidu.fb.portfolio.request.StockRemarksGetRequest;
import com.baidu.fb.portfolio.stockdetails.IntentStockBaseInfoStruct;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.widgets.SharePopup;
import com.baidu.fb.portfolio.stockdetails.widgets.SharePopupMenu;
import com.baidu.fb.portfolio.stockdetails.widgets.StockDetailsSlideWidgets;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.view.AlphaTextView;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.tradesdk.trade.result.TradeAccessConfig;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.StockTabPreferences;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.AHStockInfo;
import dalberen.pb.IndexFundsSwitch;
import dalberen.pb.SnapShot;
import dalberen.pb.StockBasic;
import dalberen.pb.StockBets;
import dalberen.pb.StockRemarksGet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for a detail page. It is the scroll listener of its own pull-to-refresh view, so
 * onPinnedScroll drives the subtitle flip.
 */
public class StockDetailsfragmentBase extends BaseFragment
        implements PinnedPullToRefreshScrollView.OnScrollListener {
    public static int defaultSource = 1;
    protected PinnedPullToRefreshScrollView scrollView;
    protected View contentView;
    protected AutofitTextView titleView;
    /**
     * Key sent as stock_code in the quote, remark and fund-switch requests. It is also the key for
     * locally stored remark text, remark time and flag, and for group membership checks.
     */
    public String fullCode;
    public String stockCode;
    public String stockName;
    public String market;
    /**
     * Seeded from the intent struct, then overwritten by stockBasic.asset in every quote response
     * that carries one. Format, color and menu choices read the latest value.
     */
    public int stockType;
    /**
     * netChangeRatio, netChange and closePrice start from the intent values, so the header can
     * draw before any response. Each snapshot then replaces them.
     */
    public float netChangeRatio;
    public float netChange;
    protected float closePrice;
    protected StockDetailActivity activity;
    protected LayoutInflater inflater;
    /**
     * Set true only for a response with hint 1 whose smart-stock day differs from today's
     * month-day string. Any other successful quote response clears it.
     */
    protected boolean isDataStale = false;
    /**
     * Set by requestStockData. When the next remark response keeps the local text, the local text
     * is uploaded and this flag is cleared.
     */
    private boolean pendingRemarkUpload = false;
    private LinearLayout priceContainer;
    /**
     * Shown code only ever sets this to true, from the fund-switch response. After that,
     * requestFundDetails stops sending the query.
     */
    private boolean fundSwitchOn = false;
    /**
     * Built lazily by showAddGroupDialog with the stock identity at that moment, then reused and
     * dismissed after a new group is created.
     */
    private GroupPopupWindow groupAddDialog = null;
    /**
     * Posts delayed subtitle messages (what 2) and the expand-icon reset (what 1). The handler
     * keeps only a weak reference to this fragment.
     */
    final Handler handler = new FragmentHandler(this);
    /**
     * Passed to onAccountLoaded as its show flag. A page-0 response that userRequested marks as
     * user-driven leaves it unchanged.
     */
    boolean pendingRefresh = false;
    /**
     * True once any account response arrives. It lets the more menu offer win/loss while the
     * network is down. updateAfterDelete clears it.
     */
    boolean portfolioLoaded = false;
    /**
     * Gate for requestPortfolio. It is forced true by refresh types 1 and 2, by
     * resetPortfolioState and by a RESULT_OK return. Each account response sets it to the
     * logged-in state.
     */
    private boolean needsPortfolioRefresh = true;
    /**
     * When true, an account response for page size 0 does not overwrite pendingRefresh.
     */
    boolean userRequested = false;
    /**
     * ahExpandLayout and remarkLayout stay null unless a subclass layout supplies them. Code that
     * uses them checks for null first.
     */
    protected LinearLayout ahExpandLayout = null;
    protected LinearLayout remarkLayout = null;
    /**
     * Latest quote bundle. It is null until the first successful response, and createRequest uses
     * that to pick priority 0 for the first load and 1 after.
     */
    protected StockBets stockBets = null;
    protected SnapShot snapShot = null;
    protected StockBasic stockBasic = null;
    private AHStockInfo ahStockInfo = null;
    /**
     * Comma-separated tag list from the last bundle. updateTags splits it into at most four tag
     * views.
     */
    private String tags = null;
    protected IntentListStruct intentStruct = null;
    /**
     * True while the subtitle flipper shows child 1, the compact price line. False while it shows
     * child 0, the status text.
     */
    private boolean isSubTitleVisible = false;


    private View rootView;
    private RelativeLayout titleBar;
    private LinearLayout priceLayout;
    protected ImageView expandButton;

    private AutofitTextView subTitleView;
    private AutofitTextView subTitle2View;
    private ViewFlipper subTitleFlipper;
    private AlphaTextView priceTitleView;
    protected TextView primaryValueView;
    protected TextView secondaryValueView;
    protected TextView tertiaryValueView;
    protected LinearLayout todayOpenLayout;
    protected LinearLayout tradingVolumeLayout;
    protected LinearLayout yesterdayLayout;
    protected LinearLayout exchangeLayout;


    protected TextView tag1View;
    private TextView tag2View;
    private TextView tag3View;
    private TextView tag4View;

    protected SlideTabs klineTabs;
    protected StockDetailsSlideWidgets slideWidget;
    private StockDetailsSlideWidgets.TabController slideAdapter;

    protected LinearLayout expandLayout;
    protected SharePopup ahExpandPanel;
    private TextView ahTypeView;
    private TextView ahPriceView;
    private TextView ahNetChangeView;
    private TextView ahPremiumView;
    private TextView ahDateView;
    private ImageView ahImageView;

    private TextView remarkTextView;
    /**
     * One-second fade from opaque to transparent that is not kept. The handler plays it on
     * whichever subtitle shows an update message.
     */
    private AlphaAnimation fadeAnimation;

    /**
     * Increase, down and flat colors are read once in createView for subclasses.
     * updateHeaderColors reads UiUtil again on each call.
     */
    protected int upColor;
    protected int downColor;
    protected int flatColor;
    private StockStaticChartController staticChart;
    StockCommentEntryView commentEntryView;
    SharePopupMenu moreMenu;
    /**
     * Dismiss callback passed to the A/H expand popup when setupExpandPanel creates it.
     */
    private SharePopup.PopupDismissCallback ahPanelListener = new PopupDismissListener(this);
    /**
     * updateTime and updateDate come from the snapshot. They feed the pull-to-refresh label, the
     * status subtitle and the update message.
     */
    protected String updateTime;
    String updateDate;
    protected String stockStatusText;
    protected String sevenAnnualDate;
    private String netWorthDate;
    /**
     * netChangeText, ratioText and priceText hold the last formatted header values. Both subtitles
     * reuse them, so they must be set by updatePriceViews before any flip.
     */
    private String netChangeText;
    private String ratioText;
    private String priceText;
    /**
     * Kept from the last bundle that had an exchange status, so a later bundle without one still
     * shows the old name.
     */
    private String exchangeStatusName;
    protected static void reserved() {
    }

    /**
     * Records a page-start event, only while this fragment is the activity's current one. Types 0,
     * 4 and 14 log the stock page, and types 5, 12, 13 and 17 log the fund page. reportPageEnd
     * logs the matching end event for the same type sets.
     */
    private void trackPageView() {
        if (isCurrentPage()) {
            if (stockType == 0 || stockType == 4 || stockType == 14) {
                LogUtil.recordUserTapEvent(getActivity(), "Stock_Detail_Page", true, fullCode);
            } else if (stockType == 5 || stockType == 12 || stockType == 13 || stockType == 17) {
                LogUtil.recordUserTapEvent(getActivity(), "Fund_Detail_Page", true, fullCode);
            }
        }
    }

    /**
     * Picks tab title resources by asset type and market, then builds the tab controller. If no
     * array is chosen, slideAdapter stays null and every later tab call is skipped.
     */
    private void setupTabs() {
        // For a non-index type-4 code in the markets StockFormatter.isShanghaiOrShenzhen accepts,
        // initViews may have hidden the widget. It is shown again only once the fund switch is on.
        if ((stockType == 4) && StockFormatter.isShanghaiOrShenzhen(market)) {
            if (!StockFormatter.isIndexCode(stockCode) && fundSwitchOn) {
                slideWidget.setVisibility(View.VISIBLE);
            }
        }
        int stockDetailTabsRes[] = null;
        switch (stockType) {
            case 0:
                if (market.equals("sh")
                        || market.equals("sz")) {
                    stockDetailTabsRes = new int[]{
                            R.string.stockdetails_tab_title_news,
                            R.string.stockdetails_tab_title_funds,
                            R.string.stockdetails_tab_title_report,
                            R.string.stockdetails_tab_title_baseface,
                            R.string.stockdetails_tab_title_f10list,
                    };
                } else if (market.equals("us")
                        || market.equals("hk")) {
                    stockDetailTabsRes = new int[]{
                            R.string.stockdetails_tab_title_news,
                            R.string.stockdetails_tab_title_f10list,
                    };
                }
                break;
            case 4:
                if (market.equals("sh")
                        || market.equals("sz")) {
                    // Index codes get index tabs. The code "399005" is the one index case that
                    // gets only the single fund tab.
                    if (StockFormatter.isIndexCode(stockCode)) {
                        if (stockCode.equals("399005")) {
                            stockDetailTabsRes = new int[]{
                                    R.string.stockdetails_index_funds_tab,
                            };
                        } else {
                            stockDetailTabsRes = new int[]{
                                    R.string.stockdetails_tab_title_funds,
                                    R.string.stockdetails_index_sz_tab_inc,
                                    R.string.stockdetails_index_sz_tab_dec,
                                    R.string.stockdetails_index_sz_tab_peratio,
                                    R.string.stockdetails_index_funds_tab,
                            };
                        }
                    } else {
                        // A non-index type-4 code gets the fund tab only after the switch
                        // response. Until then the array stays null and no controller is built.
                        if (fundSwitchOn) {
                            stockDetailTabsRes = new int[]{
                                    R.string.stockdetails_index_funds_tab,
                            };
                        }
                    }
                } else if (market.equals("hk")) {
                    stockDetailTabsRes = new int[]{
                            R.string.stockdetails_index_sz_tab_inc,
                            R.string.stockdetails_index_sz_tab_dec,
                            R.string.stockdetails_index_sz_tab_peratio,
                    };
                } else if (market.equals("us")) {
                    stockDetailTabsRes = new int[]{
                            R.string.stockdetails_index_dji_tab_inc,
                            R.string.stockdetails_index_dji_tab_dec,
                            R.string.stockdetails_index_dji_tab_peratio,
                    };
                }
                break;
            case 5:
            case 12:
                stockDetailTabsRes = new int[]{
                        R.string.stockdetails_inside_tab_2,
                        R.string.stockdetails_inside_tab_1,
                        R.string.stockdetails_inside_tab_3,
                        R.string.stockdetails_tab_title_notice,
                };
                break;
            case 13:
                stockDetailTabsRes = new int[]{
                        R.string.stockdetails_inside_tab_2,
                        R.string.stockdetails_tab_title_notice,
                };
                break;
            case 14:
                stockDetailTabsRes = new int[]{
                        R.string.stockdetails_tab_title_funds,
                        R.string.stockdetails_tab_title_notice,
                        R.string.stockdetails_tab_title_f10list,
                };
                break;
            default:
                break;
        }
        // An empty or null array builds no tabs. Exactly one tab hides the indicator, because
        // there is nothing to switch between. For example, type 13 builds two tabs, so the
        // indicator shows.
        if (stockDetailTabsRes != null && stockDetailTabsRes.length != 0) {
            // Restores the tab last chosen for this asset type and market, so pages of the same
            // kind open on the same tab.
            int selectTab = StockTabPreferences.getTabValue(stockType, market);
            slideAdapter = new StockDetailsSlideWidgets.TabController(activity, slideWidget, stockDetailTabsRes,
                    uniqueId, selectTab);
            if (stockDetailTabsRes.length == 1) {
                slideWidget.setIndicatorVisibility(View.GONE);
            } else {
                slideWidget.setIndicatorVisibility(View.VISIBLE);
            }
            // The listener receives the same resource array, so it can map a selected position
            // back to its tab title.
            slideAdapter.setSelectionListener(new PinnedItemUpdateListener(this, stockDetailTabsRes));
            // Only the visible page hands intent data to the tabs. A page that becomes current
            // later gets it from reloadFragment.
            if (isCurrentPage()) {
                slideAdapter.setIntentData(intentStruct);
            }
        }
    }

    /**
     * Asks the server whether the fund tab is enabled, for a non-index type-4 code in those
     * markets. It asks only while fundSwitchOn is false, so the query stops once the switch is on.
     * The reply is handled under command 2001077.
     */
    private void requestFundDetails() {
        if ((stockType == 4) && StockFormatter.isShanghaiOrShenzhen(market)) {
            if (!StockFormatter.isIndexCode(stockCode) && !fundSwitchOn) {
                IndexFundsSwitchRequest<IndexFundsSwitch> request = new IndexFundsSwitchRequest<IndexFundsSwitch>();
                request.putParam("stock_code", fullCode);
                addTask(request);
            }
        }
    }

    /**
     * Sends the locally stored remark (or "" when none is stored) with the user's uid. A
     * logged-out user sends nothing.
     */
    private void uploadRemark() {
        if (SapiAccountManager.getInstance().isLogin()) {
            String remarkText = AdvertisementLoader.getRemarkText(fullCode, "");
            MyStockRemarksSaveRequest<Boolean> myRemarkSaveRequest = new MyStockRemarksSaveRequest<Boolean>();
            myRemarkSaveRequest.putParam("uid",
                    SapiAccountManager.getInstance().getSession().uid);
            myRemarkSaveRequest.putParam("stock_code", fullCode);
            myRemarkSaveRequest.putBodyParam("content", remarkText);
            addTask(myRemarkSaveRequest);
        }
    }

    /**
     * 设置标题栏和价格区域的颜色
     */
    private void updateHeaderColors() {
        // For asset type 12 the sign comes from the net-worth ratio in the bundle when present;
        // every other case uses netChangeRatio. For example, a ratio of -0.8 paints the price
        // block, title bar and pull header in the down color, and exactly 0 paints them flat.
        float incValue = netChangeRatio;
        if (stockType == 12 && stockBets != null && stockBets.netWorthInfo != null) {
            incValue = stockBets.netWorthInfo.ratio;
        }
        if (incValue > 0) {
            priceLayout.setBackgroundColor(UiUtil.getIncreaseColor((Context) getActivity()));
            titleBar.setBackgroundColor(UiUtil.getIncreaseColor((Context) getActivity()));
            scrollView.setTopRefreshBackground(UiUtil.getIncreaseColor((Context) getActivity()));
        } else if(incValue < 0){
            priceLayout.setBackgroundColor(UiUtil.getDownColor(getActivity()));
            titleBar.setBackgroundColor(UiUtil.getDownColor(getActivity()));
            scrollView.setTopRefreshBackground(UiUtil.getDownColor(getActivity()));
        } else {
            priceLayout.setBackgroundColor(UiUtil.getFlatColor(getActivity()));
            titleBar.setBackgroundColor(UiUtil.getFlatColor(getActivity()));
            scrollView.setTopRefreshBackground(UiUtil.getFlatColor(getActivity()));
        }

        try {
            if (isCurrentPage() && activity != null) {
                getActivity();
                UiUtil.getUpDownColor(incValue);
                CommonEnv.isProxied();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Redraws whichever subtitle is current, with animations cleared so nothing slides.
     * handleResult calls it after a bet-type-0 quote so the visible line picks up new values.
     */
    final void toggleSubTitle() {
        subTitleFlipper.setInAnimation(null);
        subTitleFlipper.setOutAnimation(null);

        if (isSubTitleVisible) {
            StockFormatter.bindIconText(activity, subTitle2View, stockType, priceText, netChangeText, ratioText);
            subTitleFlipper.setDisplayedChild(1);
        } else {
            bindStatusText();
            isSubTitleVisible = false;
            subTitleFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Removes the compound drawables from the status subtitle, so plain update text is not drawn
     * next to an icon.
     */
    private void clearSubTitleIcon() {
        subTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Shows the locally stored remark when it is non-empty and hides the remark row when it is
     * empty. It does nothing when the subclass has no remark row.
     */
    private void refreshRemarkView() {
        String remarkText = AdvertisementLoader.getRemarkText(fullCode, "");
        if (remarkLayout != null) {
            if (!TextUtils.isEmpty(remarkText)) {
                if (remarkTextView != null) {
                    remarkTextView.setText(remarkText);
                }
                remarkLayout.setVisibility(View.VISIBLE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the header by asset type and stores the strings for the subtitle line. Any formatter
     * result of null becomes the default placeholder string. For the default case, a closePrice of
     * 0 puts the placeholder in all three values, so an unpriced security shows no 0.00 figures.
     */
    private void updatePriceViews() {
        switch (stockType) {
            case 5:
            case 14:
            case 15:
                // Types 5, 14 and 15 show price and change with three decimals. For example,
                // closePrice 1.2345 gives three decimals here, while the default case uses the
                // adaptive formatter.
                ratioText = StockFormatter.formatSignedPercent(netChangeRatio);
                priceText = StockFormatter.formatThreeDecimals(closePrice);
                netChangeText = StockFormatter.formatSignedThree(netChange);
                if (priceText == null) {
                    priceText = getString(R.string.stockdetails_default_value);
                }

                if (ratioText == null) {
                    ratioText = getString(R.string.stockdetails_default_value);
                }

                if (netChangeText == null) {
                    netChangeText = getString(R.string.stockdetails_default_value);
                }

                primaryValueView.setText(ratioText);
                priceTitleView.setText(priceText);
                secondaryValueView.setText(netChangeText);
                break;
            // Type 12 shows the net worth with four decimals and the net-worth ratio. The
            // secondary view is not touched in this case, and without net-worth info the previous
            // strings stay.
            case 12:
                if (stockBets != null && stockBets.netWorthInfo != null) {
                    priceText = StockFormatter.formatDouble4(stockBets.netWorthInfo.networth);
                    ratioText = StockFormatter.formatSignedPercent(stockBets.netWorthInfo.ratio.floatValue());
                    priceTitleView.setText(priceText);
                    primaryValueView.setText(ratioText);
                }

                if (priceText == null) {
                    priceText = getString(R.string.stockdetails_default_value);
                }

                if (ratioText == null) {
                    ratioText = getString(R.string.stockdetails_default_value);
                }
                break;
            // Type 13 shows only the seven-annual value as the price. The ratio and change views
            // keep whatever they held.
            case 13:
                if (stockBets != null && stockBets.sevenAnnualInfo != null) {
                    priceText = StockFormatter.formatThreeDecimals(stockBets.sevenAnnualInfo.sevenannual);
                    priceTitleView.setText(priceText);
                }

                if (priceText == null) {
                    priceText = getString(R.string.stockdetails_default_value);
                }
                break;
            default:
                if (closePrice != 0) {
                    ratioText = StockFormatter.formatSignedPercent(netChangeRatio);
                    priceText = StockFormatter.formatAdaptiveDecimals(closePrice);
                    netChangeText = StockFormatter.formatSignedFloat(netChange);
                } else {
                    ratioText = getString(R.string.stockdetails_default_value);
                    priceText = getString(R.string.stockdetails_default_value);
                    netChangeText = getString(R.string.stockdetails_default_value);
                }
                primaryValueView.setText(ratioText);
                priceTitleView.setText(priceText);
                secondaryValueView.setText(netChangeText);
                break;
        }
        // The price view is tagged with the stock code after every redraw.
        priceTitleView.setTag(stockCode);
    }

    @Override
    public final void onPinnedScroll(final int scrollY) {
        // The switch point is the measured height of the price block. For example, with a block
        // 180 px tall, scrollY 200 swaps in the compact price line with a push-up animation, and
        // scrolling back to 100 restores the status text with a push-down one.
        if (scrollY >= priceLayout.getMeasuredHeight()) {
            // The isSubTitleVisible guard makes each crossing animate once, instead of reloading
            // animations on every scroll event.
            if (!isSubTitleVisible) {
                clearSubTitleIcon();
                StockFormatter.bindIconText(activity, subTitle2View, stockType, priceText, netChangeText, ratioText);
                isSubTitleVisible = true;
                subTitleFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
                subTitleFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out));
                subTitleFlipper.setDisplayedChild(1);
            }
        } else {
            if (isSubTitleVisible) {
                clearSubTitleIcon();
                bindStatusText();
                isSubTitleVisible = false;
                subTitleFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in));
                subTitleFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_out));
                subTitleFlipper.setDisplayedChild(0);
            }
        }
    }

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // A null response is dropped before the base class sees it. A response that arrives after
        // detach is passed to the base class but changes no views here.
        if (response == null) {
            return;
        }
        super.handleResult(response);
        if (!isAdded()) {
            return;
        }

        // Dispatches on the request command. The quote, remark, fund-switch and account commands
        // are handled here, and every other command goes to the tab controller.
        switch (response.getRequest()
                .getCmd()) {
            case 2001005: {
                if (response.hasError()) {
                    // A failed quote shows the failure message only on the visible page, 300 ms
                    // later. Status -10 also triggers the network error prompt.
                    if (isCurrentPage()) {
                        sendDelayedMessage(false);
                        if (response.getStatusCode() == -10) {
                            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                        }
                    }
                } else {
                    ContentRequest<StockBets> statusRequest = (ContentRequest<StockBets>) response;
                    StockBetsRequest request = (StockBetsRequest)response.getRequest();
                    stockBets = statusRequest.getData();

                    // The response type (hint) and the request's bet type, 0, 1 or 2 from
                    // createRequest, decide the subtitle message and the chart refresh below.
                    int requestHint = statusRequest.type;
                    int requestBet = request.getBetType();

                    if (requestHint == 1 && stockBets != null) {
                        // The month-day text comes from stockBets, so a cached response is checked
                        // only when it carries a body.
                        String smartTime = StockFormatter.formatMonthDay(stockBets.smartStockTime);
                        String today = StockFormatter.formatMonthDay(System.currentTimeMillis());
                        isDataStale = !smartTime.equals(today);
                    } else {
                        isDataStale = false;
                    }
                    // Copies the bundle into shared fields in order: snapshot, A/H info, tags,
                    // comment count, fund buttons, dates, then price fields. updatePriceViews and
                    // bindStatusText read these fields afterwards.
                    if (stockBets != null) {
                        snapShot = stockBets.snapShot;


                        ahStockInfo = stockBets.ahstockinfo;
                        tags = stockBets.tags;

                        long commentNum = stockBets.commentNum;
                        // A count of 0 shows the bare label. For example, 12 shows the count
                        // followed by the comment suffix.
                        commentEntryView.setCommentNum((commentNum == 0) ? "评论" : String.valueOf(commentNum) + "条评论");

                        // Fund buy and sell buttons follow the bundle's flags (value 1 shows a
                        // button). This happens only when initViews did not already show the trade
                        // buttons.
                        if (!commentEntryView.isTradeButtonsShown()) {
                            if (stockBets.howBuyFundBuy.intValue() == 1) {
                                commentEntryView.showBuyButton();
                                commentEntryView.setBuyClickListener(new FundBuyClickListener(this));
                            } else {
                                commentEntryView.hideBuyButton();
                            }


                            if (stockBets.howBuyFundSell.intValue() == 1) {
                                commentEntryView.showSellButton();
                                commentEntryView.setSellClickListener(new MessageClickListener(this));
                            } else {
                                commentEntryView.hideSellButton();
                            }
                        }

                        if (stockBets.sevenAnnualInfo != null) {
                            sevenAnnualDate = StockFormatter.formatIntDateMd(stockBets.sevenAnnualInfo.date);
                        }
                        if (stockBets.netWorthInfo != null) {
                            netWorthDate = StockFormatter.formatIntDateMd(stockBets.netWorthInfo.date);
                        }

                        if (snapShot != null) {
                            stockBasic = snapShot.stockBasic;
                            updateDate = StockFormatter.formatIntDateMd(snapShot.date);
                            // The snapshot time is divided by 1000 with integer division before
                            // formatting. The A/H time in updateTags is scaled the same way.
                            updateTime = StockFormatter.formatIntTime(snapShot.time / 1000);
                            netChangeRatio = snapShot.netChangeRatio;
                            closePrice = snapShot.close.floatValue();
                            netChange = snapShot.netChange.floatValue();
                            if (stockBasic != null) {
                                stockStatusText = StockFormatter.getStockStatusLabel(stockBasic.stockStatus);
                                // The asset type can change here, so later tab, color and format
                                // choices follow the server's type, not the intent's.
                                stockType = stockBasic.asset;
                            }

                        }
                    }
                    // Runs even when the bundle is null, so the header redraws from the previously
                    // stored values.
                    updatePriceViews();
                    // The last-update label needs both date and time. If either is missing, the
                    // previous label stays.
                    if (updateDate != null && updateTime != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(FbApplication.getInstance().getString(R.string.msg_update_last))
                                .append(" ").append(updateDate).append(" ").append(updateTime);

                        scrollView.setLastUpdatedLabel(builder);
                    }

                    updateHeaderColors();


                    // Only responses with a hint other than 1 touch the subtitle. Bet 0 redraws it
                    // silently, and bets 1 and 2 post the success message 300 ms later.
                    if (requestHint != 1) {
                        if (requestBet == 0) {
                            toggleSubTitle();
                        } else {
                            sendDelayedMessage(true);
                        }
                    }

                    if (requestHint != 1 && staticChart != null && stockBets != null
                            && stockBets.snapShot != null) {
                        // Bet type 2 asks the chart for a full refresh, and types 0 and 1 for an
                        // incremental one. The stock status defaults to 0 when the snapshot has no
                        // basic info.
                        boolean fullRefresh = requestBet == 2;
                        int stockStatus = 0;
                        StockBasic info = stockBets.snapShot.stockBasic;
                        if (info != null) {
                            stockStatus = info.stockStatus;
                        }
                        if (isCurrentPage()) {
                            staticChart.refreshChart(stockBets.snapShot.close.floatValue(),
                                    stockBets.snapShot.time.intValue(), stockStatus, fullRefresh);
                        }
                    }

                    onDataUpdated();
                }

                // Runs on both success and error, so the progress spinner and pull-to-refresh
                // state are always reset after a quote response.
                activity.hideRefreshProgress();
                scrollView.onRefreshComplete();
                break;
            }
            case 2001063: {
                // Status 200 with a newer server time shows the server text, or hides the row when
                // the text is empty. Status 201 with a newer server time clears the local copy.
                // For example, server time 5000 against local time 3000 takes the server version.
                // The stored time is the device clock, not the server's updateTime.
                ContentRequest<StockRemarksGet> remarksResponse = (ContentRequest<StockRemarksGet>) response;
                StockRemarksGet stockRemarks = (StockRemarksGet) remarksResponse.getData();
                boolean needAnimation = false;
                if (stockRemarks != null) {
                    // Server remarks newer than the locally saved time replace the local copy.
                    // Otherwise the local text is shown, and if pendingRemarkUpload is set the local text
                    // is uploaded to the server.
                    if (stockRemarks.updateTime > AdvertisementLoader.getRemarkTime(fullCode)) {
                        needAnimation = true;
                    }
                    if (response.getStatusCode() == 200) {
                        if (needAnimation) {
                            if (!TextUtils.isEmpty(stockRemarks.content)) {
                                remarkLayout.setVisibility(View.VISIBLE);
                                remarkTextView.setText(stockRemarks.content);
                                AdvertisementLoader.saveRemarkFlag(fullCode, true);
                            } else {
                                remarkLayout.setVisibility(View.GONE);
                                AdvertisementLoader.saveRemarkFlag(fullCode, false);
                            }
                            AdvertisementLoader.saveRemarkText(fullCode, stockRemarks.content);
                            AdvertisementLoader.saveRemarkTime(fullCode, System.currentTimeMillis());
                        } else {
                            refreshRemarkView();
                            if (pendingRemarkUpload) {
                                uploadRemark();
                                pendingRemarkUpload = false;
                            }
                        }
                    } else if (response.getStatusCode() == 201) {
                        if (needAnimation) {
                            remarkLayout.setVisibility(View.GONE);

                            AdvertisementLoader.saveRemarkText(fullCode, "");
                            AdvertisementLoader.saveRemarkFlag(fullCode, false);
                            AdvertisementLoader.saveRemarkTime(fullCode, System.currentTimeMillis());
                        } else {
                            refreshRemarkView();
                            if (pendingRemarkUpload) {
                                uploadRemark();
                                pendingRemarkUpload = false;
                            }
                        }
                    } else {
                        refreshRemarkView();
                    }
                } else {
                    refreshRemarkView();
                }
                break;
            }
            case 2001077: {
                // Only the exact string "on" enables the switch. The first time it does, a
                // non-index type-4 code in those markets rebuilds its tabs, which shows the widget
                // with the single fund tab.
                ContentRequest<IndexFundsSwitch> fundsSwitch = (ContentRequest<IndexFundsSwitch>) response;
                IndexFundsSwitch detail = fundsSwitch.getData();
                if (detail != null && !response.hasError()) {
                    if (!TextUtils.isEmpty(detail.switchStatus) && "on".equals(detail.switchStatus)) {
                        if (!fundSwitchOn) {
                            fundSwitchOn = true;
                            if ((stockType == 4) && StockFormatter.isShanghaiOrShenzhen(market)) {
                                if (!StockFormatter.isIndexCode(stockCode)) {
                                    setupTabs();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2001733:
                if (!response.hasError()) {
                    ContentRequest<?> accountRequest = (ContentRequest<?>) response;
                    // The page size echoes the request: 1 for refresh types 1 and 2, 0 for type 0.
                    int pageSize = ((RemindAbstractRequest) response.getRequest()).getPageSize();

                    if (accountRequest.getData() != null
                            && accountRequest.getData() instanceof AccountInfo) {
                        AccountInfo info = (AccountInfo) accountRequest.getData();
                        // Marking the account as loaded lets the more menu offer win/loss offline.
                        // needsPortfolioRefresh stays true only for a logged-in account, so the
                        // next request fetches again.
                        portfolioLoaded = true;
                        // 用户主动触发的首页请求不覆盖当前状态
                        if (pageSize != 0 || !userRequested) {
                            pendingRefresh = info.loggedIn;
                        }
                        needsPortfolioRefresh = info.loggedIn;
                        onAccountLoaded(info, pendingRefresh);
                    }
                }
                break;
            default:
                // Tab pages issue their own requests through this fragment. Their responses reach
                // them here only after the controller exists.
                if (slideAdapter != null) {
                    slideAdapter.dispatchMessage(response);
                }
                break;
        }
    }

    /**
     * Hook for subclasses to draw or hide win/loss. Shown callers pass null info with false when
     * the user is logged out, the type is unsupported, or the stock has left every group.
     */
    protected void onAccountLoaded(AccountInfo info, boolean showWinLoss) {
    }

    /**
     * Builds the status subtitle from the latest fields. The net-worth date goes in quotaAmount
     * and the seven-annual date in quotaDate. The US tag is null until a snapshot arrives.
     */
    private void bindStatusText() {
        IntentStockBaseInfoStruct struct = new IntentStockBaseInfoStruct();
        struct.stockType = stockType;
        struct.openDate = updateDate;
        struct.market = market;
        if (stockBets != null && stockBets.exchangeStatus != null) {
            exchangeStatusName = stockBets.exchangeStatus.exchangeStatusName;
        }
        struct.tradingStatus = exchangeStatusName;
        struct.stockStatus = stockStatusText;
        struct.delayTime = updateTime;
        struct.quotaAmount = netWorthDate;
        struct.quotaDate = sevenAnnualDate;
        struct.usTag = (snapShot != null) ? snapShot.usestedt : null;
        StockFormatter.bindStockStatusText(activity, subTitleView, struct);
    }

    /**
     * true shows the pull icon while the expand panel is open, and false shows the down icon. Both
     * branches skip a missing button.
     */
    public final void setRefreshIcon(final Boolean flipIcon) {
        if (flipIcon) {
            if (expandButton != null) {
                expandButton.setImageResource(R.drawable.stockdetails_pull);
            }
        } else {
            if (expandButton != null) {
                expandButton.setImageResource(R.drawable.stockdetails_down);
            }
        }
    }


    /**
     * Handles delayed UI messages for the fragment. Messages arriving after the fragment is gone
     * or hidden are dropped, so no view is touched then.
     */
    final static class FragmentHandler extends Handler {
        private final WeakReference<StockDetailsfragmentBase> baseRef;

        FragmentHandler(final StockDetailsfragmentBase base) {
            baseRef = new WeakReference<StockDetailsfragmentBase>(base);
        }

        @Override
        public final void handleMessage(final Message msg) {
            StockDetailsfragmentBase fragment = baseRef.get();
            if (fragment == null || !fragment.isVisible()) {
                return;
            }
            switch (msg.what) {
                // what 1 comes from scheduleRefresh and resets the expand icon.
                case 1:
                    fragment.setRefreshIcon(false);
                    break;
                case 2:
                    // arg1 1 builds the success text with whatever date and time exist, skipping
                    // null parts. arg1 0 builds the failure text.
                    boolean isSuccess = (msg.arg1 == 1);
                    String updateTime = fragment.updateTime;
                    String updateDate = fragment.updateDate;
                    StringBuilder builder = new StringBuilder();
                    fragment.clearSubTitleIcon();
                    if (isSuccess) {
                        builder.append(FbApplication.getInstance().getString(R.string.update_success));
                        if (updateDate != null) {
                            builder.append(" ").append(updateDate);
                        }
                        if (updateTime != null) {
                            builder.append(" ").append(updateTime);
                        }
                    } else {
                        builder.append(FbApplication.getInstance().getString(R.string.update_market_failed));
                    }

                    // The message goes on the subtitle currently displayed, so it is seen whether
                    // or not the page is scrolled past the price block.
                    if (fragment.isSubTitleVisible) {
                        fragment.subTitle2View.setText(builder);
                        fragment.subTitle2View.startAnimation(fragment.fadeAnimation);
                    } else {
                        fragment.subTitleView.setText(builder);
                        fragment.subTitleView.startAnimation(fragment.fadeAnimation);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A new Message is built on each call because a queued message cannot be reused. It is
     * delivered 300 ms later, after the refresh views have settled.
     */
    private void sendDelayedMessage(final boolean success) {
        Message newMsg = new Message();
        newMsg.what = 2;
        if (success) {
            newMsg.arg1 = 1;
        } else {
            newMsg.arg1 = 0;
        }
        handler.sendMessageDelayed(newMsg, 300L);
    }

    /**
     * A stock counts as held when at least one group lists its code.
     */
    static boolean isInPortfolio(String fullCode) {
        return PortfolioStore.getInstance().getGroupsOfStock(fullCode).size() > 0;
    }

    /**
     * After the stock is removed from every group: no win/loss is shown, and the next add fetches
     * it again.
     */
    static void updateAfterDelete(StockDetailsfragmentBase fragment) {
        // With all flags reset, no win/loss is shown and the next request fetches win/loss again.
        fragment.pendingRefresh = false;
        fragment.portfolioLoaded = false;
        fragment.needsPortfolioRefresh = true;
    }

    /**
     * Hides the win/loss strip of a stock that is no longer held.
     */
    static void refreshHeaderState(StockDetailsfragmentBase fragment) {
        // Calls the hook with null only when no group still holds the code, so moving between
        // groups keeps the strip.
        if (!isInPortfolio(fragment.fullCode)) {
            fragment.onAccountLoaded(null, false);
        }
    }

    /**
     * A stock that has just entered its first group fetches its win/loss on the next request.
     */
    static void resetPortfolioState(StockDetailsfragmentBase fragment) {
        // Clearing userRequested lets the next page-0 account response set pendingRefresh.
        fragment.needsPortfolioRefresh = true;
        fragment.userRequested = false;
    }

    /**
     * The dialog is created once with the identity at that moment, then reused on later calls.
     */
    final void showAddGroupDialog() {
        if (groupAddDialog == null) {
            groupAddDialog = new GroupPopupWindow(getActivity(), new MorePopupDismissListener(this),
                    fullCode, stockCode, stockName, market, stockType);
            groupAddDialog.setTapEventNames("A_stockdet_add", "A_stkdet_gp_new");
        }
        groupAddDialog.show();
    }

    /**
     * Has side effects beyond building the request. Types 1 and 2 force a win/loss fetch, the fund
     * switch is queried while off, and type 2 also reloads remarks. The returned request is not
     * sent here; callers pass it to addTask or the polling manager.
     */
    private Request2<?> createRequest(final int type) {
        if (type == 1 || type == 2) {
            needsPortfolioRefresh = true;
        }
        requestPortfolio(type);
        requestFundDetails();
        if (type == 2) {
            requestStockData(false);
        }
        StockBetsRequest<StockBets> request = new StockBetsRequest<StockBets>();
        switch (type) {
            case 0:
                request.setBetType(0);
                // A type-0 request resumes the chart's realtime updates only when the network is
                // up.
                if (NetUtil.isNetOk()) {
                    if (staticChart != null) {
                        staticChart.resumeRealtime();
                    }
                }
                break;
            case 1:
                request.setBetType(1);
                break;
            case 2:
                request.setBetType(2);
                break;
            default:
                break;
        }
        // The first load, before any bundle exists, gets priority 0, and later refreshes get
        // priority 1.
        if (stockBets == null) {
            request.setPriority(0);
        } else {
            request.setPriority(1);
        }
        request.putParam("stock_code", fullCode);
        request.setStockCode(fullCode);
        return request;
    }


    /**
     * 当前品种是否支持盈亏。
     */
    final boolean supportsWinLoss() {
        // Type 0 supports win/loss only in "sh", "sz", "hk" and "us", while types 5, 14 and 17
        // always do. For example, type 0 in "hk" returns true and type 12 returns false.
        boolean supportsWinloss = true;
        switch (stockType) {
            case 0:
                if (!market.equals("sh") &&
                        !market.equals("sz") &&
                        !market.equals("hk") &&
                        !market.equals("us")) {
                    supportsWinloss = false;
                }
                break;
            case 5:
            case 14:
            case 17:
                break;
            default:
                supportsWinloss = false;
                break;
        }
        return supportsWinloss;
    }

    /**
     * Returns the fragment to the right, as the activity reports it.
     */
    public final StockDetailsfragmentBase getNextFragment() {
        return activity.getRightFragment();
    }

    /**
     * 请求盈亏数据。
     */
    final void requestPortfolio(final int type) {
        // Fetches win/loss only for the visible page, when a refresh is pending, the stock is
        // held, the type supports it and the user is logged in. A logged-out user or unsupported
        // type gets the hook with null. Any other failed condition does nothing.
        if (isCurrentPage() && needsPortfolioRefresh && isInPortfolio(fullCode) && supportsWinLoss()
                && SapiAccountManager.getInstance().isLogin()) {
            RemindAbstractRequest request = new RemindAbstractRequest();
            String uid = SapiAccountManager.getInstance().getSession().uid;
            String code = stockCode;
            String market = this.market;
            request.putParam("uid", uid);

            // The code sent here is built from market and stockCode, not from the fullCode field.
            // For example, "sh" and "600000" give "sh600000".
            String fullCode = market + code;
            if (!LoginHelper.isEmptyString(fullCode)) {
                request.putParam("stock_code", fullCode);
            }
            // Refresh types 1 and 2 ask for page size 1 and type 0 for 0. handleResult uses this
            // to decide whether userRequested may block pendingRefresh.
            switch (type) {
                case 1:
                case 2:
                    request.setPageSize(1);
                    break;
                case 0:
                    request.setPageSize(0);
                    break;
            }
            addTask(request);
        } else if (!SapiAccountManager.getInstance().isLogin() || !supportsWinLoss()) {
            onAccountLoaded(null, false);
        }
    }

    public final StockDetailsfragmentBase getPrevFragment() {
        return activity.getLeftFragment();
    }

    /**
     * 刷新数据。
     */
    public final void refreshData() {
        // Type 0 in "hk" and types 12, 13 and 17 are never polled. Every other page starts polling
        // with a type-0 request and tells its current tab it is visible.
        switch (stockType) {
            case 0:
                if (market.equals("hk")) {
                    return;
                }
                break;
            case 12:
            case 13:
            case 17:
                return;
            default:
                break;
        }
        PollingManager.getInstance().startPolling(createRequest(0), this);
        notifyCurrentTabVisible();
    }

    @Override
    public final int getPageType() {
        return 1;
    }

    @Override
    public final void onPollingResult(final ResponseMessage<?> response) {
        if (isCurrentPage()) {
            handleResult(response);
            refreshData();
        }
    }

    /**
     * Resets the expand icon one second later through handler message what 1.
     */
    public final void scheduleRefresh() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 1000L);
    }


    public final SlideTabs getKlineTabs() {
        return klineTabs;
    }

    /**
     * 加载数据
     */
    public final void loadTab(final int type) {
        // Shows the refresh spinner before sending. The quote response hides it on success or
        // error.
        activity.showRefreshProgress();
        addTask(createRequest(type));
    }

    /**
     * Calls onVisible on the current tab, if there is one.
     */
    protected final void notifyCurrentTabVisible() {
        if (slideAdapter != null) {
            slideAdapter.notifyCurrentVisible();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public final View createView(final LayoutInflater inflater) {
        // Colors and the activity must be set first. Later lookups and isCurrentPage depend on
        // activity being a StockDetailActivity.
        upColor = UiUtil.getIncreaseColor((Context) getActivity());
        downColor = UiUtil.getDownColor(getActivity());
        flatColor = UiUtil.getFlatColor(getActivity());

        activity = (StockDetailActivity)getActivity();
        this.inflater = inflater;

        rootView = inflater.inflate(R.layout.stockdetails_fragment, container, false);

        scrollView = (PinnedPullToRefreshScrollView)rootView.findViewById(R.id.stockdetailsScrollview);
        PinnedListView pinnedView = (PinnedListView)scrollView.getRefreshableView();

        titleBar = (RelativeLayout)rootView.findViewById(R.id.stockdetailsTitleBar);

        // The subclass body must already exist. Every price and layout lookup below runs on it,
        // and it is added to the pinned list at the end.
        contentView = getContentView();

        priceContainer = (LinearLayout)contentView.findViewById(R.id.stockdetailsPrice);

        expandButton = (ImageView)contentView.findViewById(R.id.expandButton);
        todayOpenLayout = (LinearLayout)contentView.findViewById(R.id.detailTodayOpenLayout);
        yesterdayLayout = (LinearLayout)contentView.findViewById(R.id.detailYesterdayLayout);
        tradingVolumeLayout = (LinearLayout)contentView.findViewById(R.id.detailTradingVolumeLayout);
        exchangeLayout = (LinearLayout)contentView.findViewById(R.id.detailExchangeLayout);
        // Subclass hook, run after the detail layouts are found and before the price views are
        // looked up.
        onViewsCreated();
        setRefreshIcon(false);

        LoginHelper.setNightAlpha(expandButton, 0.6F);

        // The same view id as priceContainer. This reference is the one used for the header color
        // and for the scroll threshold.
        priceLayout = (LinearLayout)contentView.findViewById(R.id.stockdetailsPrice);

        priceTitleView = (AlphaTextView)priceLayout.findViewById(R.id.priceTitleA);
        LoginHelper.setNightAlpha(priceTitleView, 0.8F);
        primaryValueView = (TextView)priceLayout.findViewById(R.id.priceTitleC);
        LoginHelper.setNightAlpha(primaryValueView, 0.8F);
        secondaryValueView = (TextView)priceLayout.findViewById(R.id.priceTitleB);
        LoginHelper.setNightAlpha(secondaryValueView, 0.8F);

        tertiaryValueView = (TextView)priceLayout.findViewById(R.id.priceTitleD);

        tag1View = (TextView)rootView.findViewById(R.id.stockTag1);
        tag2View = (TextView)rootView.findViewById(R.id.stockTag2);
        tag3View = (TextView)rootView.findViewById(R.id.stockTag3);
        tag4View = (TextView)rootView.findViewById(R.id.stockTag4);
        slideWidget = (StockDetailsSlideWidgets)contentView.findViewById(R.id.stockDetailsSlideWidget);
        klineTabs = (SlideTabs)contentView.findViewById(R.id.stockdetailsKlineTab);

        // 刷新控件
        View headerView = scrollView.getHeaderLoadingLayout();
        TextView labelView = (TextView)headerView.findViewById(R.id.stateLabel);
        TextView loadingView = (TextView)headerView.findViewById(R.id.loadingLabel);
        TextView labelView1 = (TextView)headerView.findViewById(R.id.lastUpdateLabel);
        ImageView arrowImg = (ImageView)headerView.findViewById(R.id.arrowImage);
        ProgressBar progressBar = (ProgressBar)headerView.findViewById(R.id.progressBar);

        // The pull header sits on the colored header background, so its labels, arrow and spinner
        // use white variants.
        labelView.setTextColor(Color.WHITE);
        loadingView.setTextColor(Color.WHITE);
        labelView1.setTextColor(Color.WHITE);
        arrowImg.setImageResource(R.drawable.ptr_flip_white);
        progressBar.setIndeterminateDrawable(FbApplication.getInstance().getResources()
                .getDrawable(R.drawable.stockdetails_rotate_progressbar));

        // The body is placed inside the refreshable pinned list, so it scrolls under the title bar
        // and triggers onPinnedScroll.
        pinnedView.addView(contentView);

        moreMenu = new SharePopupMenu(getActivity());

        // Typefaces are loaded from bundled asset fonts through the cache, so repeated fragments
        // share one loaded face.
        if (priceTitleView != null) {
            Typeface typeface = TypefaceCache.loadTypeface(FbApplication.getInstance(), "font/DIN Condensed Bold.ttf");
            priceTitleView.setTypeface(typeface);
        }
        if (primaryValueView != null) {
            Typeface typeface = TypefaceCache.loadTypeface(FbApplication.getInstance(), "font/DIN-Medium.otf");
            primaryValueView.setTypeface(typeface);
        }
        if (secondaryValueView != null) {
            Typeface typeface = TypefaceCache.loadTypeface(FbApplication.getInstance(), "font/DIN-Medium.otf");
            secondaryValueView.setTypeface(typeface);
        }
        return rootView;
    }

    /**
     * Subclasses must return their inflated body. The base field is only assigned from this
     * result, and createView calls findViewById on it.
     */
    protected View getContentView() {
        return contentView;
    }

    protected void onExpandInflated() {

    }

    /**
     * 0 means the subclass has no expand panel, and setupExpandPanel then does nothing.
     */
    protected int getExpandLayoutId() {
        return 0;
    }

    protected void setupExpandPanel() {
        // The layout and popup are created once and reused, and the popup is anchored to the price
        // block. The A/H views are looked up on each call, only when that section exists.
        int expandLayoutId = getExpandLayoutId();
        if (expandLayoutId != 0) {
            if (expandLayout == null) {
                expandLayout = (LinearLayout) inflater.inflate(expandLayoutId, null);
                ahExpandLayout = (LinearLayout)expandLayout.findViewById(R.id.stockdetailsAHexpand);
                onExpandInflated();
            }

            if (ahExpandPanel == null) {
                ahExpandPanel = new SharePopup(expandLayout, priceContainer, ahPanelListener);
            }

            if (ahExpandLayout != null) {
                ahTypeView = (TextView)ahExpandLayout.findViewById(R.id.ah_type);
                ahPriceView = (TextView)ahExpandLayout.findViewById(R.id.ah_price);
                ahNetChangeView = (TextView)ahExpandLayout.findViewById(R.id.ah_netchange);
                ahPremiumView = (TextView)ahExpandLayout.findViewById(R.id.ah_premium);
                ahDateView = (TextView)ahExpandLayout.findViewById(R.id.ah_date);
                ahImageView = (ImageView)ahExpandLayout.findViewById(R.id.ah_img);

                LoginHelper.setNightAlpha(ahImageView, 0.6F);
            }
        }
    }

    public final void setHeaderAlpha(final float alpha) {
        if (subTitleView != null) {
            // Applies the same alpha to the title and the subtitle flipper, each only when it
            // exists.
            ViewCompat.setAlpha(titleView, alpha);
        }

        if (subTitleFlipper != null) {
            ViewCompat.setAlpha(subTitleFlipper, alpha);
        }
    }

    @Override
    public final void onRefreshed() {
        // Shows the refresh spinner. The quote response hides it again.
        activity.showRefreshProgress();
    }

    public final void reloadFragment() {
        // Order: page event, chart created once or refreshed, type-1 load, remarks, fund switch,
        // polling. Tabs are built here if initViews did not build them; otherwise they get the
        // intent data.
        trackPageView();
        if (staticChart == null) {
            staticChart = new StockStaticChartController(activity, this, contentView);
            staticChart.init();
        } else {
            staticChart.refreshData();
        }

        loadTab(1);
        requestStockData(false);
        requestFundDetails();
        refreshData();
        if (slideAdapter != null) {
            slideAdapter.setIntentData(intentStruct);
        } else {
            setupTabs();
        }
    }

    protected final void updateTags() {
        // Tags fill the views in order. For example, "new,hot" shows two views, and views for
        // missing tags keep their earlier visibility. An empty or null list leaves all tag views
        // as they are.
        if (tags != null && tags.length() > 0) {
            String[] tagsArray = tags.split(",");
            int length = tagsArray.length;
            if (length > 0) {
                tag1View.setText(tagsArray[0]);
                tag1View.setVisibility(View.VISIBLE);
                LoginHelper.setNightAlpha(tag1View, 0.7F);
            }
            if (length >= 2) {
                tag2View.setText(tagsArray[1]);
                tag2View.setVisibility(View.VISIBLE);
                LoginHelper.setNightAlpha(tag2View, 0.7F);
            }
            if (length >= 3) {
                tag3View.setText(tagsArray[2]);
                tag3View.setVisibility(View.VISIBLE);
                LoginHelper.setNightAlpha(tag3View, 0.7F);
            }
            if (length == 4) { // 最多4个标签
                tag4View.setText(tagsArray[3]);
                tag4View.setVisibility(View.VISIBLE);
                LoginHelper.setNightAlpha(tag4View, 0.7F);
            }
        }

        // The A/H row needs both data and the subclass's expand section. Type 1 and type 2 get
        // their labels, and any other type leaves the label unchanged.
        if (ahStockInfo != null && ahExpandLayout != null) {
            int type = ahStockInfo.type;
            if (type == 1) {
                ahTypeView.setText("A股");
            } else if (type == 2) {
                ahTypeView.setText("H股");
            }

            ahPriceView.setText(StockFormatter.formatFloat4(ahStockInfo.price));
            // The price color and change text follow the sign of the A/H change ratio. The premium
            // is shown as a percent.
            int color = UiUtil.getUpDownColorRes(getActivity(), ahStockInfo.netChangeRatio.floatValue());
            ahPriceView.setTextColor(color);
            LoginHelper.setPercentTextColor(getActivity(), ahStockInfo.netChangeRatio.floatValue(), ahNetChangeView, true);
            LoginHelper.setPercentText(ahStockInfo.premium.floatValue(), ahPremiumView, true);
            String date = StockFormatter.formatIntTime(ahStockInfo.time / 1000);
            ahDateView.setText(date);
            StockBasic basic = ahStockInfo.stockBasic;
            // Tapping the row opens the paired listing described by its stockBasic.
            ahExpandLayout.setOnClickListener(new StockDetailsEntryClickListener(this, basic));

            if (Boolean.TRUE) {
                ahExpandLayout.setVisibility(View.VISIBLE);
            } else {
                ahExpandLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void setSlideIndex(final int index) {
        // Does nothing until the tab controller exists.
        if (slideAdapter != null) {
            slideAdapter.selectWidgetById(index);
        }
    }

    protected void onTabSelected(final int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 1 means a new group was created. The stock is added to it and the
        // group dialog is closed. A missing or empty group id is ignored.
        if (1 == requestCode && resultCode == 1 && data != null) {
            StockStructGroup newGroup = data.getParcelableExtra("newGroup");
            if (newGroup != null && !TextUtils.isEmpty(newGroup.groupId)) {
                PortfolioManager.getInstance();
                String stockCode = this.stockCode;
                String stockName = this.stockName;
                addToGroup(fullCode, stockCode, stockName, market, newGroup.groupId, newGroup.groupName);
                if (groupAddDialog != null) {
                    groupAddDialog.dismiss();
                }
            }
        }
        // Result -1 is the platform's RESULT_OK. It makes the next request fetch win/loss again
        // and lets the page-0 response set pendingRefresh.
        if (1 == requestCode && resultCode == -1) {
            needsPortfolioRefresh = true;
            userRequested = false;
        }
    }

    final void addToGroup(final String code, final String stockCode, final String stockName,
            final String market, final String newGroup, final String newGroupName) {
        PortfolioManager.getInstance();
        // Checks room for one more stock in the target group. When the group is full and can be
        // found, a dialog offers to delete stocks; when it cannot be found, nothing happens.
        boolean canAdd = PortfolioManager.canAddToGroup(newGroup, 1);
        if (!canAdd) {
            StockStructGroup group = GroupOpProxy.getInstance().findGroupById(newGroup);
            if (group != null) {
                Context context = getActivity();
                String groupName = group.groupName;
                TwoButtonDialog dialog = new TwoButtonDialog(context);
                dialog.setTitleText(context.getString(R.string.msg_add_most))
                        .setCancelButton(context.getString(R.string.btn_cancel),
                                new DismissDialogClickListener(dialog))
                        .setOkButton(context.getString(R.string.go_delete),
                                new EditPortfolioClickListener(context,
                                        newGroup, groupName, dialog));
                dialog.show();
            }
        } else {
            // The tap event differs for an explicit group and for the default add. Either way the
            // stock is added, the bottom button becomes the menu button, and a toast names the
            // group when one was given.
            if (newGroup != null) {
                LogUtil.recordUserTapEvent(activity, "A_Stk_D_addMystk", "A_Stk_D_addMystk");
            } else {
                LogUtil.recordUserTapEvent(activity, "A_stockdet_add", "A_stockdet_add");
            }
            PortfolioManager.addStock(activity, code, stockCode, stockName, market, stockType, newGroup);
            commentEntryView.showMoreButton();
            if (TextUtils.isEmpty(newGroupName)) {
                ToastUtil.showToast(activity, getString(R.string.stockdetails_add_sub_confirm));
            } else {
                ToastUtil.showToast(activity, getString(R.string.portfolio_add_to_group, newGroupName));
            }
        }
    }

    /**
     * 展开 A/H 股信息面板。
     */
    void showExpandPanel() {
        // Does nothing when the subclass has no expand layout. Otherwise the hook runs and the
        // tags and A/H row are filled before the popup shows and the icon flips.
        setupExpandPanel();
        if (ahExpandPanel != null) {
            onBeforeRefresh();
            updateTags();
            ahExpandPanel.show();
            setRefreshIcon(true);
        }
    }

    void showDeleteConfirmDialog(final String code, final boolean fromGroup) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        // The title names the stock. Its wording depends on whether the stock leaves one group or
        // the whole watchlist.
        dialog.setTitleText(getString(fromGroup ? R.string.stockdetails_delete_portfolio_from_group
                : R.string.Stocklist_delete_sub_confirm, stockName));
        dialog.setOkButton(getString(R.string.btn_delete),
                new DeleteStockClickListener(this, fromGroup, code, dialog));
        dialog.setCancelButton(getString(R.string.btn_cancel), new DialogDismissClickListener(dialog));
        dialog.show();
    }

    /**
     * 底部“更多”按钮：已加自选时弹出菜单，否则加入自选。
     */
    void onMoreClicked() {
        PortfolioManager manager = PortfolioManager.getInstance();
        if (manager == null) {
            return;
        }
        // The id is set only when the user has a single group; null means there are several.
        String groupId = GroupOpProxy.getInstance().getSingleGroupId();
        // A held stock opens the menu with day or night icons. The items go in this order: add to
        // group, win/loss, price alert, contrast, share, remark, then delete.
        if (isInPortfolio(fullCode)) {
            int shareIcon = R.drawable.bottom_share_light;
            int winLossIcon = R.drawable.bottom_winloss_light;
            int remindIcon = R.drawable.bottom_remind_light;
            int deleteIcon = R.drawable.bottom_delete_light;
            int addIcon = R.drawable.bottom_add_light;
            int remarkIcon = R.drawable.bottom_remark_light;
            int tradeIcon = R.drawable.bottom_trade_light;
            int contrastIcon = R.drawable.bottom_contrast_light;
            if (CommonEnv.getNightMode()) {
                shareIcon = R.drawable.bottom_share_dark;
                winLossIcon = R.drawable.bottom_winloss_dark;
                remindIcon = R.drawable.bottom_remind_dark;
                deleteIcon = R.drawable.bottom_delete_dark;
                addIcon = R.drawable.bottom_add_dark;
                remarkIcon = R.drawable.bottom_remark_dark;
                tradeIcon = R.drawable.bottom_trade_dark;
                contrastIcon = R.drawable.bottom_contrast_dark;
            }
            List<SharePopupMenu.ShareMenuItem> items = new ArrayList<>();
            // Add to group is offered only when there are several groups.
            if (groupId == null) {
                items.add(new SharePopupMenu.ShareMenuItem(addIcon,
                        R.string.stockdetails_more_menu_add, new BaseActionClickListener(this)));
            }
            WinLossClickListener winLossListener = new WinLossClickListener(this);
            // Online, win/loss depends only on type support. Offline, it is offered only if an
            // account response was received earlier.
            if (NetUtil.isNetOk()) {
                if (supportsWinLoss()) {
                    items.add(new SharePopupMenu.ShareMenuItem(winLossIcon,
                            R.string.stockdetails_more_menu_win_loss, winLossListener));
                }
            } else if (portfolioLoaded && supportsWinLoss()) {
                items.add(new SharePopupMenu.ShareMenuItem(winLossIcon,
                        R.string.stockdetails_more_menu_win_loss, winLossListener));
            }
            int remindText;
            boolean hasRemind;
            // The alert item reads as edit when an alert exists, else add. Only types 4, 5, 14, 0,
            // 17 and 15 get it.
            if (PortfolioStore.getInstance().isAlerted(fullCode)) {
                remindText = R.string.stockdetails_more_menu_edit_remind;
                hasRemind = true;
            } else {
                remindText = R.string.stockdetails_more_menu_add_remind;
                hasRemind = false;
            }
            if (stockType == 4 || stockType == 5 || stockType == 14 || stockType == 0
                    || stockType == 17 || stockType == 15) {
                items.add(new SharePopupMenu.ShareMenuItem(remindIcon, remindText,
                        new PriceAlertClickListener(this, hasRemind)));
            }
            items.add(new SharePopupMenu.ShareMenuItem(contrastIcon,
                    R.string.stockdetails_more_menu_contrast, new ContrastClickListener(this)));
            items.add(new SharePopupMenu.ShareMenuItem(shareIcon,
                    R.string.stockdetails_more_menu_stock_share, new ShareClickListener(this)));
            int remarkText;
            // The remark item reads as edit when a remark was saved, else add. The listener
            // receives the chosen label.
            if (AdvertisementLoader.isRemarked(fullCode)) {
                remarkText = R.string.stockdetails_more_menu_edit_remark;
            } else {
                remarkText = R.string.stockdetails_more_menu_add_remark;
            }
            items.add(new SharePopupMenu.ShareMenuItem(remarkIcon, remarkText,
                    new RemarkClickListener(this, remarkText)));
            new SharePopupMenu.ShareMenuItem(tradeIcon,
                    R.string.stockdetails_more_menu_trade, new TradeClickListener(this));
            if (4 != stockType && !"sz".equals(market)) {
                "sh".equals(market);
            }
            items.add(new SharePopupMenu.ShareMenuItem(deleteIcon,
                    R.string.stockdetails_more_menu_delete, new WatchlistClickListener(this, fullCode)));
            moreMenu.show(items);
        } else if (CommonEnv.isFirstStockAddGroup() && groupId != null) {
            CommonEnv.clearFirstStockAddGroup();
            ViewStub stub = (ViewStub) getActivity().findViewById(R.id.stockdetailsAddGroupFloating);
            stub.inflate();
            Button knowButton = (Button) getActivity().findViewById(R.id.btn_iknow);
            Button createGroupButton = (Button) getActivity().findViewById(R.id.btn_crete_group);
            ImageView sloganView = (ImageView) getActivity().findViewById(R.id.iv_add_group_slogan);
            sloganView.setBackgroundResource(R.drawable.stock_details_add_group_floating);
            knowButton.setOnClickListener(new StockDetailsRetryClickListener(this, stub, sloganView, manager,
                    fullCode, stockCode, stockName, market, groupId));
            createGroupButton.setOnClickListener(new NewGroupClickListener(this, stub, sloganView));
        } else if (groupId != null) {
            // With a single group the stock is added directly, without a group name.
            addToGroup(fullCode, stockCode, stockName, market, groupId, null);
        } else {
            // With several groups the user picks one.
            showAddGroupDialog();
        }
    }


    @Override
    public final void initViews() {
        // Reads the intent struct from the arguments. When it is absent, the identity fields stay
        // null and stockType stays 0, so the type-0 branch below runs.
        intentStruct =
                (IntentListStruct) getArguments().getParcelable("stockStruct");
        if (intentStruct != null) {
            fullCode = intentStruct.uniqueCode;
            market = intentStruct.exchange;
            stockName = intentStruct.name;
            stockCode = intentStruct.code;
            stockType = intentStruct.asset;
            netChangeRatio = intentStruct.netChangeRatio;
            netChange = intentStruct.netChange;
            closePrice = intentStruct.price;
        }
        // The net-worth date starts as the placeholder, so the status line has text before a
        // bundle with net-worth info arrives.
        netWorthDate = getString(R.string.stockdetails_default_value);

        switch (stockType) {
            case 0:
                setupTabs();
                break;
            case 4:
                boolean isFiniIndex = false;
                String indexCodes[] = StockFormatter.indexCodes;
                // Type 4 builds tabs only when the code matches one of the first 12 entries of
                // StockFormatter.indexCodes. Other type-4 codes hide the widget until the fund
                // switch turns on.
                for (int i = 0; i < 12; i++) {
                    if (indexCodes[i].equals(stockCode)) {
                        setupTabs();
                        isFiniIndex = true;
                        break;
                    }
                }
                if (!isFiniIndex) {
                    slideWidget.setVisibility(View.GONE);
                }
                break;
            case 5:
            case 12:
            case 13:
                setupTabs();
                break;
            case 14:
                setupTabs();
                break;
            case 17:
                break;
            default:
                slideWidget.setVisibility(View.GONE);
                break;
        }
        // Remark views are wired only when the subclass supplied a remark row before this point.
        if (remarkLayout != null) {
            remarkTextView = (TextView)remarkLayout.findViewById(R.id.remark_tv);
            remarkLayout.setOnClickListener(new RemarkClickListener2(this));
        }
        // The chart is created here, so reloadFragment later only refreshes it.
        staticChart = new StockStaticChartController(activity, this, contentView);
        staticChart.init();
        scrollView.setOnScrollListener(this);
        scrollView.setOnRefreshListener(new FragmentRefreshListener(this));
        PinnedListView pinnedListView = (PinnedListView)scrollView.getRefreshableView();
        pinnedListView.setOnPinnedLinstener(new ViewTapTrackListener(this));
        PankouClickListener pankouClickListener = new PankouClickListener(this);
        if (priceContainer != null) {
            priceContainer.setOnClickListener(pankouClickListener);
        }
        if (activity != null) {
            titleView = (AutofitTextView)rootView.findViewById(R.id.stockdetailsTitle);
            LoginHelper.setNightAlpha(titleView, 0.7F);

            subTitleView = (AutofitTextView)rootView.findViewById(R.id.stockdetailsSubTitle);
            LoginHelper.setNightAlpha(subTitleView, 0.9F);

            subTitle2View = (AutofitTextView)rootView.findViewById(R.id.stockdetailsSubTitle2);
            subTitleFlipper = (ViewFlipper)rootView.findViewById(R.id.stockdetailSubTitleFlipper);
            StringBuilder titleText = new StringBuilder();

            activity.setRefreshClickListener(new RefreshButtonClickListener(this));
            activity.setBackClickListener(new ActivityActionClickListener(this));
            String name = stockName;
            String code = stockCode;
            // The title is the shortened name plus the code in parentheses. For example, a name
            // with code 600000 shows "name(600000)", and without a code only the name shows.
            if (name != null && titleView != null) {
                titleText.append(StockFormatter.truncateStockName(name));
                if (code != null) {
                    titleText.append('(').append(code).append(')');
                }
                CommonEnv.isTrialMode();
                titleView.setText(titleText.toString());
            }
        }

        commentEntryView = (StockCommentEntryView) rootView.findViewById(R.id.stockentryView);

        commentEntryView.setCommentNum(getString(R.string.hot_search_stock_comment_label));

        // Trade buttons appear only for type 0 in "sz" or "sh" when CommonEnv.isAnimationEnabled
        // and the trade entry config allow it. Otherwise they stay hidden, and the fund flags from
        // a bundle may show buy and sell later.
        if (stockType == 0 && CommonEnv.isAnimationEnabled() &&
                TradeAccessConfig.mGuoJinConfig != null &&
                TradeAccessConfig.mGuoJinConfig.tradeEntry &&
                (TextUtils.equals(market, "sz") || TextUtils.equals(market, "sh"))) {
            commentEntryView.showTradeButtons();
            commentEntryView.setBuyClickListener(new BuyClickListener(this));
            commentEntryView.setSellClickListener(new SellClickListener(this));
        } else {
            commentEntryView.hideTradeButtons();
        }

        commentEntryView.setCommentNum(getString(R.string.hot_search_stock_comment_label));
        commentEntryView.setCommentNumClickListener(new CommentClickListener(this));

        // A held stock shows the more button, and an unheld one shows the add-to-watchlist label.
        // Both open onMoreClicked through the same listener.
        if (isInPortfolio(fullCode)) {
            commentEntryView.showMoreButton();
            commentEntryView.updateMoreText("更多");
        } else {
            commentEntryView.showAddToWatchlist();
            commentEntryView.updateMoreText("加自选");
        }

        commentEntryView.setMoreClickListener(new ReloadClickListener(this));

        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(1000L);
        fadeAnimation.setFillAfter(false);
        fadeAnimation.setAnimationListener(new ChartAnimationListener(this));
        // The first draw uses the intent values. updatePriceViews must run before
        // updateHeaderColors only to fill the header text; the color reads netChangeRatio
        // directly.
        updatePriceViews();
        updateHeaderColors();
        // On the first detail animation the icon reset is scheduled once, and the flag is cleared
        // so it does not repeat.
        if (CommonEnv.isFirstDetailAnim() && !CommonEnv.isFirstStockDetail()) {
            CommonEnv.clearFirstDetailAnim();
            scheduleRefresh();
        }
        onAfterSetup();
    }

    public final void requestStockData(final boolean inTradeComment) {
        // The upload flag is stored even when logged out or offline, and it is consumed by the
        // next remark response. Offline, only the local remark is shown.
        this.pendingRemarkUpload = inTradeComment;
        if (SapiAccountManager.getInstance().isLogin()) {
            boolean isNetworkAvailable = NetUtil.isNetOk();
            if (isNetworkAvailable) {
                StockRemarksGetRequest<StockRemarksGet> remarkRequestGet =
                        new StockRemarksGetRequest<StockRemarksGet>();
                remarkRequestGet.putParam("uid",
                        SapiAccountManager.getInstance().getSession().uid);
                remarkRequestGet.putParam("stock_code", fullCode);
                addTask(remarkRequestGet);
            } else {
                refreshRemarkView();
            }
        }
    }

    @Override
    protected final void reportPageStart() {
        // loadTab(1) runs on every page start, while polling, remarks and the fund switch start
        // only for the visible page. The chart's last refresh time is reset first.
        super.reportPageStart();
        trackPageView();
        if (staticChart != null) {
            staticChart.lastRefreshTime = System.currentTimeMillis();
        }

        loadTab(1);
        if (isCurrentPage()) {
            refreshData();
            requestStockData(false);
            requestFundDetails();
        }
    }

    @Override
    protected final void reportPageEnd() {
        // Logs the end event for the same type sets trackPageView uses, only while this fragment
        // is current.
        super.reportPageEnd();
        if (isCurrentPage()) {
            if (stockType == 0 || stockType == 4 || stockType == 14) {
                LogUtil.recordUserTapEvent(getActivity(), "Stock_Detail_Page", false, null);
            } else if (stockType == 5 || stockType == 12 || stockType == 13 || stockType == 17) {
                LogUtil.recordUserTapEvent(getActivity(), "Fund_Detail_Page", false, null);
            }
        }
    }

    public final StockBets getStockBets() {
        return stockBets;
    }

    public final String getStatusText() {
        return stockStatusText;
    }

    public final Boolean isCurrentPage() {
        // Compares identity with the activity's current fragment. It needs activity, so it can
        // only be used after createView.
        return activity.getCurrentFragment() == StockDetailsfragmentBase.this;
    }

    protected final StockDetailsfragmentBase getActivityFragment() {
        return activity.getCurrentFragment();
    }

    protected void onViewsCreated() {

    }

    protected void onBeforeRefresh() {
    }

    protected void onAfterSetup() {
    }

    protected void onDataUpdated() {

    }

    @Override
    public void onDestroy() {
        // Stops realtime chart updates and clears the tab cache before the base teardown.
        if (staticChart != null) {
            staticChart.pauseRealtime();
        }
        if (slideAdapter != null) {
            slideAdapter.clearCache();
        }
        super.onDestroy();
    }

    /**
     * The row's first child must be a FullTextView, which gets the string resource. A null row is
     * skipped.
     */
    protected static void setLayoutText(LinearLayout layout, int id){
        if(layout != null){
            FullTextView text = (FullTextView)layout.getChildAt(0);
            text.setText(id);
        }
    }

}
