package com.baidu.fb.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    static View refreshButton(String uiConfig) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the JS bridge opens a page, whose title bar setting may be missing.
        WebActivity.launchPageFull(caller, WebActivity.From.HTML, "about:blank", "页面", uiConfig,
                null, null, null, true, false, true);
        return Robolectric.buildActivity(WebActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get().findViewById(R.id.refreshView);
    }

    @Test
    public void theRefreshButtonShowsOnlyWhereTheTitleBarSettingAsksForIt() {
        assertEquals(View.GONE, refreshButton(null).getVisibility());
        View refresh = refreshButton("ba|cr");
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertTrue(refresh.hasOnClickListeners());
    }
}
