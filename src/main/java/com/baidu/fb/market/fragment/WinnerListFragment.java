/*
 * Shows the daily ranking list in an expandable list, with its own title bar and a date drop-down.
 * requestMoreData signals refresh start to tabCallback and calls requestData, which sends a
 * LonghuListRequest for selectedDate. handleResult takes message 2001731, stores the update time,
 * replaces dateList, sets the title and currentDate from dateIndex, and loads the content into the
 * RankLonghuAdapter. initViews, which calls the base initViews first, must run before any result,
 * since it creates the adapter, the date list, the popup and tabCallback.
 */
package com.baidu.fb.market.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.view.ScrollSideBar;
import com.baidu.fb.market.fragment.ui.DropDownPopup;
import com.baidu.fb.market.fragment.ui.RankLonghuAdapter;
import com.baidu.fb.market.rank.request.LonghuListRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.ToastTextView;

import dalberen.pb.RankLonghuList;
import dalberen.pb.RankLonghuListContent;
import dalberen.pb.RankLonghuListDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 龙虎榜主界面 */
public class WinnerListFragment extends MarketTabBaseFragment {

    // 标题
    TextView titleView;

    // 副标题
    ToastTextView subTitleView;

    /**
     * Dates from the latest response; set to an empty list in initViews and never left null after
     * a result.
     */
    List<RankLonghuListDate> dateList;

    // 侧边栏
    DropDownPopup sideBarAdapter;
    
    private ImageView tipIcon;

    /**
     * dateId from the latest successful response; cleared by showLoadFailed and compared with
     * selectedDate to decide whether a failure keeps the shown list.
     */
    String currentDate = "";

    // 保存选中日期
    String selectedDate = "";

    // 侧边栏选择监听
    private ScrollSideBar.OnItemSelectListener sideBarListener = new WinnerListDateSelectListener(this);

    /**
     * isRefresh false sets loadMode 1, and a later type 1 response to such a request calls
     * requestMoreData(true). A date that LoginHelper.isEmptyString reports as empty leaves the
     * date param out.
     */
    private void requestList(boolean isRefresh, String date) {
        LonghuListRequest request = new LonghuListRequest<>();
        if (!isRefresh) {
            request.loadMode = 1;
        }

        if (!LoginHelper.isEmptyString(date)) {
            request.putParam("date", date);
        }

        addTask(request);
    }

    /**
     * Always sends a refresh request; selectedDate is not changed here, so requestData still uses
     * the earlier selection.
     */
    void requestListByDate(String date) {
        requestList(true, date);
    }

    boolean hasDateList() {
        return dateList.size() > 0;
    }

