/*
 * Topic comment page built on BaseCommentActivity. A topic header and a hideable no-data row are
 * added to the list, a title bar is placed under the action bar, and a share button goes beside
 * the publish button. hideLoading and showEmpty set a pending flag and wait for topicLoaded, which
 * handleResult sets when a topic arrives before finishing the pending step. cacheKey then enables
 * publishing, or shows a deletion hint for a deleted topic. For source type 1006, closing the page
 * also starts the main screen on the news tab.
 */
package com.baidu.fb.comment.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.request.LiveNewsRequest;
import com.baidu.fb.news.view.HotTopicHeaderView2;
import com.baidu.fb.share.ShareMenu;

import dalberen.pb.HotTopicInfo;

/**
 * 话题
 * 
 */
public class TopicCommentActivity extends BaseCommentActivity {
    /**
     * Filled with the topic title in handleResult.
     */
    private TextView topicTitleView;
    /**
     * Starts hidden in initViews.
     */
    View titleLayout;
    private HotTopicHeaderView2 topicHeaderView;
    private View emptyView;

    /**
     * 发布和分享区域
     */
    private LinearLayout publishParent;

    // 动画
    Animation fadeInAnimation;
    Animation fadeOutAnimation;

    // 是否是有效的热门话题
    boolean topicValid = false;
    /**
     * Last loaded topic; shareTopic builds its share data from it.
     */
    HotTopicInfo topicInfo;

    /**
     * Set only when a non-null topic arrives; cleared on an error, on a null topic and before each
     * refresh request.
     */
    private boolean topicLoaded = false;
    /**
     * When both pending flags are set, handleResult runs the refresh path and leaves pendingRetry
     * set.
     */
    private boolean pendingRefresh = false;
    private boolean pendingRetry = false;
    /**
     * Read in onCreate, defaulting to 0; only 1006 changes how the page closes.
     */
    private int localSourceType;

    /**
     * 是否删除
     */
    private boolean topicDeleted = false;

    /**
     * 滚动监听器
     */
    private AbsListView.OnScrollListener scrollListener = new TopicCommentScrollListener(this);

    /**
     * Does nothing before a topic has loaded; the share link embeds the topic's tid, with its
     * title and content as the share text.
     */
    static void shareTopic(TopicCommentActivity activity) {
        if (activity.topicInfo != null) {
            String url = String.format("http://stockapp.example/topic/%s", activity.topicInfo.tid);
            new ShareMenu(activity, activity.topicInfo.title, activity.topicInfo.content, url,
                CommonEnv.getNightMode(), true).showMenu(new TopicCommentShareListener());
        }
    }

    @Override
    public final int getCommentMode() {
        return 3;
    }

