/*
 * Displays the detail page for one entry passed in through the activity intent. initViews reads
 * that entry, sets the title and calls loadDetail, which sends a LonghuDetailRequest filtered by
 * the entry's second and third fields and a date. handleResult takes message 2001732 and rebuilds
 * the whole TableLayout from the response: summary rows first, then for each trade block a reason
 * row, a buy header with its rows, a spacer, and a sell header with its rows. The response's date
 * list and index also set the title text and fill the date drop-down. createView must run before
 * initViews, since initViews writes to titleView.
 */
package com.baidu.fb.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.view.ScrollSideBar;
import com.baidu.fb.market.fragment.data.WinnerDeatilData;
import com.baidu.fb.market.fragment.ui.DropDownPopup;
import com.baidu.fb.market.rank.request.LonghuDetailRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.ToastTextView;

import dalberen.pb.RankLonghuDetail;
import dalberen.pb.RankLonghuDetailContent;
import dalberen.pb.RankLonghuDetailDate;
import dalberen.pb.RankLonghuDetailInfoItem;
import dalberen.pb.RankLonghuDetailTradeContent;
import dalberen.pb.RankLonghuDetailTradeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 龙虎榜详情界面
 */
public class WinnerListDetailsFragment extends BaseFragment {
    /** 标题栏相关 ##start## */
    // 标题栏view
    View actionBar;

    // 标题
    TextView titleView;

    // 副标题
    private ToastTextView subTitleView;

    // 标题提示图标
    private ImageView tipIcon;

    // 内容面板
    private TableLayout tableLayout;

    // 前一个页面的数据
    private WinnerDeatilData winnerData;

    // 单双行色值
    private int intervalRowColor;

    /**
     * Dates from the latest response; starts as an empty list in createView and is replaced on
     * each result with data, never left null.
     */
    List<RankLonghuDetailDate> dateList;

    /** 标题栏相关 ##end## */

    /** 侧边栏相关 ##start## */
    // 侧边栏
    DropDownPopup sideBarAdapter;

    /**
     * dateId of the entry chosen by the response's dateIndex; stays empty until a response with
     * dates arrives.
     */
    String currentDate = "";

    // 侧边栏选择监听
    private ScrollSideBar.OnItemSelectListener sideBarListener = new WinnerDateSelectListener(this);

    /** 侧边栏相关 ##end## */

    FbLoadingView loadingView;

    /**
     * Works right after createView, because dateList is set to an empty list there.
     */
    boolean hasDateList() {
        return dateList.size() > 0;
    }

