/*
 * Shows the stocks of one portfolio group, read from the local store, as a checkable list, and
 * lets the user send the checked ones to the comparison. PortfolioAdapter reports check changes
 * through onCheckedCountChanged, which keeps the label, colour and clickability of the
 * add-to-compare button in step with the count. A click on that button shows a progress dialog the
 * user cannot cancel, registers each selected code with ContrastActivity and queues one
 * NewsSearchRequest for all of them. On the add-to-comparison reply, handleResult closes the
 * dialog and resets the activity to the list. Leaving with a selection asks for confirmation, and
 * pausing clears every isCheck flag.
 */
package com.baidu.fb.contrast.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.comment.view.CommentProgressDialog;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.HistoryRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.ClickThrottle;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入对比列表.
 */
public class ContrastStockItemFragment extends BaseFragment implements View.OnClickListener,
        PortfolioAdapter.SelectionListener {
    private View rootView;
    private BdActionBar actionBar;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private PortfolioAdapter adapter = null;
    /**
     * Read from the "stock_portfolio_item" argument. createView reads its groupId, so the argument
     * must be present.
     */
    private StockStructGroup stockGroup = null;
    private TextView addCompareView;
    private View emptyView;
    private View addContrastBar;
    private CommentProgressDialog progressDialog;
    private ContrastActivity contrastActivity;
    /**
     * Resolved from the theme in createView: text_2_attr for the disabled button and main_brand_11
     * for the enabled one, each falling back to 0 when the attribute is missing.
     */
    private int textColorDisabled;
    private int textColorEnabled;
    private int[] textColorAttrs = {R.attr.text_2_attr, R.attr.main_brand_11};
    /**
     * Last count reported by the adapter. The back check in onBackRequested asks the adapter
     * directly.
     */
    private int selectedCount;
    /** 是否从Splash进入比对. */
    private boolean fromSplash = false;
    /**
     * createView clears it and refills it from the store before handing it to the adapter. onPause
     * walks it to reset the check flags.
     */
    private volatile List<StockStruct> stockItems = new ArrayList<StockStruct>();

    /**
     * 更新“加入对比”的数据和状态
     * @param number 加入数量
     */
    private void updateAddCompareText(int number) {
        // The count is formatted into the contrast_add_compare string. A count of zero or less
        // makes the button unclickable with the disabled colour: 0 gives disabled and 3 gives
        // enabled.
        addCompareView.setText(getActivity().getString(R.string.contrast_add_compare, number));
        if (number <= 0) {
            addCompareView.setClickable(false);
            addCompareView.setTextColor(textColorDisabled);
        } else {
            addCompareView.setClickable(true);
            addCompareView.setTextColor(textColorEnabled);
        }
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.base.BaseFragment#createView(android.view.LayoutInflater)
     */
    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_contrast_stock_group_onlyone_layout, null);
        contrastActivity = (ContrastActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSplash = bundle.getBoolean("extra_from_splash");
        }

        // Colours are read in the order of textColorAttrs, and the TypedArray is recycled at once
        // as the platform requires after use.
        TypedArray colors = contrastActivity.getTheme().obtainStyledAttributes(textColorAttrs);
        textColorDisabled = colors.getColor(0, 0);
        textColorEnabled = colors.getColor(1, 0);
        colors.recycle();

        // 初始化标题页
        actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ContrastStockItemRefreshClickListener(this));

        // Without arguments stockGroup stays null and the title is not set.
        if (getArguments() != null) {
            stockGroup = getArguments().getParcelable("stock_portfolio_item");
        }
        if (stockGroup != null) {
            actionBar.setTitle(stockGroup.groupName);
        }

        // 添加数据，基于DB数据
        List<StockStruct> list = PortfolioStore.getInstance().getSortedGroupStocks(stockGroup.groupId, 0);
        // The store returns the group's stocks already sorted. A null result leaves stockItems
        // unchanged.
        if (list != null) {
            stockItems.clear();
            stockItems.addAll(list);
        }

        /* 底部添加对比按钮 */
        emptyView = rootView.findViewById(R.id.emptyView);
        addContrastBar = rootView.findViewById(R.id.addContrasBar);
        addCompareView = (TextView) rootView.findViewById(R.id.addCompare);
        // The fragment's own onClick handles this button by its id.
        addCompareView.setOnClickListener(this);

        /* 股票列表 */
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToListView);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        listView = (ListView) pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        // The fragment is passed as the adapter's SelectionListener, so check changes arrive in
        // onCheckedCountChanged.
        adapter = new PortfolioAdapter(this);
        adapter.setStocks(stockItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContrastStockGroupEmptyItemClickListener());
        // The page starts with nothing selected, so the button stays disabled until the adapter
        // reports a check.
        updateAddCompareText(0);

        // 页面显示
        if (stockItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            addContrastBar.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            addContrastBar.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /*
     * (非 Javadoc)
     * @see com.baidu.fb.contrast.adapter.PortfolioAdapter.SelectionListener#
     * onCheckedCountChanged(int)
     */
    @Override
    public final void onCheckedCountChanged(int count) {
        // Stored and shown at once, so the label always reflects the adapter's latest count.
        selectedCount = count;
        updateAddCompareText(selectedCount);
    }

    /*
     * (非 Javadoc)
     * @see com.baidu.fb.base.BaseFragment#initViews()
     */
    @Override
    public final void initViews() {
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.base.BaseFragment#handleResult(com.baidu.fb.adp.framework
     * .message.ResponseMessage)
     */
    @Override
    public final void handleResult(ResponseMessage<?> res) {
        super.handleResult(res);
        // Replies that arrive after the fragment is detached are dropped.
        if (res == null || getActivity() == null) {
            return;
        }

        switch (res.getCmd()) {

        // 加入对比
        case 2001526:
            // The dialog is dismissed and set to null, so the next click builds a fresh one.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (getActivity() != null) {
                ((ContrastActivity) getActivity()).resetToList();
            }
            break;

        default:
            break;
        }
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // 开始对比
        case R.id.addCompare:
            // Taps that ClickThrottle judges too rapid, and taps while detached, are ignored.
            if (!ClickThrottle.isRapidClick() && getActivity() != null) {
                if (progressDialog == null) {
                    progressDialog = new CommentProgressDialog(getActivity());
                    // Not cancellable, so the user waits until handleResult dismisses it on the
                    // reply.
                    progressDialog.setCancelable(false);
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

                // Each selected stock becomes a STOCK_CONTRAS suggestion carrying its name, code,
                // exchange and unique code. That unique code is also registered with the activity,
                // in selection order.
                List<StockStruct> selectedStocks = adapter.getSelectedStocks();
                List<SuggestionItem> stockList = new ArrayList<SuggestionItem>();
                for (int i = 0; i < selectedStocks.size(); i++) {
                    StockStruct stock = selectedStocks.get(i);

                    SuggestionItem item = new SuggestionItem();
                    item.setSuggestionType(SuggestionType.STOCK_CONTRAS);
                    item.setText1(stock.mStockName);
                    item.setText2(stock.mStockCode);
                    item.setIcon1(stock.mExchange);
                    item.setUid(stock.mStockUniqueCode);
                    stockList.add(item);

                    contrastActivity.addContrastCode(stock.mStockUniqueCode);
                }

                // Passed as the request's fourth argument; nothing is added to it here.
                ArrayList<String> deleteGroupList = new ArrayList<String>();

                addTask(new NewsSearchRequest(getActivity(), stockList, SuggestionType.STOCK_CONTRAS, deleteGroupList));
                LogUtil.recordUserTapEvent(getActivity(), "A_StkContrast_AddMyStk",
                        "A_StkContrast_AddMyStk");
            }
            break;

        default:
            break;
        }
    }

    /*
     * (非 Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // A history request is queued while the page is destroyed, after the base-class teardown.
        addTask(new HistoryRequest(getActivity()));
    }

    /**
     * 取消所有选中状态。
     */
    @Override
    public void onPause() {
        // The flags are cleared before the base pause runs, so the items come back unchecked the
        // next time they are shown.
        if (stockItems != null) {
            for (int i = stockItems.size() - 1; i >= 0; i--) {
                stockItems.get(i).isCheck = false;
            }
        }
        super.onPause();
    }

    /**
     * 返回上一级。
     */
    public final void onBackRequested() {
        // Any current selection triggers a confirmation dialog. With nothing selected the page
        // exits at once.
        if (adapter.getSelectedStocks().size() > 0) {
            if (getActivity() != null) {
                // 退出前对话框提示
                TwoButtonDialog d = new TwoButtonDialog(getActivity());
                // The dialog is built only while attached, because its title and button texts are
                // read through the activity.
                d.setTitleText(getActivity().getString(R.string.contrast_list_exit_msg))
                        .setCancelButton(getActivity().getString(R.string.contrast_list_exit_cancel),
                                new DismissDialogRefreshClickListener(this, d))
                        .setOkButton(getActivity().getString(R.string.contrast_list_exit_success),
                                new DismissDialogClickListener(d));
                d.show();
            }
        } else {
            finishContrast();
        }
    }

    /**
     * 退出比对，返回上一级。
     */
    public final void finishContrast() {
        // The activity chooses the destination from fromSplash. Nothing happens when the fragment
        // is detached.
        if (getActivity() != null) {
            ((ContrastActivity) getActivity()).leaveStockItem(fromSplash);
        }
    }
}
