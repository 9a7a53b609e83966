/*
 * Shows a fund-flow ranking list for one rank code and scope, both read from the fragment
 * arguments, and lets the user sort it by net amount or by up/down scope. initViews sends the
 * first StockRankRequest (command 2001724), which also sets the title and the stored update time.
 * Sort changes and polling send StockRankFilterRequest (command 2001727), built from the selected
 * sort type. Both responses go through handleResult into showRankList, which swaps the shared
 * rankList read by FundFlowRankAdapter. For the code "fallNetFundsFlowInList" the two net-amount
 * orders are reversed, so that list starts with the ordered request.
 */
package com.baidu.fb.market.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;
import com.baidu.fb.market.request.StockRankFilterRequest;
import com.baidu.fb.market.request.StockRankRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.RankList;
import dalberen.pb.StockBasic;
import dalberen.pb.StockRank;

import java.util.ArrayList;
import java.util.List;

public class StockFundFlowMoreFragment extends FundFlowMoreFragmentBase {

    /**
     * Rank code from the arguments; it picks the ranking, names the stored update time and flips
     * the net-amount order for the falling list.
     */
    String codeName;
    private String rankScope;
    /**
     * Replaced as a whole by showRankList and read by the adapter on each bind; it starts empty,
     * so the adapter shows no rows before data arrives.
     */
    List<RankList.Rank> rankList = new ArrayList<RankList.Rank>();

    private FundsflowNavView.SortType sortType = FundsflowNavView.SortType.NET_AMOUNT_DEFUALT;

    private FundFlowRankAdapter rankAdapter;

    /**
     * Opens the stock detail page for the given ranks, starting at the given position. Ranks
     * without stockBasic are skipped, so the position is shifted down by those skipped before it.
     */
    static void openStockDetail(StockFundFlowMoreFragment fragment, List<RankList.Rank> ranks, int position) {
        // Builds the detail list from ranks that have stock data and moves the start index back by
        // one for each rank without data before the tapped position. For ranks [A, null, B, C] and
        // position 2, index 1 has no data, so target becomes 1, and structs [A, B, C] at index 1
        // is B, the tapped stock.
        List<IntentListStruct> structs = new ArrayList<IntentListStruct>();
        int index = 0;
        int target = position;
        for (RankList.Rank rank : ranks) {
            IntentListStruct struct = new IntentListStruct();
            if (rank.stockBasic != null) {
                StockBasic stockBasic = rank.stockBasic;
                struct.uniqueCode = stockBasic.exchange + stockBasic.stockCode;
                struct.name = stockBasic.stockName;
                struct.code = stockBasic.stockCode;
                struct.asset = stockBasic.asset;
                struct.exchange = stockBasic.exchange;
                struct.price = rank.price;
                struct.netChangeRatio = rank.netChangeRatio;
                structs.add(struct);
            } else if (index < position) {
                target--;
            }
            index++;
        }
        StockDetailActivity.launchList(fragment.getActivity(), structs, target);
    }

