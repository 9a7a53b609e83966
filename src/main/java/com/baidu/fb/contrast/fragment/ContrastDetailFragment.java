/*
 * Shows the detailed comparison of the stocks passed in the fragment arguments. createView builds
 * a header of stock names, a static comparison chart with tab, value and scale panels, and a table
 * that scrolls sideways. initViews calls requestCompareData, and handleResult feeds the
 * StockCompare reply into CompareDataManager, the chart and the list adapter. RenderListener
 * callbacks from the chart switch between the tab and scale panels and the value panel through
 * updateChartState. The views are built only when the arguments carry a stock list, and the
 * listeners in this package reach into the package-private fields loadingView, scaleHelper,
 * compareChart, chartPosition and chartData.
 */
package com.baidu.fb.contrast.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.contrast.adapter.ContrastDetailAdapter;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.graphics.staticchart.RenderListener;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;
import com.baidu.fb.contrast.request.CompareRequest;
import com.baidu.fb.contrast.view.ChartTouchListener;
import com.baidu.fb.contrast.view.ContrastChartPanel;
import com.baidu.fb.contrast.view.ContrastHVListView;
import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;
import com.baidu.fb.contrast.view.ContrastTabPanel;
import com.baidu.fb.contrast.view.ContrastTopPanel;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.StockCompare;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 股票对比详情的Fragment.
 */
public class ContrastDetailFragment extends BaseFragment implements View.OnClickListener, RenderListener {
    private View rootView;
    private BdActionBar actionBar;
    /**
     * Stocks being compared, read from the "extra_select_struct" argument. It stays null when
     * there are no arguments, and then no chart, panels or table are built.
     */
    private ArrayList<StockStruct> selectedStocks;
    /**
     * Package-private so that ContrastDetailRetryListener can replay the retry animation when the
     * network is down.
     */
    FbLoadingView loadingView;
    /* 上下滑动表格 */
    private ContrastHVListView listView;
    private ContrastDetailAdapter adapter;
    private View headerView;
    /* 左右滑动表格 */
    private ContrastHorizontalScrollView headerScrollView;
    private LinearLayout headerScrollLayout;
    private ImageView rightArrow;
    private ContrastTabPanel headerHelper;
    private ContrastTopPanel valueHelper;
    /**
     * Package-private so that ContrastDetailChartListener can select the chart type on each tab
     * change.
     */
    ContrastChartPanel scaleHelper;
    /* 图表 */
    StaticCompareChartView compareChart;
    /**
     * Set to DAILY in createView, then replaced by the type stored in CompareDataManager on each
     * successful reply.
     */
    private StaticCompareChartView.CompareChartType chartType;
    /** 当前的chart位置。 */
    int chartPosition;
    /** 图表的数据适配器. */
    ViewHolder chartData = new ContrastDetailNoOpCallback();

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.contrast.graphics.staticchart.RenderListener#onDataUpdated
     * (com.baidu.fb.contrast.graphics.staticchart
     * .StaticCompareChartView.CompareChartType, java.util.HashMap, int)
     */
    @Override
    public final void onDataUpdated(StaticCompareChartView.CompareChartType type, HashMap<String, Float> values, int position) {
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.contrast.graphics.staticchart.RenderListener#onValuesUpdated
     * (java.util.HashMap)
     */
    @Override
    public final void onValuesUpdated(HashMap<String, Float> rates) {
        // Per-stock values from the chart put the page into its crosshair state: the tabs and
        // scale are hidden, and the value panel is shown with these rates.
        updateChartState(false, rates);
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.contrast.graphics.staticchart.RenderListener#onRefreshRequested
     * ()
     */
    @Override
    public final void onRefreshRequested() {
        // values is null here because the expanded branch never reads it.
        updateChartState(true, null);
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 设置图表状态以显示或隐藏十字副线
     * @param expanded 是否展开（显示主图）
     * @param values 当前的数值
     */
    private void updateChartState(boolean expanded, HashMap<String, Float> values) {
        // Only one group is visible at a time: expanded shows the tab and scale panels, and
        // otherwise the value panel is shown. Each panel is null-checked because createView builds
        // them only when stocks were passed in.
        if (expanded) {
            if (headerHelper != null) {
                headerHelper.show();
            }
            if (valueHelper != null) {
                valueHelper.hide();
            }
            if (scaleHelper != null) {
                scaleHelper.show();
            }
        } else {
            if (headerHelper != null) {
                headerHelper.hide();
            }
            if (valueHelper != null) {
                valueHelper.show();
                valueHelper.setRates(values);
            }
            if (scaleHelper != null) {
                scaleHelper.hide();
            }
        }
    }

    /**
     * Hides the loading view.
     */
    private void hideLoading() {
        // Called for a null, failed or empty reply. After hiding the view, it also puts the
        // loading view into its retry state.
        loadingView.setVisibility(View.GONE);
        loadingView.showRetry();
    }

    /*
     * (非 Javadoc)
     * @see com.baidu.fb.base.BaseFragment#initViews()
     */
    @Override
    public final void initViews() {
        // Loading starts as soon as the views are initialised. requestCompareData depends on
        // loadingView, which createView assigns.
        requestCompareData();
    }

    /*
     * (非 Javadoc)
     * @see com.baidu.fb.base.BaseFragment#isSwipeEnabled()
     */
    @Override
    public final boolean isSwipeEnabled() {
        // A horizontal offset other than zero means the table is scrolled sideways, so the page
        // swipe is turned off. At offset 0 the base class decides.
        if (headerScrollView != null && headerScrollView.getScrollX() != 0) {
            return false;
        }
        return super.isSwipeEnabled();
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.base.BaseFragment#createView(android.view.LayoutInflater)
     */
    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_contrast_detail_layout, null);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        // On retry, this listener requests the data again, or only replays the retry animation
        // when the network is down.
        loadingView.setOnClickRetryListener(new ContrastDetailRetryListener(this));
        actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.personal_contrast_detail);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ContrastDetailRefreshClickListener(this));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key may be absent, leaving the list null, so every later block checks
            // selectedStocks before it touches the views.
            selectedStocks = bundle.getParcelableArrayList("extra_select_struct");
        }

