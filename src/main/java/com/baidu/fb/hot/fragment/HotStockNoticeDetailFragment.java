/*
 * Shows one stock announcement's detail as one page of a host activity, which identifies the page
 * by its position. newInstance stores the announcement id and position as arguments, and
 * createView reads them and builds the view tree only once. Load, pull-to-refresh, retry and
 * network reconnect all end in requestDetail. handleResult then fills the header, rating,
 * explanation list and curve from the reply. After a normal detail load, curve polling starts, but
 * only if this page is the host's current one. Each successful polling result updates today's
 * curve and polls again while the page is still current.
 */
package com.baidu.fb.hot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshScrollView;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;
import com.baidu.fb.hot.adapter.DetailTextAdapter;
import com.baidu.fb.hot.concept.AnnounceDetailRequest;
import com.baidu.fb.hot.concept.AnnounceFlushByDayRequest;
import com.baidu.fb.hot.graphics2.view.AnnounceInfoView;
import com.baidu.fb.hot.view.CustomListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.AnnounceCurvPointToday;
import dalberen.pb.AnnounceDetailInterface;
import dalberen.pb.AnnounceList;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the stock info row and the original notice link, is
 * passed as the loading view's retry listener, and is the scroll view's refresh listener.
 */
public class HotStockNoticeDetailFragment extends BaseFragment implements View.OnClickListener,
        RefreshListener<ScrollView> {

    /**
     * ActionBar
     */
    private BdActionBar actionBar;

    /**
     * 股票名称
     */
    private TextView nameText;

    /**
     * 标签
     */
    private TextView labelText;

    /**
     * 截止日期
     */
    private TextView chartTimeText;

    /**
     * 状态
     */
    private TextView statusText;

    /**
     * ListLayout
     */
    private CustomListView listView;

    /**
     * Pull-to-refresh container. Its inner ScrollView holds the separately inflated content
     * layout, and its last-updated label is read back from a stored config string.
     */
    private PullToRefreshScrollView refreshScrollView;

    /**
     * 原文公告
     */
    private TextView originalNoticeText;

    /**
     * AnnounceInfoView
     */
    private AnnounceInfoView curveView;

    /**
     * 股票信息跳转详情页
     */
    private View infoLayout;

    /**
     * 评分
     */
    private RatingBar ratingBar;

    /**
     * loadingView
     */
    private FbLoadingView loadingView;

    /**
     * announceID
     */
    private String announceId;

    /**
     * The last detail received, which is null until a load returns data. Whether it is null
     * decides whether an error shows the retry view and whether the two click targets do anything.
     */
    private AnnounceDetailInterface announceDetail;

    /**
     * Inflated once and kept. A later createView detaches it from its old parent and returns it
     * without looking up its views again.
     */
    private ViewGroup rootView;

    /**
     * The same list instance is handed to the adapter. updateViews clears and refills it in place,
     * so notifyDataSetChanged sees the new rows.
     */
    private List<String> announceExplains = new ArrayList<String>();

    private DetailTextAdapter adapter;

    // 在宿主Activity中的位置
    private int position = 0;

    /**
     * Created together with the fragment. It is added in onResume and removed in onPause, so a
     * reconnect reloads the detail only while the fragment is resumed.
     */
    private NetworkChangeObserver.Listener networkListener = new HotStockNoticeDetailNetworkListener(this);

    /**
     * createView reads the arguments back under the same two keys, "announceId" and "position", so
     * the keys must stay in step with it.
     */
    public static HotStockNoticeDetailFragment newInstance(String id, int position) {
        HotStockNoticeDetailFragment fragment = new HotStockNoticeDetailFragment();
        final Bundle bundle = new Bundle(2);
        bundle.putString("announceId", id);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If the update succeeded, the subtitle shows the time formatted with the success pattern; if
     * not, it shows the failure text and time is ignored. Nothing happens while the fragment is
     * detached, because getString needs it to be attached.
     */
    void showUpdateTime(long time, boolean isSuccess) {
        if (isAdded()) {
            if (isSuccess) {
                String result = DateUtils.formatWithPattern(time, getString(R.string.market_update_seccess));
                actionBar.fadeOutSubTitle(result);
            } else {
                actionBar.fadeOutSubTitle(getString(R.string.update_market_failed));
            }
        }
    }

    /**
     * True only when the fragment is attached and the host's getPosition equals this page's
     * position. The host is cast to HotStockNoticeDetailActivity, so any other host would throw a
     * ClassCastException.
     */
    private boolean isCurrentPosition() {
        return getActivity() == null ? false : (position == ((HotStockNoticeDetailActivity) getActivity())
                .getPosition());
    }

    /**
     * Queues a detail request for this announcement id. The 2003008 branch of handleResult reads
     * AnnounceDetailInterface data, which is the type this request is built with.
     */
    public final void requestDetail() {
        AnnounceDetailRequest<AnnounceDetailInterface> request = new AnnounceDetailRequest<AnnounceDetailInterface>();
        request.putParam("annid", announceId);
        addTask(request);
    }

    /**
     * Gives the shared PollingManager a curve request for the same id, with this fragment as the
     * receiver. The 2003011 branch of onPollingResult reads AnnounceCurvPointToday data.
     */
    private void requestCurve() {
        AnnounceFlushByDayRequest<AnnounceCurvPointToday> request =
                new AnnounceFlushByDayRequest<AnnounceCurvPointToday>();
        request.putParam("annid", announceId);
        PollingManager.getInstance().startPolling(request, this);
    }

    // 刷新UI
    private void updateViews() {
        // Uses the server's update time when a detail exists and the current time otherwise.
        long updateTime = 0;
        if (announceDetail != null) {
            updateTime = announceDetail.updatetime;
        } else {
            updateTime = DateUtils.getTimeMillis();
        }

        // The label is stored in config first, so that setLastUpdatedLabel below can read back the
        // same text.
        LoginHelper.putConfigString(
                "hotStockNoticeDetailUpdateTime",
                "最后更新 "
                        + DateUtils.format2(updateTime,
                                DateUtils.shortDateTimeFormat));
        showUpdateTime(updateTime, true);
        refreshScrollView.setLastUpdatedLabel(LoginHelper.getConfigString("hotStockNoticeDetailUpdateTime", ""));
        AnnounceDetailInterface data = announceDetail;
        // The name needs getResources, so it is set only while the fragment is attached. The other
        // fields are set either way and need announceList to be non-null, which both callers
        // check.
        if (isAdded()) {
            nameText.setText(String.format(getResources().getString(R.string.hot_stock_notice_child_stock_name),
                    data.announceList.stockName, data.announceList.stockCode));
        }
        labelText.setText(data.announceList.anntype);
        // The status label shows only when stockStatus is 0 and is hidden for any other value.
        // Because of intValue, a null stockStatus would throw here.
        if (data.announceList.stockStatus.intValue() == 0) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
        // Concatenating with "" turns the trade day into the String that formatDateYmd takes.
        chartTimeText.setText(StockFormatter.formatDateYmd(data.lasetTradeDay
                + ""));
        // The rating is always whole; for example, a recommend level of 3 sets 3.0.
        ratingBar.setRating(data.announceList.recommendLevel.intValue());
        announceExplains.clear();
        announceExplains.addAll(data.announceList.announceExplain);
        // The adapter is created on the first call and wraps announceExplains. Later calls only
        // notify it, because the list has already been refilled.
        if (adapter == null) {
            adapter = new DetailTextAdapter(getActivity(), announceExplains);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // The arguments are read on every call, so they must have been set, as newInstance does; a
        // null Bundle would throw here.
        Bundle bundle = getArguments();
        announceId = bundle.getString("announceId");
        position = bundle.getInt("position");
        // A View can have only one parent, so the kept root is removed from its previous container
        // before it is returned to be attached again.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.hot_stock_notice_detail_fragment, container,
                    false);

            refreshScrollView = (PullToRefreshScrollView) rootView
                    .findViewById(R.id.hotStockNoticeDetailScrollView);
            // The content is inflated with no parent and then added as the single child of the
            // refreshable ScrollView.
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.hot_stock_notice_detail_scroll_content, null);

            nameText = (TextView) contentView.findViewById(R.id.hotStockNoticeDetailName);
            labelText = (TextView) contentView.findViewById(R.id.hotStockNoticeDetailLabel);
            chartTimeText = (TextView) contentView.findViewById(R.id.hotStockNoticeDetailChartTime);
            statusText = (TextView) contentView.findViewById(R.id.hotStockNoticeDetailStatus);
            ratingBar = (RatingBar) contentView.findViewById(R.id.hotStockNoticeDetailRatingBar);
            infoLayout = contentView.findViewById(R.id.hotStockNoticeDetailInfoLayout);
            listView = (CustomListView) contentView.findViewById(R.id.hotStockNoticeDetailSelectListView);
            originalNoticeText = (TextView) contentView.findViewById(R.id.hotStockNoticeDetailOrginalNotice);

            ((ScrollView) refreshScrollView.getRefreshableView()).addView(contentView);
            actionBar = (BdActionBar) rootView.findViewById(R.id.hotStockNoticeDetailActionBar);
            if (isAdded()) {
                actionBar.setTitle(getResources().getString(R.string.hot_stock_notice_detail_title));
            }
            actionBar.setLeftZoneVisibility(View.GONE);

            infoLayout.setOnClickListener(this);
            originalNoticeText.setOnClickListener(this);
            refreshScrollView.setOnRefreshListener(this);
            curveView = new AnnounceInfoView(getActivity(), rootView.findViewById(R.id.curveRoot));

            loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
            loadingView.setOnClickRetryListener(this);
            // Loading stays visible until the first result arrives, and handleResult hides it.
            loadingView.showLoading();
        }

        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);

        // Every result, whether it succeeded or failed, first hides the loading view and ends any
        // pull-to-refresh in progress.
        loadingView.setVisibility(View.GONE);
        refreshScrollView.onRefreshComplete();
        // On error the subtitle shows the failure text. The retry view appears only if no detail
        // has loaded yet, so a failed refresh keeps the page that was already shown.
        if (msg.hasError()) {
            showUpdateTime(0, false);
            if (announceDetail == null) {
                loadingView.showRetry();
            }
        } else {
            switch (msg.getOrigin().getCmd()) {
                case 2003008:
                    ContentRequest<AnnounceDetailInterface> request = (ContentRequest<AnnounceDetailInterface>) msg;
                    // A type 1 reply updates the curve and the views but never starts curve
                    // polling. If its data is empty, it also shows no empty message and leaves the
                    // loading view hidden.
                    if (request.type == 1) {
                        curveView.updateDetail(request.getData());
                        announceDetail = request.getData();
                        if (announceDetail != null && announceDetail.announceList != null) {
                            updateViews();
                        }
                        return;
                    }
                    // For any other type, empty data shows the empty message and stops. Otherwise
                    // the views are updated and curve polling starts, but only if this page is the
                    // host's current one.
                    curveView.updateDetail(request.getData());
                    announceDetail = request.getData();
                    if (announceDetail != null && announceDetail.announceList != null) {
                        updateViews();
                    } else {
                        loadingView.showEmptyMessage(null);
                        return;
                    }
                    if (isCurrentPosition()) {
                        requestCurve();
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final int getPollingInterval() {
        return 1541;
    }

    @Override
    public final void onPollingResult(ResponseMessage<?> msg) {
        // A polling result with an error is ignored, and no new curve request is made from here.
        if (!msg.hasError()) {
            switch (msg.getOrigin().getCmd()) {
                case 2003011:
                    ContentRequest<AnnounceCurvPointToday> request = (ContentRequest<AnnounceCurvPointToday>) msg;
                    if (request != null) {
                        curveView.updateToday(request.getData());
                        // After each update, a new curve request goes to PollingManager only while
                        // this page is current. Once another page is current, requests from here
                        // stop until refreshCurve or a new detail load starts them again.
                        if (isCurrentPosition()) {
                            requestCurve();
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // The pull-to-refresh spinner is ended in handleResult when the reply arrives.
        requestDetail();
    }

    @Override
    public final void initViews() {
        requestDetail();
    }

    @Override
    public final void onLoadMore() {

    }

    /**
     * When offline, plays the retry animation, whose end listener only shows the failed-update
     * subtitle. When online, requests the detail straight away.
     */
    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            loadingView.setOnClickRetryAnimationListener(new HotStockNoticeDetailRetryListener(this));
            loadingView.showRetryWithAnimation();
        } else {
            requestDetail();
        }
    }

    /**
     * Restarts curve polling, but only if this page is the host activity's current one.
     */
    public final void refreshCurve() {
        if (isCurrentPosition()) {
            requestCurve();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotStockNoticeDetailInfoLayout:
                // Taps before the detail has loaded do nothing. The unique code is the exchange
                // followed by the stock code; for example, exchange "ab" and code "123" give
                // "ab123".
                if (announceDetail != null && announceDetail.announceList != null) {
                    AnnounceList list = announceDetail.announceList;
                    IntentListStruct struct = new IntentListStruct();
                    struct.uniqueCode = list.exchange + list.stockCode;
                    struct.name = list.stockName;
                    struct.code = list.stockCode;
                    struct.asset = list.asset;
                    struct.exchange = list.exchange;
                    StockDetailActivity.launch(getActivity(), struct);
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Notice_Detail_S", "A_Smart_Notice_Detail_S");
                }
                break;
            case R.id.hotStockNoticeDetailOrginalNotice:
                // Opens the original announcement by its id, passing the stock name and file size.
                // Because of intValue, a null fileSize would throw here.
                if (announceDetail != null && announceDetail.announceList != null) {
                    StockDetailsReportDetailActivity.startWithFileSize(getActivity(), announceDetail.announceList.annid,
                            announceDetail.announceList.stockName, announceDetail.announceList.fileSize.intValue());
                    LogUtil.recordUserTapEvent(getActivity(), "A_Smart_Notice_Detail_N", "A_Smart_Notice_Detail_N");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here is paired with adding it in onResume, so a reconnect cannot
        // trigger a request while the fragment is paused.
        NetworkChangeObserver.removeListener(networkListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkListener);
    }

}
