/*
 * Shows one comment as a list header with its replies below. Replies are loaded and paged through
 * CommentDetailRequest, while replies, reports and deletes go out as CommentActionRequest tasks.
 * Every answer comes back through handleResult, which routes it by request id. The many small
 * listener classes call the package-private methods and fields here, so those are shared state
 * with them. loadingMore decides whether a detail answer replaces the page or appends replies, and
 * deleted ids collect until they leave with result 256.
 */
package com.baidu.fb.comment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.data.CommentModel;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.comment.request.CaptchaRequest;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.comment.request.CommentDetailRequest;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.comment.view.CommentDialog;
import com.baidu.fb.comment.view.CommentPopupWindow;
import com.baidu.fb.comment.view.CommentReplyAdapter;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.Comment;
import dalberen.pb.CommentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment with its replies: the user can reply, copy, report, and delete his own comments.
 * A caller started for result gets back the ids of the comments deleted here.
 */
public class CommentDetailsActivity extends BaseActivity {

    /**
     * Asks before a comment is deleted; the position is that of the reply, or -1 for the comment
     * itself.
     */
    static final class DeleteConfirmDialog extends Dialog {
        /**
         * Starts at -1; getPosition returns whatever the latest show(int) stored.
         */
        private int position = -1;

        DeleteConfirmDialog(CommentDetailsActivity activity) {
            super(activity, R.style.commonDialogFragment);
            setContentView(R.layout.comment_delete_confirm);
            findViewById(R.id.comment_delete_ok).setOnClickListener(new ReplyClickListener(activity));
            findViewById(R.id.comment_delete_cancel).setOnClickListener(new DismissPopupClickListener(activity));
        }

        final int getPosition() {
            return position;
        }

        /**
         * The position is stored before showing, so it is already set when a button is clicked.
         */
        final void show(int position) {
            this.position = position;
            show();
        }
    }

    /**
     * The last detail loaded by a full load; it stays null until the first success, and
     * handleResult uses that to choose between the retry view and keeping the page.
     */
    CommentDetail commentDetail;
    CommentModel pendingItem;
    /**
     * Local copy of the reply being sent, built by submitReply and put at the top of the list only
     * when request 2001809 succeeds.
     */
    CommentModel replyTarget;
    /**
     * Replies in display order; the same list object is handed to the adapter through
     * setReplyList, cleared on a full reload and appended to when paging.
     */
    final List<CommentModel> commentList = new ArrayList<CommentModel>();
    CommentReplyAdapter adapter;
    ListView listView;
    DeleteConfirmDialog deleteConfirmDialog;
    CommentDialog inputDialog;
    CommentPopupWindow ownCommentMenu;
    CommentPopupWindow otherCommentMenu;
    ClipboardManager clipboardManager;
    TextView contentView;
    /**
     * Stays -1 when the page was not opened through startForResult.
     */
    int themeDetailId;

    private PullToRefreshListView refreshListView;
    private FbLoadingView loadingView;
    private TextView userNameView;
    private TextView sourceView;
    private View deleteView;
    private String topCommentId;
    private String commentId;
    /**
     * True while older replies are requested; bindDetail then appends them and leaves the header
     * as it is.
     */
    private boolean loadingMore;
    /**
     * Ids of every comment this page sent a delete for, recorded as soon as the request is queued,
     * whatever the server answers.
     */
    private final ArrayList<String> deletedIds = new ArrayList<String>();

    public static void start(Context context, String topCommentId, String commentId, String recentCommentId) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra("TOP_COMMENT_ID", topCommentId);
        intent.putExtra("COMMENT_ID", commentId);
        intent.putExtra("RECENT_COMMENT_ID", recentCommentId);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The comment list waits for request code 262 and result 256 to drop the deleted comments.
     */
    public static void startForResult(Activity activity, String topCommentId, String commentId, int themeDetailId) {
        // A page opened this way hands deleted ids back; one opened through start has no caller
        // waiting for them.
        Intent intent = new Intent(activity, CommentDetailsActivity.class);
        intent.putExtra("TOP_COMMENT_ID", topCommentId);
        intent.putExtra("COMMENT_ID", commentId);
        intent.putExtra("THEME_DETAIL_KEY", themeDetailId);
        activity.startActivityForResult(intent, 262);
    }

