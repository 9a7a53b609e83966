/*
 * Lists the stocks of one industry or concept, identified by the industryType and industryCode
 * arguments, ranked by net fund flow. initViews builds the title, an import-to-group footer and,
 * for the ConceptFunds_A type, a description header, then queues an IndustryRankRequest.
 * handleResult passes the IndustryRankList reply to showRankList, which replaces the shared
 * industryRankItems behind a StockRankAdapter created on first use. Rows may lack stockBasic, and
 * the static helpers openStockDetail and buildStockStructs leave those rows out when handing
 * stocks to the detail screen or to a new group. Sorting and polling build IndustryStockRequest
 * objects for four sort modes.
 */
package com.baidu.fb.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.market.data.RankDataBuilder;
import com.baidu.fb.market.fragment.ui.FundsflowNavView;
import com.baidu.fb.market.request.IndustryRankRequest;
import com.baidu.fb.market.request.IndustryStockRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.IndustryRankItem;
import dalberen.pb.IndustryRankList;
import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.List;

public class InduFundFlowStockRankFragment extends FundFlowMoreFragmentBase {
    /**
     * Read from the arguments in onCreate and sent with every request. The value ConceptFunds_A
     * turns on the description header and the related-stocks label.
     */
    String industryType;

    List<IndustryRankItem> industryRankItems = new ArrayList<IndustryRankItem>();

    private StockRankAdapter adapter;

    /**
     * Holds rankName as it was before initViews appends the main-funds-in suffix.
     */
    String fundTitle;

    private String industryCode;

    /**
     * descView, descText and dividerView are created only for the ConceptFunds_A type.
     * showRankList checks descView for null to decide whether to fill in a description.
     */
    private View descView = null;

    private TextView descText = null;

    private View dividerView = null;

    static final class ViewHolder {

        public ImageView smartImage;

        public AutoResizeTextView nameView;

        public TextView codeView;

        public TextView ratioView;

        public TextView flowView;
    }

    final class StockRankAdapter extends BaseAdapter {
        /**
         * Holds -1 until the constructor loads the stock_3 colour, which is used for status and
         * zero-price rows. The constructor calls getActivity, so the adapter must be built while
         * the fragment is attached.
         */
        private int stockColor = -1;

        public StockRankAdapter() {
            stockColor = getActivity().getResources().getColor(R.color.stock_3);
        }

        @Override
        public int getCount() {
            return industryRankItems.size();
        }

