/*
 * Shows a fund's returns as an expandable list of one to three groups, plus the investment target,
 * benchmark and risk texts. A reply with a payload rebuilds the groups list in place: a non-money
 * returns group if that list is non-empty, a money returns group if that list is non-empty, and a
 * product group every time. The adapter reads the same groups list, so after notifying it the tab
 * expands every group. IgnoreGroupClickListener then keeps the groups from being collapsed.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.hot.view.CustomExpandableListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.FundIncomeGroup;
import com.baidu.fb.portfolio.data.StockSummary;
import com.baidu.fb.portfolio.request.FundReturnRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.FundIncomeAdapter;

import dalberen.pb.FundReturn;
import dalberen.pb.MoneyFundReturn;
import dalberen.pb.NonMoneyFundReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金的收益情况
 *
 */
public class FundIncomeTab extends BaseTab<View> {
    private CustomExpandableListView listView;

    private FundIncomeAdapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and add
     * and never reassigned.
     */
    private List<FundIncomeGroup> groups = new ArrayList<FundIncomeGroup>();

    //投资目标
    private TextView investmentTargetView;
    private TextView compareView;
    private TextView riskView;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_income, null);
            listView = (CustomExpandableListView) contentView.findViewById(R.id.stockDetailFundIncomeExpandableListView);

            //投资目标
            investmentTargetView = (TextView) contentView.findViewById(R.id.stockDetailFincomeTarget);
            compareView = (TextView) contentView.findViewById(R.id.stockDetailFincomeCompare);
            riskView = (TextView) contentView.findViewById(R.id.stockDetailFincomeTeature);

            // The adapter is built over the groups field itself, so later changes to groups show
            // after notifyDataSetChanged.
            adapter = new FundIncomeAdapter(context, groups);
            listView.setAdapter(adapter);

            listView.setOnGroupClickListener(new IgnoreGroupClickListener());

            listView.setFocusable(false);
        }
    }

    @Override
    public final void attachToLayout(FrameLayout container) {
        super.attachToLayout(container);

        // Before the first reply with a payload, groups is empty, so the content stays invisible
        // and the empty state shows.
        if (groups == null || groups.size() == 0) {
            contentView.setVisibility(View.INVISIBLE);
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(ResponseMessage<?> msg) {
        super.handleResponse(msg);

        ContentRequest request = (ContentRequest) msg;
        FundReturn data = (FundReturn) request.getData();

        // A null payload goes to the else branch, and the groups and texts already shown are kept.
        if (data != null) {
            showContent();

            contentView.setVisibility(View.VISIBLE);

            // Clearing first makes a repeated reply replace the groups instead of adding more.
            groups.clear();

            if (data.nonMoneyFundReturn != null && data.nonMoneyFundReturn.size() > 0) {
                //非货币型本币基金
                FundIncomeGroup group = new FundIncomeGroup();
                group.fundType = data.fundType;
                group.setReturnTime(data.fundReturnTime);
                group.title = context.getResources().getString(R.string.stockdetails_fincome_money_title);
                group.selectionLabel = context.getResources().getString(R.string.stockdetails_fincome_money_selection_label);
                group.stageRadioLabel = context.getResources().getString(R.string.stockdetails_fincome_money_stage_radio_label);
                group.similarAverageLabel = context.getResources().getString(R.string.stockdetails_fincome_money_similar_ave_label);
                group.similarRankLabel = context.getResources().getString(R.string.stockdetails_fincome_money_similar_rank_label);

                // StockSummary fields are reused as table cells: the period goes in code, the
                // period change in price, the peer average in change, and name holds the rank
                // text, so rank 3 of 120 gives "3/120".
                List<StockSummary> items = new ArrayList<>();
                for (NonMoneyFundReturn fundReturn : data.nonMoneyFundReturn) {
                    StockSummary item = new StockSummary();
                    item.code = fundReturn.section;
                    item.price = fundReturn.periodUpdown;
                    item.change = fundReturn.similarAverage;
                    item.name = fundReturn.rank + "/" + fundReturn.total;
                    items.add(item);
                }

                group.items = items;
                groups.add(group);
            }

            // Added after the non-money group, so when both lists have entries the money group
            // sits second.
            if (data.moneyFundReturn != null && data.moneyFundReturn.size() > 0) {
                //货币型本币基金
                FundIncomeGroup group = new FundIncomeGroup();
                group.fundType = data.fundType;
                group.title = context.getResources().getString(R.string.stockdetails_fincome_money_title);
                group.dateLabel = context.getResources().getString(R.string.stockdetails_fincome_nonmoney_date_label);
                group.incomeLabel = context.getResources().getString(R.string.stockdetails_fincome_nonmoney_income_label);
                group.sevenDaysLabel = context.getResources().getString(R.string.stockdetails_fincome_nonmoney_seven_days_label);

                List<StockSummary> items = new ArrayList<>();
                for (MoneyFundReturn fundReturn : data.moneyFundReturn) {
                    StockSummary item = new StockSummary();
                    // The money rows put the date in market, the per-million income in high and
                    // the seven-day figure in low.
                    item.market = fundReturn.datetime;
                    item.high = fundReturn.perMillionIncome;
                    item.low = fundReturn.SevenDaysIncome;
                    items.add(item);
                }

                group.items = items;
                groups.add(group);
            }

            //基金简称
            FundIncomeGroup prodctGroup = new FundIncomeGroup();
            List<StockSummary> items = new ArrayList<>();
            prodctGroup.fundType = data.fundType;
            prodctGroup.title = context.getResources().getString(R.string.stockdetails_fincome_product_title);
            prodctGroup.briefLabel = context.getResources().getString(R.string.stockdetails_fincome_brief_label);

            StockSummary summaryShort = new StockSummary();
            summaryShort.date = context.getResources().getString(R.string.stockdetails_fincome_short_label);
            summaryShort.remark = data.fundName;
            items.add(summaryShort);

            StockSummary summaryType = new StockSummary();
            summaryType.date = context.getResources().getString(R.string.stockdetails_fincome_type_label);
            summaryType.remark = data.fundTypeName;
            items.add(summaryType);

            StockSummary summaryCompany = new StockSummary();
            summaryCompany.date = context.getResources().getString(R.string.stockdetails_fincome_company_label);
            summaryCompany.remark = data.company;
            items.add(summaryCompany);

            prodctGroup.items = items;
            groups.add(prodctGroup);

            // Notifying first lets the list view know the rebuilt groups before they are expanded
            // by position.
            adapter.notifyDataSetChanged();

            // Every group is expanded here, since group clicks are consumed and cannot open them.
            for (int i = 0; i < adapter.getGroupCount(); ++i) {
                listView.expandGroup(i);
            }

            //投资目标
            investmentTargetView.setText(TextUtils.isEmpty(data.InvestmentTarget) ? "--" : "　　" + data.InvestmentTarget);
            compareView.setText(TextUtils.isEmpty(data.compareResults) ? "--" : data.compareResults);
            riskView.setText(TextUtils.isEmpty(data.risk) ? "--" : "　　" + data.risk);
        } else {
            super.handleResponse(msg);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        FundReturnRequest request = new FundReturnRequest<>();
        // The fund is requested by "fund_code", taken from the tab's uniqueCode.
        request.putParam("fund_code", listStruct.uniqueCode);
        sendRequest(request);
    }
}
