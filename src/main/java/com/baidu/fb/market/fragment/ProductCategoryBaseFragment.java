/*
 * Shows a paged, sortable ranking list for one product category (1 to 5, read from the fragment
 * arguments) inside a pull-to-refresh list that has two fixed headers: an expandable category
 * banner and a column header whose change-ratio cell changes the sort. refreshRankList and
 * loadMoreRankList queue a VarietyRankRequest whose command comes from getRequestCode.
 * handleResult keeps only responses carrying that same command and passes them to onRankLoaded,
 * which replaces or appends adapter rows and updates the headers, footer and loading view. Shared
 * state is categoryType, rankType (sort order) and page. The optional refreshListener is told when
 * a load starts and stops and which subtitle to show, and the helper listener classes are each
 * given this fragment to call back into.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.portfolio.stockdetails.widgets.SharePopup;
import com.baidu.fb.market.fragment.ui.FundRankAdapter2;
import com.baidu.fb.market.more.derails.rank.RankLabels;
import com.baidu.fb.market.request.VarietyRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.FundRank;
import dalberen.pb.FundRankResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is built in onCreateView, not through the createView/initViews hooks, which are left
 * empty here.
 */
public class ProductCategoryBaseFragment extends BaseFragment {

    private PullToRefreshListView pullRefreshListView;
    ListView listView;
    FundRankAdapter2 adapter;
    FbLoadingView loadingView;

    /**
     * Category 1 to 5, which selects the tip texts, banner icon and request command; 0 means no
     * category was supplied.
     */
    int categoryType = 0;
    /**
     * Sort order sent with each request: 0 shows the descending arrow, any other value the
     * ascending one.
     */
    int rankType = 0;
    /**
     * One-based page number; rows arrive 20 to a page, so a refresh resets it to 1 and load-more
     * derives it from the adapter's row count.
     */
    int page = 1;
    private View rootView = null; // root view
    View tipView = null; //tip view
    View expandView = null; // category view

    private ImageView categoryIcon; // icon
    private AutoResizeTextView categoryText; //text
    private ImageView categoryArrow; // arrow
    private View headView = null; // head name code & close

    private TextView headNameCode; // head of name code
    private TextView headClose; // head of close
    private TextView headNetChangeRadio; // head of netChangeRadio
    private ImageView headSortIcon; // head of sort

    // 通知主界面刷新
    TabBaseFragment.RefreshListener refreshListener;
    SharePopup detailsWidget;

    // 排序弹框隐藏事件
    SharePopup.PopupDismissCallback sortChangeListener = new ProductCategoryPopupDismissListener(this);

