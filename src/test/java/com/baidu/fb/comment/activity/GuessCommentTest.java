/*
 * Checks the up/down guess on a stock's comment screen under Robolectric. open either signs the
 * named user in or signs out, then opens the screen for sh600000 through CommentListTest.open, and
 * count reads one counter's text from voteView. One test guesses up then down, and checks that
 * only the first click counts and that a freshly opened screen keeps it. The other checks that a
 * signed-out click asks for the login and that an offline click only shows a toast, with no count
 * changing either time.
 */
package com.baidu.fb.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The up/down guess of a stock's comment page: the stand-in holds today's 2 up and 1 down of sh600000. */
@RunWith(RobolectricTestRunner.class)
public class GuessCommentTest {

    /** The sign-in is kept in the settings: later tests start signed out. */
    @After
    public void signOut() {
        LoginHelper.logout();
    }

    /**
     * A null user means a signed-out screen; any other name is signed in before the screen opens.
     */
    static GuessCommentActivity open(String user) throws InterruptedException {
        if (user != null) {
            CommentListTest.signIn(user);
        } else {
            LoginHelper.logout();
        }
        return (GuessCommentActivity) CommentListTest.open("sh600000", 4);
    }

    /**
     * Counters are compared as strings and parsed only to add one to the value read before the
     * click.
     */
    static String count(GuessCommentActivity screen, int id) {
        return ((TextView) screen.voteView.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuessUpCountsOnceAndTheNextVisitSeesItKept() throws InterruptedException {
        GuessCommentActivity screen = open("guesser");
        String up = count(screen, R.id.guess_up_text);
        screen.voteView.findViewById(R.id.guess_up).performClick();
        // The down click follows an up click on the same screen, and the assertion below expects
        // just one more up, so this second guess is not counted.
        screen.voteView.findViewById(R.id.guess_down).performClick();
        assertEquals(String.valueOf(Integer.parseInt(up) + 1), count(screen, R.id.guess_up_text));

        // A new screen for the same user still reads the raised count, so the guess outlives the
        // screen it was made on.
        GuessCommentActivity again = open("guesser");
        assertEquals(String.valueOf(Integer.parseInt(up) + 1), count(again, R.id.guess_up_text));
        assertEquals(2, again.voteState);
    }

    @Test
    public void signedOutTheGuessAsksForTheLoginAndOfflineItOnlyTellsSo() throws InterruptedException {
        GuessCommentActivity screen = open(null);
        String up = count(screen, R.id.guess_up_text);
        String down = count(screen, R.id.guess_down_text);
        screen.voteView.findViewById(R.id.guess_up).performClick();
        // Signed out, the click only opens the login dialog and the up counter keeps its earlier
        // text.
        assertTrue(screen.loginDialog.isShowing());
        assertEquals(up, count(screen, R.id.guess_up_text));

        // With no active network info the connectivity manager reports no connection, so the down
        // click below only toasts the no-network text.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.voteView.findViewById(R.id.guess_down).performClick();
        assertEquals(screen.getString(R.string.comment_list_no_network_text), ShadowToast.getTextOfLatestToast());
        assertEquals(down, count(screen, R.id.guess_down_text));
    }
}
