/*
 * Drives a comment list screen for one content source. It reads the source id, type and an
 * optional stock snapshot from the launching intent, then pages comments from the server 20 at a
 * time into one flat list of CommentData rows. That list mixes synthetic rows (hot title, latest
 * title, topic) with real comments. Posting, replying, liking, deleting, reporting and admin
 * actions are queued through addTask and answered in handleResult, which switches on the command
 * code and patches the shared commentItems, topCommentCount and totalCount before pushing the rows
 * to the adapter. For stock sources it also fetches quote data, then keeps asking for polls, to
 * colour the action bar and fill the subtitle. Subclasses supply the header, footer, views, mode
 * and bindData, and the static helpers at the end let separate listener objects act on a given
 * activity.
 */
package com.baidu.fb.comment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.back2top.BackToTopController;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentData;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.data.CommentSimpleData;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.comment.data.CommentUtil;
import com.baidu.fb.comment.request.CaptchaRequest;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.comment.request.CommentListRequest;
import com.baidu.fb.comment.util.CommentLikeStore;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.comment.tag.StockTag;
import com.baidu.fb.comment.view.CommentDialog;
import com.baidu.fb.comment.view.CommentListAdapter;
import com.baidu.fb.comment.view.CommentPopupWindow;
import com.baidu.fb.comment.view.FloatTipPopup;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.StockBetsRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.share.SimpleShareData;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.Captcha;
import dalberen.pb.Comment;
import dalberen.pb.CommentList;
import dalberen.pb.CommentSubmit;
import dalberen.pb.ManageCommentByAdmin;
import dalberen.pb.SnapShot;
import dalberen.pb.StockBasic;
import dalberen.pb.StockBets;
import dalberen.pb.Topic31;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base: subclasses implement initHeader, initFooter, initViews, bindData and
 * getCommentMode. It is also the loading view's retry listener, so a tap on retry lands in
 * onRetry.
 */
public abstract class BaseCommentActivity extends PollBaseActivity implements FbLoadingView.OnRetryListener {
    
    /**
     * The item, long-press and popup-menu listeners are separate classes that hold this activity.
     * They are built at field initialisation, so they already exist when onCreate attaches them to
     * the list and the popup.
     */
    private AdapterView.OnItemClickListener itemClickListener = new BaseCommentItemClickListener(this);

    @SuppressLint("ResourceAsColor")
    private AdapterView.OnItemLongClickListener itemLongClickListener = new BaseCommentLongClickListener(this);

    private View.OnClickListener clickListener = new BaseCommentMenuClickListener(this);

    /**
     * Server-side source type, sent as a string with every request. -1 means the intent carried
     * none, and onCreate then shows an error instead of loading.
     */
    protected int sourceType = -1;
    
    /**
     * Local source kind from the intent. 1000, 1001 and 1004 make isStockSource true; 1000 and
     * 1004 also append the stock code to the title and change the preset text in createComment.
     */
    private int sourceTypeLocal = -1;
    
    protected String sourceId;
    
    /**
     * When this is empty, the list handler shows the response's sourceName as the title instead.
     */
    private String sourceTitle = "";
    
    protected Activity activity;
    
    protected RelativeLayout rootLayout;
    
    protected View actionBar;
    
    private TextView titleView;
    
    /**
     * Optional snapshot passed in by the caller. It is read only for stock sources, to seed asset
     * type, market, ratio, code and name before any quote arrives.
     */
    private CommentStock commentStock;
    
    /**
     * Asset category code, taken from the snapshot or from the latest quote. It selects both the
     * price formatting in handleStockResponse and the subtitle layout in updateSubtitle.
     */
    private int assetType;
    
    /**
     * Label from StockFormatter.getStockStatusLabel. updateSubtitle compares it with three fixed
     * labels to choose a status icon.
     */
    private String stockStatus;
    
    /**
     * Price, ratio and change texts are produced by handleStockResponse and read by
     * updateSubtitle. Each falls back to the stockdetails_default_value string when its formatter
     * returns null.
     */
    private String priceText;
    
    private String ratioText;
    
    private String netChangeText;
    
    /**
     * Month-day dates of the seven-day annual figure and of the net worth. They appear in the fund
     * subtitles for asset types 13 and 12 and stay null until a quote carries them.
     */
    private String sevenAnnualDate;

    private String netWorthDate;
    
    protected com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * Pull-to-refresh wrapper whose inner ListView is listView. Its footer loading layout is
     * hidden whenever no further rows can appear.
     */
    PullToRefreshListView refreshList;
    
    CommentListAdapter commentAdapter;
    
    private View editLayout;
    
    /**
     * One input dialog serves both posts and replies. showInput retargets it each time, and it
     * keeps this source's draft under cacheKey().
     */
    private CommentDialog inputDialog;
    
    /**
     * Fade played on the subtitle after each update-time message.
     */
    private AlphaAnimation fadeAnimation;

    /**
     * Non-cancellable spinner; handleAdminResponse dismisses it when an admin response arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Read from the intent; -1 when absent.
     */
    int themeDetailId = -1;
    
    protected BackToTopController backToTopHelper;

    /**
     * Rows handed to the adapter. On a first page they run: hot title, hot comments, latest title,
     * latest comments, with the topic row inserted among them. Every change is followed by
     * commentAdapter.setComments so the list view sees it.
     */
    ArrayList<CommentData> commentItems = new ArrayList<CommentData>();
    
    protected long lastCursor;
    
    /**
     * True while the last list request was a first-page load. Only then does the list handler
     * clear and rebuild the rows; otherwise it appends. onRetry also reads it to repeat the right
     * request.
     */
    private boolean firstPage = true;
    
    /**
     * Draft key per source. For example, sourceType 2 and sourceId "ab" give
     * "DIALOG_CACHE2abCOMMENT", so each source keeps its own unsent text.
     */
    private String cacheKey() {
        return "DIALOG_CACHE" + sourceType + sourceId + "COMMENT";
    }
    
    /**
     * Sets firstPage before sending, because the list handler reads it when the response arrives.
     * An empty direction and cursor request the newest page.
     */
    private void loadFirstPage() {
        firstPage = true;
        requestComments("", "");
    }

    /**
     * Queues one list request for 20 comments; the list handler's has-more check uses the same 20.
     */
    private void requestComments(String direction, String cursor) {
        CommentListRequest request = new CommentListRequest<>();
        request.putListParams(sourceId, "20", cursor, direction, "" + sourceType);
        addTask(request);
    }
    