    /**
     * Shows the network error toast and returns false when offline, so a caller only has to
     * return.
     */
    static boolean checkNetwork() {
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            return false;
        }
        return true;
    }

    /**
     * A guest is sent to the login page and the action stops.
     */
    static boolean checkLoggedIn(Context context) {
        if (SapiAccountManager.getInstance().isLogin()) {
            return true;
        }
        LoginActivity.start(context, 0);
        return false;
    }

    static void reportComment(CommentDetailsActivity activity, String commentId) {
        activity.reportComment(commentId);
    }

    /**
     * The last reply's timestamp is the paging cursor. With no replies yet, the request equals a
     * first load but is still flagged as loading more.
     */
    static void loadMoreComments(CommentDetailsActivity activity) {
        activity.loadingMore = true;
        CommentDetailRequest request = activity.buildDetailRequest();
        if (!activity.commentList.isEmpty()) {
            CommentModel last = activity.commentList.get(activity.commentList.size() - 1);
            request.putParam("timestamp", String.valueOf(last.timeStamp));
        }
        activity.addTask(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        topCommentId = getIntent().getStringExtra("TOP_COMMENT_ID");
        commentId = getIntent().getStringExtra("COMMENT_ID");
        themeDetailId = getIntent().getIntExtra("THEME_DETAIL_KEY", -1);
        clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);

        findViewById(R.id.comment_back).setOnClickListener(new CommentDetailsPlayClickListener(this));
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.comment_list);
        refreshListView.setOnRefreshListener(new CommentPullRefreshListener(this));
        listView = (ListView) refreshListView.getRefreshableView();

        // The header is added as not selectable, so it takes the first list view position and
        // every reply row sits one position after it.
        View header = View.inflate(this, R.layout.comment_details_header, null);
        userNameView = (TextView) header.findViewById(R.id.item_comment_name);
        contentView = (TextView) header.findViewById(R.id.CommentContent);
        contentView.setOnClickListener(new ExpandContentClickListener(this));
        header.setOnLongClickListener(new CommentLongClickListener(this));
        sourceView = (TextView) header.findViewById(R.id.comment_subtitle);
        sourceView.setOnClickListener(new CommentDetailsSourceClickListener(this));
        deleteView = header.findViewById(R.id.ReplyDelete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.show(-1);
            }
        });
        listView.addHeaderView(header, null, false);
        adapter = new CommentReplyAdapter(this, getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new ReplyLongClickListener(this));

        findViewById(R.id.ButtonCommentBoot).setOnClickListener(new ReplyButtonClickListener(this));
        inputDialog = new CommentDialog(this, new CommentActionListener(this));
        inputDialog.setCodeListener(new CommentDetailsRefreshListener(this));
        inputDialog.setOnDismissListener(new CommentDetailsDismissListener(this));
        otherCommentMenu = new CommentPopupWindow(this, new CopyContentClickListener(this), new ReportClickListener(this));
        ownCommentMenu = new CommentPopupWindow(this, new CopyClickListener(this), new ReportClickListener2(this));
        deleteConfirmDialog = new DeleteConfirmDialog(this);

        // The loading view stays up until handleResult receives the first detail answer.
        retrieveCommentDetails();
    }

    private CommentDetailRequest buildDetailRequest() {
        CommentDetailRequest request = new CommentDetailRequest();
        request.putParam("cid", commentId);
        // topcid is sent only when the intent carried a top comment id.
        if (!TextUtils.isEmpty(topCommentId)) {
            request.putParam("topcid", topCommentId);
        }
        return request;
    }

    final void retrieveCommentDetails() {
        loadingView.showLoading();
        loadComments();
    }

    final void loadComments() {
        // A pull-down refresh or retry is a full reload, so the next answer replaces the header
        // and the replies.
        loadingMore = false;
        addTask(buildDetailRequest());
    }

    final void resetListState() {
        // Paging is allowed again after a refresh; bindDetail turns it off when a page comes back
        // empty.
        loadingMore = false;
        refreshListView.setHasMoreData(true);
    }

    @Override
    public void onRetry() {
        retrieveCommentDetails();
    }

    @Override
    public void handleResult(ResponseMessage<?> result) {
        super.handleResult(result);
        // Only ContentRequest answers carry the ids and data handled here; other messages stop
        // after the base class.
        if (!(result instanceof ContentRequest)) {
            return;
        }
        ContentRequest<?> response = (ContentRequest<?>) result;
        switch (result.getId()) {
            // Both pull indicators are closed first, so neither keeps spinning whatever the
            // outcome.
            case 2001802:
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                if (response.hasError() || !(response.getData() instanceof CommentDetail)) {
                    // With content already on screen, a failed refresh or page load keeps it; only
                    // a failed first load shows the retry view.
                    if (commentDetail == null) {
                        loadingView.showRetry();
                    }
                    return;
                }
                loadingView.setVisibility(View.GONE);
                bindDetail((CommentDetail) response.getData());
                break;
            case 2001809:
                if (response.hasError()) {
                    inputDialog.hideSendProgress();
                    ToastUtil.showToast(R.string.comment_send_failed);
                } else {
                    // The server accepted the reply, so the local copy goes to the top without a
                    // reload.
                    if (replyTarget != null) {
                        commentList.add(0, replyTarget);
                        adapter.setReplyList(commentList);
                    }
                    inputDialog.resetInput();
                    inputDialog.dismiss();
                }
                break;
            case 2001811:
                if (response.hasError()) {
                    ToastUtil.showToast(R.string.comment_delete_failed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: a first load with 20 replies clears the list, fills the header and shows 20. A
     * later page with 0 replies adds nothing and turns off pull-up paging.
     */
    private void bindDetail(CommentDetail detail) {
        List<CommentModel> replies = new ArrayList<CommentModel>();
        if (detail.comments != null) {
            for (Comment comment : detail.comments) {
                replies.add(new CommentModel(comment));
            }
        }
        if (!loadingMore) {
            commentDetail = detail;
            commentList.clear();
            userNameView.setText(detail.userName);
            contentView.setText(LoginHelper.toSpannableText(this, detail.content));
            sourceView.setText(detail.sourceName);
            // The delete link shows only when isOwn is 1; a null isOwn counts as not own.
            deleteView.setVisibility(detail.isOwn != null && detail.isOwn == 1 ? View.VISIBLE : View.GONE);
        }
        // An empty page is taken as the end of the replies.
        refreshListView.setHasMoreData(!replies.isEmpty());
        commentList.addAll(replies);
        adapter.setReplyList(commentList);
        loadingMore = false;
    }

    final void onSourceClick(View v) {
        if (commentDetail != null && commentDetail.sourceType != null) {
            // A stock's or a fund's source id is the exchange plus the code; the comment page titles it
            // "name(code)". Other sources (a news item) have no stock and keep their own title.
            CommentStock stock = null;
            if (AdvertisementUtil.mapDisplayType(commentDetail.sourceType) >= 0) {
                stock = new CommentStock();
                // The source id must be at least two characters long, as in sh600000 split into
                // market sh and code 600000.
                stock.market = commentDetail.sourceId.substring(0, 2);
                stock.code = commentDetail.sourceId.substring(2);
                stock.name = commentDetail.sourceName;
            }
            // 1000 is passed with a stock and -1 without one.
            LoginHelper.startComment(this, commentDetail.sourceId, commentDetail.sourceType, stock == null ? -1 : 1000,
                    commentDetail.sourceName, stock);
        }
    }

    final void sendDeleteRequest(String commentId, String sourceType, String sourceId, String recentCommentId,
            String topCommentId) {
        // The list changes at once without waiting for the server; a failed delete only shows a
        // toast in handleResult.
        CommentActionRequest request = new CommentActionRequest<>(2001811);
        request.putReportParams(commentId, sourceType, sourceId, recentCommentId, topCommentId);
        addTask(request);
        deletedIds.add(commentId);
        if (commentDetail != null && commentId.equals(commentDetail.commentId)) {
            // The comment itself is gone, so the page closes and tells the list.
            finishWithResult();
            return;
        }
        // Walking backwards lets remove(i) drop every reply with this id without skipping the
        // element that slides into i.
        for (int i = commentList.size() - 1; i >= 0; i--) {
            if (commentId.equals(commentList.get(i).commentId)) {
                commentList.remove(i);
            }
        }
        adapter.setReplyList(commentList);
    }

    final void reportComment(String commentId) {
        if (!checkNetwork()) {
            return;
        }
        // The toast shows as soon as the report is queued; handleResult has no case for 2001812,
        // so its answer changes nothing on screen.
        CommentActionRequest request = new CommentActionRequest<>(2001812);
        request.putParam("cid", commentId);
        addTask(request);
        ToastUtil.showToast(R.string.comment_report_title);
    }

    final void showReplyDialog(CommentDataType type) {
        inputDialog.showForType(type, "REPLY");
    }

    /**
     * Sends the text typed on the reply data (with the code and key when one was asked for) as a reply and keeps a local copy to show once the server accepts it.
     * The reply data carries the source type and id, the target (id, user id, name, text) and the
     * root comment (id, user id, name, text), as ReplyButtonClickListener fills it.
     */
    final void submitReply(CommentReplyData data, String verifyCode, String verifyKey) {
        String content = data.content;
        String nickname = SapiAccountManager.getInstance().getSession().displayname;
        // Built from commentDetail, so a reply relies on a detail having loaded first.
        replyTarget = new CommentModel(commentDetail, nickname, content, data.data, data.title, data.subtitle,
                data.summary, data.label);
        replyTarget.userHead = CommentManager.getUserPortrait();
        CommentActionRequest request = new CommentActionRequest<>(2001809);
        request.putCreateParams(nickname, content, data.itemtype, data.cmtid, data.data, data.detail, data.footer,
                data.title, data.subtitle, data.summary, data.label, data.tag, verifyCode, verifyKey);
        addTask(request);
        // The progress stays until handleResult gets 2001809: it is hidden on failure, and the
        // dialog is dismissed on success.
        inputDialog.showSendProgress();
    }

    final void refreshVerifyCode() {
        addTask(new CaptchaRequest());
    }

    final void clearDialogCache() {
        inputDialog.resetInput();
    }

    final void hideKeyboard() {
        // The decor view's token names this activity's window, so the keyboard closes whichever
        // field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindow().getDecorView() != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Hands the deleted comment ids back to the comment list, then closes.
     */
    final void finishWithResult() {
        // Result 256 is set even when nothing was deleted, so the caller always receives the list,
        // empty or not.
        Intent data = new Intent();
        data.putExtra("COMMENT_DEL_KEY", deletedIds);
        setResult(256, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult, so deletions made here still reach the caller.
        finishWithResult();
    }
}