        @Override
        public Object getItem(int position) {
            return industryRankItems.get(position);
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
                tag.nameView = (AutoResizeTextView) convertView.findViewById(R.id.text1);
                tag.smartImage = (ImageView) convertView.findViewById(R.id.smartImage);
                // Here subText1 shows the stock code, unlike the sector list, which hides it.
                tag.codeView = (TextView) convertView.findViewById(R.id.subText1);
                tag.ratioView = (TextView) convertView.findViewById(R.id.text2);
                tag.flowView = (TextView) convertView.findViewById(R.id.text3);
                convertView.setTag(tag);
            } else {
                tag = (ViewHolder) convertView.getTag();
            }
            IndustryRankItem model = industryRankItems.get(position);
            tag.nameView.resetTextSize();
            // The ratio is written first and may be replaced with "--" below when the price is
            // zero.
            tag.ratioView.setText(RankDataBuilder.formatPercent(model.netChangeRatio.floatValue()));
            if (model.stockBasic == null) {
                tag.nameView.setText("--");
                tag.codeView.setText("--");
                tag.flowView.setTextColor(UiUtil.getUpDownColorRes(getActivity(), 0f));
                tag.flowView.setText("--");
            } else {
                // Status 0 and status 1 replace the flow with a status string in the stock_3
                // colour: 0 gives portfolio_status_suspended and 1 gives portfolio_status_delist.
                // The ratio is blanked only if the price is also zero.
                if (model.stockBasic.stockStatus.intValue() == 0
                        || model.stockBasic.stockStatus.intValue() == 1) {
                    tag.flowView.setTextColor(stockColor);
                    tag.flowView.setText(model.stockBasic.stockStatus.intValue() == 0 ? R.string.portfolio_status_suspended
                            : R.string.portfolio_status_delist);
                    if (UiUtil.isZero(model.price.floatValue())) {
                        tag.ratioView.setText("--");
                    }
                } else if (UiUtil.isZero(model.price.floatValue())) {
                    // Any other status with a zero price shows "--" for both the flow and the
                    // ratio.
                    tag.flowView.setTextColor(stockColor);
                    tag.flowView.setText("--");
                    tag.ratioView.setText("--");
                } else {
                    RankDataBuilder.FormattedValue value = RankDataBuilder.formatAmount(
                            model.netFundsFlow.doubleValue(), sidePadding);
                    tag.flowView.setTextColor(UiUtil.getUpDownColorRes(getActivity(), value.value));
                    tag.flowView.setText(value.text);
                }
                tag.nameView.setText(model.stockBasic.stockName);
                tag.codeView.setText(model.stockBasic.stockCode);

                // 聪明钱标识
                if (model.smartStockPick.intValue() == 0) {
                    tag.smartImage.setVisibility(View.INVISIBLE);
                } else {
                    // Any nonzero flag is mapped to an icon, and a negative resource id means no
                    // icon. INVISIBLE keeps the icon's space in the layout, unlike GONE, so names
                    // stay at the same position across rows.
                    int resId = getIconRes(model.smartStockPick.intValue());
                    if (resId < 0) {
                        tag.smartImage.setVisibility(View.INVISIBLE);
                    } else {
                        tag.smartImage.setVisibility(View.VISIBLE);
                        tag.smartImage.setImageResource(resId);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * The cancel button dismisses the dialog through DialogDismissClickListener. The btn_goto_edit
     * button gets a GroupEditDialogClickListener holding both the dialog and the activity.
     */
    static void showGroupTooManyDialog(Activity activity) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitleText(activity.getString(R.string.alert_group_too_many))
                .setCancelButton(activity.getString(R.string.btn_cancel),
                        new DialogDismissClickListener(dialog))
                .setOkButton(activity.getString(R.string.btn_goto_edit),
                        new GroupEditDialogClickListener(dialog, activity));
        dialog.show();
    }

    /**
     * Rows without stockBasic are skipped, so the list given to the detail screen can be shorter
     * than the source. The position is shifted down by the rows skipped before it.
     */
    static void openStockDetail(InduFundFlowStockRankFragment fragment, List<IndustryRankItem> list, int position) {
        // Worked example: rows [A, no stockBasic, B, C] with position 2 (B). Index 1 is skipped
        // and lies before position, so target drops to 1. structs becomes [A, B, C], and index 1
        // is B. A row without stockBasic at position itself does not lower target, so target then
        // points at the next kept stock.
        List<IntentListStruct> structs = new ArrayList<>();
        int index = 0;
        int target = position;
        for (IndustryRankItem item : list) {
            IntentListStruct struct = new IntentListStruct();
            if (item.stockBasic != null) {
                StockBasic stockBasic = item.stockBasic;
                // The unique code is the exchange followed by the stock code, the same form
                // buildStockStructs uses for mStockUniqueCode.
                struct.uniqueCode = stockBasic.exchange + stockBasic.stockCode;
                struct.name = stockBasic.stockName;
                struct.code = stockBasic.stockCode;
                struct.asset = stockBasic.asset;
                struct.exchange = stockBasic.exchange;
                struct.price = item.price;
                struct.netChangeRatio = item.netChangeRatio;
                structs.add(struct);
            } else if (index < position) {
                target--;
            }
            index++;
        }
        StockDetailActivity.launchList(fragment.getActivity(), structs, target);
    }

    /**
     * The list must be non-null; handleResult checks this before calling. A null or empty item
     * list shows the no-data message and keeps the old rows.
     */
    private void showRankList(IndustryRankList list) {
        if (list.industryRankItem != null && list.industryRankItem.size() > 0) {
            industryRankItems = list.industryRankItem;
            loadingView.setDisabled(true);

            // 概念说明
            if (descView != null) {
                descText.setText(list.description);
            }

            // On the first data the adapter is created. For concepts, the description and then the
            // nav view are added as non-selectable list headers, so both scroll with the rows.
            // They are added before setAdapter, which ListView headers need on older Android
            // releases.
            if (adapter == null) {
                adapter = new StockRankAdapter();
                // 概念类 简介为ListView的HeaderView
                if ("ConceptFunds_A".equals(industryType)) {
                    listView.addHeaderView(descView, null, false);
                    // initViews removed navView from its original parent, so it needs AbsListView
                    // layout params (full width, 38dp high) before it can sit inside the list.
                    navView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(
                                    getActivity(), 38f)));
                    listView.addHeaderView(navView, null, false);
                }
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            loadingView.showEmptyMessage(getActivity().getString(R.string.msg_no_data));
        }
    }

    /**
     * Copies each row that has stockBasic into a StockStruct, with the price stored as mClose.
     * Rows without stockBasic are skipped, and a null item list gives an empty list, so the result
     * can be shorter than the rank list.
     */
    static ArrayList<StockStruct> buildStockStructs(InduFundFlowStockRankFragment fragment) {
        ArrayList<StockStruct> list = new ArrayList<>();
        if (fragment.industryRankItems != null) {
            for (IndustryRankItem item : fragment.industryRankItems) {
                if (item.stockBasic == null) {
                    continue;
                }
                StockStruct struct = new StockStruct();
                struct.mStockUniqueCode = item.stockBasic.exchange + item.stockBasic.stockCode;
                struct.mStockCode = item.stockBasic.stockCode;
                struct.mStockName = item.stockBasic.stockName;
                struct.mExchange = item.stockBasic.exchange;
                struct.mAsset = item.stockBasic.asset;
                struct.mStockStatus = item.stockBasic.stockStatus;
                struct.mClose = item.price;
                struct.mNetChangeRatio = item.netChangeRatio;
                list.add(struct);
            }
        }
        return list;
    }

    @Override
    protected final void initViews(View rootView) {
        super.initViews(rootView);
        // Captured before the suffix is added to rankName below, so fundTitle keeps the bare name.
        fundTitle = rankName;
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The footer is appended to the end of the content layout, and its create_as_group button
        // gets the create-group listener.
        View footer = inflater.inflate(R.layout.import_to_group_footer, null);
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout)rootView.findViewById(R.id.content)).addView(footer);
        footer.findViewById(R.id.create_as_group).setOnClickListener(
                new InduFundFlowStockRankCreateClickListener(this));