        if (selectedStocks != null) {
            // mapStockResources runs before the header loop, which looks up each icon in
            // getIconResIds() by mStockUniqueCode.
            CompareDataManager.getInstance().mapStockResources(selectedStocks);

            headerScrollLayout = (LinearLayout) rootView.findViewById(R.id.table_header_scroll_lin);
            // The layout is cleared before cells are added, so building the view again does not
            // duplicate them. One cell is added per selected stock, in list order.
            headerScrollLayout.removeAllViews();
            for (int i = 0; i < selectedStocks.size(); i++) {
                View headerV = LayoutInflater.from(getActivity()).inflate(
                        R.layout.contrast_detail_head_hscroll_item, null);
                TextView nameTv = (TextView) headerV.findViewById(R.id.hscroll_item_top);
                ImageView typeIv = (ImageView) headerV.findViewById(R.id.contrastTip);
                nameTv.setText(selectedStocks.get(i).mStockName);
                typeIv.setBackgroundResource(CompareDataManager.getInstance().getIconResIds()
                        .get(selectedStocks.get(i).mStockUniqueCode));
                headerScrollLayout.addView(headerV);
            }
        }

        /* Chart部分 */
        if (selectedStocks != null) {
            headerHelper = new ContrastTabPanel(rootView);
            headerHelper.setListener(new ContrastDetailChartListener(this));

            valueHelper = new ContrastTopPanel(rootView, selectedStocks);
            scaleHelper = new ContrastChartPanel(rootView, selectedStocks, false);

            // The page starts in the normal state, with the tabs and scale shown and the value
            // panel hidden.
            updateChartState(true, null);

            // DAILY is only the initial binding. handleResult switches to the stored type once
            // data arrives.
            chartType = StaticCompareChartView.CompareChartType.DAILY;
            compareChart = (StaticCompareChartView) rootView.findViewById(R.id.static_compare_chart);
            compareChart.bindAdapter(chartType, chartData);
            // The fragment itself receives the chart's RenderListener callbacks, which drive
            // updateChartState.
            compareChart.setITrendChatHoldListener(this);
            compareChart.setOnClickListener(new ContrastDetailChartClickListener(this));
        }