    private void showRankList(RankList data) {
        // On empty data the previous rankList stays in place and only the empty message is shown.
        if (data == null || data.rank == null || data.rank.size() <= 0) {
            loadingView.showEmptyMessage(getActivity().getString(R.string.msg_no_data));
        } else {
            rankList = data.rank;
            // The adapter is created with the first non-empty result; later results reuse it and
            // just notify it, since rankList has already been replaced.
            if (rankAdapter == null) {
                rankAdapter = new FundFlowRankAdapter();
                listView.setAdapter(rankAdapter);
            } else {
                rankAdapter.notifyDataSetChanged();
            }
            loadingView.setDisabled(true);
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);
        // A null or failed message counts as a failed request for both commands.
        if (message == null || message.hasError()) {
            onRequestFailed();
            return;
        }
        switch (message.getCmd()) {
            case 2001724:
                StockRank result = (StockRank) ((ContentRequest) message).getData();
                if (result != null && result.errorNo.intValue() == 0 && result.rankList != null) {
                    onRequestSucceeded();
                    // The update-time key includes the rank code, so each ranking keeps its own
                    // last update time.
                    this.setRefreshLabel("fundUpdateTime" + this.codeName);
                    this.saveUpdateTime("fundUpdateTime" + this.codeName, result.utc.longValue());
                    this.showUpdateToast(result.utc.longValue());
                    this.setTitle(result.name);
                    showRankList(result.rankList);
                } else {
                    onRequestFailed();
                }
                break;
            case 2001727:
                loadBySort(sortType);
                // A filter result is shown only when it has no error and a list; otherwise the
                // shown list is left as it was.
                StockRank filterResult = (StockRank) ((ContentRequest) message).getData();
                if (filterResult != null && filterResult.errorNo.intValue() == 0
                        && filterResult.rankList != null) {
                    showRankList(filterResult.rankList);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected final String getRankKey() {
        return this.codeName;
    }

    @Override
    protected final void setupRefresh() {
        // The falling-flow list opens with the ordered net-amount sort selected; every other list
        // opens with the default one.
        if ("fallNetFundsFlowInList".equals(this.codeName)) {
            sortType = FundsflowNavView.SortType.NET_AMOUNT_ORDER;
            navView.selectSortType(FundsflowNavView.SortType.NET_AMOUNT_ORDER);
        } else {
            sortType = FundsflowNavView.SortType.NET_AMOUNT_DEFUALT;
            navView.selectSortType(FundsflowNavView.SortType.NET_AMOUNT_DEFUALT);
        }

    }

    @Override
    protected final void loadNetAmountDefault() {

        // For the falling list, "default" and "order" swap request forms, matching the swap in
        // setupRefresh, so the default view of that list is the ordered request.
        if (!"fallNetFundsFlowInList".equals(this.codeName)) {
            addTask(new StockRankFilterRequest(this.codeName, rankScope));
        } else {
            addTask(new StockRankFilterRequest(this.codeName, rankScope, false, true));
        }
    }

    @Override
    protected final void loadNetAmountOrder() {

        if (!"fallNetFundsFlowInList".equals(this.codeName)) {
            addTask(new StockRankFilterRequest(this.codeName, rankScope, false, true));
        } else {
            addTask(new StockRankFilterRequest(this.codeName, rankScope));
        }
    }

    @Override
    protected final void loadUdScopeDefault() {

        // Up/down scope sorts always use the true flag in the third argument, and the fourth
        // argument tells default from order.
        addTask(new StockRankFilterRequest(this.codeName, rankScope, true, false));
    }

    @Override
    protected final void loadUdScopeOrder() {

        addTask(new StockRankFilterRequest(this.codeName, rankScope, true, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getArguments();

        // Assumes arguments were set with both keys; getArguments returning null would throw here.
        this.rankScope = extras.getString("rankScope");
        this.codeName = extras.getString("codeName");
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);

        navView.setHeaderName(R.string.name_code);
        navView.setUDScopeText(R.string.up_scope);
        // 股票详情监听
        listView.setOnItemClickListener(new StockFundFlowItemClickListener(this));
        navView.setOnSortTypeChangedListener(new FundsflowSortListener(this));
        // The first load uses the plain rank request, whose response (command 2001724) also sets
        // the title and update time; later loads use filter requests.
        addTask(new StockRankRequest(this.codeName));
    }

    @Override
    protected final Request2<?> createPollingRequest() {
        Request2<?> request = null;
        // Rebuilds the request for whatever sort type is selected, using the same form as the
        // matching load method, so a poll keeps the user's sort. Returns null if the selected type
        // matches none of the four.
        FundsflowNavView.SortType type = navView.getCurrSortType();
        if (type == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT) {
            if (!"fallNetFundsFlowInList".equals(this.codeName)) {
                request = new StockRankFilterRequest(this.codeName, rankScope);
            } else {
                request = new StockRankFilterRequest(this.codeName, rankScope, false, true);
            }
        } else if (type == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            if (!"fallNetFundsFlowInList".equals(this.codeName)) {
                request = new StockRankFilterRequest(this.codeName, rankScope, false, true);
            } else {
                request = new StockRankFilterRequest(this.codeName, rankScope);
            }
        } else if (type == FundsflowNavView.SortType.UD_SCOPE_DEFAULT) {
            request = new StockRankFilterRequest(this.codeName, rankScope, true, false);
        } else if (type == FundsflowNavView.SortType.UD_SCOPE_ORDER) {
            request = new StockRankFilterRequest(this.codeName, rankScope, true, true);
        }
        return request;
    }

    final class FundFlowRankAdapter extends BaseAdapter {

        private StockFundFlowMoreFragment fragment;
        private int textColor = Color.WHITE;

        public FundFlowRankAdapter() {
            fragment = StockFundFlowMoreFragment.this;
            // Color for suspended, delisted and zero-price rows; white is only the starting value
            // before the resource color is read.
            textColor = fragment.getActivity().getResources().getColor(R.color.stock_3);
        }

        @Override
        public int getCount() {
            return fragment.rankList.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.rankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankViewHolder holder;
            // Recycles rows: a new row is inflated and its views are cached in a RankViewHolder
            // tag, while a reused row gets its views back from the tag.
            if (convertView == null) {
                holder = new RankViewHolder();
                convertView = View.inflate(fragment.getActivity(), R.layout.list_item_market_rank, null);

                holder.nameText = (AutoResizeTextView) convertView.findViewById(R.id.text1);
                holder.smartImage = (ImageView) convertView.findViewById(R.id.smartImage);
                holder.subText = (TextView) convertView.findViewById(R.id.subText1);
                holder.changeText = (TextView) convertView.findViewById(R.id.text2);
                holder.valueText = (TextView) convertView.findViewById(R.id.text3);

                convertView.setTag(holder);
            } else {
                holder = (RankViewHolder) convertView.getTag();
            }

            RankList.Rank rankItem = fragment.rankList.get(position);

            // Rows are recycled, so a size the auto-resize view shrank for an earlier name is
            // cleared first.
            holder.nameText.resetTextSize();

            // The percent is always written first, then replaced with "--" below when the price is
            // zero, which ensures a recycled row never keeps an old value.
            holder.changeText.setText(RankDataBuilder.formatPercent(rankItem.netChangeRatio.floatValue()));

            if (rankItem.stockBasic == null) {
                holder.nameText.setText("--");
                holder.subText.setText("--");
                // With no stock data every field is shown as "--", colored as for a zero change.
                holder.valueText.setTextColor(UiUtil.getUpDownColorRes(fragment.getActivity(), 0.0f));
                holder.valueText.setText("--");
            } else {
                StockBasic stockBasic = rankItem.stockBasic;
                // Status 0 shows suspended and status 1 shows delisted, both in the neutral color;
                // any other status shows the formatted net fund flow, colored by its sign.
                if (stockBasic.stockStatus.intValue() == 0) {
                    holder.valueText.setTextColor(textColor);
                    holder.valueText.setText(R.string.portfolio_status_suspended);
                    if (UiUtil.isZero(rankItem.price.floatValue())) {
                        holder.changeText.setText("--");
                    }
                } else if (stockBasic.stockStatus.intValue() == 1) {
                    holder.valueText.setTextColor(textColor);
                    holder.valueText.setText(R.string.portfolio_status_delist);
                    if (UiUtil.isZero(rankItem.price.floatValue())) {
                        holder.changeText.setText("--");
                    }
                } else {
                    if (UiUtil.isZero(rankItem.price.floatValue())) {
                        holder.valueText.setTextColor(textColor);
                        holder.valueText.setText("--");
                        holder.changeText.setText("--");
                    } else {
                        RankDataBuilder.FormattedValue netFundsFlow = RankDataBuilder.formatAmount(
                                rankItem.netFundsFlow.doubleValue(), FundFlowMoreFragmentBase.sidePadding);
                        holder.valueText.setTextColor(UiUtil.getUpDownColorRes(fragment.getActivity(), netFundsFlow.value));
                        holder.valueText.setText(netFundsFlow.text);
                    }
                }
                // A zero smart-pick value, or a value for which getIconRes returns a negative
                // result, hides the icon but keeps its space.
                if (rankItem.smartStockPick.intValue() == 0) {
                    holder.smartImage.setVisibility(View.INVISIBLE);
                }

                else {
                    int res = StockFundFlowMoreFragment.getIconRes(rankItem.smartStockPick.intValue());
                    if (res < 0) {
                        holder.smartImage.setVisibility(View.INVISIBLE);
                    } else {
                        holder.smartImage.setVisibility(View.VISIBLE);
                        holder.smartImage.setImageResource(res);
                    }
                }

                holder.nameText.setText(rankItem.stockBasic.stockName);

                holder.subText.setText(rankItem.stockBasic.stockCode);

            }
            return convertView;
        }

    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    static final class RankViewHolder {
        public TextView valueText;
        public TextView changeText;
        public TextView subText;
        public AutoResizeTextView nameText;
        public ImageView smartImage;
    }

}