    /**
     * 排行榜数据到达 显示即可
     */
    private void onRankLoaded(ResponseMessage<?> response) {
        // type tells where the response came from: 1 together with queryMode 1 starts a second
        // refresh, and 2 marks the load as first-time for the subtitle update below.
        ContentRequest<?> req = (ContentRequest<?>) response;
        int fromcache = req.type;
        FundRankResult fundRankResult = (FundRankResult) req.getData();
        if (fundRankResult != null) {
            loadingView.setVisibility(View.GONE);
            VarietyRankRequest params = (VarietyRankRequest) response.getRequest();
            int loadState = params.loadState;
            // queryMode is 1 only when refreshRankList(false) sent the request, so this re-runs
            // the refresh with isFindLocalFirst true.
            if (fromcache == 1 && params.queryMode == 1) {
                refreshRankList(true);
            }
            int isFirstTime;
            if (fromcache == 2) {
                if (refreshListener != null) {
                    refreshListener.onRefreshStop(0);
                }
                isFirstTime = 1;
            } else {
                isFirstTime = 0;
            }
            // Both request builders pass rankType to setPage, so reqpage is read here as a sort
            // order when picking the arrow below.
            int reqpage = params.getPage();
            if (fundRankResult != null) {
                // Runs before the new time is saved, so the label shows the time stored by the
                // previous successful load for this category.
                refreshUpdateLabel();
                if (fundRankResult.fundRankList != null) {
                    // Stored per category under the key prefix plus categoryType; utc is
                    // multiplied by 1000 so it is formatted as milliseconds.
                    LoginHelper.putConfigString("productCategoryUpdateTime" + categoryType, DateUtils.formatWithPattern(
                            fundRankResult.fundRankList.utc * 1000, getString(R.string.market_last_update)));
                }
                if (fundRankResult.errorNo != 0) {
                    showLoadFailed();
                } else {
                    if (fundRankResult.fundRankList == null) {
                        showLoadFailed();
                        return;
                    }
                    List<FundRank> data = fundRankResult.fundRankList.fundRank;
                    // A short page (1 to 19 rows) is the last page, so load-more is turned off. A
                    // full page of 20 leaves more data possible, and an empty page falls through
                    // to the next check, which also marks it as the end.
                    if (!LoginHelper.isListEmpty(data) && data.size() < 20) {
                        pullRefreshListView.setHasMoreData(false);
                        pullRefreshListView.setPullLoadEnabled(false);
                    } else {
                        pullRefreshListView.setHasMoreData(true);
                    }
                    if (LoginHelper.isListEmpty(data) || data.size() == 0) {
                        pullRefreshListView.setHasMoreData(false);
                        pullRefreshListView.setPullLoadEnabled(false);
                    }
                    // The first successful load creates the adapter. Later loads build a new list:
                    // loadState 1 (load-more) keeps the current rows and appends, while loadState
                    // 0 (refresh) drops them and posts a runnable to the list, which runs after
                    // this handler has returned.
                    if (adapter == null) {
                        adapter = new FundRankAdapter2(getActivity(), data);
                        listView.setAdapter(adapter);
                    } else {
                        List<FundRank> list = new ArrayList<FundRank>();
                        if (loadState == 1) {
                            list.addAll(adapter.getRankList());
                        } else {
                            listView.post(new ProductCategoryScrollTopRunnable(this));
                        }
                        list.addAll(data);
                        adapter.setRankList(list);
                    }
                    adapter.notifyDataSetChanged();
                    if (reqpage == 0) {
                        headSortIcon.setImageResource(R.drawable.sort_down);
                    } else {
                        headSortIcon.setImageResource(R.drawable.sort_up);
                    }
                    // With no rows after the merge, the footer is hidden and the loading view
                    // switches to its empty message instead of disappearing.
                    if (hasData()) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        pullRefreshListView.getFooterLoadingLayout().setVisibility(View.GONE);
                        loadingView.showEmptyMessage(null);
                    }
                    // The "updated" subtitle is only pushed for responses of type 2.
                    if (refreshListener != null && isFirstTime != 0) {
                        refreshListener.onSubTitleChanged(fundRankResult == null ? "" : DateUtils.formatWithPattern(
                                fundRankResult.fundRankList.utc * 1000,
                                getString(R.string.market_update_seccess)));
                    }
                }
            }
        } else {
            showLoadFailed();
        }
    }

    /**
     * Shows the sort arrow for the current rankType: 0 is descending, any other value ascending.
     */
    final void updateSortImageView() {
        // Same choice of arrow as onRankLoaded makes from the request's page value.
        headSortIcon.setImageResource(rankType == 0 ? R.drawable.sort_down : R.drawable.sort_up);
    }

    /**
     * 加载下一页排行数据
     */
    void loadMoreRankList() {
        // Without an adapter the current page value is reused. Example: 45 rows gives 45 / 20 + 1
        // = 3, so the request asks for page 3; a partial last page is asked for again.
        if (adapter != null) {
            page = adapter.getCount() / 20 + 1;
        }
        VarietyRankRequest req = new VarietyRankRequest(getRequestCode());
        req.setQueryParams(String.valueOf(this.rankType), String.valueOf(this.page),
                String.valueOf(this.categoryType));
        req.setPage(this.rankType);
        // loadState 1 tells onRankLoaded to append to the current rows instead of replacing them.
        req.loadState = 1;
        addTask(req);
    }

    /**
     * Maps categoryType 1 to 5 onto five consecutive request commands; any other value yields 0.
     * handleResult checks the same pairs, so both switches must change together.
     */
    final int getRequestCode() {
        int code = 0;
        switch (this.categoryType) {
            case 1:
                code = 2001736;
                break;
            case 2:
                code = 2001737;
                break;
            case 3:
                code = 2001738;
                break;
            case 4:
                code = 2001739;
                break;
            case 5:
                code = 2001740;
                break;
        }
        return code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated first so it can still be returned when the category check below
        // ends the activity.
        rootView = inflater.inflate(R.layout.fragment_product_category, container, false);

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The argument key is spelled exactly as here; callers must use the same spelling
                // or categoryType stays 0.
                this.categoryType = bundle.getInt("productCategotyType");
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            getActivity().finish();
        }
        // With no category, the activity is closed and the bare root is returned, with none of the
        // headers, listeners or the first request set up.
        if (this.categoryType == 0) {
            getActivity().finish();
            return rootView;
        }
        // expand按钮中间的Tip文案view
        tipView = View.inflate(getActivity(), R.layout.product_category_expand_tip, null);
        TextView tipText1 = (TextView) tipView.findViewById(R.id.category_tip_1);
        TextView tipText2 = (TextView) tipView.findViewById(R.id.category_tip_2);
        TextView tipText3 = (TextView) tipView.findViewById(R.id.category_tip_3);
        TextView tipText4 = (TextView) tipView.findViewById(R.id.category_tip_4);
        // The same bold span object is applied to every tip line. Each span runs from index 0 to
        // the length of the line's label before the colon, 2, 3 or 4 characters.
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

        // Only category 4 shows a fourth tip line; categories outside 1 to 5 leave all four tip
        // views as inflated.
        switch (this.categoryType) {
            case 1:
                tipText1.setVisibility(View.VISIBLE);
                tipText2.setVisibility(View.VISIBLE);
                tipText3.setVisibility(View.VISIBLE);
                tipText4.setVisibility(View.GONE);
                String s0 = "分散风险：不看个股看大盘，涨了指数就赚钱";
                SpannableStringBuilder ssb0 = new SpannableStringBuilder(s0);
                ssb0.setSpan(boldSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText1.setText(ssb0);
                String s0_0 = "方便：像买卖股票一样买卖";
                SpannableStringBuilder ssb0_0 = new SpannableStringBuilder(s0_0);
                ssb0_0.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText2.setText(ssb0_0);
                String s0_1 = "多样：行业、大盘、海外股市、黄金原油，" +
                        "看好什么投什么";
                SpannableStringBuilder ssb0_1 = new SpannableStringBuilder(s0_1);
                ssb0_1.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText3.setText(ssb0_1);
                break;
            case 2:
                tipText1.setVisibility(View.VISIBLE);
                tipText2.setVisibility(View.VISIBLE);
                tipText3.setVisibility(View.VISIBLE);
                tipText4.setVisibility(View.GONE);
                String s1 = "杠杆投资：涨了翻倍赚，赔了翻倍亏";
                SpannableStringBuilder ssb1 = new SpannableStringBuilder(s1);
                ssb1.setSpan(boldSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText1.setText(ssb1);
                String s1_1 = "方便：像买卖股票一样买卖";
                SpannableStringBuilder ssb1_1 = new SpannableStringBuilder(s1_1);
                ssb1_1.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText2.setText(ssb1_1);
                String s1_2 = "警惕：上折下折，风险需警惕";
                SpannableStringBuilder ssb1_2 = new SpannableStringBuilder(s1_2);
                ssb1_2.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText3.setText(ssb1_2);
                break;
            case 3:
                tipText1.setVisibility(View.VISIBLE);
                tipText2.setVisibility(View.VISIBLE);
                tipText3.setVisibility(View.VISIBLE);
                tipText4.setVisibility(View.GONE);
                String s2 = "保底收益：持有到期，享受固定回报";
                SpannableStringBuilder ssb2 = new SpannableStringBuilder(s2);
                ssb2.setSpan(boldSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText1.setText(ssb2);
                String s2_1 = "套利：母基金面临下折风险时，存在套利机会。套利有风险，" +
                        "务必认真学习后再操作";
                SpannableStringBuilder ssb2_1 = new SpannableStringBuilder(s2_1);
                ssb2_1.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText2.setText(ssb2_1);
                String s2_2 = "方便：像买卖股票一样买卖";
                SpannableStringBuilder ssb2_2 = new SpannableStringBuilder(s2_2);
                ssb2_2.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText3.setText(ssb2_2);
                break;
            case 4:
                tipText1.setVisibility(View.VISIBLE);
                tipText2.setVisibility(View.VISIBLE);
                tipText3.setVisibility(View.VISIBLE);
                tipText4.setVisibility(View.VISIBLE);
                String s3 = "学名：国债质押式逆回购";
                SpannableStringBuilder ssb3 = new SpannableStringBuilder(s3);
                ssb3.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText1.setText(ssb3);
                String s3_1 = "怎么买：像买股票一样买入逆回购，等同于出借现金";
                SpannableStringBuilder ssb3_1 = new SpannableStringBuilder(s3_1);
                ssb3_1.setSpan(boldSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText2.setText(ssb3_1);
                String s3_2 = "收益：成交价格就是你的年化回报率";
                SpannableStringBuilder ssb3_2 = new SpannableStringBuilder(s3_2);
                ssb3_2.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText3.setText(ssb3_2);
                String s3_3 = "自动回款：回购到期日开盘前，本息自动回到账户";
                SpannableStringBuilder ssb3_3 = new SpannableStringBuilder(s3_3);
                ssb3_3.setSpan(boldSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText4.setText(ssb3_3);
                break;
            case 5:
                tipText1.setVisibility(View.VISIBLE);
                tipText2.setVisibility(View.VISIBLE);
                tipText3.setVisibility(View.VISIBLE);
                tipText4.setVisibility(View.GONE);
                String s5 = "安全：每天计息的“余额宝”，3-5%年化收益率";
                SpannableStringBuilder ssb5 = new SpannableStringBuilder(s5);
                ssb5.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText1.setText(ssb5);
                String s5_1 = "灵活：交易日可存取，存入即得收益，取出立即可用";
                SpannableStringBuilder ssb5_1 = new SpannableStringBuilder(s5_1);
                ssb5_1.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText2.setText(ssb5_1);
                String s5_2 = "买卖：用股票账户直接买卖";
                SpannableStringBuilder ssb5_2 = new SpannableStringBuilder(s5_2);
                ssb5_2.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText3.setText(ssb5_2);
                break;
        }

        // 可以点击展开的view
        expandView = View.inflate(getActivity(), R.layout.product_category_expand, null);
        categoryIcon = (ImageView) expandView.findViewById(R.id.category_icon); // icon
        categoryText = (AutoResizeTextView) expandView.findViewById(R.id.category_text); //text
        categoryArrow = (ImageView) expandView.findViewById(R.id.category_arrow); // arrow

        // set category
        int resId = 0;
        String textId = "";
        switch (categoryType) {
            case 1:
                resId = R.drawable.icon_product_category_etf;
                textId = getString(R.string.product_category_etf_des);
                break;
            case 2:
                resId = R.drawable.icon_product_category_level_b;
                textId = getString(R.string.product_category_level_b_des);
                break;
            case 3:
                resId = R.drawable.icon_product_category_level_a;
                textId = getString(R.string.product_category_level_a_des);
                break;
            case 4:
                resId = R.drawable.icon_product_category_repurchase;
                textId = getString(R.string.product_category_repurchase_des);
                break;
            case 5:
                resId = R.drawable.icon_product_category_inside_fund;
                textId = getString(R.string.product_category_inside_fund_des);
                break;
        }

        categoryIcon.setImageResource(resId);
        categoryText.setText(textId);
        // Sets the text size the auto-resizing banner text may shrink to, 11.5dp converted to
        // pixels.
        categoryText.setSmallTextPxSize(LoginHelper.dpToPx(getActivity(), 11.5f));
        LoginHelper.setNightAlpha(categoryIcon, 0.6f);
        LoginHelper.setNightAlpha(categoryArrow, 0.6f);
        // category button listening
        expandView.setOnClickListener(new ProductCategoryFilterClickListener(this));

        // head name code & close&netchangeratio
        headView = View.inflate(getActivity(), R.layout.list_item_head_product_category, null);
        headNameCode = (TextView) headView.findViewById(R.id.listHeadNameCode); // name code
        headClose = (TextView) headView.findViewById(R.id.listHeadClose); // close
        headNetChangeRadio = (TextView) headView.findViewById(R.id.listHeadNetchangeRadio); // net change ratio
        headSortIcon = (ImageView) headView.findViewById(R.id.listHeadIv3); // sort icon

        // The arrow starts descending to match the initial rankType of 0.
        headSortIcon.setImageResource(R.drawable.sort_down);
        headSortIcon.setVisibility(View.VISIBLE);

        headNameCode.setText(getString(R.string.portfolio_namecode));
        headNameCode.setTextColor(getResources().getColor(R.color.searchColor));
        headClose.setText(getString(R.string.portfolio_last_price));
        headClose.setTextColor(getResources().getColor(R.color.searchColor));
        headNetChangeRadio.setText(RankLabels.changeRatio);
        headNetChangeRadio.setTextColor(getResources().getColor(R.color.select_color));
        // Only the change-ratio header cell reacts to taps and is drawn in the selected color,
        // since it is the column the list is sorted by.
        headNetChangeRadio.setOnClickListener(new ProductCategorySortClickListener(this));

        // loading container
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(new ProductCategoryRetryListener(this)); // 点击loading页面的重试按钮
        loadingView.setOnClickRetryAnimationListener(new ProductCategoryErrorListener(this)); //点击空白错误页面重试按钮

        // refresh container
        pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToListView);
        // Lets scrolling to the bottom trigger load-more through the refresh listener;
        // onRankLoaded turns pull-load off when the last page arrives.
        pullRefreshListView.setScrollLoadEnabled(true);
        pullRefreshListView.setOnRefreshListener(new ProductCategoryRefreshListener(this)); // 刷新
        listView = pullRefreshListView.getRefreshableView(); //实际的listView
        // Both headers are added as non-selectable before any adapter is set, so the expand banner
        // sits above the column header and item positions include these two rows.
        listView.addHeaderView(this.expandView, null, false); // add expand head
        listView.addHeaderView(this.headView, null, false); // add sort head
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new ProductCategoryItemClickListener(this));
        loadingView.showLoading();
        // With a network, the request is sent with isFindLocalFirst true; without one, queryMode
        // is set to 1.
        refreshRankList(NetUtil.isNetOk());
        return rootView;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // A null response is ignored before the base handler and the pull states are touched.
        if (response == null) {
            return;
        }
        super.handleResult(response);
        // Both pull directions are marked complete on every response, success or failure, so
        // neither indicator stays spinning.
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        if (response.hasError()) {
            // Error code -1000 is answered by sending a fresh refresh with isFindLocalFirst true,
            // not by showing an error.
            if (response.getErrorCode() == -1000) {
                refreshRankList(true);
            } else {
                // 存在数据
                if (hasData()) {
                    if (refreshListener != null) {
                        refreshListener.onRefreshStop(0);
                        refreshListener.onSubTitleChanged(getString(R.string.update_market_failed));
                    }
                    pullRefreshListView.onLoadMoreFailed();
                    pullRefreshListView.getFooterLoadingLayout().setVisibility(View.VISIBLE);
                } else {
                    showLoadFailed();
                }
            }

        } else {
            // A response is handled only when its command matches the one getRequestCode gives for
            // this fragment's category; responses carrying any other command are dropped.
            switch (response.getRequest().getCmd()) {
                case 2001736: {
                    if (this.categoryType != 1) {
                        break;
                    }
                    onRankLoaded(response);
                    break;
                }
                case 2001737: {
                    if (this.categoryType != 2) {
                        break;
                    }
                    onRankLoaded(response);
                    break;
                }
                case 2001738: {
                    if (this.categoryType != 3) {
                        break;
                    }
                    onRankLoaded(response);
                    break;
                }
                case 2001739: {
                    if (this.categoryType != 4) {
                        break;
                    }
                    onRankLoaded(response);
                    break;
                }
                case 2001740: {
                    if (this.categoryType != 5) {
                        break;
                    }
                    onRankLoaded(response);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final void setRefreshListener(TabBaseFragment.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The argument is unboxed, so it must not be null.
     */
    public final void setArrowExpanded(Boolean expanded) {
        if (expanded) {
            categoryArrow.setImageResource(R.drawable.market_up_expand);
        } else {
            categoryArrow.setImageResource(R.drawable.market_down_expand);
        }
    }

    /**
     * A refresh always restarts at page 1 with loadState 0, so onRankLoaded replaces the rows
     * instead of appending; isFindLocalFirst false marks the request with queryMode 1. The
     * listener is notified even when categoryType is 0 and no request is sent.
     */
    public final void refreshRankList(boolean isFindLocalFirst) {
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshStart();
        }

        this.page = 1;
        if (this.categoryType != 0) {
            VarietyRankRequest req = new VarietyRankRequest(getRequestCode());
            if (!isFindLocalFirst) {
                req.queryMode = 1;
            }
            req.setQueryParams(String.valueOf(this.rankType), String.valueOf(this.page),
                    String.valueOf(this.categoryType));
            req.setPage(this.rankType);
            req.loadState = 0;
            addTask(req);
        }
    }

    final void refreshUpdateLabel() {
        if (pullRefreshListView != null) {
            // Falls back to an empty label when no time has been stored for this category yet.
            String last_date_tag = LoginHelper.getConfigString("productCategoryUpdateTime" + categoryType, "");
            pullRefreshListView.setLastUpdatedLabel(last_date_tag);
        }
    }

    /**
     * 显示刷新失败的错误提示页面
     */
    private void showLoadFailed() {
        // The listener is told the update failed before the loading view switches to its retry
        // state.
        if (refreshListener != null) {
            refreshListener.onRefreshStop(0);
            refreshListener.onSubTitleChanged(getString(R.string.update_market_failed));
        }
        loadingView.setVisibility(View.GONE);
        loadingView.showRetry();
    }

    private boolean hasData() {
        // Counts only the adapter's data rows, not the two list headers, so it stays false until a
        // load has returned at least one row.
        return adapter != null && adapter.getCount() > 0;
    }
}