        if (selectedStocks != null) {
            rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);
            headerView = rootView.findViewById(R.id.table_header_lin);
            headerScrollView = (ContrastHorizontalScrollView) rootView.findViewById(R.id.table_header_scroll);
            listView = (ContrastHVListView) rootView.findViewById(android.R.id.list);
            headerScrollView.enableTouch();
            headerScrollView.setHeaderImg(rightArrow);
            // The list is given the header's scroll view, and touches on the fixed header are
            // routed to that same scroll view through ChartTouchListener.
            listView.horizontalScrollView = headerScrollView;
            headerView.setOnTouchListener(new ChartTouchListener(headerScrollView));

            getActivity();
            // The adapter is created here but attached to the list only in handleResult, so the
            // table stays empty until the first successful reply.
            adapter = new ContrastDetailAdapter(headerScrollView, selectedStocks.size());
            listView.setOnItemClickListener(new ContrastDetailEmptyItemClickListener());
        }

        return rootView;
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
        // A null or failed response ends loading in the retry state and changes nothing else on
        // the page.
        if (res == null || res.hasError()) {
            hideLoading();
            return;
        }

        switch (res.getCmd()) {

        // Only this command is handled. Its payload is cast to StockCompare, and a null payload is
        // treated like a failure.
        case 2007000: {
            loadingView.setVisibility(View.GONE);
            StockCompare stockCompare = (StockCompare) ((ContentRequest) res).getData();
            if (stockCompare != null) {
                // The manager is loaded with the new data before the chart type is read back from
                // it.
                CompareDataManager.getInstance().setCompareData(stockCompare, selectedStocks);
                headerHelper.bindTabs();

                // The type last stored in the manager, for example by ContrastDetailChartListener,
                // replaces the DAILY default, so the selected tab survives a reload.
                chartType = CompareDataManager.getInstance().getChartType();
                compareChart.setChartType(chartType);
                compareChart.resetLoader();
                compareChart.switchChartType(chartType);
                compareChart.setData(new StaticCompareData(stockCompare.item));
                listView.setAdapter(adapter);
                scaleHelper.selectChartType(chartType);
                CompareDataManager.getInstance();
                // The flag lives in the "fb_config" preferences and defaults to false, so the
                // scroll-back animation plays on the first successful load only. Once true is
                // committed, later loads skip it.
                if (!AppInitializer.getAppContext().getSharedPreferences("fb_config", 0)
                        .getBoolean("CONTRAST_IS_FIRST_TIME", false)) {
                    // 第一次用动画方式显示，下次直接显示
                    headerScrollView.animateScrollBack();
                    CompareDataManager.getInstance();
                    SharedPreferences.Editor editor = AppInitializer.getAppContext()
                            .getSharedPreferences("fb_config", 0).edit();
                    editor.putBoolean("CONTRAST_IS_FIRST_TIME", true);
                    editor.commit();
                }
            } else {
                hideLoading();
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * 页面复位，退出对比详情页面。
     */
    public final void exitCompare() {
        // The activity is told to leave the detail page only while the fragment is attached, but
        // the shared compare data is cleared in either case.
        if (getActivity() != null) {
            ((ContrastActivity) getActivity()).returnFromDetail();
        }
        CompareDataManager.getInstance().clear();
    }

    /**
     * 根据股票ID列表请求对比数据。
     */
    public final void requestCompareData() {
        // The loading state is shown before the request is queued. With no stocks the request is
        // still sent, just without a stock_codes parameter.
        loadingView.showLoading();
        CompareRequest request = new CompareRequest<>();
        if (selectedStocks != null && !selectedStocks.isEmpty()) {
            /* 请求StockCompare(数据指标对比)接口数据 */
            JSONArray jsonCodes = new JSONArray();
            for (StockStruct struct : selectedStocks) {
                jsonCodes.put(struct.mStockUniqueCode);
            }
            System.out.println("jsoncode:" + jsonCodes.toString());
            String codesJson = jsonCodes.toString();
            if (!LoginHelper.isEmptyString(codesJson)) {
                request.putParam("stock_codes", codesJson);
            }
        }

        // The reply is expected in handleResult, which acts only on the compare command.
        addTask(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the same page tag is logged with false on pause and true on
        // resume.
        LogUtil.recordUserTapEvent(getActivity(), "StkContrastResult_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "StkContrastResult_Page", true, null);
    }
}
