package com.baidu.fb.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.ImagePickerActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.BaseCommentActivity;
import com.baidu.fb.comment.activity.CommentDetailsActivity;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.comment.tag.AtTag;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.personal.activity.ShowHonorActivity;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.fb.personal.history.CommentHistoryAdapter;
import com.baidu.fb.personal.history.GuessHistoryAdapter;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiAccountManager;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
    }

    /** Tab changes closer than 200 ms to the last click are taken back (ClickThrottle), the first one too. */
    static MainActivity openMain() throws InterruptedException {
        Thread.sleep(250);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The "me" tab of the main screen, as its bottom button shows it. */
    static Fragment meTab(MainActivity main) throws InterruptedException {
        Thread.sleep(250);
        main.findViewById(R.id.rBtnMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("TAG_ME");
    }

    /** The list of the personal page once the stand-in's reply is drawn; gives the list's own adapter. */
    static ListAdapter rows(ShowPersonalActivity screen) throws InterruptedException {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToListView)).getRefreshableView();
        CommentListTest.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static ShowPersonalActivity myPage() throws InterruptedException {
        MainActivity main = openMain();
        meTab(main).getView().findViewById(R.id.personalMyPage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PersonalBaseInfo me = intent.getParcelableExtra("base_info");
        assertEquals(SapiAccountManager.getInstance().getSession().uid, me.getId());
        return Robolectric.buildActivity(ShowPersonalActivity.class, intent).setup().get();
    }

    @Test
    public void myPageOpensFromTheMeTabAndListsMyGuesses() throws InterruptedException {
        CommentListTest.signIn("investor");
        CommentListTest.guess("sh600000", R.id.guess_down);
        ShowPersonalActivity page = myPage();
        ListAdapter rows = rows(page);
        assertTrue(rows instanceof GuessHistoryAdapter);
        assertEquals(1, rows.getCount());
        // The page shows the whole row, down to the guess's outcome.
        Taps.assertShows(page.findViewById(R.id.guessResultTv));
        assertEquals("浦发银行", ((TextView) rows.getView(0, null, null).findViewById(R.id.stockNameTv)).getText().toString());
        // The page hides its title bar: the header's avatar opens the picture picker, its close button closes the page.
        View header = ((PullToRefreshListView) page.findViewById(R.id.pullToListView)).getRefreshableView().getChildAt(0);
        Taps.tap(header.findViewById(R.id.userPhoto));
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(header.findViewById(R.id.close_rl));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNewUsersOwnPageShowsTheEmptyRow() throws InterruptedException {
        CommentListTest.signIn("newcomer");
        ShowPersonalActivity screen = myPage();
        View row = rows(screen).getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.data_view).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.empty_view).getVisibility());
        assertEquals(screen.getString(R.string.show_personal_guess_history_empty),
                ((TextView) row.findViewById(R.id.emptyTv)).getText().toString());
    }

    /**
     * 老股民 of users.txt wrote c101, c104 and c107 (comments.txt), the newest first, minutes before the
     * start; above them their guesses of guesses.txt with the close of each day (daily.txt's sh600000:
     * down on 2026-12-11, up the day before).
     */
    @Test
    public void anotherUsersPageListsTheirGuessesAndComments() throws InterruptedException {
        CommentListTest.signIn("investor");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalBaseInfo other = new PersonalBaseInfo();
        other.setId("1000000101");
        other.setName("老股民");
        ShowPersonalActivity.start(caller, other);
        ShowPersonalActivity screen = Robolectric.buildActivity(ShowPersonalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListAdapter rows = rows(screen);
        assertTrue(rows instanceof CommentHistoryAdapter);
        assertEquals(3, rows.getCount());
        assertEquals("流动性宽松，看好后市",
                ((TextView) rows.getView(0, null, null).findViewById(R.id.contentText)).getText().toString());
        assertEquals("今天放量了，注意回调",
                ((TextView) rows.getView(1, null, null).findViewById(R.id.contentText)).getText().toString());
        String time = ((TextView) rows.getView(0, null, null).findViewById(R.id.item_comment_time)).getText().toString();
        assertTrue(time, time.matches("\\d+分钟前"));
        // A stock comment shows its stock's price and change (stocks.txt's 浦发银行: 10.41 against 10.25);
        // its source opens that stock as a stock (comment type 3), not as an index.
        View stockComment = rows.getView(1, null, null);
        assertEquals("10.41", ((TextView) stockComment.findViewById(R.id.item_comment_price)).getText().toString());
        assertEquals("+1.56%", ((TextView) stockComment.findViewById(R.id.item_comment_netchange)).getText().toString());
        stockComment.findViewById(R.id.item_comment_from).performClick();
        assertStockOpened(screen, 0);
        // A tap on the news comment opens its detail, under the news item it answers (n1001 of news.txt).
        rows.getView(0, null, null).findViewById(R.id.data_view).performClick();
        CommentDetailsActivity detail = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        CommentListTest.await(() -> detail.findViewById(R.id.comment_subtitle) != null
                && ((TextView) detail.findViewById(R.id.comment_subtitle)).length() > 0);
        assertEquals("沪指收涨 地产券商领涨", ((TextView) detail.findViewById(R.id.comment_subtitle)).getText().toString());

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToListView)).getRefreshableView();
        HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
        ListAdapter guesses = ((ListView) all.getView(all.getHeadersCount() - 1, null, list)).getAdapter();
        String[][] shown = {{"2026-12-11", "猜跌", "收跌"}, {"2026-12-10", "猜涨", "收涨"}};
        for (int i = 0; i < shown.length; i++) {
            View guess = guesses.getView(i, null, null);
            assertEquals(shown[i][0], ((TextView) guess.findViewById(R.id.dataTimeTv)).getText().toString());
            assertEquals(shown[i][1], ((TextView) guess.findViewById(R.id.guessValueTv)).getText().toString());
            TextView result = guess.findViewById(R.id.guessResultTv);
            assertEquals(shown[i][2], result.getText().toString());
            // The outcome's colour stands out from its background (red on red could not be read).
            double contrast = contrast(result.getCurrentTextColor(), ((ColorDrawable) result.getBackground()).getColor());
            assertTrue(shown[i][2] + " has a contrast of " + contrast, contrast > 2);
            // The row shows the stock's code; a tap opens the guessed stock, as a stock.
            assertEquals("600000", ((TextView) guess.findViewById(R.id.stockCodeTv)).getText().toString());
            guess.findViewById(R.id.data_view).performClick();
            assertStockOpened(screen, i);
        }
    }

    /** The stock screen that the page started: 浦发银行 of stocks.txt, at the position given. */
    static void assertStockOpened(Activity page, int position) {
        Intent stock = shadowOf(page).getNextStartedActivity();
        IntentListStruct shown = stock.<IntentListStruct>getParcelableArrayListExtra("stockCodes").get(position);
        assertEquals("sh600000", shown.uniqueCode);
        assertEquals(0, shown.asset);
    }

    /** The contrast ratio of two colours, as WCAG measures it (1 for the same colour, 21 for black on white). */
    public static double contrast(int a, int b) {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    @Test
    public void theMeTabCountsTheRepliesToMyCommentsThatIHaveNotRead() throws InterruptedException {
        CommentListTest.signIn("writer");
        BaseCommentActivity page = CommentListTest.open("n1002", 1);
        CommentListTest.write(page, -1, "券商要走强");
        CommentListTest.signIn("answerer");
        BaseCommentActivity other = CommentListTest.open("n1002", 1);
        CommentListTest.write(other, CommentListTest.row(other, "券商要走强"), "说得对");

        CommentListTest.signIn("writer");
        MainActivity main = openMain();
        TextView unread = meTab(main).getView().findViewById(R.id.personalUnreadCount);
        CommentListTest.await(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void myHonoursOpenFromTheMeTabAsTheAchievementPageOfMyAccount() throws InterruptedException {
        CommentListTest.signIn("investor");
        MainActivity main = openMain();
        meTab(main).getView().findViewById(R.id.personalHonor).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShowHonorActivity honour = Robolectric.buildActivity(ShowHonorActivity.class, intent).setup().get();
        String url = shadowOf((WebView) honour.findViewById(R.id.wv)).getLastLoadedUrl();
        // The uid goes encrypted, and escaped as a query value.
        assertTrue(url, url.matches(".*/client/achievement/\\?uid=[A-Za-z0-9%]+"));
        assertFalse(url.contains(SapiAccountManager.getInstance().getSession().uid));
    }

    @Test
    public void theNameThatAReplyAnswersOpensThatUsersPage() throws InterruptedException {
        CommentListTest.signIn("investor");
        // As a comment's reply shows the user it answers (回复@老股民: ...).
        AtTag answered = new AtTag();
        answered.id = "1000000101";
        answered.name = "老股民";
        answered.head = "http://himg.example/1000000101.jpg";
        TextView reply = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        reply.setText(LoginHelper.toSpannableText(reply.getContext(), "回复" + LoginHelper.atTagToHtml(answered) + ": 同意"));
        ShowPersonalActivity page = Taps.openLink(reply, ShowPersonalActivity.class);
        assertFalse(page.isFinishing());
        // 老股民's three comments.
        assertEquals(3, rows(page).getCount());
    }
}
