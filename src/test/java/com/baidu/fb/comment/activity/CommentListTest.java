package com.baidu.fb.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentData;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.comment.request.CommentListRequest;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.sapi2.SapiWebView;

import java.util.Arrays;

import dalberen.pb.Comment;
import dalberen.pb.CommentExt22;
import dalberen.pb.CommentList;
import dalberen.pb.CommentSubmit;
import dalberen.pb.Source;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comment list of a news item, as the news page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    static BaseCommentActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("reader", "pw123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.startComment(caller, "n1001", 1, -1, "", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    static Comment comment(String id, String user, String text) {
        Comment.Builder comment = new Comment.Builder();
        comment.commentId = id;
        comment.userId = "u-" + user;
        comment.userName = user;
        comment.content = text;
        comment.datetime = 1765700000L;
        comment.timeStamp = 1765700000L;
        comment.source = new Source.Builder().build(true);
        return comment.build(true);
    }

    /** The first page: c1 is both hot and among the latest, c2 only among the latest. */
    static void firstPage(BaseCommentActivity screen) {
        firstPage(screen, 0L);
    }

    static void firstPage(BaseCommentActivity screen, long isAdmin) {
        CommentExt22.Builder hot = new CommentExt22.Builder();
        hot.comments = Arrays.asList(comment("c1", "amy", "看涨"));
        CommentList.Builder list = new CommentList.Builder();
        list.errorNo = 0;
        list.sourceName = "央行降准";
        list.comments = Arrays.asList(comment("c1", "amy", "看涨"), comment("c2", "bob", "观望"));
        list.commentext22 = hot.build(true);
        list.total = 2L;
        list.isAdmin = isAdmin;
        list.timeStamp = 1765700100L;
        ContentRequest<CommentList> reply = new ContentRequest<CommentList>(2001800, list.build(true));
        reply.setRequestMessage(new CommentListRequest<CommentList>());
        screen.handleResult(reply);
    }

    static ContentRequest<CommentSubmit> submitted(int cmd, int errorNo, String id, String why) {
        CommentSubmit.Builder submit = new CommentSubmit.Builder();
        submit.errorNo = errorNo;
        submit.errorMsg = why;
        submit.commentId = id;
        submit.timeStamp = 1765700200L;
        ContentRequest<CommentSubmit> reply = new ContentRequest<CommentSubmit>(cmd, submit.build(true));
        reply.setRequestMessage(new CommentActionRequest<CommentSubmit>(cmd));
        return reply;
    }

    static String ids(BaseCommentActivity screen) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < screen.commentAdapter.getCount(); i++) {
            ids.append(((CommentData) screen.commentAdapter.getItem(i)).getCommentId()).append(' ');
        }
        return ids.toString().trim();
    }

    static void type(BaseCommentActivity screen, String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.CommentEditText)).setText(text);
        input.findViewById(R.id.CommentSend).performClick();
    }

    /** A button of a row as the list draws it; the layout hands its tap to the screen. */
    static View button(BaseCommentActivity screen, int index, int id) {
        return screen.commentAdapter.getView(index, null, new FrameLayout(screen)).findViewById(id);
    }

    @Test
    public void theListShowsTheHotBlockThenTheLatestComments() {
        BaseCommentActivity screen = open();
        firstPage(screen);
        assertEquals("COMMENT_HOT_TITLE_ID c1 COMMENT_TITLE_ID c1 c2", ids(screen));
        assertEquals("央行降准", ((TextView) screen.findViewById(R.id.comment_title)).getText().toString());
    }

    @Test
    public void aPostedCommentAppearsFirstAmongTheLatest() {
        BaseCommentActivity screen = open();
        firstPage(screen);
        screen.findViewById(R.id.comment_publish).performClick();
        type(screen, "利好银行股");
        screen.handleResult(submitted(2001808, 0, "c9", ""));
        CommentData posted = (CommentData) screen.commentAdapter.getItem(3);
        assertEquals("c9", posted.getCommentId());
        assertEquals("利好银行股", posted.getContent());
        assertEquals("reader", posted.getUserName());
    }

    @Test
    public void aReplyQuotesTheCommentItAnswers() {
        BaseCommentActivity screen = open();
        firstPage(screen);
        button(screen, 4, R.id.item_comment_reply).performClick();
        type(screen, "同意");
        screen.handleResult(submitted(2001809, 0, "c10", ""));
        CommentData reply = (CommentData) screen.commentAdapter.getItem(3);
        assertEquals("c10", reply.getCommentId());
        assertEquals("c2", reply.getRecentCommentId());
        assertEquals("c2", reply.getTopCommentId());
        assertEquals("bob", reply.getRecentUserName());
    }

    @Test
    public void aLikeAddsOneOnceToEveryRowOfThatComment() {
        BaseCommentActivity screen = open();
        firstPage(screen);
        button(screen, 3, R.id.item_comment_good).performClick();
        button(screen, 1, R.id.item_comment_good).performClick();
        assertEquals(1L, ((CommentData) screen.commentAdapter.getItem(1)).getDingNum());
        assertEquals(1L, ((CommentData) screen.commentAdapter.getItem(3)).getDingNum());
        assertEquals(0L, ((CommentData) screen.commentAdapter.getItem(4)).getDingNum());
    }

    static ContentRequest<CommentList> failed() {
        ContentRequest<CommentList> reply = new ContentRequest<CommentList>(2001800, null);
        reply.setErrorCode(-1);
        reply.setRequestMessage(new CommentListRequest<CommentList>());
        return reply;
    }

    @Test
    public void aFailedFirstLoadOffersRetryButALaterFailureKeepsTheRows() {
        BaseCommentActivity screen = open();
        screen.handleResult(failed());
        assertEquals(screen.getString(R.string.msg_retry), ((TextView) screen.findViewById(R.id.viewLoading)
                .findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.comment_list).getVisibility());

        firstPage(screen);
        screen.handleResult(failed());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_list).getVisibility());
        assertEquals(5, screen.commentAdapter.getCount());
    }

    @Test
    public void blankTextIsNotSentAndARefusedPostKeepsTheListAndShowsWhy() {
        BaseCommentActivity screen = open();
        firstPage(screen);
        screen.findViewById(R.id.comment_publish).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        type(screen, "   ");
        assertEquals(View.INVISIBLE, input.findViewById(R.id.comment_send_progress_layout).getVisibility());

        type(screen, "内容");
        assertEquals(View.VISIBLE, input.findViewById(R.id.comment_send_progress_layout).getVisibility());
        screen.handleResult(submitted(2001808, 1, null, "发言太频繁"));
        assertEquals("发言太频繁", ShadowToast.getTextOfLatestToast());
        assertEquals(5, screen.commentAdapter.getCount());

        screen.handleResult(submitted(2001808, 7102, null, "请输入验证码"));
        assertEquals(View.VISIBLE, input.findViewById(R.id.code_input_layout).getVisibility());
    }

    /** Taps the button of the long-press menu that shows this label; gives the admin dialog's title. */
    static String tapMenu(BaseCommentActivity screen, int label) {
        ViewGroup menu = (ViewGroup) screen.operationMenu.getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView button = (TextView) menu.getChildAt(i);
            if (button.getText().toString().equals(screen.getString(label))) {
                button.performClick();
            }
        }
        return ((TextView) screen.adminDialog.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void anAdminsLongPressMenuDeletesWithDeleteAndClosesWithClose() {
        BaseCommentActivity screen = open();
        firstPage(screen, 1L);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        int row = list.getHeaderViewsCount() + 4;
        list.getOnItemLongClickListener().onItemLongClick(list,
                screen.commentAdapter.getView(4, null, list), row, row);
        assertEquals(screen.getString(R.string.comment_admin_delete_title), tapMenu(screen, R.string.comment_delete_title));
        assertEquals(screen.getString(R.string.comment_admin_closure_title), tapMenu(screen, R.string.comment_closure_title));
    }
}