    @Override
    protected final void initViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);

        // Inflated with the list as parent only for layout params and not attached to it; it is
        // added to rootLayout instead, so it does not scroll with the list.
        View titleView = LayoutInflater.from(activity).inflate(
            R.layout.list_item_head_comment_topic_title, listView, false);

        topicTitleView = (TextView) titleView.findViewById(R.id.topic_detail_title);
        titleLayout = titleView.findViewById(R.id.topic_detail_title_layout);
        titleLayout.setVisibility(View.GONE);
        titleLayout.setOnClickListener(null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Positioned under the action bar by that view's id.
        params.addRule(RelativeLayout.BELOW, actionBar.getId());
        rootLayout.addView(titleView, params);

        topicHeaderView = new HotTopicHeaderView2(activity);
        // Headers appear in the order added, so the topic header sits above the no-data row.
        listView.addHeaderView(topicHeaderView);

        TypedArray arr = getTheme().obtainStyledAttributes(new int[] {
            R.attr.comment_list_item_topic_selector_drawable
        });
        Drawable selectorDrawable = arr.getDrawable(0);
        arr.recycle();
        listView.setSelector(selectorDrawable);

        // 无数据
        emptyView = View.inflate(activity, R.layout.topic_comment_no_data, null);
        LinearLayout emptyLayout = new LinearLayout(activity);
        emptyLayout.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(activity, 50.0F)));
        listView.addHeaderView(emptyLayout);
        hideNoDataView();

        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] {
            R.attr.carrier_4
        });
        int colorInt = typedArray.getColor(0, 0);
        typedArray.recycle();
        listView.setBackgroundColor(colorInt);

        // 设置监听器
        if (backToTopHelper != null) {
            backToTopHelper.setOnScrollListener(scrollListener);
        }

        // The list stays hidden until the topic and the comments are both ready.
        hideList();
    }

    @Override
    protected final void bindData() {
    }

    @Override
    protected final void showContent() {

    }

    @Override
    protected final void initHeader() {

    }

    @Override
    protected final void initFooter() {
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);

        int id = msg.getRequestMessage().getCmd();

        // Only this command id is handled here; every other response is handled by the base class
        // alone.
        if (2001521 == id) {
            // 获取话题详情
            if (msg.hasError()) {
                topicLoaded = false;
                hideList();
                hideEditBar();
                loadingView.showRetry();
            } else {
                // A null topic is handled like an error, so the retry view is shown.
                topicInfo = (HotTopicInfo) ((ContentRequest) msg).getData();
                if (topicInfo != null) {
                    // topicDeleted and topicValid are opposites computed from the same delete
                    // status.
                    if (HotTopicHeaderView2.isDeletedStatus(topicInfo.isDelete.intValue())) {
                        topicDeleted = true;
                    } else {
                        topicDeleted = false;
                    }
                    topicValid = !HotTopicHeaderView2.isDeletedStatus(topicInfo.isDelete.intValue());
                    topicHeaderView.bind(topicInfo);
                    topicTitleView.setText(topicInfo.title);
                    topicLoaded = true;
                    if (pendingRefresh) {
                        showList();
                        showEditBar();
                        pendingRefresh = false;
                        loadingView.setVisibility(View.GONE);
                        // cacheKey runs only on this refresh path and in hideLoading, never on the
                        // retry path.
                        cacheKey();
                    } else if (pendingRetry) {
                        showList();
                        showEditBar();
                        pendingRetry = false;
                        // pendingRetry is already cleared and topicLoaded is true, so showEmpty
                        // takes its loaded branch and shows the no-data row.
                        showEmpty();
                    }
                } else {
                    topicLoaded = false;
                    hideList();
                    hideEditBar();
                    loadingView.showRetry();
                }
            }
        }
    }

    @Override
    public void exitComment(View view) {
        // With source type 1006 both exit and back go through closePage; otherwise exit keeps the
        // base behaviour, and back just finishes the page through closePage.
        if (localSourceType == 1006) {
            closePage();
        } else {
            super.exitComment(view);
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Closes the page; for source 1006 it first sends the user back to the main news tab.
     */
    private void closePage() {
        if (localSourceType == 1006) {
            // The static fields are set before startMainIfNotStarted, so a main screen started by
            // that call reads the news tab as its target.
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = MainActivity.tabNews;

            FbApplication.startMainIfNotStarted();
        }
        finish();
    }

    /**
     * A deleted topic gets a hint text in place of publishing; any other topic has publishing
     * enabled.
     */
    private void cacheKey() {
        if (topicDeleted) {
            setHintText(getString(R.string.news_hottopic_delete_tip));
        } else {
            enablePublish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        if (getIntent() != null) {
            localSourceType = getIntent().getIntExtra("LOCAL_SOURCE_TYPE_KEY", 0);
        }

        publishParent = (LinearLayout) findViewById(R.id.comment_publish_parent);

        // 调整发布按钮占比
        publishButton = (Button) findViewById(R.id.comment_publish);
        // The cast requires the publish button's parent to be a LinearLayout. Weight 1 lets the
        // button fill the width that the share button leaves free.
        LinearLayout.LayoutParams publishBtnParams = (LinearLayout.LayoutParams) publishButton
                .getLayoutParams();
        publishBtnParams.weight = 1.0f;

        // 添加分享按钮
        RelativeLayout.LayoutParams shareBtnParams = new RelativeLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, publishBtnParams.height);
        final ImageView shareBtn = new ImageView(this);

        TypedArray arr = getTheme().obtainStyledAttributes(new int[] {
            R.attr.carrier_2
        });
        // A background is applied only when the theme attribute resolves to a resource id above 0.
        int backgroundResId = arr.getResourceId(0, -1);
        arr.recycle();
        if (backgroundResId > 0) {
            shareBtn.setBackgroundResource(backgroundResId);
        }

        shareBtn.setPadding(DisplayUtils.dpToPx(this, 13.0F), 0, 0, 0);
        shareBtn.setImageResource(R.drawable.share_icon);
        shareBtn.setClickable(true);
        shareBtn.setLayoutParams(shareBtnParams);
        shareBtn.setOnClickListener(new TopicCommentClickListener(this));
        publishParent.addView(shareBtn);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page event is recorded with false on pause and with true on resume, bracketing the
        // time the page is visible.
        LogUtil.recordUserTapEvent(this, "TopicDetail_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "TopicDetail_Page", true, null);
    }

    @Override
    protected final void hideLoading() {
        // The flag is set first and cleared right away if the topic is already loaded; otherwise
        // handleResult finishes this step when the topic arrives.
        pendingRefresh = true;
        hideList();
        hideEditBar();

        // 等待网络请求完成
        if (topicLoaded) {
            pendingRefresh = false;
            showList();
            showEditBar();
            hideNoDataView();
            loadingView.setVisibility(View.GONE);
            cacheKey();
        }
    }

    @Override
    protected final void onPrepareRefresh() {
        // Cleared before the request is queued, so a list result that arrives first waits for the
        // fresh topic.
        topicLoaded = false;
        addTask(new LiveNewsRequest(sourceId));
    }

    @Override
    protected final void showEmpty() {
        // Follows the same pattern as hideLoading, but the no-data row is shown and cacheKey is
        // not called.
        pendingRetry = true;
        hideList();
        hideEditBar();
        if (topicLoaded) {
            pendingRetry = false;
            showList();
            showEditBar();
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void hideLoadingOnPost() {
        // Only the no-data row is hidden; list and edit bar visibility are left to the
        // pending-flag logic.
        hideNoDataView();
    }

    /**
     * Hides only the no-data row inside its header wrapper; the wrapper itself stays in the list.
     */
    private void hideNoDataView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