    // 用日期列表填充侧边栏并在标题栏下显示
    void showDateSideBar() {
        List<DropDownPopup.DropDownItem> items = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            items.add(new DropDownPopup.DropDownItem(dateList.get(i).title));
        }
        sideBarAdapter.setItems(items);
        // Anchored under the base class's titleBar, which initViews fills with this page's title
        // layout.
        sideBarAdapter.toggle(titleBar);
    }

    /**
     * Reads expandableAdapter, so it needs initViews to have run.
     */
    private boolean hasData() {
        // 是否有分组数据
        return expandableAdapter.getGroupCount() != 0;
    }

    /**
     * Clears currentDate, so after this a failure with a non-empty selectedDate no longer matches
     * it and also ends here.
     */
    private void showLoadFailed() {
        loadingView.showRetry();
        pullListView.onRefreshComplete();
        if (tabCallback != null) {
            tabCallback.onRefreshStop(0);
            tabCallback.onSubTitleChanged(FbApplication.getInstance().getApplicationContext()
                    .getString(R.string.update_market_failed));
        }
        currentDate = "";
    }

    @Override
    protected final void initViews(View fragment) {
        super.initViews(fragment);
        // 应用标题栏
        View titleBar3 = View.inflate(getActivity(), R.layout.title_bar3, null);
        // Matches the parent's width and wraps its height inside the RelativeLayout title bar.
        titleBar3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleBar.addView(titleBar3);
        titleBar.setVisibility(View.VISIBLE);

        // The base title bar's left text, refresh and search views are hidden; the close button,
        // title, tip icon and subtitle are set up below.
        titleBar.findViewById(R.id.leftTextView).setVisibility(View.GONE);
        titleBar.findViewById(R.id.refreshView).setVisibility(View.GONE);
        titleBar.findViewById(R.id.searchImage).setVisibility(View.GONE);
        ImageView closeImage = (ImageView)titleBar.findViewById(R.id.closeImageView);
        closeImage.setOnClickListener(new WinnerListBackClickListener(this));
        closeImage.setVisibility(View.VISIBLE);

        titleView = (TextView)titleBar.findViewById(R.id.titleText);
        titleView.setText(R.string.market_hushen_hot_list);
        tipIcon = (ImageView)titleBar.findViewById(R.id.titleTipIV);
        tipIcon.setVisibility(View.GONE);
        subTitleView = (ToastTextView)titleBar.findViewById(R.id.subTitle);
        RelativeLayout titleLayout = (RelativeLayout)titleBar.findViewById(R.id.titleClick);
        titleLayout.setOnClickListener(new WinnerListToggleClickListener(this));

        // Pull refresh, pull load and scroll load are all turned off for this list.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);

        expandableAdapter = new RankLonghuAdapter(getActivity());
        refreshableListView.setAdapter(expandableAdapter);

        dateList = Collections.emptyList();

        sideBarAdapter = new DropDownPopup(getActivity(), sideBarListener);

        // tabCallback is replaced with this page's own listener, which handleResult,
        // showLoadFailed and requestMoreData then notify.
        tabCallback = new WinnerListTabListener(this);
    }

    @Override
    public final void updateHeader(View groupView, int groupPosition) {
        if (expandableAdapter != null && groupPosition >= 0
                    && groupPosition <= expandableAdapter.getGroupCount()) {
            // The group view's tag must be a ViewHolder; its title shows the group's reasonDesc.
            ViewHolder viewHolder = (ViewHolder)groupView.getTag();
            RankLonghuListContent group =
                    (RankLonghuListContent)expandableAdapter.getGroup(groupPosition);
            viewHolder.titleText.setText(group.reasonDesc);
        }
    }

    @Override
    public final void handleResult(final ResponseMessage<?> responseMessage) {
        if (responseMessage != null) {
            if (responseMessage.isFailed()) {
                // 错误码为 -1000 时重新请求数据
                if (responseMessage.getErrorCode() == -1000) {
                    requestMoreData(true);
                } else {
                    // 如果已经有数据，并且当前是加载当前日期的数据就不显示错误页面，显示刷新失败
                    if (hasData() && (TextUtils.isEmpty(selectedDate) ||(!TextUtils.isEmpty(selectedDate) && selectedDate .equals( currentDate)))) {
                        pullListView.onRefreshComplete();
                        if (tabCallback != null) {
                            tabCallback.onRefreshStop(0);
                            tabCallback.onSubTitleChanged(FbApplication.getInstance()
                                    .getApplicationContext()
                                    .getString(R.string.update_market_failed));
                        }
                    } else {
                        showLoadFailed();
                    }
                }
            } else {
                switch (responseMessage.getMsgId()) {
                    case 2001731:
                        pullListView.onRefreshComplete();
                        ContentRequest<RankLonghuList> response =
                                (ContentRequest<RankLonghuList>)responseMessage;
                        int type = response.type;
                        RankLonghuList responseData = response.getData();
                        if (responseData != null) {
                            // A type 1 response for a loadMode 1 request triggers
                            // requestMoreData(true), a second, refreshing request.
                            if (type == 1) {
                                LonghuListRequest request =
                                        (LonghuListRequest)responseMessage.getRequest();
                                if (request.loadMode == 1) {
                                    requestMoreData(true);
                                }
                            }
                            boolean needToast = type == 2;
                            // Only type 2 stops the refresh indicator here and later sets the
                            // success subtitle; other types leave tabCallback untouched in this
                            // branch.
                            if (type == 2) {
                                if (tabCallback != null) {
                                    tabCallback.onRefreshStop(0);
                                }
                            } else {
                                needToast = false;
                            }
                            RankLonghuList data = responseData;
                            if (data != null) {
                                if (pullListView != null) {
                                    // The label is set from the stored time before this response's
                                    // time is stored, so it shows the time saved by the previous
                                    // response.
                                    pullListView.setLastUpdatedLabel(LoginHelper.getConfigString(
                                            "winnerListUpdateTime", ""));
                                }
                                // responseTime in seconds times 1000L gives milliseconds as a
                                // long, e.g. 1500 becomes 1500000.
                                LoginHelper.putConfigString("winnerListUpdateTime", DateUtils
                                        .formatWithPattern(data.responseTime.intValue() * 1000L, FbApplication
                                                .getInstance().getApplicationContext()
                                                .getString(R.string.market_last_update)));

                                dateList = data.dateList;
                                if (dateList == null) {
                                    dateList = Collections.emptyList();
                                }
                                if (dateList.size() > 0) {
                                    tipIcon.setVisibility(View.VISIBLE);
                                } else {
                                    tipIcon.setVisibility(View.GONE);
                                }

                                // dateIndex picks the entry for the title and currentDate; with no
                                // dates both keep their previous values.
                                int index = data.dateIndex;
                                RankLonghuListDate date = null;
                                if (dateList.size() > 0) {
                                    date =
                                            dateList.get(index);
                                }
                                if (date != null) {
                                    currentDate = date.dateId;
                                    titleView.setText(date.title);
                                }

                                RankLonghuAdapter adapter = (RankLonghuAdapter)expandableAdapter;
                                adapter.setItems(data.content);
                                // The adapter's empty text is given currentDate, which may still
                                // hold an earlier response's date.
                                adapter.setEmptyText(currentDate);
                                expandableAdapter.notifyDataSetChanged();
                                // 显示先展开
                                expandAllGroups(refreshableListView, expandableAdapter);

                                // hasData reads the adapter after setItems, so it reflects this
                                // response's groups.
                                if (hasData()) {
                                    loadingView.setVisibility(View.GONE);
                                } else {
                                    loadingView.showEmptyMessage(FbApplication.getInstance()
                                            .getApplicationContext()
                                            .getString(R.string.market_hushen_hot_list_empty));
                                }

                                if (tabCallback != null && needToast) {
                                    tabCallback
                                            .onSubTitleChanged(data == null ? "" : DateUtils
                                                    .formatWithPattern(data.responseTime.intValue() * 1000L,
                                                            FbApplication.getInstance()
                                                                    .getApplicationContext()
                                                                    .getString(
                                                                            R.string.market_update_seccess)));
                                }
                            }
                        } else {
                            showLoadFailed();
                        }

                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected final void requestData(boolean isRefresh) {
        // Uses selectedDate, empty by default, in which case requestList leaves the date param
        // out.
        requestList(isRefresh, selectedDate);
    }

    @Override
    public final void requestMoreData(boolean isRefresh) {
        if (tabCallback != null) {
            tabCallback.onRefreshStart();
        }
        // The refresh start is signalled before the request is queued, so the callback sees the
        // start before any result.
        requestData(isRefresh);
    }

    // 添加页面跳转统计
    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // super runs first, then the page start is logged with true; reportPageEnd mirrors this
        // with false.
        LogUtil.recordUserTapEvent(getActivity(), "Day_LH_Page", true, null);
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(getActivity(), "Day_LH_Page", false, null);
    }
}
