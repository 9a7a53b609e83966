package com.baidu.fb.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentData;
import com.baidu.fb.comment.view.CommentEditText;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.sapi2.SapiWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import standin.Social;

/** The comment list of a news item, as the news page opens it, answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
    }

    /** Runs the main looper until the app has shown what the stand-in answered. */
    public static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the answer", shown.getAsBoolean());
    }

    public static void signIn(String name) {
        LoginHelper.logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login(name, "pw123456");
    }

    /** The comment page of a source as startComment opens it, once its first page is shown. */
    public static BaseCommentActivity open(String sid, int type) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.startComment(caller, sid, type, -1, "", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BaseCommentActivity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(BaseCommentActivity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        await(() -> screen.commentList != null);
        return screen;
    }

    static String ids(BaseCommentActivity screen) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < screen.commentAdapter.getCount(); i++) {
            ids.append(((CommentData) screen.commentAdapter.getItem(i)).getCommentId()).append(' ');
        }
        return ids.toString().trim();
    }

    /** The row index of the comment with that text among the latest ones (after the hot block). */
    public static int row(BaseCommentActivity screen, String content) {
        for (int i = screen.commentAdapter.getCount() - 1; i >= 0; i--) {
            if (content.equals(((CommentData) screen.commentAdapter.getItem(i)).getContent())) {
                return i;
            }
        }
        return -1;
    }

    static void type(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.CommentEditText)).setText(text);
        input.findViewById(R.id.CommentSend).performClick();
    }

    /** A button of a row as the list draws it; the layout hands its tap to the screen. */
    static View button(BaseCommentActivity screen, int index, int id) {
        return screen.commentAdapter.getView(index, null, new FrameLayout(screen)).findViewById(id);
    }

    /** Taps away the guide that a first visit shows over the edit bar, where it shows. */
    static void tapGuideAway(BaseCommentActivity screen) {
        View guide = screen.findViewById(R.id.comment_guide_view);
        if (guide != null && guide.isShown()) {
            Taps.tap(guide);
        }
    }

    /** Writes a comment (tapping the edit bar's button, once the first visit's guide is tapped away), or a reply to the row given, and waits until the list shows it. */
    public static void write(BaseCommentActivity screen, int replyTo, String text) throws InterruptedException {
        if (replyTo < 0) {
            tapGuideAway(screen);
            Taps.tap(screen.findViewById(R.id.comment_publish));
        } else {
            button(screen, replyTo, R.id.item_comment_reply).performClick();
        }
        type(text);
        await(() -> row(screen, text) >= 0);
    }

    /** Guesses a stock's next move on its comment page and waits until the stand-in has taken it. */
    public static void guess(String sid, int button) throws InterruptedException {
        GuessCommentActivity screen = (GuessCommentActivity) open(sid, 4);
        screen.voteView.findViewById(button).performClick();
        TextView date = screen.voteView.findViewById(R.id.guess_date);
        await(() -> date.getText().toString().startsWith("已猜"));
    }

    @Test
    public void theListShowsTheHotBlockThenTheLatestCommentsAndAPostStaysInIt() throws InterruptedException {
        signIn("reader");
        BaseCommentActivity screen = open("n1001", 1);
        assertEquals("COMMENT_HOT_TITLE_ID c106 COMMENT_TITLE_ID c107 c106", ids(screen));
        // Times in milliseconds: c107 was written 30 minutes before the start, the list is of today.
        String time = ((TextView) button(screen, row(screen, "流动性宽松，看好后市"), R.id.item_comment_time)).getText().toString();
        assertTrue(time, time.matches("\\d+分钟前"));
        String today = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(screen.subtitleView.getText().toString(), screen.subtitleView.getText().toString().startsWith("更新于 " + today));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        Taps.assertShows(list.getChildAt(list.getHeaderViewsCount() + 1));
        write(screen, -1, "利好银行股");
        write(screen, row(screen, "流动性宽松，看好后市"), "同意");
        CommentData reply = (CommentData) screen.commentAdapter.getItem(row(screen, "同意"));
        assertEquals("c107", reply.getRecentCommentId());
        assertEquals("c106", reply.getTopCommentId());

        BaseCommentActivity again = open("n1001", 1);
        assertEquals("reader", ((CommentData) again.commentAdapter.getItem(row(again, "利好银行股"))).getUserName());
        assertTrue(row(again, "同意") > 0);
    }

    @Test
    public void aPraiseCountsOnceForEveryReader() throws InterruptedException {
        signIn("fan");
        BaseCommentActivity screen = open("n1001", 1);
        int latest = row(screen, "流动性宽松，看好后市");
        long before = ((CommentData) screen.commentAdapter.getItem(latest)).getDingNum();
        button(screen, latest, R.id.item_comment_good).performClick();
        button(screen, latest, R.id.item_comment_good).performClick();
        assertEquals(before + 1, ((CommentData) screen.commentAdapter.getItem(latest)).getDingNum());

        signIn("other");
        BaseCommentActivity seen = open("n1001", 1);
        await(() -> ((CommentData) seen.commentAdapter.getItem(row(seen, "流动性宽松，看好后市"))).getDingNum() > before);
        assertEquals(before + 1, ((CommentData) seen.commentAdapter.getItem(row(seen, "流动性宽松，看好后市"))).getDingNum());
    }

    @Test
    public void aThirdPostWithinAMinuteAsksForTheCaptcha() throws InterruptedException {
        signIn("fast");
        BaseCommentActivity screen = open("n1003", 1);
        write(screen, -1, "第一条");
        write(screen, -1, "第二条");
        screen.findViewById(R.id.comment_publish).performClick();
        type("第三条");
        Dialog input = ShadowDialog.getLatestDialog();
        await(() -> input.findViewById(R.id.code_input_layout).getVisibility() == View.VISIBLE);
        assertEquals(-1, row(screen, "第三条"));

        // A wrong code is told so and a new picture comes; the code that the picture shows posts it.
        ImageView picture = input.findViewById(R.id.code_image);
        await(() -> picture.getTag() != null);
        Object first = picture.getTag();
        ((EditText) input.findViewById(R.id.code_edittext)).setText("0");
        input.findViewById(R.id.CommentOk).performClick();
        TextView warning = input.findViewById(R.id.code_warn_text);
        await(() -> "验证码输入错误".contentEquals(warning.getText()) && !first.equals(picture.getTag()));
        ((EditText) input.findViewById(R.id.code_edittext)).setText(Social.captchaShown());
        input.findViewById(R.id.CommentOk).performClick();
        await(() -> row(screen, "第三条") >= 0);
    }

    /** A comment typed and left unsent (its dialog closed) is in the box again when 发表 opens it anew. */
    @Test
    public void anUnsentCommentIsBackWhenTheInputOpensAgain() throws InterruptedException {
        signIn("drafter");
        BaseCommentActivity screen = open("n1001", 1);
        tapGuideAway(screen);
        Taps.tap(screen.findViewById(R.id.comment_publish));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.CommentEditText)).setText("还没写完");
        input.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(screen.findViewById(R.id.comment_publish));
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.CommentEditText);
        assertEquals("the unsent comment in the box", "还没写完", box.getText().toString());

        // A reply on one of the page's comments is no new comment: its box opens empty.
        ShadowDialog.getLatestDialog().dismiss();
        CommentDetailsActivity detail = detail(screen, "降准利好券商和地产");
        await(() -> detail.commentDetail != null);
        Taps.tap(detail.findViewById(R.id.ButtonCommentBoot));
        box = ShadowDialog.getLatestDialog().findViewById(R.id.CommentEditText);
        assertEquals("a reply's box", "", box.getText().toString());
    }

    /** The soft keyboard's delete, with a delete listener set on the box, tells the listener and deletes a character. */
    @Test
    public void theKeyboardsDeleteTellsItsListenerAndDeletes() throws InterruptedException {
        signIn("drafter");
        BaseCommentActivity screen = open("n1001", 1);
        tapGuideAway(screen);
        Taps.tap(screen.findViewById(R.id.comment_publish));
        CommentEditText box = ShadowDialog.getLatestDialog().findViewById(R.id.CommentEditText);
        box.setText("看好");
        box.setSelection(2);
        box.requestFocus();
        // The dialog's window has the focus, as on a device: a key that the keyboard sends goes to the box.
        ((ShadowViewRootImpl) Shadow.extract(box.getRootView().getParent())).callWindowFocusChanged(true);
        int[] told = {0};
        box.setOnDelKeyEventListener(() -> told[0]++);
        box.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[0]);
        assertEquals("看", box.getText().toString());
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

    /** The admin of users.txt, known by the name written under: the long-press menu deletes a comment for all. */
    @Test
    public void anAdminsLongPressMenuClosesWithCloseAndDeletesWithDelete() throws InterruptedException {
        signIn("管理员");
        write(open("n1004", 1), -1, "请文明发言");
        signIn("spammer");
        write(open("n1004", 1), -1, "广告");
        signIn("管理员");
        BaseCommentActivity screen = open("n1004", 1);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        int index = row(screen, "广告");
        int position = list.getHeaderViewsCount() + index;
        list.getOnItemLongClickListener().onItemLongClick(list, screen.commentAdapter.getView(index, null, list),
                position, position);
        assertEquals(screen.getString(R.string.comment_admin_closure_title), tapMenu(screen, R.string.comment_closure_title));
        assertEquals(screen.getString(R.string.comment_admin_delete_title), tapMenu(screen, R.string.comment_delete_title));
        screen.adminDialog.findViewById(R.id.btnOk).performClick();
        await(() -> row(screen, "广告") < 0);

        signIn("reader");
        assertEquals(-1, row(open("n1004", 1), "广告"));
    }

    /** A concept's comments (type 2, as its detail page opens them): the vote bar counts the votes that the server keeps,
     *  also where decimals take a comma (German here). */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aConceptsCommentsCountItsVotes() throws InterruptedException {
        signIn("voter");
        SupportCommentActivity screen = (SupportCommentActivity) open("c003", 2);
        Taps.assertShows(screen.voteView);
        screen.voteView.findViewById(R.id.support_up).performClick();
        // Read again once the server has taken the vote.
        TextView up = null;
        for (int i = 0; i < 50 && (up == null || !"1".contentEquals(up.getText())); i++) {
            up = ((SupportCommentActivity) open("c003", 2)).voteView.findViewById(R.id.support_up_text);
        }
        assertEquals("1", up.getText().toString());
    }

    /** A tap on a comment opens its detail with its replies, as the stand-in keeps them (c102, answered by c103). */
    @Test
    public void aTappedCommentOpensItsDetailWithItsReplies() throws InterruptedException {
        signIn("reader");
        BaseCommentActivity screen = open("sh600000", 4);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        int index = row(screen, "分红稳定，继续持有");
        int position = list.getHeaderViewsCount() + index;
        list.getOnItemClickListener().onItemClick(list, screen.commentAdapter.getView(index, null, list), position, position);
        CommentDetailsActivity detail = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> !detail.commentList.isEmpty());
        assertEquals("同意，股息率不错", detail.commentList.get(0).content);
    }

    /** The source named on a comment's detail leads back to its comments, titled with the stock's name and code. */
    @Test
    public void aCommentsSourceReopensItsCommentsUnderItsNameAndCode() throws InterruptedException {
        signIn("reader");
        BaseCommentActivity again = source(open("sh600000", 4), "分红稳定，继续持有", "浦发银行", GuessCommentActivity.class);
        assertEquals("浦发银行(600000)", ((TextView) again.findViewById(R.id.comment_title)).getText().toString());
    }

    /** A news item's comment (c106 of n1001): its source reopens the news's comments under the news's title, with no stock. */
    @Test
    public void aNewsCommentsSourceReopensItsCommentsUnderTheNewsTitle() throws InterruptedException {
        signIn("reader");
        BaseCommentActivity again = source(open("n1001", 1), "降准利好券商和地产", "沪指收涨 地产券商领涨", CommentActivity.class);
        assertEquals("沪指收涨 地产券商领涨", ((TextView) again.findViewById(R.id.comment_title)).getText().toString());
        // The page asks a stock's bets only for a stock's source.
        assertFalse(again.isStockSource());
    }

    /** The detail of screen's comment that reads content, opened as a tap on its row does. */
    static CommentDetailsActivity detail(BaseCommentActivity screen, String content) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        int position = list.getHeaderViewsCount() + row(screen, content);
        list.getOnItemClickListener().onItemClick(list, null, position, position);
        return Robolectric.buildActivity(CommentDetailsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Opens the detail of screen's comment that reads content, taps its source once it reads name, and opens that page. */
    private static BaseCommentActivity source(BaseCommentActivity screen, String content, String name,
            Class<? extends BaseCommentActivity> page) throws InterruptedException {
        CommentDetailsActivity detail = detail(screen, content);
        TextView source = detail.findViewById(R.id.comment_subtitle);
        await(() -> name.contentEquals(source.getText()));
        Taps.tap(source);
        return Robolectric.buildActivity(page, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** With no comments yet (还没有评论 over the list), the header's 看涨 (a stock) and 看多 (a concept) take their taps. */
    @Test
    public void withNoCommentsYetTheHeadersVotesTakeTheirTaps() throws InterruptedException {
        signIn("newcomer");
        GuessCommentActivity stock = (GuessCommentActivity) open("sz000858", 4);
        TextView empty = stock.findViewById(R.id.tvMsg);
        await(() -> empty.isShown() && empty.getText().toString().startsWith("还没有评论"));
        View guide = stock.findViewById(R.id.comment_guide_view);
        if (guide != null && guide.isShown()) {
            Taps.tap(guide);
        }
        Taps.tap(stock.voteView.findViewById(R.id.guess_up));
        TextView date = stock.voteView.findViewById(R.id.guess_date);
        await(() -> date.getText().toString().startsWith("已猜"));

        SupportCommentActivity concept = (SupportCommentActivity) open("c002", 2);
        Taps.assertShows(concept.findViewById(R.id.tvMsg));
        Taps.tap(concept.voteView.findViewById(R.id.support_up));
        assertEquals("1", ((TextView) concept.voteView.findViewById(R.id.support_up_text)).getText().toString());
    }

    /** Views that show side by side, left to right, on one line, each at least that high (in dp: 36 is a finger's room). */
    static void sideBySide(int high, View... views) {
        Rect last = null;
        for (View view : views) {
            Taps.assertShows(view);
            Rect seen = new Rect();
            view.getGlobalVisibleRect(seen);
            assertTrue(seen + " after " + last, last == null || last.right <= seen.left && Math.abs(last.centerY() - seen.centerY()) <= 1);
            assertTrue(seen.toString(), seen.height() >= high * view.getResources().getDisplayMetrics().density);
            last = seen;
        }
    }

    /**
     * A comment row reads as a row: its head on one line (name, time, price); its 删除, 赞 and 回复 side by side at
     * its end, each with its word or mark; the vote block's 看涨 and 看跌 (a concept's 看多 and 看空) on one line;
     * on a comment's detail a reply's 赞 and 回复 side by side at the row's end, below its text.
     */
    @Test
    public void aCommentRowStandsAsARow() throws InterruptedException {
        signIn("reader");
        write(open("sh600000", 4), -1, "行情不错");
        BaseCommentActivity screen = open("sh600000", 4);
        View vote = ((GuessCommentActivity) screen).voteView;
        sideBySide(36, vote.findViewById(R.id.guess_up), vote.findViewById(R.id.guess_down));
        vote = ((SupportCommentActivity) open("c003", 2)).voteView;
        sideBySide(36, vote.findViewById(R.id.support_up), vote.findViewById(R.id.support_down));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        list.setSelection(list.getHeaderViewsCount() + row(screen, "行情不错"));
        shadowOf(Looper.getMainLooper()).idle();
        View item = null;
        for (int i = 0; item == null; i++) {
            View good = list.getChildAt(i).findViewById(R.id.item_comment_good);
            item = good != null && "行情不错".equals(((CommentData) good.getTag()).getContent()) ? list.getChildAt(i) : null;
        }
        View head = item.findViewById(R.id.item_comment_headview);
        Rect name = new Rect();
        Rect time = new Rect();
        Rect price = new Rect();
        for (int id : new int[] {R.id.item_comment_name, R.id.item_comment_time, R.id.item_comment_price}) {
            Taps.assertShows(head.findViewById(id));
        }
        head.findViewById(R.id.item_comment_name).getGlobalVisibleRect(name);
        head.findViewById(R.id.item_comment_time).getGlobalVisibleRect(time);
        head.findViewById(R.id.item_comment_price).getGlobalVisibleRect(price);
        assertTrue(name + " " + time + " " + price, name.right <= time.left && time.right <= price.left);
        assertTrue(name + " " + time + " " + price, name.centerY() == time.centerY() && time.centerY() == price.centerY());

        TextView delete = item.findViewById(R.id.item_comment_delete);
        TextView good = item.findViewById(R.id.item_comment_good);
        TextView reply = item.findViewById(R.id.item_comment_reply);
        sideBySide(36, delete, good, reply);
        assertEquals("删除", delete.getText().toString());
        assertTrue(good.getCompoundDrawables()[0] != null && reply.getCompoundDrawables()[0] != null);
        assertEquals(list.getRight(), reply.getRight());

        int position = list.getHeaderViewsCount() + row(screen, "分红稳定，继续持有");
        list.getOnItemClickListener().onItemClick(list, null, position, position);
        CommentDetailsActivity detail = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> !detail.commentList.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        View answer = detail.listView.getChildAt(detail.listView.getHeaderViewsCount());
        View like = answer.findViewById(R.id.ReplyLikeZone);
        View replies = answer.findViewById(R.id.ReplyReplyZone);
        sideBySide(36, like, replies);
        sideBySide(0, answer.findViewById(R.id.ReplySupportImg), answer.findViewById(R.id.ReplySupport));
        Rect text = new Rect();
        Rect zone = new Rect();
        answer.findViewById(R.id.ReplyContent).getGlobalVisibleRect(text);
        replies.getGlobalVisibleRect(zone);
        assertTrue(text + " " + zone, text.bottom <= zone.top && zone.right == detail.listView.getRight());
    }

    /** A fund's comments, as its screen's 评论 opens them (type 9): funds.txt's 4.2150 (4.22), up 0.69%, and its name. */
    @Test
    public void aFundsCommentsShowItsNetWorthAndItsName() throws InterruptedException {
        signIn("reader");
        write(open("fd110011", 9), -1, "净值稳步上涨");
        BaseCommentActivity screen = open("fd110011", 9);
        int index = row(screen, "净值稳步上涨");
        assertEquals("4.22", ((TextView) button(screen, index, R.id.item_comment_price)).getText().toString());
        assertEquals("+0.69%", ((TextView) button(screen, index, R.id.item_comment_netchange)).getText().toString());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.comment_list)).getRefreshableView();
        int position = list.getHeaderViewsCount() + index;
        list.getOnItemClickListener().onItemClick(list, screen.commentAdapter.getView(index, null, list), position, position);
        CommentDetailsActivity detail = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView content = detail.findViewById(R.id.CommentContent);
        await(() -> "净值稳步上涨".contentEquals(content.getText()));
        assertEquals("易方达优质精选", ((TextView) detail.findViewById(R.id.comment_subtitle)).getText().toString());
    }
}
