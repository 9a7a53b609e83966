/*
 * Shows a ranked list of industry or concept sectors by net fund flow, chosen by the codeName
 * argument read in onCreate. initViews sets up the header and listeners and queues an
 * AllIndustryRequest. handleResult unpacks the AllIndustryList reply and passes its IndexRankList
 * to showRankList, which replaces the shared rankItems list behind a RankAdapter created on first
 * use. The four load methods and createPollingRequest build AllIndustryFilterRequest objects for
 * the same four sort modes, so polling repeats whatever sort the nav view currently shows.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;
import com.baidu.fb.market.request.AllIndustryFilterRequest;
import com.baidu.fb.market.request.AllIndustryRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.AllIndustryList;
import dalberen.pb.IndexRankList;

import java.util.ArrayList;
import java.util.List;

public class InduFundFlowMoreFragment extends FundFlowMoreFragmentBase {
    /**
     * Set from the "codeName" argument in onCreate and stays null when there are no arguments. It
     * picks the header label, is sent with every request and is appended to the update-time key.
     */
    String codeName;

    /**
     * showRankList assigns a new list to this field instead of copying into it, so the adapter
     * always reads the latest list through the field.
     */
    List<IndexRankList.RankItem> rankItems = new ArrayList<>();

    private RankAdapter adapter;

    /**
     * Caches a row's child views in the row's tag so a recycled row does not need findViewById
     * again.
     */
    static final class ViewHolder {

        public AutoResizeTextView nameView;

        public TextView subTextView;

        public TextView valueView;

        public TextView flowView;
    }

    /**
     * Reads rankItems on every call, so after the field is reassigned, notifyDataSetChanged is
     * enough to show the new rows.
     */
    final class RankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rankItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rankItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder tag = null;
            if (convertView == null) {
                tag = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.list_item_market_rank, null);
                tag.nameView = (AutoResizeTextView)convertView.findViewById(R.id.text1);
                tag.subTextView = (TextView)convertView.findViewById(R.id.subText1);
                tag.valueView = (TextView)convertView.findViewById(R.id.text2);
                tag.flowView = (TextView)convertView.findViewById(R.id.text3);
                // The stock list fills subText1 with codes, but sector rows have only a name, so
                // it is hidden here once when the row is created.
                tag.subTextView.setVisibility(View.GONE);
                convertView.setTag(tag);
            } else {
                tag = (ViewHolder)convertView.getTag();
            }
            IndexRankList.RankItem model = rankItems.get(position);
            // The size is reset before the new text is set, so a size left from the recycled row's
            // previous name does not carry over.
            tag.nameView.resetTextSize();
            tag.nameView.setText(model.name);
            tag.valueView.setText(RankDataBuilder.formatPercent(model.changeRatio.floatValue()));
            // formatAmount returns both the display text and a numeric value. The up/down colour
            // is taken from the numeric part.
            RankDataBuilder.FormattedValue value = RankDataBuilder.formatAmount(
                    model.netFundsFlow.doubleValue(), sidePadding);
            tag.flowView.setTextColor(UiUtil.getUpDownColorRes(getActivity(), value.value));
            tag.flowView.setText(value.text);

            return convertView;
        }

    }

    /**
     * A null list, a null rank or an empty rank shows the no-data message and leaves rankItems
     * unchanged. Otherwise the adapter is created and attached on the first call, and later calls
     * only notify it.
     */
    private void showRankList(IndexRankList list) {
        if (list != null && list.rank != null && list.rank.size() > 0) {
            rankItems = list.rank;
            if (adapter == null) {
                adapter = new RankAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            loadingView.setDisabled(true);
        } else {
            loadingView.showEmptyMessage(getActivity().getString(R.string.msg_no_data));
        }
    }

    @Override
    protected final void initViews(View rootView) {
        super.initViews(rootView);
        navView.setUDScopeText(R.string.up_scope);
        listView.setOnItemClickListener(new InduFundFlowMoreItemClickListener(this));
        // A null codeName fails both equals checks and gets the default header name, as does any
        // other value.
        if ("IndustryFunds_A".equals(codeName)) {
            navView.setHeaderName(R.string.market_industry_name);
        } else if ("ConceptFunds_A".equals(codeName)) {
            navView.setHeaderName(R.string.market_concept_name);
        } else {
            navView.setHeaderName(R.string.default_name);
        }

        navView.setOnSortTypeChangedListener(new InduFundFlowMoreSortTextListener(this));

        addTask(new AllIndustryRequest(codeName));
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // Any null or errored response counts as a failure, whatever its command. A 2001725 reply
        // updates the refresh label, stored time, toast and title before the list. A 2001728 reply
        // only redraws the list and reports neither success nor failure.
        super.handleResult(responseMessage);
        if (responseMessage == null || responseMessage.hasError()) {
            onRequestFailed();
            return;
        }
        if (responseMessage.getCmd() == 2001725) {
            AllIndustryList data = (AllIndustryList) ((ContentRequest)responseMessage).getData();
            if (data != null && data.errorNo.intValue() == 0 && data.indexRankList != null) {
                onRequestSucceeded();
                // The time key is per codeName, for example "fundUpdateTimeIndustryFunds_A", so
                // industry and concept lists keep separate update times.
                setRefreshLabel("fundUpdateTime" + codeName);
                saveUpdateTime("fundUpdateTime" + codeName, data.utc.longValue());

                showUpdateToast(data.utc.longValue());
                setTitle(data.indexRankList.rankName);
                showRankList(data.indexRankList);
            } else {
                onRequestFailed();
            }
        } else if (responseMessage.getCmd() == 2001728) {
            // Called before the data is checked, so it runs even when this reply has an error
            // number or no list.
            loadBySort(FundsflowNavView.SortType.NET_AMOUNT_DEFUALT);
            AllIndustryList data = (AllIndustryList) ((ContentRequest)responseMessage).getData();
            if (data != null && data.errorNo.intValue() == 0 && data.indexRankList != null) {
                showRankList(data.indexRankList);
            }
        }
    }

    @Override
    protected final String getRankKey() {
        return codeName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.codeName = bundle.getString("codeName");
        }
    }

    @Override
    protected final void loadNetAmountDefault() {
        addTask(new AllIndustryFilterRequest(codeName));
    }

    @Override
    protected final void loadNetAmountOrder() {
        addTask(new AllIndustryFilterRequest(codeName, false, true));
    }

    @Override
    protected final void loadUdScopeDefault() {
        addTask(new AllIndustryFilterRequest(codeName, true, false));
    }

    @Override
    protected final void loadUdScopeOrder() {
        addTask(new AllIndustryFilterRequest(codeName, true, true));
    }

    /**
     * Builds the request that matches the nav view's current sort, with the same arguments as the
     * four load methods. Any other sort type returns null.
     */
    @Override
    protected final Request<?> createPollingRequest() {
        FundsflowNavView.SortType sortType = navView.getCurrSortType();
        if (sortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT) {
            return new AllIndustryFilterRequest(codeName);
        } else if (sortType == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            return new AllIndustryFilterRequest(codeName, false, true);
        } else if (sortType == FundsflowNavView.SortType.UD_SCOPE_DEFAULT) {
            return new AllIndustryFilterRequest(codeName, true, false);
        } else if (sortType == FundsflowNavView.SortType.UD_SCOPE_ORDER) {
            return new AllIndustryFilterRequest(codeName, true, true);
        }
        return null;
    }
}