    // 用日期列表填充侧边栏并在标题栏下显示
    void showDateSideBar() {
        // The items are rebuilt from the titles on each call, so the popup matches the last
        // response's dates; toggle anchors it under the action bar.
        List<DropDownPopup.DropDownItem> items = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            items.add(new DropDownPopup.DropDownItem(dateList.get(i).title));
        }
        sideBarAdapter.setItems(items);
        sideBarAdapter.toggle(actionBar);
    }

    private void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        loadingView.showRetry();
        subTitleView.showToast(FbApplication.getInstance().getApplicationContext()
                .getString(R.string.update_market_failed));
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // against a container here.
        View fragment = View.inflate(getActivity(), R.layout.fragment_winner_list_details, null);

        // 应用标题栏
        actionBar = fragment.findViewById(R.id.actionBar);
        ImageView closeImage = (ImageView)fragment.findViewById(R.id.closeImageView);
        closeImage.setOnClickListener(new WinnerListDetailsBackClickListener(this));
        closeImage.setVisibility(View.VISIBLE);

        titleView = (TextView)fragment.findViewById(R.id.titleText);
        titleView.setText(R.string.market_hushen_hot_list);
        tipIcon = (ImageView)fragment.findViewById(R.id.titleTipIV);
        tipIcon.setVisibility(View.GONE);
        subTitleView = (ToastTextView)fragment.findViewById(R.id.subTitle);

        // The title and the tip icon each get a listener holding this fragment; the tip icon stays
        // hidden until a response brings dates.
        titleView.setOnClickListener(new WinnerListDetailsToggleClickListener(this));
        tipIcon.setOnClickListener(new WinnerListDetailsAltToggleClickListener(this));

        tableLayout = (TableLayout)fragment.findViewById(R.id.tableLayout);

        loadingView = (FbLoadingView)fragment.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(new WinnerListDetailsLoadingListener(this));
        // Loading shows until the first result hides the loading view or switches it to retry or
        // empty.
        loadingView.showLoading();

        // Empty rather than null, so hasDateList and showDateSideBar work before any response.
        dateList = Collections.emptyList();

        // The popup reports selections to sideBarListener, which was created with this fragment
        // when the field was initialised.
        sideBarAdapter = new DropDownPopup(getActivity(), sideBarListener);

        // 获得隔行色值
        TypedArray typedArray =
                getActivity().getTheme().obtainStyledAttributes(new int[] {
                    R.attr.tableIntervalRowColor
                });
        // Falls back to transparent if the theme lacks the attribute; the TypedArray is recycled
        // right after this single read and must not be used again.
        intervalRowColor = typedArray.getColor(0, Color.TRANSPARENT);
        typedArray.recycle();

        return fragment;
    }

    @Override
    public final void handleResult(final ResponseMessage<?> responseMessage) {
        // super.handleResult runs first; a null or failed message then shows the failure state
        // without checking the id.
        super.handleResult(responseMessage);
        if (responseMessage == null || responseMessage.isFailed()) {
            showLoadFailed();
        } else {
            switch (responseMessage.getMsgId()) {
                case 2001732:
                    ContentRequest<RankLonghuDetail> response =
                            (ContentRequest<RankLonghuDetail>)responseMessage;
                    int type = response.type;
                    RankLonghuDetail responseData = response.getData();
                    if (responseData != null) {
                        // A type 1 response for a loadMode 1 request calls loadDetail again,
                        // sending a second request for the entry's own date; only type 2 later
                        // shows the update-time toast.
                        if (type == 1) {
                            LonghuDetailRequest request =
                                    (LonghuDetailRequest)responseMessage.getRequest();
                            if (request.loadMode == 1) {
                                loadDetail();
                            }
                        }
                        boolean needToast = type == 2;
                        RankLonghuDetail data = response.getData();
                        if (data != null) {
                            loadingView.setVisibility(View.GONE);

                            // 更改标题栏的时间，同时侧边栏没有数据是需要更换图标
                            dateList = data.dateList;
                            // A missing list becomes an empty one so the size checks below and the
                            // side bar never see null.
                            if (dateList == null) {
                                dateList = Collections.emptyList();
                            }
                            if (dateList.size() > 0) {
                                tipIcon.setVisibility(View.VISIBLE);
                            } else {
                                tipIcon.setVisibility(View.GONE);
                            }

                            // dateIndex picks the entry that sets the title and currentDate; with
                            // an empty list both keep their previous values.
                            int index = data.dateIndex;
                            RankLonghuDetailDate date = null;
                            if (dateList.size() > 0) {
                                date = dateList.get(index);
                            }
                            if (date != null) {
                                currentDate = date.dateId;
                                titleView.setText(date.title);
                            }

                            // All rows are removed before the rebuild, so each response replaces
                            // the table rather than appending to it.
                            RankLonghuDetailContent dataContent = data.content;
                            // 移除原来的内容，然后新增新的内容
                            tableLayout.removeAllViews();

                            List<RankLonghuDetailInfoItem> detailInfos = dataContent.detailInfos;
                            // 显示顶部item
                            int detailInfoSize = detailInfos.size();
                            for (int i = 0; i < detailInfoSize; i++) {
                                RankLonghuDetailInfoItem item = detailInfos.get(i);
                                View tableRow = null;
                                if (i == 0) { // 第一行的时候，使用标题来处理
                                    tableRow =
                                            View.inflate(getActivity(),
                                                    R.layout.fragment_winner_list_detail_item_title,
                                                    null);
                                } else {
                                    // 其它行使用该行来处理，每两行颜色一致
                                    tableRow =
                                            View.inflate(getActivity(),
                                                    R.layout.fragment_winner_list_detail_item_2,
                                                    null);

                                    // Index parity sets the colour: i=2 and i=4 are transparent,
                                    // i=1 and i=3 use intervalRowColor; row 0 uses the title
                                    // layout and is not coloured here.
                                    if (i % 2 == 0) { // 如果是奇数行
                                        tableRow.setBackgroundColor(Color.TRANSPARENT);
                                    } else { // 偶数行使用隔行色
                                        tableRow.setBackgroundColor(intervalRowColor);
                                    }
                                }

                                // This local titleView shadows the field, so the title bar text is
                                // not touched in this loop.
                                TextView titleView =
                                        (TextView)tableRow.findViewById(R.id.detail_item_title);
                                TextView contentView =
                                        (TextView)tableRow.findViewById(R.id.detail_item_content);

                                titleView.setText(item.desc);
                                // A null value shows as empty text; desc is set as it is.
                                contentView.setText(item.value == null ? "" : item.value);

                                // 新增到table中
                                tableLayout.addView(tableRow);
                            }

                            // 如果没有数据就显示空白
                            List<RankLonghuDetailTradeInfo> buyAndSell = dataContent.buyAndSell;
                            // With no trade blocks only the empty message is added; the summary
                            // rows already in the table stay.
                            if (buyAndSell == null || buyAndSell.size() <= 0) {
                                loadingView.showEmptyMessage(FbApplication.getInstance()
                                        .getApplicationContext()
                                        .getString(R.string.winner_list_detail_empty));
                            } else {
                                // 循环处理买入与卖出,每个都是一个table结构
                                int buyAndSellSize = buyAndSell.size();
                                // Blocks are appended one after another, with no spacer between
                                // one block's sell rows and the next block's reason row.
                                for (int i = 0; i < buyAndSellSize; i++) {
                                    RankLonghuDetailTradeInfo tradeInfo = buyAndSell.get(i);

                                    // 显示一行标题
                                    // 第一行是提示信息，单独显示
                                    View tradeTitle =
                                            View.inflate(
                                                    getActivity(),
                                                    R.layout.fragment_winner_list_detail_item_title,
                                                    null);
                                    TextView titleView =
                                            (TextView)tradeTitle
                                                    .findViewById(R.id.detail_item_title);
                                    titleView.setText(tradeInfo.reason);
                                    tableLayout.addView(tradeTitle);

                                    // 显示买入部分
                                    View buyHeader =
                                            View.inflate(
                                                    getActivity(),
                                                    R.layout.fragment_winner_list_detail_item_header,
                                                    null);
                                    ((TextView)buyHeader.findViewById(R.id.detail_item_name))
                                            .setText(tradeInfo.buyDesc);
                                    tableLayout.addView(buyHeader);

                                    // 显示中间部分item
                                    List<RankLonghuDetailTradeContent> buyContent =
                                            tradeInfo.buyContent;

                                    int buyContentSize = buyContent.size();
                                    // Row colours restart for each list: j=0 is transparent and
                                    // j=1 uses intervalRowColor, whatever the summary rows above
                                    // used.
                                    for (int j = 0; j < buyContentSize; j++) {
                                        View tableRow =
                                                View.inflate(
                                                        getActivity(),
                                                        R.layout.fragment_winner_list_detail_item_3,
                                                        null);
                                        TextView nameView =
                                                (TextView)tableRow
                                                        .findViewById(R.id.detail_item_name);
                                        TextView buyView =
                                                (TextView)tableRow
                                                        .findViewById(R.id.detail_item_buy);
                                        TextView sellView =
                                                (TextView)tableRow
                                                        .findViewById(R.id.detail_item_sell);
                                        RankLonghuDetailTradeContent tradeContent =
                                                buyContent.get(j);

                                        nameView.setText(tradeContent.department);
                                        buyView.setText(tradeContent.buy);
                                        sellView.setText(tradeContent.sell);

                                        if (j % 2 == 0) { // 如果是奇数行
                                            tableRow.setBackgroundColor(Color.TRANSPARENT);
                                        } else { // 偶数行使用隔行色
                                            tableRow.setBackgroundColor(intervalRowColor);
                                        }
                                        // 新增到table中
                                        tableLayout.addView(tableRow);
                                    }

                                    // 添加一个空白的区域
                                    View tableEmpty =
                                            View.inflate(
                                                    getActivity(),
                                                    R.layout.fragment_winner_list_detail_item_empty,
                                                    null);
                                    tableLayout.addView(tableEmpty);

                                    // 显示卖出部分
                                    View sellHeader =
                                            View.inflate(
                                                    getActivity(),
                                                    R.layout.fragment_winner_list_detail_item_header,
                                                    null);
                                    ((TextView)sellHeader.findViewById(R.id.detail_item_name))
                                            .setText(tradeInfo.sellDesc); // 卖出
                                    tableLayout.addView(sellHeader);

                                    // 显示中间部分item
                                    List<RankLonghuDetailTradeContent> sellContent =
                                            tradeInfo.sellContent;

                                    int sellContentSize = sellContent.size();
                                    // Same row layout and colouring as the buy rows, filled from
                                    // sellContent.
                                    for (int j = 0; j < sellContentSize; j++) {
                                        View tableRow =
                                                View.inflate(
                                                        getActivity(),
                                                        R.layout.fragment_winner_list_detail_item_3,
                                                        null);
                                        TextView nameView =
                                                (TextView)tableRow
                                                        .findViewById(R.id.detail_item_name);
                                        TextView buyView =
                                                (TextView)tableRow
                                                        .findViewById(R.id.detail_item_buy);
                                        TextView sellView =
                                                (TextView)tableRow
                                                        .findViewById(R.id.detail_item_sell);
                                        RankLonghuDetailTradeContent tradeContent =
                                                sellContent.get(j);

                                        nameView.setText(tradeContent.department);
                                        buyView.setText(tradeContent.buy);
                                        sellView.setText(tradeContent.sell);

                                        if (j % 2 == 0) { // 如果是奇数行
                                            tableRow.setBackgroundColor(Color.TRANSPARENT);
                                        } else { // 偶数行使用隔行色
                                            tableRow.setBackgroundColor(intervalRowColor);
                                        }

                                        // 新增到table中
                                        tableLayout.addView(tableRow);
                                    }
                                }
                            }
                            // responseTime is in seconds; the int times 1000L is computed as a
                            // long, so 1500 becomes 1500000 milliseconds without int overflow.
                            LoginHelper.putConfigString(
                                    "RankLonghuDetailUpdateTime", DateUtils.formatWithPattern(
                                            data.responseTime.intValue() * 1000L,
                                            FbApplication.getInstance().getApplicationContext()
                                                    .getString(R.string.market_update_seccess)));
                            // Only type 2 responses flash the stored time in the subtitle, read
                            // back from config just after it was written.
                            if (subTitleView != null && needToast) {
                                subTitleView.showToast(LoginHelper.getConfigString(
                                            "RankLonghuDetailUpdateTime", ""));
                            }
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                    } else {
                        // A successful message with no data is shown as a load failure.
                        showLoadFailed();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The filter uses the entry's second and third fields plus the given date; winnerData must
     * already be set by initViews.
     */
    public final void requestDetail(String date) {
        LonghuDetailRequest request = new LonghuDetailRequest<>();
        request.setFilter(winnerData.getSecond(), winnerData.getThird(), date);
        addTask(request);
    }

    @Override
    public final void initViews() {
        // 现获得获得传递的数据
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The entry comes from the hosting activity's intent extra, not from fragment
            // arguments.
            winnerData = intent.getParcelableExtra("deatils_info");
        }
        // 如果数据为空则直接跳回
        if (winnerData == null) {
            getActivity().finish();
            return;
        }
        // 第一部分和第三部分存在问题，也需要直接跳转回来
        boolean isFirstEmpty = TextUtils.isEmpty(winnerData.getFirst());
        boolean isThirdEmpty = TextUtils.isEmpty(winnerData.getThird());
        // An empty first or third field also finishes the activity; the first is shown in the
        // title and the third goes into the request filter.
        if (isFirstEmpty || isThirdEmpty) {
            getActivity().finish();
        }

        // 显示股票名称
        Context applicationContext = FbApplication.getInstance().getApplicationContext();
        // The entry's first field fills the placeholder of the title string.
        titleView.setText(applicationContext.getString(R.string.winner_list_detail_title,
                        winnerData.getFirst()));

        // 拉取最新的数据
        loadDetail();
    }

    // 添加页面跳转统计
    @Override
    protected final void reportPageStart() {
        // super runs first, then the page start is logged with true; reportPageEnd mirrors this
        // with false.
        super.reportPageStart();
        LogUtil.recordUserTapEvent(getActivity(), "Stock_LH_Page", true, null);
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(getActivity(), "Stock_LH_Page", false, null);
    }

    public final void loadDetail() {

        // Always requests the date held in the entry's fourth field, not currentDate.
        String date = winnerData.getFourth();
        requestDetail(date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
