/*
 * Lists broker announcements with pull-to-refresh and a title-bar refresh button. Each onResume
 * calls loadAnnounces, which sends a 2010122 request carrying the broker id and account type of
 * the current account or of the default broker. onResponse resets both refresh indicators, then
 * either fills the adapter and hides the loading view, shows an empty message, or reports failure.
 * A failed reload keeps any list already shown and offers retry only when nothing has loaded yet;
 * onTimeout switches the animator to its second child and reloads.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.adapter.AnnounceListAdapter;
import com.baidu.fb.tradesdk.trade.announce.request.AnnounceRequest;
import com.baidu.fb.tradesdk.trade.announce.data.Announce;
import com.baidu.fb.tradesdk.trade.announce.result.AnnounceResult;
import com.baidu.fb.tradesdk.trade.callback.TradeCallback;
import com.baidu.fb.tradesdk.trade.login.data.BrokerInfo;
import com.baidu.fb.tradesdk.trade.state.TradeStateManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 顶层系统公告列表页面Activity
 *
 */
public class AnnounceListActivity extends AbstractTradeActivity implements TradeCallback {

    /**
     * This activity itself, set in onCreate.
     */
    Activity activity;
    private TextView updateTimeText;
    private ViewAnimator refreshAnimator;
    private View refreshButton;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private AnnounceListAdapter announceAdapter;
    /**
     * Stays null until a successful reply; showLoadError uses that to decide whether to show the
     * retry view.
     */
    private List<Announce.AnnounceInner> announces;
    FbLoadingView loadingView;
    /**
     * Created with the activity; onCreate attaches it to the loading view.
     */
    private FbLoadingView.OnRetryListener retryListener = new AnnounceLoadingListener(this);

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AnnounceListActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Uses getDefaultBroker when there is no account, so the request always carries both
     * parameters, sent as strings.
     */
    final void loadAnnounces() {
        TradeAccount account = TradeStateManager.getInstance().getAccount();
        BrokerInfo brokerInfo;
        if (account == null) {
            brokerInfo = getDefaultBroker();
        } else {
            brokerInfo = account.getBroker();
        }
        AnnounceRequest<Object> request = new AnnounceRequest<Object>(this, 2010122);

        String brokerId = String.valueOf(brokerInfo.brokerId);
        String accountType = String.valueOf(brokerInfo.acountType);

        request.putParam("brokerId", brokerId);
        request.putParam("accountType", accountType);

        sendRequest(request);
    }

    /**
     * Replaces the update label's text and fades it from fully opaque to transparent over 1000 ms.
     */
    private void showUpdateFailed() {
        String showContent = "更新失败";
        updateTimeText.setText(showContent);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        updateTimeText.startAnimation(animation);
    }

    /**
     * Retry is offered only when no list has loaded yet, so a failed refresh leaves an earlier
     * list on screen.
     */
    private void showLoadError() {
        if (this.announces == null) {
            this.loadingView.showRetry();
        }
    }

    @Override
    public final void onResponse(ResponseMessage<?> message) {
        // Switches on the request's command, as the request was built with 2010122.
        switch (message.getRequest().getCmd()) {
            case 2010122:
                // Both refresh indicators are reset before the outcome is checked, so every reply,
                // good or bad, ends the refresh state.
                this.onComplete();
                this.refreshList.onRefreshComplete();
                ContentRequest<?> request = (ContentRequest<?>) message;
                AnnounceResult result = (AnnounceResult) request.getData();
                // A transport error, a missing result, a non-zero errorNo and missing data all
                // take the same failure path.
                if (request.isError() || result == null) {
                    this.showUpdateFailed();
                    this.showLoadError();
                } else if (result.errorNo != 0) {
                    this.showUpdateFailed();
                    this.showLoadError();
                } else if (result.data == null) {
                    this.showUpdateFailed();
                    this.showLoadError();
                } else {
                    // Only a non-null inner list counts as content; a successful reply without it
                    // shows the empty message instead.
                    if (result.errorNo == 0 && result.data != null && result.data.data != null) {

                        // The pull-to-refresh label gets the current time, formatted as MM-dd
                        // HH:mm:ss in the default locale, inserted into the last-update string
                        // resource.
                        String updateTimeString = DateUtils.format2(
                                System.currentTimeMillis(),
                                new SimpleDateFormat("MM-dd HH:mm:ss",
                                        Locale.getDefault()));
                        this.refreshList.setLastUpdatedLabel(LoginHelper.getApplication().getString(
                                CPResourceUtil.getStringId("portfolio_msg_last_update"),
                                updateTimeString));

                        // The title-bar text uses the success string resource as a date pattern
                        // for the current time, then fades out like the failure text.
                        String showContent = DateUtils.formatWithPattern(
                                System.currentTimeMillis(),
                                getString(CPResourceUtil.getStringId("market_update_seccess")));

                        this.updateTimeText.setText(showContent);
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(1000);
                        this.updateTimeText.startAnimation(animation);

                        // Keeping the list here is what lets later failures leave it on screen.
                        this.announces = result.data.data;
                        if (this.announces != null) {
                            this.announceAdapter.setAnnounces(this.announces);
                            this.announceAdapter.notifyDataSetChanged();
                        }
                        loadingView.setVisibility(View.GONE);
                    } else {
                        this.loadingView.showEmptyMessage("暂无公告");
                    }
                }
            default:
                break;
        }
    }

    @Override
    public final void onComplete() {
        // Shows the animator's first child; onTimeout switches it to the second.
        if (this.refreshAnimator != null)
            this.refreshAnimator.setDisplayedChild(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When reflectFinish returns true, no views are bound and onCreate returns.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("trade_announce_list_activity"));

        this.activity = this;
        // loading
        loadingView = (FbLoadingView) this.findViewById(CPResourceUtil.getIdId("FbLoadingViewQuery"));
        updateTimeText = (TextView) this.findViewById(CPResourceUtil.getIdId("updateTime"));
        loadingView.setOnClickRetryListener(retryListener);
        loadingView.showLoading();
        loadingView.bringToFront();

        this.refreshButton = this.findViewById(CPResourceUtil.getIdId("titlebar_refresh_img"));
        this.refreshAnimator = (ViewAnimator) this
                .findViewById(CPResourceUtil.getIdId("titlebar_refresh_framelayout"));
        this.refreshButton.setOnClickListener(new AnnounceRefreshClickListener(this));
        // listener
        ImageView backImage = (ImageView) this.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView title = (TextView) this.findViewById(CPResourceUtil.getIdId("titleText"));

        title.setText("公告");
        backImage.setOnClickListener(new AnnounceFinishClickListener(this));

        this.getLayoutInflater();
        refreshList = (PullToRefreshListView) this.findViewById(CPResourceUtil.getIdId("ListQueryPosi"));
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Dividers are removed and the cache color hint is made fully transparent (alpha 0).
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        announceAdapter = new AnnounceListAdapter(this);
        listView.setAdapter(announceAdapter);
        listView.setOnItemClickListener(new AnnounceItemClickListener(this));
        refreshList.setOnRefreshListener(new AnnounceRefreshListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Announcements are reloaded on every resume, before super.onResume, so coming back to the
        // page refreshes the list.
        this.loadAnnounces();
        super.onResume();
    }

    @Override
    public final void onTimeout() {
        // Acts only once views are bound: it switches the animator to its second child and sends a
        // fresh request.
        if (this.refreshAnimator != null) {
            this.refreshAnimator.setDisplayedChild(1);
            this.loadAnnounces();
        }
    }
}