    /**
     * Removes any status icon left by updateSubtitle, so an update-time or failure message shows
     * without it.
     */
    private void clearSubtitleDrawables() {
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    
    /**
     * Builds the subtitle from the texts handleStockResponse prepared; with no quote stored yet it
     * shows an empty line. It never clears an earlier icon itself, because handleStockResponse
     * clears drawables just before calling it.
     */
    final void updateSubtitle() {
        subtitleView.setVisibility(View.VISIBLE);
        if (stockBets == null) {
            subtitleView.setText("");
        } else {
            StringBuilder subtitle = new StringBuilder();
            // Types 0, 5, 14, 15 and 17 get an optional status icon and a leading space. Types 12
            // and 13 get a fund label with a date. Every other type gets price, change and ratio
            // without the space.
            switch (assetType) {
                case 0:
                case 5:
                case 14:
                case 15:
                case 17: {
                    // Only the three matching labels set an icon; any other status leaves the
                    // drawables as they were.
                    if (stockStatus != null) {
                        if (stockStatus.equals("停牌")) {
                            subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                                    FbApplication.getInstance().getResources().getDrawable(com.baidu.fb.R.drawable.stockdetails_stop),
                                    null, null, null);
                        } else if (stockStatus.equals("退市")) {
                            subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                                    FbApplication.getInstance().getResources().getDrawable(com.baidu.fb.R.drawable.stockdetails_quit),
                                    null, null, null);
                        } else if (stockStatus.equals("未上市")) {
                            subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                                    FbApplication.getInstance().getResources().getDrawable(com.baidu.fb.R.drawable.stockdetails_new),
                                    null, null, null);
                        }
                    }
                    // With price P, change C and ratio R this yields " P C R". The leading space
                    // separates the text from the icon drawn on its left.
                    subtitle.append(" ").
                    append(priceText).append(" ").
                    append(netChangeText).append(" ").
                    append(ratioText);
                    break;
                }
                // Net-worth fund: label followed by netWorthDate.
                case 12:
                    subtitle.append(getResources().getString(com.baidu.fb.R.string.stockdetails_fund_icon_base_1)).append(" ").
                    append(netWorthDate);
                    break;
                // Seven-day annual fund: label followed by sevenAnnualDate.
                case 13:
                    subtitle.append(getResources().getString(com.baidu.fb.R.string.stockdetails_fund_icon_base_1)).append(" ").
                    append(sevenAnnualDate);
                    break;
                default: {
                    subtitle.append(priceText).append(" ").
                    append(netChangeText).append(" ").
                    append(ratioText);
                    break;
                }
            }
            subtitleView.setText(subtitle.toString());
        }
    }
    
    /**
     * Shared by the quote subtitle and the update-time messages; whichever writes last is what
     * shows.
     */
    TextView subtitleView;
    
    @Override
    public final int getActionBarBgColor() {
        return -1;
    }
    
    /**
     * The row's CommentData travels in the button's view tag. It is kept in pendingDeleteItem
     * until the confirm dialog acts on it, or until login returns with request 259.
     */
    public void delClick(View v) {
        pendingDeleteItem = (CommentData) v.getTag();
        deleteDialog.show();
    }
    
    /**
     * Mode 3 skips the first-use guide and switches the tap events recorded by the post and reply
     * handlers.
     */
    public abstract int getCommentMode();
    
    CommentData pendingDeleteItem;
    
    /**
     * Stores the tapped row as replyTarget and opens the dialog in reply mode. The target stays
     * set for sendReply, and for building the local copy of the reply when it succeeds.
     */
    public void replyClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Reply", "A_Cmt_List_Reply");

        replyTarget = (CommentData) v.getTag();
        showInput(CommentDataType.REPLY, "");
    }
    
    /**
     * Opens the dialog for a new top-level comment. Kind 1000 presets a fixed resource text, and
     * kind 1004 presets the intent's DEFAULT_COMMENT_NAV_KEY text and records an extra tap event;
     * other kinds start empty.
     */
    public void createComment(View v) {
        LogUtil.recordUserTapEvent(FbApplication.getInstance(), "A_Cmt_List_Post", "A_Cmt_List_Post");

        String presetContent = "";
        if (sourceTypeLocal == 1000) {
            presetContent = getResources().getString(com.baidu.fb.R.string.comment_hot_search);
        } else if (sourceTypeLocal == 1004) {
            presetContent = getIntent().getStringExtra("DEFAULT_COMMENT_NAV_KEY");
            LogUtil.recordUserTapEvent(this, "A_Activity_com_Callup", "A_Activity_com_Callup");
        }
        
        showInput(CommentDataType.PUBLISH, presetContent);
    }
    
    /**
     * Returns the current totalCount under COMMENT_TOTAL_KEY with result 4096, the same result the
     * back key sets in onKeyDown.
     */
    public void exitComment(View v) {
        Intent data = new Intent();
        data.putExtra("COMMENT_TOTAL_KEY", totalCount);
        setResult(4096, data);
        finish();
    }
    
    CommentData replyTarget;

    ClipboardManager clipboardManager;

    protected abstract void initHeader();

    protected abstract void initFooter();
    
    /**
     * Works in two passes. The first runs only while logged in and completes actions that were
     * waiting on login or on another screen. The second always runs. Request 262 is handled by
     * both: deletions first, then likes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SapiAccountManager.getInstance().isLogin()) {
            switch (requestCode) {
                // 256 is the code reportSelected passes to requireLogin, so after a successful
                // login the pending report for adminTarget is sent.
                case 256: {
                    if (adminTarget != null) {
                        LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Report", "A_Cmt_List_Report");

                        reportComment(adminTarget.getCommentId());
                    }
                    break;
                }
                // Deletes only if the pending row is still listed, since a reload may have
                // replaced the rows in the meantime.
                case 259: {
                    if (pendingDeleteItem != null && commentItems.contains(pendingDeleteItem)) {
                        deleteComment(pendingDeleteItem);
                    }
                    break;
                }
                // Result 256 carries ids of comments deleted on another screen. Every row with a
                // matching id is removed, including a hot copy and a latest copy of the same
                // comment, and each hot row lowers topCommentCount.
                case 262: {
                    if (resultCode == 256 && data != null) {
                        ArrayList<String> delKeys = (ArrayList<String>) data.getSerializableExtra("COMMENT_DEL_KEY");
                        if (delKeys != null && delKeys.size() > 0) {
                            ArrayList<CommentData> delItems = new ArrayList<CommentData>();
                            for(String delKey : delKeys) {
                                for (CommentData item : commentItems) {
                                    if (item.getCommentId().equals(delKey)) {
                                        if (item.getShowType() == 2 && topCommentCount > 0) {
                                            topCommentCount--;
                                        }
                                        delItems.add(item);
                                    }
                                }
                            }
                            commentItems.removeAll(delItems);
                            // totalCount drops by one for the whole result, however many ids came
                            // back, and never below zero.
                            if (totalCount > 0) {
                                totalCount--;
                            }
                            // Once no hot rows remain, the hot title goes, and the latest title
                            // with it, since that row only separates the two sections.
                            if (topCommentCount == 0 && commentItems.contains(hotTitleItem)) {
                                commentItems.remove(hotTitleItem);
                                if (commentItems.contains(latestTitleItem)) {
                                    commentItems.remove(latestTitleItem);
                                }
                            }
                            if (totalCount == 0 && commentItems.contains(latestTitleItem)) {
                                commentItems.remove(latestTitleItem);
                            }
                            commentAdapter.setComments(commentItems);
                            // With no rows left the empty message shows. With only the topic row
                            // left the footer is hidden, but the topic stays.
                            if (totalCount == 0) {
                                if (commentItems.size() == 0) {
                                    refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
                                    showEmpty();
                                } else if (topicItem != null && commentItems.size() == 1) {
                                    refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
        // Runs whether or not the user is logged in.
        switch (requestCode) {
        case 262: {
            if (resultCode == 256) {
                // Like marks from the same result are applied after any deletions above.
                applyGoodKeys(data);
            }
            break;
        }
        // 263 returns from the stock tag picker. The face button and keyboard are restored, and
        // with result 4097 the chosen tag is inserted into the dialog text as HTML.
        case 263:
            inputDialog.resetFaceButtonDelayed(0);
            CommentUtil.showKeyboard(activity, titleView);
            if (resultCode == 4097) {
                StockTag stockTag = (StockTag) data.getParcelableExtra("STOCK_TAG_KEY");
                if (stockTag != null) {
                    inputDialog.insertHtmlEmoji(1, LoginHelper.stockTagToHtml(stockTag));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Setup order matters. Intent extras are read before isStockSource is consulted, and views are
     * found before initViews runs. commentAdapter is created after initViews, so it is still null
     * inside that hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FbApplication app = FbApplication.getInstance();
        // finishMe may end this activity during a restore; nothing else is set up in that case.
        if (app.finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(com.baidu.fb.R.layout.activity_comment);
        activity = BaseCommentActivity.this;
        ensureEmojiPages();

        sourceId = getIntent().getStringExtra("SOURCE_ID_KEY");
        sourceType = getIntent().getIntExtra("SOURCE_TYPE_KEY", -1);
        sourceTypeLocal = getIntent().getIntExtra("LOCAL_SOURCE_TYPE_KEY", -1);
        sourceTitle = getIntent().getStringExtra("SOURCE_TITLE_KEY");
        themeDetailId = getIntent().getIntExtra("THEME_DETAIL_KEY", -1);

        // The caller's snapshot seeds the quote fields, so the header colour is right before the
        // first quote arrives.
        if (isStockSource()) {
            commentStock = (CommentStock) getIntent().getParcelableExtra("COMMENT_STOCK_KEY");
            if (commentStock != null) {
                assetType = commentStock.type;
                exchange = commentStock.market;
                netChangeRatio = commentStock.netChangeRatio;
                stockCode = commentStock.code;
                stockName = commentStock.name;
            }
        }
        rootLayout = (RelativeLayout) findViewById(com.baidu.fb.R.id.comment_layout);
        actionBar = findViewById(com.baidu.fb.R.id.comment_actionbar);

        titleView = (TextView) findViewById(com.baidu.fb.R.id.comment_title);
        
        // Kinds 1000 and 1004 show the title as name(code), using the stockCode taken from the
        // snapshot.
        if (sourceTypeLocal == 1000 || sourceTypeLocal == 1004) {
            sourceTitle = sourceTitle + "(" + stockCode + ")";
        }
        titleView.setText(sourceTitle);
        
        subtitleView = (TextView) findViewById(com.baidu.fb.R.id.comment_subtitle);
        
        if (isStockSource()) {
            updateHeaderBackground();
        }
        refreshList = (PullToRefreshListView) findViewById(com.baidu.fb.R.id.comment_list);
        refreshList.setScrollLoadEnabled(true);
        
        listView = (ListView) refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Back-to-top control attached to the same refresh list.
        backToTopHelper  = new BackToTopController(this, refreshList);
        backToTopHelper.enable();

        editLayout = findViewById(com.baidu.fb.R.id.comment_edit_layout);
        // The edit bar stays invisible until the first successful list response calls showContent.
        editLayout.setVisibility(View.INVISIBLE);

        initViews();

        // Delete-confirm and admin dialogs; their buttons use listener objects that hold this
        // activity.
        deleteDialog = new TwoButtonDialog(this);
        deleteDialog.setTitleText(getResources().getString(com.baidu.fb.R.string.comment_dialog_delete_title))
                .setOkButton(com.baidu.fb.R.string.comment_btn_ok, new BaseCommentDeleteClickListener(this))
                .setCancelButton(com.baidu.fb.R.string.comment_btn_cancel, new BaseCommentCancelClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        adminDialog = new TwoButtonDialog(this);
        adminDialog.setTitleText(getResources().getString(com.baidu.fb.R.string.comment_dialog_delete_title))
                .setOkButton(com.baidu.fb.R.string.comment_dialog_btn_ok, new BaseCommentBanClickListener(this))
                .setCancelButton(com.baidu.fb.R.string.comment_btn_cancel, new BaseCommentCloseClickListener(this));

        // One dialog is built here and reused for every post and reply. A preset text from the
        // intent is loaded now, so it appears the first time the dialog opens.
        inputDialog = new CommentDialog(this, new BaseCommentReplyListener(this));
        String presetContent = getIntent().getStringExtra("DEFAULT_COMMENT_NAV_KEY");
        if (!TextUtils.isEmpty(presetContent)) {
            inputDialog.setPresetText(presetContent);
        }
        inputDialog.setCodeListener(new BaseCommentRetryListener(this));
        
        // One-second fade from opaque to transparent. Because fillAfter is false, the subtitle
        // returns to full opacity when the fade ends.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(false);
        
        fadeAnimation.setAnimationListener(new BaseCommentAnimationListener(this));
        
        operationMenu = new CommentPopupWindow(this, clickListener, clickListener);

        likeView = new FloatTipPopup(this);
        // A failed clipboard lookup is only logged and leaves clipboardManager null; copySelected
        // checks for that.
        try {
            clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(com.baidu.fb.R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        publishButton = (Button) findViewById(com.baidu.fb.R.id.comment_publish);
        // The publish button shows this source's saved draft if there is one, or the hint text
        // otherwise.
        restoreDraftHint(true);
        // The first-use guide is inflated only when the mode is not 3 and CommonEnv reports a
        // first comment; tapping it hides it.
        if (getCommentMode() != 3) {
            ViewStub viewStub = (ViewStub) findViewById(com.baidu.fb.R.id.comment_stub);
            boolean isFirstPost = CommonEnv.isFirstComment();
            if (isFirstPost) {
                viewStub.inflate();
                View guideView = findViewById(com.baidu.fb.R.id.comment_guide_view);
                guideView.setVisibility(View.VISIBLE);
                guideView.setOnClickListener(new HideViewClickListener(guideView));
            }
        }
        commentAdapter = new CommentListAdapter(this, sourceType);
        refreshList.setOnRefreshListener(new BaseCommentRefreshListener(this));
        
        // A missing sourceId or sourceType shows an error message and sends no request. Otherwise
        // stock sources ask once for a quote, and the first page loads if the network is up.
        // Without network the list is hidden and the retry view shown.
        if (!LoginHelper.isEmptyString(sourceId) && sourceType != -1) {
            if (isStockSource()) {
                requestStockData(2);
            }
            if (NetUtil.isNetOk()) {
                // Cleared before the first load, so later quote responses leave the update-time
                // message in the subtitle.
                refreshFromNetwork = false;
                onPrepareRefresh();
                loadFirstPage();
            } else {
                hideList();
                loadingView.showRetry();
                refreshFromNetwork = false;
                showUpdateTime(null);
            }
        } else {
            loadingView.showEmptyMessage(getString(com.baidu.fb.R.string.comment_list_exception_text));
        }
    }


    /**
     * Hook run before the first load and before each network retry; empty here.
     */
    protected void onPrepareRefresh() {
    }
    
    /**
     * Shared empty state, used when the list ends up with no rows at all.
     */
    protected void showEmpty() {
        loadingView.showEmptyMessage(getString(com.baidu.fb.R.string.comment_list_nothing_text));
    }
    
    /**
     * Sends direction "lt" with the last row's datetime as the cursor. For example, a last row at
     * 12345 sends cursor "12345". It does nothing while the list is empty.
     */
    final void loadNextPage() {
        if (commentItems != null && commentItems.size() > 0) {
            firstPage = false;
            requestComments("lt", "" + commentItems.get(commentItems.size() - 1).getDatetime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginHelper.clearCaches();
    }

    /**
     * Back sets the same result as exitComment; the default handling then runs unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("COMMENT_TOTAL_KEY", totalCount);
            setResult(4096, data);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Called right after a post or reply request is queued; it passes this source's draft key to
     * the dialog's submitComment.
     */
    final void restoreInputDraft() {
        inputDialog.submitComment(cacheKey());
    }

    /**
     * Called when a post or reply succeeds; it passes this source's draft key to the dialog's
     * sendWithCode.
     */
    private void clearInputDraft() {
        inputDialog.sendWithCode(cacheKey());
    }

    /**
     * Topic row built from topic31 on a first page; it stays as it was when a later response has
     * no topic.
     */
    CommentData topicItem;
    
    /**
     * The section title rows are kept as fields so deletions can find and remove them.
     */
    CommentData hotTitleItem;
    
    CommentData latestTitleItem;
    
    /**
     * Server total from the last list response. Each successful post or reply raises it, and
     * deletions lower it, never below zero.
     */
    long totalCount;
    
    /**
     * Appends the latest-section title. Its id is fixed and its datetime is Integer.MAX_VALUE, the
     * same as the hot title's.
     */
    private void addLatestTitleItem() {
        latestTitleItem = new CommentData();
        latestTitleItem.setCommentId("COMMENT_TITLE_ID");
        latestTitleItem.setShowType(1);
        latestTitleItem.setShowText("最新评论");
        latestTitleItem.setCommentType(0);
        latestTitleItem.setDatetime(2147483647L);
        commentItems.add(latestTitleItem);
    }

    /**
     * Number of hot comment rows, not counting the title. It drives the insertion indexes for new
     * posts, replies and the topic row.
     */
    int topCommentCount = 0;
    
    /**
     * Session uid, or an empty string when logged out.
     */
    private static String getLoginUid2() {
        return SapiAccountManager.getInstance().isLogin() ? SapiAccountManager.getInstance().getSession().uid : "";
    }
    
    /**
     * Session display name, or an empty string when logged out.
     */
    private static String getLoginName() {
        return SapiAccountManager.getInstance().isLogin() ? SapiAccountManager.getInstance().getSession().displayname : "";
    }
    
    /**
     * Posts the text held in commentContent with the given vcode and codestr, where empty strings
     * mean none. The dialog shows progress until the post branch of handleResult hides it.
     */
    final void sendComment(String vcode, String codestr) {
        CommentActionRequest req = new CommentActionRequest<>(2001808);
        req.putParam("stype", sourceType + "");
        req.putParam("sid", sourceId);
        req.putBodyParam("content", commentContent);
        req.putParam("uname", getLoginName());
        req.putParam("vcode", vcode);
        req.putParam("codestr", codestr);
        addTask(req);
        restoreInputDraft();
        inputDialog.showSendProgress();
    }
    
    /**
     * Resolves target and root as showInput does, then sends a reply carrying both and the vcode
     * and codestr pair.
     */
    final void sendReply(CommentData cData, String vcode, String codestr) {
        CommentActionRequest req = new CommentActionRequest<>(2001809);
        String username = getLoginName();
        String content = commentContent;
        String stype = sourceType + "";
        String sid = sourceId;
        String targetId;
        String targetUserId;
        String targetUserName;
        String targetContent;
        String rootId;
        String rootUserId;
        String rootUserName;
        String rootContent;
        // A row without a recent comment id counts as a root, so it is both target and root.
        // Otherwise the root comes from its top fields: replying to reply R under comment T sends
        // R as target and T as root.
        if (LoginHelper.isEmptyString(cData.getRecentCommentId())) {
            targetId = cData.getCommentId();
            targetContent = cData.getContent();
            targetUserId = cData.getUserId();
            targetUserName = cData.getUserName();
            rootId = cData.getCommentId();
            rootContent = cData.getContent();
            rootUserId = cData.getUserId();
            rootUserName = cData.getUserName();
        } else {
            targetId = cData.getCommentId();
            targetContent = cData.getContent();
            targetUserId = cData.getUserId();
            targetUserName = cData.getUserName();
            rootId = cData.getTopCommentId();
            rootContent = cData.getTopstr();
            rootUserId = cData.getTopUserId();
            rootUserName = cData.getTopUsername();
        }

        req.putCreateParams(username, content, stype, sid, rootId, rootUserId, rootUserName, targetId, targetUserId, targetUserName, rootContent, targetContent, vcode, codestr);
        addTask(req);
        restoreInputDraft();
        inputDialog.showSendProgress();
    }
    
    /**
     * Inserts the topic row after the hot block and at most three latest comments. For example,
     * topCommentCount 2 and listCount 5 give index 2+1+1+3 = 7: after the hot title, two hot rows,
     * the latest title and three comments. With no hot block, listCount 2 gives index 2.
     */
    private void addTopicItem(Topic31 topic31, int listCount) {
        if (topic31 != null) {
            topicItem = new CommentData();
            String topicId = topic31.topicid + "";
            topicItem.setTopicId(topicId);
            topicItem.setTopicName(topic31.topictitle);
            topicItem.setCommentType(2);
            
            // The topic entry goes after the hot block (title + items + latest title) and at most three comments in.
            if (listCount == 0) {
                commentItems.add(topCommentCount == 0 ? 0 : topCommentCount + 1 + 1, topicItem);
                return;
            }
            if (listCount <= 3 && listCount > 0) {
                commentItems.add(topCommentCount == 0 ? listCount : topCommentCount + 1 + 1 + listCount, topicItem);
            } else if (listCount > 3) {
                commentItems.add(topCommentCount == 0 ? 3 : topCommentCount + 1 + 1 + 3, topicItem);
            }
        }
    }

    /**
     * Turns server comments into rows. Hot comments are gathered behind a new hot title and
     * inserted together at index 0, so they come before anything already listed. Latest comments
     * are appended, preceded by a latest title only on a first page that has a hot block.
     */
    private void addComments(List<Comment> comments, boolean isHot) {
        if (!LoginHelper.isListEmpty(comments)) {
            ArrayList<CommentData> hotItems;
            if (isHot) {
                hotItems = new ArrayList<CommentData>();
                hotTitleItem = new CommentData();
                hotTitleItem.setCommentId("COMMENT_HOT_TITLE_ID");
                hotTitleItem.setShowType(2);
                hotTitleItem.setShowText("热门评论");
                hotTitleItem.setCommentType(0);
                hotTitleItem.setDatetime(2147483647L);
                hotItems.add(hotTitleItem);
            } else {
                if (firstPage && topCommentCount != 0) {
                    addLatestTitleItem();
                }
                hotItems = null;
            }
            // Each row copies the server fields. Hot rows get showType 2 and latest rows 1, which
            // the deletion paths use to tell hot rows apart.
            for (Comment comment : comments) {
                CommentData item = new CommentData();
                item.setShowType(isHot ? 2 : 1);
                item.setCommentType(1);
                item.setLocal(false);
                item.setCommentId(comment.commentId);
                item.setContent(comment.content);
                item.setDatetime(comment.datetime.longValue());
                item.setDing(comment.ding.intValue());
                item.setDingNum(comment.dingNum.longValue());
                item.setIsOwn(comment.isOwn.intValue());
                item.setIsRead(comment.isRead.intValue());
                item.setRecentCommentId(comment.recentcommentid);
                item.setRecentStatus(comment.recentstatus.intValue());
                item.setRecentstr(comment.recentstr);
                item.setRecentuserhead(comment.recentuserhead);
                item.setRecentUserId(comment.recentUserId);
                item.setRecentUserName(comment.recentUserName);
                item.setReNum(comment.reNum.longValue());
                SimpleShareData shareData = new SimpleShareData();
                String shareSourceId = comment.source.sourceId;
                String shareTitle = comment.source.title;
                comment.source.type.intValue();
                item.setShareData(shareData);
                item.setStatus(comment.status.intValue());
                item.setTimeStamp(comment.timeStamp.longValue());
                item.setTopCommentId(comment.topcommentid);
                item.setTopStatus(comment.topstatus.intValue());
                item.setTopstr(comment.topstr);
                item.setTopuserhead(comment.topuserhead);
                item.setTopUserId(comment.topuserid);
                item.setTopUsername(comment.topusername);
                item.setType(comment.type.intValue());
                item.setUserhead(comment.userhead);
                item.setUserId(comment.userId);
                item.setUserName(comment.userName);
                item.setSourceStatus(comment.sourceStatus.intValue());
                item.setPrice(comment.price.floatValue());
                item.setNetChange(comment.netChange.floatValue());
                item.setVip(comment.isVIP.intValue());
                if (isHot) {
                    hotItems.add(item);
                    continue;
                }
                commentItems.add(item);
            }
            if (isHot) {
                commentItems.addAll(0, hotItems);
            }
        }
    }
    
    /**
     * Row that the admin, report and copy actions apply to.
     */
    CommentData adminTarget;

    TwoButtonDialog deleteDialog, adminDialog;
    
    protected Button publishButton;

    protected ListView listView;
    
    protected long sourceLongId;
    
    /**
     * Text sent by sendComment and sendReply, and copied into the local row when the send
     * succeeds.
     */
    String commentContent;

    protected String stockCode;

    protected String exchange = "";

    protected String stockName;

    /**
     * Latest quote payload. Besides supplying the values below, it sets the request priority and
     * decides whether updateSubtitle has anything to show.
     */
    private StockBets stockBets = null;

    private SnapShot snapShot = null;

    private StockBasic stockBasic = null;

    private float netChangeRatio;

    private float closePrice;

    private float netChange;
    
    protected CommentList commentList;
    
    /**
     * True only for local kinds 1000, 1001 and 1004; it gates the snapshot, the header colouring
     * and all quote handling.
     */
    final boolean isStockSource() {
        return sourceTypeLocal == 1001 || sourceTypeLocal == 1000 || sourceTypeLocal == 1004;
    }
    
    /**
     * Colours the action bar by the sign of the change ratio: above zero uses the increase colour,
     * below zero the down colour, zero the flat colour. Net-worth funds (type 12) use the
     * net-worth ratio once a quote supplies one. Failures in the trailing colour refresh are only
     * logged.
     */
    private void updateHeaderBackground() {
        float ratio = netChangeRatio;
        if (assetType == 12 && stockBets != null && stockBets.netWorthInfo != null) {
            ratio = stockBets.netWorthInfo.ratio;
        }
        if (ratio > 0) {
            actionBar.setBackgroundColor(UiUtil.getIncreaseColor(this));
        } else if (ratio < 0) {
            actionBar.setBackgroundColor(UiUtil.getDownColor(this));
        } else {
            actionBar.setBackgroundColor(UiUtil.getFlatColor(this));
        }
        try {
            UiUtil.getUpDownColor(ratio);
            CommonEnv.refreshEnv();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
    
    /**
     * Marks as liked the rows whose ids came back under COMMENT_GOOD_KEY, adding one to each
     * count. Only the first matching row per id changes. It is called only for result 256 of
     * request 262, where data is present.
     */
    private void applyGoodKeys(Intent data) {
        ArrayList<String> goodKeys = (ArrayList<String>) data.getSerializableExtra("COMMENT_GOOD_KEY");
        
        if (goodKeys != null && goodKeys.size() > 0) {
            for (String key : goodKeys) {
                for (CommentData item : commentItems) {
                    if ((item.getCommentId()).equals(key)) {
                        item.setDing(1);
                        item.setDingNum(item.getDingNum() + 1L);
                        break;
                    }
                }
            }
            commentAdapter.setComments(commentItems);
        }
    }
    
    /**
     * Sends the delete request with the row's id and its recent and top ids. The rows are not
     * changed here, and the delete response branch only reports errors.
     */
    void deleteComment(CommentData cData) {
        LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Del", "A_Cmt_List_Del");

        CommentActionRequest req = new CommentActionRequest<>(2001811);
        req.putReportParams(cData.getCommentId(), sourceType + "", sourceId, cData.getRecentCommentId(), cData.getTopCommentId());
        addTask(req);
    }

    /**
     * Likes a row once. Rows already liked per the server (ding 1) or recorded in CommentLikeStore
     * are ignored. Otherwise the +1 popup shows and every row with the same id, such as a hot copy
     * and a latest copy, gets ding 1 and its count raised, e.g. 5 to 6, before the server answers.
     * The id is then stored locally.
     */
    public void goodClick(View v) {
        CommentData data = null;
        data = (CommentData) v.getTag();
        // Nothing happens before a list response has arrived, while commentList is still null.
        if (commentList == null || data == null) {
            return;
        }
        
        boolean isLiked = false;
        if (commentList != null && data != null) {
            if (data.getDing() == 1) {
                isLiked = true;
            } else {
                isLiked = CommentLikeStore.isRead(data.getCommentId()) != 0;
            }
        }
        if (isLiked) {
            return;
        }
        
        likeView.setText("+1");
        likeView.setTextColor(getResources().getColor(com.baidu.fb.R.color.comment_support_checked_color));
        likeView.showAt(v);
        
        String cid = data.getCommentId();
        
        for (CommentData comment : commentItems) {
            if (TextUtils.isEmpty(comment.getCommentId())) {
                continue;
            }
            if (comment.getCommentId().equals(cid)) {
                comment.setDing(1);
                comment.setDingNum(comment.getDingNum() + 1L);
            }
        }
        commentAdapter.setComments(commentItems);
        CommentLikeStore.markRead(data.getCommentId());
        LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Up", "A_Cmt_List_Up");

        CommentActionRequest req = new CommentActionRequest<>(2001810);
        String rootId;
        String rootUserId;
        String rootUserName;
        String targetId;
        String targetUserId;
        String targetUserName;
        String targetContent;
        String rootContent;
        // Same root and target choice as in sendReply.
        if (LoginHelper.isEmptyString(data.getRecentCommentId())) {
            targetId = data.getCommentId();
            targetContent = data.getContent();
            targetUserId = data.getUserId();
            targetUserName = data.getUserName();
            rootId = data.getCommentId();
            rootContent = data.getContent();
            rootUserId = data.getUserId();
            rootUserName = data.getUserName();
        } else {
            targetId = data.getCommentId();
            targetContent = data.getContent();
            targetUserId = data.getUserId();
            targetUserName = data.getUserName();
            rootId = data.getTopCommentId();
            rootContent = data.getTopstr();
            rootUserId = data.getTopUserId();
            rootUserName = data.getTopUsername();
        }
        req.putReplyParams(getLoginName(), sourceType + "", sourceId, rootId, rootUserId, rootUserName,
                targetId, targetUserId, targetUserName, rootContent, targetContent);
        addTask(req);
    }
    
    /**
     * Hides the soft keyboard using the decor view's window token; a missing input service is
     * skipped.
     */
    final void hideKeyboard() {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Overridable hook: the list handler calls it after filling rows.
     */
    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
    
    /**
     * Overridable hook: the post handler calls it when the first comment appears on an empty
     * source.
     */
    protected void hideLoadingOnPost() {
        loadingView.setVisibility(View.GONE);
    }
    
    /**
     * Requests a one-off quote as well as the first page; onRetry uses it. For non-stock sources
     * the quote response is dropped by handleStockResponse.
     */
    protected final void reloadFirstPage() {
        requestStockData(2);
        loadFirstPage();
    }
    
    CommentPopupWindow operationMenu;
    
    protected final void hideList() {
        if (refreshList.getVisibility() == View.VISIBLE) {
            refreshList.setVisibility(View.GONE);
        }
    }
    
    protected FloatTipPopup likeView;
    
    protected final void showList() {
        if (refreshList.getVisibility() != View.VISIBLE) {
            refreshList.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The edit bar toggles between VISIBLE and INVISIBLE, never GONE, so its space in the layout
     * is kept.
     */
    protected final void showEditBar() {
        if (editLayout.getVisibility() != View.VISIBLE) {
            editLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Called on each successful list response; by default it reveals the edit bar.
     */
    protected void showContent() {
        showEditBar();
    }
    
    protected final void hideEditBar() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Points the dialog at a new comment or at replyTarget, then sets the preset text, hint and
     * dismiss listener before showing it. Reply mode returns early when no target is set, leaving
     * the dialog closed. The reply hint is the reply prefix followed by the target's user name.
     */
    protected final void showInput(CommentDataType type, String presetContent) {
        CommentBase commentData = null;
        if (type == CommentDataType.PUBLISH) {
            commentData = new CommentSimpleData(sourceType + "", sourceId, "");
        } else if (type == CommentDataType.REPLY) {
            if (replyTarget == null) {
                return;
            }
            String targetId;
            String targetUserId;
            String targetUserName;
            String targetContent;
            String rootId;
            String rootUserId;
            String rootUserName;
            String rootContent;
            // A row with no recent comment id is its own root; otherwise its top fields name the
            // root.
            if (LoginHelper.isEmptyString(replyTarget.getRecentCommentId())) {
                targetId = replyTarget.getCommentId();
                targetContent = replyTarget.getContent();
                targetUserId = replyTarget.getUserId();
                targetUserName = replyTarget.getUserName();
                rootId = replyTarget.getCommentId();
                rootContent = replyTarget.getContent();
                rootUserId = replyTarget.getUserId();
                rootUserName = replyTarget.getUserName();
            } else {
                targetId = replyTarget.getCommentId();
                targetContent = replyTarget.getContent();
                targetUserId = replyTarget.getUserId();
                targetUserName = replyTarget.getUserName();
                rootId = replyTarget.getTopCommentId();
                rootContent = replyTarget.getTopstr();
                rootUserId = replyTarget.getTopUserId();
                rootUserName = replyTarget.getTopUsername();
            }
            commentData = new CommentReplyData(sourceType + "", sourceId, rootId, rootUserId, rootUserName, targetId, targetUserId, targetUserName, rootContent, targetContent);
        }
        inputDialog.setCommentTarget(commentData);
        inputDialog.setPresetText(presetContent);
        if (type == CommentDataType.PUBLISH) {
            inputDialog.setHintText(getResources().getString(com.baidu.fb.R.string.comment_edittext_hint_text));
        } else if (type == CommentDataType.REPLY) {
            inputDialog.setHintText(getResources().getString(com.baidu.fb.R.string.comment_reply_at) + replyTarget.getUserName());
        }
        inputDialog.setOnDismissListener(new BaseCommentDismissListener(this));
        inputDialog.showForType(type, "COMMENT");
    }
    
    /**
     * 0 until an admin dialog opens, then 1 for closure or 2 for deletion. handleAdminResponse
     * reads it to pick the failure message.
     */
    int adminAction = 0;
    
    /**
     * Shows the text only if it is non-empty, and always makes the button unclickable until
     * enablePublish is called.
     */
    protected final void setHintText(String text) {
        if (!TextUtils.isEmpty(text)) {
            publishButton.setText(text);
        }
        publishButton.setClickable(false);
    }
    
    /**
     * With fromCache, the button shows this source's draft with HTML stripped, or the hint when no
     * draft exists. Without it, the hint is shown; the post and reply handlers use this after a
     * successful send.
     */
    private void restoreDraftHint(boolean fromCache) {
        if (fromCache) {
            String draft = CommentDialog.getDraft(cacheKey());
            if (!TextUtils.isEmpty(draft)) {
                publishButton.setText(LoginHelper.stripHtml(draft));
            } else {
                publishButton.setText(com.baidu.fb.R.string.comment_edittext_hint_text);
            }
        } else {
            publishButton.setText(com.baidu.fb.R.string.comment_edittext_hint_text);
        }
    }
    
    protected final void enablePublish() {
        publishButton.setClickable(true);
    }
    
    protected abstract void initViews();
    
    @Override
    public final int getPollInterval() {
        return 2049;
    }

    /**
     * Polled responses go through the same quote handler as one-off ones.
     */
    @Override
    public final void onPollResult(ResponseMessage<?> message) {
        handleStockResponse(message);
    }
    
    /**
     * Mode 1 hands the request to PollingManager, mode 2 queues it once, and any other value sends
     * nothing. Priority is 0 until the first quote is stored and 1 afterwards.
     */
    private void requestStockData(int mode) {
        StockBetsRequest request = new StockBetsRequest<>();
        request.putParam("stock_code", sourceId);
        request.setPriority(stockBets == null ? 0 : 1);
        request.setStockCode(sourceId);
        if (mode == 1) {
            // Hong Kong stocks and the two fund types are not polled.
            switch (assetType) {
            case 0:
                if (exchange.equals("hk")) {
                    return;
                }
                break;
            case 12:
            case 13:
                return;
            default:
                break;
            }
            PollingManager.getInstance().startPolling(request, this);
        } else if (mode == 2){
            addTask(request);
        }
    }
    
    /**
     * When false, quote responses still colour the header but do not rewrite the subtitle.
     */
    boolean refreshFromNetwork = true;
    
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Comment_List_Page", false, null);
    }
    
    /**
     * Rebuilds the emoji pages if they were dropped, and refreshes user info before logging the
     * page view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ensureEmojiPages();
        CommentManager.fetchUserInfo();
        LogUtil.recordUserTapEvent(this, "Comment_List_Page", true, null);
    }
    
    /**
     * With network, queues the report and shows the confirmation toast at once, without waiting
     * for a reply. Without network, only the failure toast shows.
     */
    private void reportComment(String cid) {
        if (NetUtil.isNetOk()) {
            CommentActionRequest request = new CommentActionRequest<>(2001812);
            request.putParam("cid", cid);
            addTask(request);
            ToastUtil.showToast(activity, "\u4e3e\u62a5\u6210\u529f\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406");
        } else {
            ToastUtil.showToast(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u4e3e\u62a5\u5931\u8d25");
        }

    }
    
    /**
     * Without network, it replays the retry animation and shows the failure subtitle. Otherwise it
     * repeats whichever request last ran: the first page with a fresh quote, or the next page.
     */
    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
            refreshFromNetwork = false;
            showUpdateTime(null);
        } else {
            onPrepareRefresh();
            if (firstPage) {
                reloadFirstPage();
            } else {
                loadNextPage();
            }
        }
    }
    
    /**
     * Called on each successful list response, after totalCount is updated and before the rows are
     * rebuilt.
     */
    protected abstract void bindData();
    
    /**
     * Shows the update-success label with the time, or the failure label when the time is empty.
     * It then clears icons and fades the subtitle.
     */
    private void showUpdateTime(String updateTime) {
        StringBuilder subtitle = new StringBuilder();
        if (!LoginHelper.isEmptyString(updateTime)) {
            subtitle.append(FbApplication.getInstance().getString(com.baidu.fb.R.string.update_success)).append(" ").append(updateTime);
        } else {
            subtitle.append(FbApplication.getInstance().getString(com.baidu.fb.R.string.update_market_failed));
        }
        clearSubtitleDrawables();
        subtitleView.setText(subtitle);
        subtitleView.startAnimation(fadeAnimation);
    }
    
    /**
     * Applies an admin result. Only errorNo 0 with doType 2 removes rows; any other combination
     * shows data.errorMsg. Removal follows the same rules as deletions from another screen: hot
     * rows lower topCommentCount, titles go when their section empties, and totalCount drops by
     * one.
     */
    private void handleAdminData(ManageCommentByAdmin data) {
        if (data != null) {
            if (data.errorNo == 0 && data.doType == 2L) {

                if (adminTarget != null && commentItems.contains(adminTarget)) {
                    String delCid = adminTarget.getCommentId();
                    // The server's delCid must match the selected row. A mismatch shows the
                    // failure toast and leaves the rows unchanged.
                    if (!delCid.equals(data.delCid)) {
                        ToastUtil.showToast(com.baidu.fb.R.string.comment_delete_failed);
                    } else {
                        ArrayList<CommentData> delItems = new ArrayList<CommentData>();
                        for (CommentData item : commentItems) {
                            if (item.getCommentId().equals(delCid)) {
                                if (item.getShowType() == 2 && topCommentCount > 0) {
                                    topCommentCount--;
                                }
                                delItems.add(item);
                            }
                        }
                        commentItems.removeAll(delItems);
                        if (totalCount > 0) {
                            totalCount--;
                        }
                        if (topCommentCount == 0 && commentItems.contains(hotTitleItem)) {
                            commentItems.remove(hotTitleItem);
                            if (commentItems.contains(latestTitleItem)) {
                                commentItems.remove(latestTitleItem);
                            }
                        }
                        if (totalCount == 0 && commentItems.contains(latestTitleItem)) {
                            commentItems.remove(latestTitleItem);
                        }
                        commentAdapter.setComments(commentItems);
                        if (totalCount == 0) {
                            if (commentItems.size() == 0) {
                                refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
                                showEmpty();
                            } else if (topicItem != null && commentItems.size() == 1) {
                                refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(com.baidu.fb.R.string.comment_delete_failed);
                }
            } else {
                ToastUtil.showToast(data.errorMsg);
            }
        }
    }
    
    /**
     * Builds the shared emoji pages only when none exist; called in onCreate and onResume.
     */
    private static void ensureEmojiPages() {
        if (LoginHelper.isListEmpty(LoginHelper.getEmojiPages())) {
            LoginHelper.buildEmojiPages();
        }
    }
    
    /**
     * Without network, shows a network error and starts nothing. Otherwise it opens the login
     * screen, and onActivityResult later receives the given code.
     */
    protected final void requireLogin(int result) {
        if (!NetUtil.isNetOk()) {
            LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivityForResult(intent, result);
    }
    
    /**
     * Handles quote responses for stock sources only, whether one-off or polled. It stores the
     * payload, derives display texts by asset type, recolours the header and, when
     * refreshFromNetwork is set, rebuilds the subtitle.
     */
    private void handleStockResponse(ResponseMessage<?> message) {
        if (isStockSource() && message.getRequest().getCmd() == 2001005) {
            // The next poll is requested before the error check, so an error response still asks
            // for another. For the asset types excluded in requestStockData the call returns
            // without polling.
            requestStockData(1);
            if (message.hasError()) {
                return;
            }
            
            ContentRequest<?> stockBetsRequest = (ContentRequest<?>) message;
            stockBets = (StockBets) stockBetsRequest.getData();
            if (stockBets != null) {
                snapShot = stockBets.snapShot;
                if (stockBets.sevenAnnualInfo != null) {
                    sevenAnnualDate = StockFormatter.formatIntDateMd(stockBets.sevenAnnualInfo.date.intValue());
                }
                if (stockBets.netWorthInfo != null) {
                    netWorthDate = StockFormatter.formatIntDateMd(stockBets.netWorthInfo.date.intValue());
                }
                if (snapShot != null) {
                    stockBasic = snapShot.stockBasic;
                    netChangeRatio = snapShot.netChangeRatio;
                    closePrice = snapShot.close;
                    netChange = snapShot.netChange;
                    if (stockBasic != null) {
                        stockStatus = StockFormatter.getStockStatusLabel(stockBasic.stockStatus.intValue());
                        assetType = stockBasic.asset;
                        exchange = stockBasic.exchange;
                    }
                }
            }
            // Types 5, 14 and 15 use three-decimal price and change. Type 12 uses net worth and
            // its ratio, type 13 the seven-day figure, and all others adaptive decimals.
            if (assetType == 5
                    || assetType == 14
                    || assetType == 15) {
                ratioText = StockFormatter.formatSignedPercent(netChangeRatio);
                priceText = StockFormatter.formatThreeDecimals(closePrice);
                netChangeText = StockFormatter.formatSignedThree(netChange);
                if (priceText == null) {
                    priceText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
                if (ratioText == null) {
                    ratioText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
                if (netChangeText == null) {
                    netChangeText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
            } else if (assetType == 12) {
                if (stockBets != null && stockBets.netWorthInfo != null) {
                    priceText = StockFormatter.formatDouble4(stockBets.netWorthInfo.networth);
                    ratioText = StockFormatter.formatSignedPercent(stockBets.netWorthInfo.ratio.floatValue());
                }
                if (priceText == null) {
                    priceText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
                if (ratioText == null) {
                    ratioText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
            } else if (assetType == 13) {
                if (stockBets != null && stockBets.sevenAnnualInfo != null) {
                    priceText = StockFormatter.formatDoubleThree(stockBets.sevenAnnualInfo.sevenannual.doubleValue());
                }
                if (priceText == null) {
                    priceText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
            } else {
                // A zero close price is taken as no quote, so all three texts show the
                // placeholder.
                if (closePrice != 0.0f) {
                    ratioText = StockFormatter.formatSignedPercent(netChangeRatio);
                    priceText = StockFormatter.formatAdaptiveDecimals(closePrice);
                    netChangeText = StockFormatter.formatSignedFloat(netChange);
                } else {
                    ratioText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                    priceText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                    netChangeText = getString(com.baidu.fb.R.string.stockdetails_default_value);
                }
            }
            // Icons are cleared before updateSubtitle so a stale status icon never stays when the
            // status no longer matches.
            updateHeaderBackground();
            clearSubtitleDrawables();
            if (refreshFromNetwork) {
                updateSubtitle();
            }
        }
    }
    
    /**
     * The spinner is dismissed first in every case. A transport error picks its toast from
     * adminAction; otherwise the payload goes to handleAdminData.
     */
    private void handleAdminResponse(ResponseMessage<?> message) {
        ContentRequest<?> request = (ContentRequest<?>) message;
        progressDialog.dismiss();
        if (message.hasError()) {
            if (adminAction == BaseCommentActivity.ADMIN_ACTION_CLOSE) {
                ToastUtil.showToast(com.baidu.fb.R.string.comment_closure_failed);
            } else if (adminAction == BaseCommentActivity.ADMIN_ACTION_DELETE) {
                ToastUtil.showToast(com.baidu.fb.R.string.comment_delete_failed);
            }
        } else {
            ManageCommentByAdmin data = (ManageCommentByAdmin) request.getData();
            handleAdminData(data);
        }
    }

    /**
     * Null messages are ignored. The base class sees each message first, then the command code
     * picks the branch.
     */
    @Override
    public void handleResult(ResponseMessage<?> message) {
        if (message != null) {
            super.handleResult(message);
            int action = message.getRequest().getCmd();
            switch (action) {
                // Quote responses from a one-off request.
                case 2001005:
                    handleStockResponse(message);
                    break;
                // List responses, whose payload is a CommentList.
                case 2001800:
                    // Both refresh indicators stop whatever the outcome.
                    refreshList.onPullDownRefreshComplete();
                    refreshList.onPullUpRefreshComplete();
                    if (message.hasError()) {
                        showUpdateTime(null);
                        // With no rows shown yet, the whole list gives way to the retry view. With
                        // rows, the footer reports a failed load and stays visible.
                        if (commentAdapter == null || commentAdapter.getCount() <= 0) {
                            hideList();
                            hideEditBar();
                            loadingView.showRetry();
                        } else {
                            refreshList.onLoadMoreFailed();
                            refreshList.getFooterLoadingLayout().setVisibility(View.VISIBLE);
                        }
                                                
                        break;
                    }
                    ContentRequest<?> commentRes = (ContentRequest<?>) message;
                    commentList = (CommentList) commentRes.getData();
                    if (commentList != null) {
                        showList();
                        CommentList response = commentList;
                        
                        // Fewer than 20 comments marks the end; a null comment list keeps more
                        // loading enabled.
                        if (response.comments != null && response.comments.size() < 20) {
                            refreshList.setHasMoreData(false);
                        } else {
                            refreshList.setHasMoreData(true);
                        }
                        
                        // Header and adapter are attached only once, on the first successful
                        // response.
                        if (listView.getHeaderViewsCount() == 0) {
                            initHeader();
                        }
                        
                        showContent();
                        if (listView.getAdapter() == null) {
                            listView.setAdapter(commentAdapter);
                        }
                        this.titleView.setText(LoginHelper.isEmptyString(sourceTitle) ? response.sourceName : sourceTitle);
                        totalCount = response.total;
                        bindData();
                        
                        // The pull header shows the time saved by the previous response, and the
                        // new time is saved for the next one.
                        refreshList.setLastUpdatedLabel(AdvertisementUtil.getConfigValue("commentLatestUpdataTime"));
                        String updateDate = DateUtils.format2(response.timeStamp.longValue(), new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));
                        AdvertisementUtil.saveConfigValue("commentLatestUpdataTime", "\u6700\u540e\u66f4\u65b0 " + updateDate);
                        showUpdateTime(updateDate);
                        // An empty first page clears everything. The topic row, if one came back,
                        // is then the only row; otherwise the empty message shows.
                        if (LoginHelper.isListEmpty(response.comments) && firstPage) {
                            commentItems.clear();
                            topCommentCount = 0;
                            commentAdapter.setComments(null);
                            refreshList.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
                            if (response.topic31 == null) {
                                showEmpty();
                            } else {
                                loadingView.setVisibility(View.GONE);
                                addTopicItem(response.topic31, 0);
                                commentAdapter.setComments(commentItems);
                            }
                            return;
                        }
                        
                        refreshList.getFooterLoadingLayout().setVisibility(View.VISIBLE);
                        
                        // A first page rebuilds from scratch. topCommentCount is set before
                        // addComments, so the latest section gets its title and later insert
                        // indexes count the hot rows.
                        if (firstPage) {
                            commentItems.clear();
                            topCommentCount = 0;
                            if (response.commentext22 != null && !LoginHelper.isListEmpty(response.commentext22.comments)) {
                                List<Comment> hotList = response.commentext22.comments;
                                topCommentCount = hotList.size();
                                addComments(hotList, true);
                            }
                        }
                        addComments(response.comments, false);
                        // The topic row is added only on a first page and after the latest rows,
                        // whose count caps its position at three comments in.
                        addTopicItem(firstPage ? response.topic31 : null, LoginHelper.isListEmpty(response.comments) ? 0 : response.comments.size());
                        commentAdapter.setCurrentTime(response.timeStamp.longValue());
                        commentAdapter.setComments(commentItems);
                        hideLoading();
                    }
                    
                    break;
                // Result of a post from sendComment.
                case 2001808: {
                    inputDialog.hideSendProgress();
                    ContentRequest<?> contentRequest = (ContentRequest<?>) message;
                    CommentSubmit submitResponse = (CommentSubmit) contentRequest.getData();
                    
                    if (submitResponse != null) {
                        if (submitResponse.errorNo == 0) {
                            
                            if (getCommentMode() == 3) {
                                LogUtil.recordUserTapEvent(activity, "A_Topics_detail_comment", "A_Topics_detail_comment");
                            } else {
                                LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Post_Sec", "A_Cmt_List_Post_Sec");
                            }
                            inputDialog.dismiss();
                            clearInputDraft();
                            restoreDraftHint(false);
                            String newCid = submitResponse.commentId;
                            String newComment = commentContent;
                            long timestamp = submitResponse.timeStamp;
                            
                            // The first comment on a screen with hot comments but no latest
                            // section adds the latest title, so the new row lands right after it.
                            if (totalCount == 0 && topCommentCount != 0) {
                                addLatestTitleItem();
                            }
                            
                            CommentData newData = new CommentData();
                            newData.setShowType(1);
                            newData.setCommentType(1);
                            newData.setLocal(true);
                            newData.setCommentId(newCid);
                            newData.setContent(newComment);
                            newData.setDatetime(timestamp);
                            newData.setDing(0);
                            newData.setDingNum(0L);
                            newData.setIsOwn(1);
                            newData.setIsRead(1);
                            
                            newData.setRecentCommentId("");
                            newData.setRecentStatus(0);
                            newData.setRecentstr("");
                            newData.setRecentuserhead("");
                            newData.setRecentUserId("");
                            newData.setRecentUserName("");
                            
                            newData.setReNum(0L);
                            
                            SimpleShareData shareData = new SimpleShareData();
                            
                            newData.setShareData(shareData);
                            newData.setStatus(0);
                            newData.setTimeStamp(timestamp);
                            newData.setTopCommentId("");
                            newData.setTopStatus(0);
                            newData.setTopstr("");
                            newData.setTopuserhead("");
                            newData.setTopUserId("");
                            newData.setTopUsername("");
                            newData.setType(0);
                            
                            newData.setUserhead(CommentManager.getUserPortrait());
                            newData.setUserId(getLoginUid2());
                            newData.setUserName(getLoginName());
                            
                            // Index 0 without hot comments, otherwise topCommentCount+2. For
                            // example, 3 hot rows put the new row at index 5, right after the
                            // latest title.
                            commentItems.add(topCommentCount == 0 ? 0 : topCommentCount + 1 + 1, newData);
                            commentAdapter.setCurrentTime(submitResponse.timeStamp.longValue());
                            commentAdapter.setComments(commentItems);
                            // The first comment on an empty source hides the empty or loading
                            // view.
                            if (totalCount == 0) {
                                hideLoadingOnPost();
                            }
                            totalCount++;
                            inputDialog.incrementErrorCount();
                        } else if (submitResponse.errorNo == 7101
                                || submitResponse.errorNo == 7102 || submitResponse.errorNo == 7007) {
                            inputDialog.handleVerifyError(submitResponse.errorNo, submitResponse.errorMsg);
                        } else {
                            LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Post_Fail", "A_Cmt_List_Post_Fail");

                            ToastUtil.showToast(submitResponse.errorMsg);
                        }
                    } else {
                        LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Post_Fail", "A_Cmt_List_Post_Fail");

                        ToastUtil.showToast(com.baidu.fb.R.string.comment_send_failed);
                    }
                    break;
                }
                // Result of a reply from sendReply.
                case 2001809: {
                    inputDialog.hideSendProgress();
                    ContentRequest<?> contentRequest = (ContentRequest<?>) message;
                    CommentSubmit submitResponse = (CommentSubmit) contentRequest.getData();
                    
                    if (submitResponse != null) {
                        if (submitResponse.errorNo == 0) {
                            if (getCommentMode() == 3) {
                                LogUtil.recordUserTapEvent(activity, "A_Topics_detail_comment", "A_Topics_detail_comment");
                            } else {
                                LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Reply_Sec", "A_Cmt_List_Reply_Sec");
                            }
                            inputDialog.dismiss();
                            clearInputDraft();
                            restoreDraftHint(false);
                            String newCid = submitResponse.commentId;
                            String newComment = commentContent;
                            long timestamp = submitResponse.timeStamp;
                            if (replyTarget != null) {
                                CommentData newData = new CommentData();
                                newData.setShowType(1);
                                newData.setCommentType(1);
                                newData.setLocal(true);
                                newData.setCommentId(newCid);
                                newData.setContent(newComment);
                                newData.setDatetime(timestamp);
                                newData.setDing(0);
                                newData.setDingNum(0L);
                                newData.setIsOwn(1);
                                newData.setIsRead(1);
                                newData.setReNum(0L);
                                // The new row records the target as its recent comment. Its top is
                                // the target itself when the target was a root, or the target's
                                // own top otherwise, matching the root sendReply chose.
                                if (LoginHelper.isEmptyString(replyTarget.getRecentCommentId())) {
                                    newData.setRecentCommentId(replyTarget.getCommentId());
                                    newData.setRecentStatus(0);
                                    newData.setRecentstr(replyTarget.getContent());
                                    newData.setRecentuserhead(replyTarget.getUserhead());
                                    newData.setRecentUserId(replyTarget.getUserId());
                                    newData.setRecentUserName(replyTarget.getUserName());
                                    newData.setTopCommentId(replyTarget.getCommentId());
                                    newData.setTopStatus(0);
                                    newData.setTopstr(replyTarget.getContent());
                                    newData.setTopuserhead(replyTarget.getUserhead());
                                    newData.setTopUserId(replyTarget.getUserId());
                                    newData.setTopUsername(replyTarget.getUserName());
                                } else {
                                    newData.setRecentCommentId(replyTarget.getCommentId());
                                    newData.setRecentStatus(0);
                                    newData.setRecentstr(replyTarget.getContent());
                                    newData.setRecentuserhead(replyTarget.getUserhead());
                                    newData.setRecentUserId(replyTarget.getUserId());
                                    newData.setRecentUserName(replyTarget.getUserName());
                                    newData.setTopCommentId(replyTarget.getTopCommentId());
                                    newData.setTopStatus(0);
                                    newData.setTopstr(replyTarget.getTopstr());
                                    newData.setTopuserhead(replyTarget.getTopuserhead());
                                    newData.setTopUserId(replyTarget.getTopUserId());
                                    newData.setTopUsername(replyTarget.getTopUsername());
                                }
                                SimpleShareData shareData = new SimpleShareData();
                                
                                newData.setShareData(shareData);
                                newData.setStatus(0);
                                newData.setTimeStamp(timestamp);
                                newData.setType(0);
                                newData.setUserhead(CommentManager.getUserPortrait());
                                newData.setUserId(getLoginUid2());
                                newData.setUserName(getLoginName());
                                
                                // Placed where a new post would go. Without replyTarget no row is
                                // added, but totalCount still rises.
                                commentItems.add(topCommentCount == 0 ? 0 : topCommentCount + 1 + 1, newData);
                            }
                            commentAdapter.setCurrentTime(submitResponse.timeStamp.longValue());
                            commentAdapter.setComments(commentItems);
                            totalCount++;
                            inputDialog.incrementErrorCount();
                        } else if (submitResponse.errorNo == 7101
                                || submitResponse.errorNo == 7102 || submitResponse.errorNo == 7007) {
                            inputDialog.handleVerifyError(submitResponse.errorNo, submitResponse.errorMsg);
                        } else {
                            LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Reply_Fail", "A_Cmt_List_Reply_Fail");

                            ToastUtil.showToast(submitResponse.errorMsg);
                        }
                    } else {
                        LogUtil.recordUserTapEvent(activity, "A_Cmt_List_Reply_Fail", "A_Cmt_List_Reply_Fail");

                        ToastUtil.showToast(com.baidu.fb.R.string.comment_send_failed);
                    }
                    break;
                }
                // Delete results only report failures; the rows are left as they are.
                case 2001811: {
                    ContentRequest<?> contentRequest = (ContentRequest<?>) message;
                    CommentSubmit submitResponse = (CommentSubmit) contentRequest.getData();
                    if (submitResponse != null) {
                        if (submitResponse.errorNo != 0) {
                            ToastUtil.showToast(submitResponse.errorMsg);
                        }
                    } else {
                        ToastUtil.showToast(com.baidu.fb.R.string.comment_delete_failed);
                    }
                    break;
                }
                // Captcha result: on success the dialog loads the image from uri and keeps
                // codestr. Among errors, only 7100 is passed on to the dialog.
                case 2001814: {
                    ContentRequest<?> contentRequest = (ContentRequest<?>) message;
                    Captcha response = (Captcha) contentRequest.getData();
                    if (response != null) {
                        if (response.errorNo == 0) {
                            String uri = response.uri;
                            String codeStr = response.codestr;
                            inputDialog.loadCodeImage(uri, codeStr);
                        } else {
                            if (response.errorNo == 7100) {
                                inputDialog.handleVerifyError(response.errorNo, response.errorMsg);
                            }
                        }
                    }
                    break;
                }
                // Admin closure or deletion result.
                case 2001815: {
                    handleAdminResponse(message);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Selects closure as the pending admin action and opens the admin dialog with the closure
     * title; nothing happens without adminTarget.
     */
    static void showClosureDialog(BaseCommentActivity activity) {
        if (activity.adminTarget != null) {
            activity.adminAction = ADMIN_ACTION_CLOSE;
            activity.adminDialog.setTitle(com.baidu.fb.R.string.comment_admin_closure_title);
            activity.adminDialog.show();
        }
    }

    /**
     * A logged-in user reports adminTarget at once. Otherwise login is requested with code 256,
     * and onActivityResult sends the report after login.
     */
    static void reportSelected(BaseCommentActivity activity) {
        if (SapiAccountManager.getInstance().isLogin()) {
            if (activity.adminTarget != null) {
                LogUtil.recordUserTapEvent(activity.activity, "A_Cmt_List_Report", "A_Cmt_List_Report");
                activity.reportComment(activity.adminTarget.getCommentId());
            }
        } else {
            activity.requireLogin(256);
        }
    }

    /**
     * Selects deletion as the pending admin action and opens the admin dialog with the delete
     * title; nothing happens without adminTarget.
     */
    static void showAdminDeleteDialog(BaseCommentActivity activity) {
        if (activity.adminTarget != null) {
            activity.adminAction = ADMIN_ACTION_DELETE;
            activity.adminDialog.setTitle(com.baidu.fb.R.string.comment_admin_delete_title);
            activity.adminDialog.show();
        }
    }

    /**
     * Routes the dialog's submit to a post or a reply. An empty vcode sends empty strings for both
     * code fields. A reply without replyTarget sends nothing, yet the preset-text tap event is
     * still recorded when the intent carried one.
     */
    static void submitInput(BaseCommentActivity activity, CommentDataType type, String vcode, String codestr) {
        if (type == CommentDataType.PUBLISH) {
            if (!TextUtils.isEmpty(vcode)) {
                activity.sendComment(vcode, codestr);
            } else {
                activity.sendComment("", "");
            }
        } else if (type == CommentDataType.REPLY && activity.replyTarget != null) {
            if (!TextUtils.isEmpty(vcode)) {
                activity.sendReply(activity.replyTarget, vcode, codestr);
            } else {
                activity.sendReply(activity.replyTarget, "", "");
            }
        }
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("DEFAULT_COMMENT_NAV_KEY"))) {
            LogUtil.recordUserTapEvent(activity, "A_Activity_com_send", "A_Activity_com_send");
        }
    }

    static void confirmDelete(BaseCommentActivity activity, CommentData cData) {
        activity.deleteComment(cData);
    }

    /**
     * Queues a captcha request; its answer arrives in the Captcha branch of handleResult.
     */
    static void requestCaptcha(BaseCommentActivity activity) {
        activity.addTask(new CaptchaRequest());
    }

    /**
     * Puts this source's draft, or the hint, back on the publish button.
     */
    static void restorePublishHint(BaseCommentActivity activity) {
        activity.restoreDraftHint(true);
    }

    /**
     * Copies the selected row's text with HTML markup removed through Html.fromHtml; empty or null
     * content is copied as it is. Nothing happens without a selection or a clipboard.
     */
    static void copySelected(BaseCommentActivity activity) {
        if (activity.adminTarget != null && activity.clipboardManager != null) {
            ToastUtil.showToast(com.baidu.fb.R.string.comment_copy);
            String content = activity.adminTarget.getContent();
            String text = !TextUtils.isEmpty(content) ? Html.fromHtml(content).toString() : content;
            activity.clipboardManager.setText(text);
        }
    }
    
    /**
     * Values stored in adminAction.
     */
    private static final int ADMIN_ACTION_CLOSE = 1;
    
    private static final int ADMIN_ACTION_DELETE = 2;
    
}
