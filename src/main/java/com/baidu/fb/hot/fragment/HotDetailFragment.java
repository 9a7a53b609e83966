/*
 * Builds one concept detail page from the concept passed in its arguments, then fetches that
 * concept's detail and fills the page with it. createView inflates the layout once and returns the
 * same view on later calls. initViews, onSelected, refreshPage, refreshData and onRetry each start
 * a request through requestDetail. The reply arrives in handleResult as message 2003028 and is
 * drawn by bindDetail. The last good detail is kept, so a failed reload leaves the page as it was,
 * and only a page that never loaded shows the retry view. A network listener is registered from
 * onResume to onPause.
 */
package com.baidu.fb.hot.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.comment.view.CommentEntryView;
import com.baidu.fb.common.chart.ConceptFollowRange;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshScrollView;
import com.baidu.fb.hot.adapter.ConceptNewsAdapter;
import com.baidu.fb.hot.adapter.ConceptStockAdapter;
import com.baidu.fb.hot.concept.ConceptDetailRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.graphics.view.ChartInteractionListener;
import com.baidu.fb.hot.graphics2.view.HoldingInfoHelper;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ConceptDetailInterfaceThreeTwo;

/**
 * One page of the hot concept detail pager: the concept's description, its attention chart, its
 * stocks and related news, with the follow and comment entries at the bottom.
 */
public class HotDetailFragment extends BaseFragment {

    /**
     * Keeps the scroll view from taking over a gesture that starts on the chart.
     */
    static final class ChartTouchHelper implements View.OnTouchListener {
        /**
         * Stays null until attach(ScrollView) is called; until then touches on the chart pass
         * through with no effect on scrolling.
         */
        private ScrollView scrollView;

        /**
         * Registers this helper as the chart's touch listener; onTouch then acts on every event
         * the chart receives.
         */
        final void attach(View chart) {
            chart.setOnTouchListener(this);
        }

        final void attach(ScrollView scrollView) {
            this.scrollView = scrollView;
        }

        /**
         * Every action except up and cancel asks the scroll view not to intercept, so a drag on
         * the chart is not taken over as a scroll. Lifting or cancelling hands interception back
         * so the page scrolls again. Returning false leaves the event to the chart's own touch
         * handling.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (scrollView != null) {
                int action = event.getAction();
                scrollView.requestDisallowInterceptTouchEvent(
                        action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
            }
            return false;
        }
    }

    /**
     * Read from the arguments on every createView; when it is null, requestDetail sends nothing
     * and the page stays in its loading state.
     */
    ConceptData concept;
    CommentEntryView attentionView;
    View chartView;
    final ChartTouchHelper chartHelper = new ChartTouchHelper();
    /**
     * Pull-to-refresh container; handleResult ends its refresh animation on every detail reply,
     * whether the reply succeeded or failed.
     */
    PullToRefreshScrollView refreshView;

    private View contentView;
    private FbLoadingView loadingView;
    private TextView titleView;
    private TextView descView;
    private ListView stockListView;
    private ExpandableListView newsListView;
    /**
     * The last detail that arrived without error; it stays null until then, and onSelected and
     * handleResult use that null to tell a page that never loaded.
     */
    private ConceptDetailInterfaceThreeTwo detail;
    private HoldingInfoHelper holdingHelper;

    /**
     * One listener instance held for the fragment's life, so the removeListener call in onPause
     * matches the addListener call in onResume.
     */
    private final NetworkChangeObserver.Listener networkListener = new HotDetailNetworkListener(this);

    /**
     * The concept goes in under "concept" and the page index under "position"; createView reads
     * back only the concept.
     */
    public static HotDetailFragment newInstance(ConceptData concept, int position) {
        HotDetailFragment fragment = new HotDetailFragment();
        Bundle bundle = new Bundle(2);
        bundle.putParcelable("concept", concept);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        concept = getArguments().getParcelable("concept");
        // A view built earlier is reused. It is first detached from its old parent, because a view
        // can have only one parent and adding it again would throw.
        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }
        contentView = inflater.inflate(R.layout.hot_detail_fragment, container, false);
        refreshView = (PullToRefreshScrollView) contentView.findViewById(R.id.hotDetailScrollView);
        // The content is inflated without a parent and then becomes the scroll view's child; a
        // ScrollView holds a single direct child.
        View content = inflater.inflate(R.layout.hot_detail_content, null);
        ((ScrollView) refreshView.getRefreshableView()).addView(content);

        titleView = (TextView) content.findViewById(R.id.hotDetailTitle);
        descView = (TextView) content.findViewById(R.id.hotDetailDesc);
        chartView = content.findViewById(R.id.aiView);
        // The helper receives the content root cast to LinearLayout, so the root of
        // hot_detail_content must be a LinearLayout.
        holdingHelper = new HoldingInfoHelper(getActivity(), (LinearLayout) content);
        stockListView = (ListView) content.findViewById(R.id.hotDetailStockList);
        newsListView = (ExpandableListView) content.findViewById(R.id.hotDetailNewsList);
        newsListView.setGroupIndicator(null);
        chartView.getViewTreeObserver().addOnPreDrawListener(new HotDetailPreDrawListener(this));

