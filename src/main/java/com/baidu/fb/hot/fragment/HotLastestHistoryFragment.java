/*
 * Shows the concept list for one date passed to newInstance. initViews sends the first request,
 * and handleResult fills a ConceptListAdapter or shows a retry, empty or loading state. After
 * every successful response of type other than 1, handleResult and onPollingResult each start
 * polling again through PollingManager with a freshly built request. A network-change listener is
 * registered in onResume and removed in onPause. Tapping an item opens the detail screen with the
 * whole list and the tapped position.
 */
package com.baidu.fb.hot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.adapter.ConceptListAdapter;
import com.baidu.fb.hot.concept.ConceptHistoryByDayRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.widget.FbLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近概念信息
 */
public class HotLastestHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * A page of the latest-history pager for one day (the date as the server writes it).
     */
    public static HotLastestHistoryFragment newInstance(String date) {
        HotLastestHistoryFragment fragment = new HotLastestHistoryFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("key_date", date);
        fragment.setArguments(bundle);
        return fragment;
    }
    PullToRefreshListView listView;
    private ViewGroup rootView;
    private ConceptListAdapter adapter;
    private FbLoadingView loadingView;
    /**
     * Null until the first successful list; a null or empty list decides between the retry screen
     * and a footer error, and its size sets request priority.
     */
    private ArrayList<ConceptData> concepts;
    private String conceptDate;

    /**
     * 网络变化的监听
     */
    private NetworkChangeObserver.Listener networkObserver = new HotLastestHistoryNetworkListener(this);

    /**
     * Sets the pull-to-refresh label from the text that handleResult saved in config, or an empty
     * string if none was saved.
     */
    static void updateLastUpdatedLabel(HotLastestHistoryFragment fragment) {
        fragment.listView.setLastUpdatedLabel(LoginHelper.getConfigString("hotLastestHistoryUpdataTime", ""));
    }

    static void onRetryAnimationEnd() {}

    @Override
    public final View createView(LayoutInflater inflater) {
        if (rootView != null) {
            // The cached view is detached from its old parent before reuse, because Android throws
            // when a view that already has a parent is added again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }

        rootView = (ViewGroup) inflater.inflate(R.layout.hot_lastest_history_fragment, container, false);
        Bundle bundle = getArguments();
        // Without arguments the date is null and the request is sent with a null conceptdate.
        conceptDate = bundle == null ? null : bundle.getString("key_date");

        listView = (PullToRefreshListView) rootView.findViewById(R.id.hotLastestHistoryListView);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(new HotLastestHistoryRefreshListener(this));
        loadingView = (FbLoadingView) rootView.findViewById(R.id.hotLastestHistoryViewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        return rootView;
    }

    @Override
    public final void initViews() {
        addTask(buildPollingRequest());
    }

    // build first request
    final Request2<?> buildPollingRequest() {
        ConceptHistoryByDayRequest<?> req = new ConceptHistoryByDayRequest<List<ConceptData>>();
        // Priority equals the number of concepts held, for example 0 before the first load and 12
        // after a 12-item list.
        req.setPriority(concepts == null ? 0 : concepts.size());
        req.putParam("conceptdate", conceptDate);
        return req;
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        int cmd = -1;
        if (response != null) {
            // The network-error toast shows only after a list has loaded once; the retry screen
            // shows only when there is nothing to display.
            if (response.hasError()) {
                if (null != concepts) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                listView.onPullDownRefreshComplete();
                if (concepts == null || concepts.size() <= 0) {
                    loadingView.showRetry();
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                cmd = response.getRequest().getCmd();
                switch (cmd) {
                    case 2003009:
                        ContentRequest taskVal = (ContentRequest) response;
                        // For type 2 with data, saves a "last updated" label; concepts here is
                        // still the previous result, so the time comes from its first item's
                        // getCount, or the current time if there is none.
                        if (taskVal.getData() != null && taskVal.type == 2) {
                            LoginHelper.putConfigString("hotLastestHistoryUpdataTime", "\u6700\u540e\u66f4\u65b0 " +
                                    DateUtils.format2(concepts != null && concepts.size() > 0 ? concepts.get(0).getCount()
                                            : DateUtils.getTimeMillis(), DateUtils.shortDateTimeFormat));
                            listView.onPullDownRefreshComplete();
                        }
                        if (taskVal.getData() != null && (taskVal.getData() instanceof List<?>)) {
                            // Replaces concepts even with an empty list, which then shows the
                            // empty message.
                            concepts = (ArrayList<ConceptData>) taskVal.getData();
                            if (adapter == null) {
                                adapter = new ConceptListAdapter(getActivity(), this, concepts);
                                listView.getRefreshableView().setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.updateConcepts(concepts);
                            }
                            if (concepts.size() > 0) {
                                loadingView.setVisibility(View.GONE);
                            } else {
                                loadingView.showEmptyMessage(null);
                            }
                        } else {
                            loadingView.showEmptyMessage(null);
                        }
                        // Re-arms polling with a new request built from the current concepts; a
                        // response of type 1 does not.
                        if (taskVal.type != 1) {
                            PollingManager.getInstance().startPolling(buildPollingRequest(), this);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final int getPollingInterval() {
        return 1542;
    }

    // 轮询操作
    @Override
    public final void onPollingResult(ResponseMessage<?> response) {
        int cmd = -1;
        if (response != null) {
            // A polling error changes nothing and does not call startPolling again from here.
            if (response.hasError()) {
            } else {
                cmd = response.getRequest().getCmd();
                switch (cmd) {
                    case 2003009:
                        ContentRequest taskVal = (ContentRequest) response;
                        if (taskVal.getData() != null && (taskVal.getData() instanceof List<?>)) {
                            ArrayList<ConceptData> polled = (ArrayList<ConceptData>) taskVal.getData();
                            // An empty poll result does not replace the shown list or concepts.
                            if (polled != null && polled.size() > 0) {
                                concepts = polled;
                                if (adapter == null) {
                                    adapter = new ConceptListAdapter(getActivity(), this, concepts);
                                    listView.getRefreshableView().setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.updateConcepts(concepts);
                                }
                            }
                        }
                        // As in handleResult, polling continues unless the response type is 1.
                        if (taskVal.type != 1) {
                            PollingManager.getInstance().startPolling(buildPollingRequest(), this);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(this.getActivity(), "History_Hot_Page", true, null);
    }

    @Override
    public final void onRetry() {
        if (NetUtil.isNetOk()) {
            addTask(buildPollingRequest());
        } else {
            // Sets the retry animation listener before replaying the animation.
            loadingView.setOnClickRetryAnimationListener(new HotLastestHistoryRetryListener());
            loadingView.showRetryWithAnimation();
        }
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(this.getActivity(), "History_Hot_Page", false, null);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bounds check against the current list, since a poll can replace it with one of a
        // different size.
        if (concepts != null && position < concepts.size()) {
            HotDetailActivity.startAt(getActivity(), concepts, position);
        }
    }

    /**
     * onPause的时候, remove network listener.
     */
    @Override
    public void onPause() {
        // The listener is removed on pause so network changes are only handled between onResume
        // and onPause.
        NetworkChangeObserver.removeListener(networkObserver);
        super.onPause();
    }

    /**
     * 监听网络的切换;
     */
    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeObserver.addListener(networkObserver);
    }

}
