package com.baidu.fb.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.personal.activity.ShowHonorActivity;
import com.baidu.fb.personal.activity.ShowPersonalActivity;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.fb.personal.history.CommentHistoryAdapter;
import com.baidu.fb.personal.history.GuessHistoryAdapter;
import com.baidu.fb.personal.request.PersonalPageRequest;
import com.baidu.fb.util.RemindManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import java.util.Arrays;

import dalberen.pb.Comment;
import dalberen.pb.GuessHistory;
import dalberen.pb.GuessList;
import dalberen.pb.HisCommentList;
import dalberen.pb.InfoSize;
import dalberen.pb.PersonalPage;
import dalberen.pb.Source;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("investor", "pw123456");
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

    static GuessList guess(String stock, int value) {
        GuessList.Builder guess = new GuessList.Builder();
        guess.sourceName = stock;
        guess.sourceId = "sh600000";
        guess.datetime = "2026-12-01";
        guess.guessvalue = value;
        return guess.build(true);
    }

    static Comment comment(String id) {
        Comment.Builder comment = new Comment.Builder();
        comment.commentId = id;
        comment.content = "看好";
        comment.source = new Source.Builder().build(true);
        return comment.build(true);
    }

    /** The page's reply, through the fragment that the screen holds, drawn; gives the list's own adapter. */
    static ListAdapter answer(ShowPersonalActivity screen, PersonalPage page) {
        com.baidu.fb.base.BaseFragment fragment = (com.baidu.fb.base.BaseFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        ContentRequest<PersonalPage> reply = new ContentRequest<PersonalPage>(2001730, page);
        reply.setRequestMessage(new PersonalPageRequest());
        fragment.handleResult(reply);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToListView)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void myPageOpensFromTheMeTabAndListsMyGuesses() throws InterruptedException {
        login();
        MainActivity main = openMain();
        meTab(main).getView().findViewById(R.id.personalMyPage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PersonalBaseInfo me = intent.getParcelableExtra("base_info");
        assertEquals(SapiAccountManager.getInstance().getSession().uid, me.getId());

        ShowPersonalActivity screen = Robolectric.buildActivity(ShowPersonalActivity.class, intent).setup().get();
        PersonalPage.Builder page = new PersonalPage.Builder();
        page.errorNo = 0;
        page.winnum = 1;
        page.losenum = 0;
        GuessHistory.Builder history = new GuessHistory.Builder();
        history.guesslist = Arrays.asList(guess("浦发银行", 1), guess("平安银行", 2));
        page.guesshistory = history.build(true);
        ListAdapter rows = answer(screen, page.build(true));
        assertTrue(rows instanceof GuessHistoryAdapter);
        assertEquals(2, rows.getCount());
        assertEquals("平安银行", ((TextView) rows.getView(1, null, null).findViewById(R.id.stockNameTv)).getText().toString());
    }

    @Test
    public void aNewUsersOwnPageShowsTheEmptyRow() throws InterruptedException {
        login();
        MainActivity main = openMain();
        meTab(main).getView().findViewById(R.id.personalMyPage).performClick();
        ShowPersonalActivity screen = Robolectric.buildActivity(ShowPersonalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PersonalPage.Builder page = new PersonalPage.Builder();
        page.errorNo = 0;
        page.winnum = 0;
        page.losenum = 0;
        View row = answer(screen, page.build(true)).getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.data_view).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.empty_view).getVisibility());
        assertEquals(screen.getString(R.string.show_personal_guess_history_empty),
                ((TextView) row.findViewById(R.id.emptyTv)).getText().toString());
    }

    @Test
    public void anotherUsersPageListsTheirComments() {
        login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalBaseInfo other = new PersonalBaseInfo();
        other.setId("u-other");
        other.setName("老股民");
        ShowPersonalActivity.start(caller, other);
        ShowPersonalActivity screen = Robolectric.buildActivity(ShowPersonalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        PersonalPage.Builder page = new PersonalPage.Builder();
        page.errorNo = 0;
        HisCommentList.Builder comments = new HisCommentList.Builder();
        comments.comments = Arrays.asList(comment("c1"), comment("c2"), comment("c3"));
        page.hiscommentList = comments.build(true);
        ListAdapter rows = answer(screen, page.build(true));
        assertTrue(rows instanceof CommentHistoryAdapter);
        assertEquals(3, rows.getCount());
        assertEquals("看好", ((TextView) rows.getView(0, null, null).findViewById(R.id.contentText)).getText().toString());
    }

    @Test
    public void theMeTabShowsTheUnreadCountTheMessageCentreReports() throws InterruptedException {
        login();
        MainActivity main = openMain();
        TextView unread = meTab(main).getView().findViewById(R.id.personalUnreadCount);
        InfoSize.Builder size = new InfoSize.Builder();
        size.errorNo = 0;
        size.total = 4L;
        RemindManager.getInstance(RuntimeEnvironment.getApplication())
                .onMessage(new ContentRequest<InfoSize>(2008000, size.build(true)));
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("4", unread.getText().toString());
    }

    @Test
    public void myHonoursOpenFromTheMeTabAsTheAchievementPageOfMyAccount() throws InterruptedException {
        login();
        MainActivity main = openMain();
        meTab(main).getView().findViewById(R.id.personalHonor).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShowHonorActivity honour = Robolectric.buildActivity(ShowHonorActivity.class, intent).setup().get();
        String url = shadowOf((WebView) honour.findViewById(R.id.wv)).getLastLoadedUrl();
        // The uid goes encrypted, and escaped as a query value.
        assertTrue(url, url.matches(".*/client/achievement/\\?uid=[A-Za-z0-9%]+"));
        assertFalse(url.contains(SapiAccountManager.getInstance().getSession().uid));
    }
}