        attentionView = (CommentEntryView) contentView.findViewById(R.id.hotDetailCommentEntry);
        attentionView.setModule1(CommentEntryView.MODULE_ATTENTION);
        attentionView.setModule1ClickListener(new HotDetailAttentionClickListener(this));
        attentionView.setCommentNumClickListener(new HotDetailCommentClickListener(this));

        loadingView = (FbLoadingView) contentView.findViewById(R.id.viewLoading);
        // Retry taps on the loading view come back to this fragment's onRetry.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        // The name and industry from the arguments show until a detail arrives; bindDetail then
        // replaces them with the detail's name and hot description.
        if (concept != null) {
            titleView.setText(concept.getConceptName());
            descView.setText(concept.getIndustry());
        }
        return contentView;
    }

    @Override
    public final void initViews() {
        requestDetail();
    }

    /**
     * Sends the concept id as "conceptid" through addTask; the reply comes back through
     * handleResult.
     */
    final void requestDetail() {
        if (concept == null) {
            return;
        }
        ConceptDetailRequest request = new ConceptDetailRequest();
        request.putParam("conceptid", concept.getConceptId());
        addTask(request);
    }

    /**
     * Loads the detail again, as after the network comes back.
     */
    final void refreshData() {
        requestDetail();
    }

    /**
     * The pager settled on this page: its detail is loaded again.
     */
    public final void refreshPage() {
        requestDetail();
    }

    /**
     * The pager selected this page: a page that has no detail yet starts loading it.
     */
    public final void onSelected() {
        if (detail == null && contentView != null) {
            requestDetail();
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        super.handleResult(result);
        // Only replies carrying message id 2003028 are handled here; all other messages go no
        // further than the base class.
        if (result == null || result.getId() != 2003028) {
            return;
        }
        refreshView.onRefreshComplete();
        ContentRequest<?> response = (ContentRequest<?>) result;
        // The reply counts as a success only when it carries no error and its data is a
        // ConceptDetailInterfaceThreeTwo.
        if (!response.hasError() && response.getData() instanceof ConceptDetailInterfaceThreeTwo) {
            detail = (ConceptDetailInterfaceThreeTwo) response.getData();
            bindDetail();
            loadingView.setVisibility(View.GONE);
        } else if (detail == null) {
            loadingView.showRetry();
        }
    }

    private void bindDetail() {
        titleView.setText(detail.conceptName);
        descView.setText(detail.hotDesc);
        // New adapters are created on every bind, so each refresh replaces the stock and news
        // lists entirely.
        stockListView.setAdapter(new ConceptStockAdapter(getActivity(), detail.conceptStocks));
        newsListView.setAdapter(new ConceptNewsAdapter(getActivity(), detail.conceptRelativeNews));
        // The chart and its date, index and price labels get the concept's follows; the chart's
        // time axis reads the first, middle and last follow's dates at label slots 0 to 2.
        ConceptFollowRange follows = new ConceptFollowRange(detail.conceptFollow);
        // The index last*i/2 uses integer division. Five follows give 0, 2 and 4. Four follows
        // give 0, 1 and 3. One follow gives 0 three times. An empty list makes last -1, so the
        // loop is skipped and no labels are added.
        for (int i = 0, last = detail.conceptFollow.size() - 1; i <= 2 && last >= 0; i++) {
            follows.getLabels().append(i, LoginHelper.formatMonthDay3(detail.conceptFollow.get(last * i / 2).followTime));
        }
        holdingHelper.bind(follows, detail.isTrade, new ChartInteractionListener() {
            @Override
            public void onHoldStart() {
            }

            @Override
            public void onPressCancel() {
            }

            @Override
            public void onInteractionEnd() {
            }

            @Override
            public void onSelectionChanged(int selectedIndex) {
            }
        });
        // When the comment count is null, the count from the previous bind stays on screen.
        if (detail.commetNum != null) {
            attentionView.setCommentNum(String.valueOf(detail.commetNum));
        }
    }

    /**
     * With the network up, the page shows the loading view and requests again. Without it, a retry
     * listener is attached and the retry view plays its animation instead.
     */
    @Override
    public void onRetry() {
        if (NetUtil.isNetOk()) {
            loadingView.showLoading();
            requestDetail();
        } else {
            loadingView.setOnClickRetryAnimationListener(new HotDetailRetryListener(this));
            loadingView.showRetryWithAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the page is resumed, so a paused page never
        // reloads when the connection returns.
        NetworkChangeObserver.addListener(networkListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeObserver.removeListener(networkListener);
    }
}
