/*
 * Tests WebActivity: title-bar controls chosen by a "|"-separated setting, the JS bridge that
 * takes calls through WebChromeClient.onJsPrompt and answers by loading a javascript: URL, and
 * pages opened from the settings and debug screens. refreshButton opens a page the way the bridge
 * does and returns the refresh view, whose context is the new WebActivity. For served pages the
 * test fetches the URL from the intent over HTTP, pulls out the string the script passes to
 * prompt(), and hands it to the bridge itself, because Robolectric's WebView runs no script.
 */
package com.baidu.fb.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.ImageView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.debug.DebugActivity;
import com.baidu.fb.setting.SettingActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Each call builds a fresh caller and WebActivity, so tests share no screen state; uiConfig
     * may be null to mimic a call with no title bar setting.
     */
    static View refreshButton(String uiConfig) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the JS bridge opens a page, whose title bar setting may be missing.
        WebActivity.launchPageFull(caller, WebActivity.From.HTML, "about:blank", "页面", uiConfig,
                null, null, null, true, false, true);
        // The launch is only recorded on the caller's shadow, so the WebActivity is built from
        // that intent.
        return Robolectric.buildActivity(WebActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get().findViewById(R.id.refreshView);
    }

    @Test
    public void theRefreshButtonShowsOnlyWhereTheTitleBarSettingAsksForIt() {
        // With no setting the button stays gone; "ba|cr" shows it and wires a click handler.
        assertEquals(View.GONE, refreshButton(null).getVisibility());
        View refresh = refreshButton("ba|cr");
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertTrue(refresh.hasOnClickListeners());
    }

    /** Back, refresh and share each show a mark of their own on the title bar; back leaves a page that has no history. */
    @Test
    public void theTitleBarsControlsShowTheirOwnMarksAndBackLeavesThePage() {
        ImageView refresh = (ImageView) refreshButton("ba|cr|st");
        Activity web = (Activity) refresh.getContext();
        ImageView back = web.findViewById(R.id.closeImageView);
        ImageView share = web.findViewById(R.id.share);
        // Two getDrawable results from one resource share a ConstantState, so three distinct
        // states mean three different images.
        assertEquals(3, Stream.of(back, refresh, share).map(mark -> mark.getDrawable().getConstantState()).distinct().count());
        Taps.tap(back);
        // about:blank has no history to go back through, so back finishes the screen.
        assertTrue(web.isFinishing());
    }

    /** The update log opens from the about page; the stand-in serves it, and its script's call reaches the bridge. */
    @Test
    public void theUpdateLogIsAServedPageWhoseScriptTheBridgeAnswers() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.aboutView).performClick();
        // Lets what the about click posted run before updateVersionLogItem is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.updateVersionLogItem).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String url = intent.getStringExtra("url");
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // Captures the text inside the first prompt('...') call, up to the next single quote;
        // group(1) is the exact string the page's script would hand to the prompt handler.
        Matcher call = Pattern.compile("prompt\\('([^']*)'\\)")
                .matcher(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(call.find());

        // The result listener ignores its value; only the URL the bridge loads in answer is
        // checked.
        shadowOf(web.webView).getWebChromeClient().onJsPrompt(web.webView, url, call.group(1), "",
                new JsPromptResult(result -> { }));
        assertEquals("javascript:showVersion('" + CommonEnv.getAppVer() + "')", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** The debug screen's HTML测试 opens the served bridge test page, whose buttons' calls the bridge answers. */
    @Test
    public void theDebugScreensHtmlTestIsAServedPageWhoseCallsTheBridgeAnswers() throws Exception {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.htmlTest).performClick();
        Intent intent = shadowOf(debug).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String url = intent.getStringExtra("url");
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // Limiting the capture to text starting with getNetType picks that one call out of any
        // others on the page.
        Matcher call = Pattern.compile("prompt\\('(getNetType[^']*)'\\)")
                .matcher(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(call.find());
        shadowOf(web.webView).getWebChromeClient().onJsPrompt(web.webView, url, call.group(1), "",
                new JsPromptResult(result -> { }));
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("javascript:show('"));
    }

    /** A call whose args hold a bare "%" (a title of 涨幅5% that the page left unencoded) is answered, and the page goes on. */
    @Test
    public void aCallWithABarePercentSignInItsArgsIsAnswered() {
        WebActivity web = (WebActivity) refreshButton("ba").getContext();
        // A one-element array lets the lambda record that the prompt result was confirmed.
        boolean[] confirmed = {false};
        shadowOf(web.webView).getWebChromeClient().onJsPrompt(web.webView, "about:blank",
                "method=setTitle&args={\"title\":\"涨幅5%\"}&callback=cb", "", new JsPromptResult(result -> confirmed[0] = true));
        assertTrue(confirmed[0]);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("javascript:cb("));
    }

    /** A page's own title bar setting is its alone: a later page with none of its own gets the one the screen opened with. */
    @Test
    public void aPagesOwnTitleBarSettingLeavesTheOpeningOneForLaterPages() {
        View refresh = refreshButton("ba|cr");
        WebActivity web = (WebActivity) refresh.getContext();
        // The page's own setting, "ba|st", leaves out the refresh control.
        shadowOf(web.webView).getWebChromeClient().onJsPrompt(web.webView, "about:blank",
                "method=configTitlebar&args={\"command\":\"ba|st\"}&callback=cb", "", new JsPromptResult(result -> { }));
        // Finishing the page that sent the setting applies it, so refresh hides.
        web.onPageFinished("about:blank");
        assertEquals(View.GONE, refresh.getVisibility());
        // A different URL that sent no setting falls back to the "ba|cr" the screen opened with,
        // so refresh shows again.
        web.onPageFinished("about:blank#next");
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    /** The about page's disclaimer is a page of the app's assets. */
    @Test
    public void theDisclaimerOpensFromTheAboutPageAndSaysItsText() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.aboutView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.protocolView).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String url = intent.getStringExtra("url");
        String page = new String(web.getAssets().open(url.substring("file:///android_asset/".length())).readAllBytes(),
                StandardCharsets.UTF_8);
        assertTrue(page.contains("免责声明"));
    }
}
