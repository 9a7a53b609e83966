package com.baidu.fb.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.request.CommentListRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.sapi2.SapiWebView;

import dalberen.pb.CommentList;
import dalberen.pb.Optimistic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The up/down guess of a stock's comment page: 4 of 10 guessed up so far. */
@RunWith(RobolectricTestRunner.class)
public class GuessCommentTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    static GuessCommentActivity open(boolean signedIn) {
        if (signedIn) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("guesser", "pw123456");
        } else {
            LoginHelper.logout2();
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.startComment(caller, "sh600000", 4, -1, "", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GuessCommentActivity screen = Robolectric.buildActivity(GuessCommentActivity.class, intent).setup().get();
        Optimistic.Builder guess = new Optimistic.Builder();
        guess.total = 10L;
        guess.OpticNum = 4L;
        guess.option = 0;
        guess.guessDay = "20261214";
        CommentList.Builder list = new CommentList.Builder();
        list.errorNo = 0;
        list.optimistic = guess.build(true);
        list.timeStamp = 1765700100L;
        ContentRequest<CommentList> reply = new ContentRequest<CommentList>(2001800, list.build(true));
        reply.setRequestMessage(new CommentListRequest<CommentList>());
        screen.handleResult(reply);
        return screen;
    }

    static String count(GuessCommentActivity screen, int id) {
        return ((TextView) screen.voteView.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuessUpCountsOnceAndASecondGuessIsIgnored() {
        GuessCommentActivity screen = open(true);
        screen.voteView.findViewById(R.id.guess_up).performClick();
        screen.voteView.findViewById(R.id.guess_down).performClick();
        assertEquals("5", count(screen, R.id.guess_up_text));
        assertEquals("6", count(screen, R.id.guess_down_text));
    }

    @Test
    public void signedOutTheGuessAsksForTheLoginAndOfflineItOnlyTellsSo() {
        GuessCommentActivity screen = open(false);
        screen.voteView.findViewById(R.id.guess_up).performClick();
        assertTrue(screen.loginDialog.isShowing());
        assertEquals("4", count(screen, R.id.guess_up_text));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.voteView.findViewById(R.id.guess_down).performClick();
        assertEquals(screen.getString(R.string.comment_list_no_network_text), ShadowToast.getTextOfLatestToast());
        assertEquals("6", count(screen, R.id.guess_down_text));
    }
}