        navView.setHeaderName(R.string.name_code);
        navView.setUDScopeText(R.string.up_down_scope);
        listView.setOnItemClickListener(new InduFundFlowStockRankItemClickListener(this));

        // 概念说明
        if ("ConceptFunds_A".equals(industryType)) {
            navView.setHeaderName(R.string.related_stocks);
            // navView is taken out of the fixed layout here. It comes back only as a list header
            // once showRankList gets its first non-empty data, so until then the sort header is
            // not shown.
            ViewGroup navParent = (ViewGroup) navView.getParent();
            navParent.removeView(navView);

            // The divider is inserted as the root's second child, full width and 1 pixel high.
            dividerView = View.inflate(getActivity(), R.layout.divider_line, null);

            descView = View.inflate(getActivity(), R.layout.layout_fund_flow_desc, null);
            descText = (TextView) descView.findViewById(R.id.conceptDescText);
            ((ViewGroup) rootView).addView(dividerView, 1, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        navView.setOnSortingSelectionListener(new InduFundFlowStockRankSortListener(this));
        // rankName is reassigned with the suffix, so from here on it differs from fundTitle.
        rankName = rankName + getString(R.string.main_funds_in);
        titleText.setText(rankName);
        // 窄屏上缩小过长标题的字号
        if (!TextUtils.isEmpty(rankName) && DisplayUtils.getScreenWidth(getActivity()) < 500) {
            // Applies only when DisplayUtils reports a screen width below 500. Titles over 14
            // characters drop to 14dp and titles of 12 to 14 characters drop to 16dp; for example,
            // a 13-character title gets 16dp. Shorter titles keep the layout size.
            if (rankName.length() > 14) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            } else if (rankName.length() >= 12) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            }
        }

