/*
 * Robolectric tests of the feedback screens against a running feedback server. Chat tests first
 * post a message with FeedbackChatSender, then reach it through openFirstChat, and wait with
 * CommentListTest.await because the chat data arrives asynchronously. The other tests open the
 * screen the way the settings entry does, through FeedbackStorage.openFeedback, and check the
 * address its WebView loads and its title in night mode. Night mode is global state in CommonEnv,
 * so each test that turns it on turns it off in a finally block.
 */
package com.baidu.ufosdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.feedback.FeedbackStorage;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.sender.FeedbackChatSender;
import com.baidu.fb.portfolio.simulation.WinLossTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback goes to the feedback server (the stand-in), and its chat shows what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {

    /**
     * Goes through the list screen the way a user does: it waits until the adapter holds at least
     * one chat and clicks position 0. A throwaway View stands in for the row. Robolectric only
     * records the intent the list starts, so the chat activity is built from that intent; a chat
     * must already exist on the server.
     */
    static FeedbackActivity openFirstChat() throws InterruptedException {
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ListView chats = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        CommentListTest.await(() -> chats.getAdapter().getCount() > 0);
        chats.performItemClick(new View(list), 0, 0);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void continuingAnOpenChatAddsTheTextToThatChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both chat tests ask for the API key before calling sendChat.
        FeedbackChatSender.getAPIKey(app);
        FeedbackChatSender.sendChat(app, UfoSDK.clientid, "", "行情刷新太慢", "", null);
        FeedbackActivity chat = openFirstChat();
        // Exactly one entry is expected, so the first chat must hold only the text just sent.
        CommentListTest.await(() -> chat.mDataArrays.size() == 1);

        // Tapping the bottom bar starts the new-feedback form; it is built from the recorded
        // intent.
        Taps.tap(chat.bottomLayout);
        FeedbackNewActivity form = Robolectric.buildActivity(FeedbackNewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The form's first content child holds the text field at index 0 and the send control at
        // index 1.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("分时图也不更新");
        fields.getChildAt(1).performClick();

        // Reopening through the list reloads the chat from the server, so the second entry proves
        // the reply was stored there.
        FeedbackActivity again = openFirstChat();
        CommentListTest.await(() -> again.mDataArrays.size() == 2);
        assertEquals("分时图也不更新", again.mDataArrays.get(1).get("content"));
    }

    @Test
    public void theChatsBackIconShowsOnItsBarAndOpensTheListOfChats() throws Exception {
        FeedbackChatSender.getAPIKey(RuntimeEnvironment.getApplication());
        FeedbackChatSender.sendChat(RuntimeEnvironment.getApplication(), UfoSDK.clientid, "", "行情刷新太慢", "", null);
        FeedbackActivity chat = openFirstChat();
        // The back icon (the id FeedbackActivity gives it) stands out from the bar it sits on; a tap on it opens the chats.
        View back = chat.findViewById(R.style.Base_Theme_AppCompat_DialogWhenLarge);
        // The icon's centre pixel is compared with the top-left pixel of its grandparent's
        // background (the bar); the contrast ratio must be at least 3.
        Bitmap icon = ((BitmapDrawable) back.getBackground()).getBitmap();
        Bitmap bar = ((BitmapDrawable) ((View) back.getParent().getParent()).getBackground()).getBitmap();
        assertTrue(ColorUtils.calculateContrast(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), bar.getPixel(0, 0)) >= 3);
        Taps.tap(back);
        // getNextStartedActivity consumes the recorded intent, so this reads the one the tap
        // started.
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFeedbackScreensHelpPageIsServedForTheAddressItLoads() throws Exception {
        // As the settings' feedback entry opens it, for a guest: the CUID goes as raw JSON in the query.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackStorage.openFeedback(caller);
        FeedbackViewPagerActivity screen = Robolectric.buildActivity(FeedbackViewPagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The URL is loaded after setup, so the test polls until the WebView shadow reports one.
        CommentListTest.await(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);
        String address = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(address.contains("a=getnfaqlist") && address.contains("{\"CUID\":"));

        // Fetched as the page's WebView would.
        HttpURLConnection page = (HttpURLConnection) new URL(address).openConnection();
        // The same address is fetched over plain HTTP; a 200 status and the UTF-8 body's FAQ
        // heading show the server serves it.
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("<h1>常见问题</h1>"));
    }

    @Test
    public void atNightTheFeedbackScreensTitleReadsOnItsPageThatStaysLight() {
        // This is reset in finally so a failed assertion cannot leave later tests in night mode.
        CommonEnv.setNightMode(true);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            FeedbackStorage.openFeedback(caller);
            FeedbackViewPagerActivity screen = Robolectric.buildActivity(FeedbackViewPagerActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            ArrayList<View> titles = new ArrayList<>();
            // The title is found by its text and the first match is checked.
            screen.getWindow().getDecorView().findViewsWithText(titles, "帮助与反馈", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(WinLossTest.reads(titles.get(0)));
        } finally {
            CommonEnv.setNightMode(false);
        }
    }
}
