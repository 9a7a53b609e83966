/*
 * Live comment page built on BaseCommentActivity. The list gets a header bound to the first entry
 * of a fetched live list, plus a hideable no-data row, and a share button is added beside the
 * publish button. The comment list and the live info arrive separately, so hideLoading and
 * showEmpty set a pending flag and keep the list and edit bar hidden until liveLoaded is true;
 * handleResult then finishes whichever step is pending. After the first display, loadFirstPage may
 * open the publish input or the share menu once, depending on the source type taken from the
 * intent.
 */
package com.baidu.fb.comment.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.request.MyStockNewsRequest;
import com.baidu.fb.news.view.LiveHeaderView;
import com.baidu.fb.share.ShareMenu;

import dalberen.pb.LiveInfo;
import dalberen.pb.LiveList;

/**
 * 股市直播
 * 
 */
public class LiveCommentActivity extends BaseCommentActivity {
    /**
     * First entry of the last good live response; cacheKey reads it to build the share data.
     */
    private LiveInfo liveInfo;
    private LiveHeaderView liveHeaderView;
    private View noDataView;

    /**
     * 发布和分享区域
     */
    private LinearLayout publishParent;

    /**
     * Set only when a live response yields a non-null first entry; cleared on an error and before
     * each refresh request.
     */
    private boolean liveLoaded = false;
    /**
     * Set by hideLoading while the live info is not ready. handleResult checks it before
     * pendingRetry, so if both are set the refresh path runs and pendingRetry stays set.
     */
    private boolean pendingRefresh = false;
    private boolean pendingRetry = false;
    /**
     * Cleared on the first loadFirstPage call whatever the source type, so the automatic action
     * runs at most once for each activity instance.
     */
    private boolean autoActionPending = true; // 是否自动执行【发布】或【分享】
    /**
     * Read in onCreate, defaulting to 1008 when the extra is absent; loadFirstPage reacts only to
     * 1009 and 1010.
     */
    private int localSourceType;

    @Override
    public final int getCommentMode() {
        return 3;
    }