        addTask(new IndustryRankRequest(industryType, industryCode));
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // Follows the same pattern as the sector list. Null or errored responses fail. A 2001726
        // reply updates the refresh label, stored time, toast and title before showing the list. A
        // 2001729 reply calls loadBySort before checking the data and only redraws the list.
        super.handleResult(responseMessage);
        if (responseMessage == null || responseMessage.hasError()) {
            onRequestFailed();
            return;
        }
        if (responseMessage.getCmd() == 2001726) {
            IndustryRankList list = (IndustryRankList) ((ContentRequest)responseMessage).getData();
            if (list != null && list.errorNo.intValue() == 0 && list.industryRankItem != null) {
                onRequestSucceeded();
                // The key is per industryType, not per industryCode, so every industry of the same
                // type shares one stored update time.
                setRefreshLabel("fundUpdateTime" + industryType);
                saveUpdateTime("fundUpdateTime" + industryType, list.utc.longValue());

                showUpdateToast(list.utc.longValue());
                setTitle(list.name);
                showRankList(list);
            } else {
                onRequestFailed();
            }
        } else if (responseMessage.getCmd() == 2001729) {
            loadBySort(FundsflowNavView.SortType.NET_AMOUNT_DEFUALT);
            IndustryRankList list = (IndustryRankList) ((ContentRequest)responseMessage).getData();
            if (list != null && list.errorNo.intValue() == 0 && list.industryRankItem != null) {
                showRankList(list);
            }
        }
    }

    @Override
    protected final String getRankKey() {
        return industryType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.industryType = bundle.getString("industryType");
            this.industryCode = bundle.getString("industryCode");
        }
    }

    @Override
    protected final void loadNetAmountDefault() {
        addTask(new IndustryStockRequest(industryType, industryCode));
    }

    @Override
    protected final void loadNetAmountOrder() {
        addTask(new IndustryStockRequest(industryType, industryCode, false, true));
    }

    @Override
    protected final void loadUdScopeDefault() {
        addTask(new IndustryStockRequest(industryType, industryCode, true, false));
    }

    @Override
    protected final void loadUdScopeOrder() {
        addTask(new IndustryStockRequest(industryType, industryCode, true, true));
    }

    /**
     * Matches the four load methods for the current sort. A sort type that matches none of them
     * gives null.
     */
    @Override
    protected final Request<?> createPollingRequest() {
        FundsflowNavView.SortType sortType = navView.getCurrSortType();
        if (sortType == FundsflowNavView.SortType.NET_AMOUNT_DEFUALT) {
            return new IndustryStockRequest(industryType, industryCode);
        } else if (sortType == FundsflowNavView.SortType.NET_AMOUNT_ORDER) {
            return new IndustryStockRequest(industryType, industryCode, false, true);
        } else if (sortType == FundsflowNavView.SortType.UD_SCOPE_DEFAULT) {
            return new IndustryStockRequest(industryType, industryCode, true, false);
        } else if (sortType == FundsflowNavView.SortType.UD_SCOPE_ORDER) {
            return new IndustryStockRequest(industryType, industryCode, true, true);
        }
        return null;
    }
}
