package com.baidu.fb.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.BaseCommentActivity;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.util.RemindManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre's unread count on the "me" tab: replies to the user's comments that the stand-in keeps (comment/getinfosize). */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountTest {

    @After
    public void signOut() {
        LoginHelper.logout2();
    }

    @Test
    public void aReplyToTheUsersCommentShowsAsOneUnreadMessage() throws InterruptedException {
        CommentListTest.signIn("asker");
        CommentListTest.write(CommentListTest.open("n1001", 1), -1, "分红何时到账？");
        CommentListTest.signIn("answerer");
        BaseCommentActivity news = CommentListTest.open("n1001", 1);
        CommentListTest.write(news, CommentListTest.row(news, "分红何时到账？"), "下月到账");

        CommentListTest.signIn("asker");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rBtnMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView unread = main.findViewById(R.id.personalUnreadCount);
        RemindManager.getInstance(main).refresh(2);
        PortfolioTest.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
    }
}
