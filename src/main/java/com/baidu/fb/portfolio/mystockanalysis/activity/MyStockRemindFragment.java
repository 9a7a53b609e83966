/*
 * Shows the reminder list for one stock group and report date. The hosting activity calls
 * setParams before adding the fragment. createView then builds the title bar, loading view and
 * list and starts loadReminders at once, which queues a request through the base class. The base
 * class delivers the reply to handleResult, which either fills ReminderAdapter with the event list
 * or shows a failure toast and a retry button. Tapping retry leads back through onRetry to
 * loadReminders.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.mystockanalysis.adapter.ReminderAdapter;
import com.baidu.fb.portfolio.request.StockKLineRequest;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.ToastTextView;

import dalberen.pb.DayReportBigEvent;

/**
 * 我的提醒界面
 */

public class MyStockRemindFragment extends BaseFragment{

    /**
     * 当前自选组id
     */
    private String groupId = null;

    /**
     * 当前早晚报日期
     */
    private  String reportDate = null;

    /**
     * The title bar's subtitle view, used to flash a status message for 1000 ms after each load.
     */
    private ToastTextView toastView = null;

    private View rootView;

    private View titleBar;

    private ListView listView;

    private FbLoadingView loadingView;

    private ReminderAdapter remindAdapter;

    /**
     * 无需额外初始化
     */
    @Override
    public final void initViews() {
    }

    /**
     * Does nothing when groupId is null, so no request is sent and the loading message stays. When
     * offline it shows the failure state; otherwise it sends groupid, the user id, reportdate (""
     * when null) and type "1", then shows loading.
     */
    private void loadReminders(){

        if(groupId != null){
            if (!NetUtil.isNetOk()) {
                showUpdateFailed();
            } else {
                StockKLineRequest request = new StockKLineRequest();
                request.putParam("groupid", groupId);
                request.putParam("unid", GroupOpProxy.getInstance().getUserId());
                if(reportDate != null){
                    request.putParam("reportdate", reportDate);
                } else {
                    request.putParam("reportdate", "");
                }
                request.putParam("type", "1");
                // The request is queued through the base class; its reply arrives in handleResult.
                addTask(request);
                loadingView.showLoading();
            }
        }
    }

    /**
     * Shows a one-second failure toast and switches the loading view to its retry button, which
     * leads to onRetry.
     */
    private void showUpdateFailed() {
        String updateFail = getString(R.string.msg_update_failed);
        toastView.showToastFor(updateFail, 1000L);
        loadingView.showRetry();
    }

    /**
     * 创建界面
     * @param inflater 文件载入对象
     * @return 主视图
     */
    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.daily_report_remind_fragment, null);
        titleBar = rootView.findViewById(R.id.titleBar);
        // Back closes the hosting activity rather than popping the fragment.
        titleBar.findViewById(R.id.backImage).setOnClickListener(new RemindBackListener(this));

        ((TextView)titleBar.findViewById(R.id.titleText)).setText("我的提醒");
        toastView = (ToastTextView)titleBar.findViewById(R.id.subTitle);

        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        // Taps on the retry button come back to this fragment's onRetry.
        loadingView.setOnClickRetryListener(this);
        String loadingMsg = getString(R.string.portfolio_analysis_loading_msg);
        loadingView.showMessage(loadingMsg);

        listView = (ListView)rootView.findViewById(R.id.list);

        remindAdapter = new ReminderAdapter(getActivity());

        // The footer is added as not selectable and before setAdapter, because a ListView footer
        // is added before its adapter is set.
        View footerView = inflater.inflate(R.layout.stockdetails_news_listview_footer, null);
        TextView footerTextView = (TextView) footerView.findViewById(R.id.stockdetailsNewsFooterText);
        footerTextView.setText(R.string.msg_no_more_data_2);
        listView.addFooterView(footerView, null, false);

        listView.setAdapter(remindAdapter);

        // Loading starts during view creation, so setParams must already have been called.
        loadReminders();

        return rootView;
    }

    /**
     * 网络请求回调函数
     * @param response 返回结构
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        super.handleResult(response);
        // The loading view is hidden before the reply is checked; the failure paths then switch it
        // to retry mode.
        loadingView.setVisibility(View.GONE);

        super.handleResult(response);

        // Three cases count as failure: a null response, a reply with no DayReportBigEvent data,
        // and any errorNo other than 200.
        if(response == null){
            showUpdateFailed();
        } else {
            NetworkResponse respWrapper = (NetworkResponse) response;
            DayReportBigEvent event = (DayReportBigEvent) respWrapper.data;
            if(event == null){
                showUpdateFailed();
            } else if(event.errorNo != 200){
                showUpdateFailed();
            } else {
                String msg = FbApplication.getInstance().getString(R.string.update_success);
                toastView.showToastFor(msg, 1000L);
                loadingView.setVisibility(View.GONE);

                // Only a reply with errorNo 200 replaces the adapter's events with the returned
                // list.
                remindAdapter.setEvents(event.eventList);
            }

        }
    }

    /**
     * 重试行为
     */
    @Override
    public final void onRetry() {
        // Offline taps only animate the retry button; no request is sent until the network is
        // available.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            loadReminders();
        }
    }

    /**
     * 设置参数
     * @param groupId 当前自选组id
     * @param reportDate 当前早晚报时间
     */
    public final void setParams(String groupId, String reportDate){
        // Only stores the values; it must be called before createView, which uses them at once.
        this.groupId = groupId;
        this.reportDate = reportDate;
    }

}