    @Override
    protected final void initViews() {
        // Headers appear in the order they are added, so the live header sits above the no-data
        // row.
        liveHeaderView = new LiveHeaderView(activity);
        listView.addHeaderView(liveHeaderView);

        TypedArray arr = getTheme().obtainStyledAttributes(new int[] {
            R.attr.comment_list_item_topic_selector_drawable
        });
        Drawable selectorDrawable = arr.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        arr.recycle();
        listView.setSelector(selectorDrawable);

        // 无数据
        noDataView = View.inflate(activity, R.layout.topic_comment_no_data, null);
        // The no-data view sits inside a 50 dp tall wrapper header; only the inner view's
        // visibility is toggled later.
        LinearLayout noDataLayout = new LinearLayout(activity);
        noDataLayout.addView(noDataView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(activity, 50.0F)));
        listView.addHeaderView(noDataLayout);
        hideNoDataView();

        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] {
            R.attr.carrier_4
        });
        // Falls back to 0, which is transparent, if the theme lacks the attribute.
        int colorInt = typedArray.getColor(0, 0);
        typedArray.recycle();
        listView.setBackgroundColor(colorInt);

        // The list stays hidden until hideLoading or showEmpty can show it with the live info
        // loaded.
        hideList();
    }

    /**
     * The base binding, content, header and footer hooks do nothing on this page.
     */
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
        // The base handler runs before the null check, so it also receives a null message.
        super.handleResult(msg);

        if (msg == null) {
            return;
        }

        int id = msg.getRequestMessage().getCmd();
        // Only this command id is handled here; every other response is handled by the base class
        // alone.
        if (2001527 == id) {
            // 获取直播信息
            if (msg.hasError()) {
                // Clearing liveLoaded keeps later hideLoading or showEmpty calls waiting, and the
                // retry view is shown instead.
                liveLoaded = false;
                hideList();
                hideEditBar();
                loadingView.showRetry();
            } else {
                LiveList liveList = (LiveList) ((ContentRequest) msg).getData();
                // A missing or empty list changes no state, so any pending step stays pending.
                if (liveList != null && liveList.liveInfo != null && liveList.liveInfo.size() > 0) {
                    liveInfo = liveList.liveInfo.get(0);
                    if (liveInfo != null) {
                        liveHeaderView.bind(liveInfo);
                        liveLoaded = true;
                        if (pendingRefresh) {
                            showList();
                            showEditBar();
                            pendingRefresh = false;
                            loadingView.setVisibility(View.GONE);
                            loadFirstPage();
                        } else if (pendingRetry) {
                            showList();
                            showEditBar();
                            pendingRetry = false;
                            // pendingRetry is already cleared and liveLoaded is true, so showEmpty
                            // takes its loaded branch at once and shows the no-data row.
                            // loadFirstPage then runs twice, but autoActionPending makes the
                            // second call do nothing.
                            showEmpty();
                            loadFirstPage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void exitComment(View view) {
        super.exitComment(view);
    }

    /**
     * With source type 1009 it opens the publish input with empty text, and with 1010 it shows the
     * share menu; any other type does nothing but still clears the flag.
     */
    private void loadFirstPage() {
        if (autoActionPending) {
            if (localSourceType == 1009) {
                showInput(CommentDataType.PUBLISH, "");
            } else if (localSourceType == 1010) {
                cacheKey();
            }
            autoActionPending = false;
        }
    }

    /**
     * 处理分享数据
     */
    final void cacheKey() {
        // No share menu is shown before the live info has loaded.
        if (liveInfo != null) {
            // The share link embeds liveInfo.lid; the title comes from resources and the text is
            // the live content.
            String url = String.format("http://stockapp.example/client/live/?lid=%s", liveInfo.lid);
            String title = FbApplication.getInstance().getString(R.string.news_live_share_title);
            new ShareMenu(this, title, liveInfo.content, url, CommonEnv.getNightMode(), false)
                    .showMenu(new LiveCommentShareListener());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finishMe reports true, setup stops here and none of the views below are looked up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        if (getIntent() != null) {
            localSourceType = getIntent().getIntExtra("LOCAL_SOURCE_TYPE_KEY", 1008);
        }

        publishParent = (LinearLayout) findViewById(R.id.comment_publish_parent);

        // 调整发布按钮占比
        publishButton = (Button) findViewById(R.id.comment_publish);
        // The cast requires the publish button's parent to be a LinearLayout. Weight 1 lets the
        // button fill the width that the wrap-content share button leaves free.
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
        // The default of -1 together with the > 0 check applies a background only when the theme
        // attribute resolves to a resource.
        int backgroundResId = arr.getResourceId(0, -1);
        arr.recycle();
        if (backgroundResId > 0) {
            shareBtn.setBackgroundResource(backgroundResId);
        }

        shareBtn.setPadding(DisplayUtils.dpToPx(this, 13.0F), 0, 0, 0);
        shareBtn.setImageResource(R.drawable.share_icon);
        shareBtn.setClickable(true);
        shareBtn.setLayoutParams(shareBtnParams);
        shareBtn.setOnClickListener(new LiveCommentClickListener(this));
        publishParent.addView(shareBtn);

        // The edit bar stays hidden until the live info and the list are both ready.
        hideEditBar();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page event is recorded with false on pause and with true on resume, bracketing the
        // time the page is visible.
        LogUtil.recordUserTapEvent(this, "LiveContent_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "LiveContent_Page", true, null);
    }

    @Override
    protected final void hideLoading() {
        // The flag is set first and cleared right away if the live info is already loaded;
        // otherwise handleResult completes this step when the info arrives.
        pendingRefresh = true;
        hideList();
        hideEditBar();

        // 等待网络请求完成
        if (liveLoaded) {
            pendingRefresh = false;
            showList();
            showEditBar();
            hideNoDataView();
            loadingView.setVisibility(View.GONE);
            loadFirstPage();
        }
    }

    @Override
    protected final void onPrepareRefresh() {
        // Cleared before the request is queued, so a list result that arrives first waits for
        // fresh live info rather than using stale info.
        liveLoaded = false;
        addTask(new MyStockNewsRequest(sourceId));
    }

    @Override
    protected final void showEmpty() {
        // Follows the same pattern as hideLoading, but the no-data row is shown instead of hidden.
        pendingRetry = true;
        hideList();
        hideEditBar();
        if (liveLoaded) {
            pendingRetry = false;
            showList();
            showEditBar();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
            loadFirstPage();
        }
    }

    @Override
    protected final void hideLoadingOnPost() {
        // Only the no-data row is hidden; list and edit bar visibility are left to the
        // pending-flag logic.
        hideNoDataView();
    }

    /**
     * Only hides the no-data row.
     */
    private void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }
}
