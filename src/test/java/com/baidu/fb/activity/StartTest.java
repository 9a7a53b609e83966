package com.baidu.fb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.hot.fragment.HotFragmentNew;
import com.baidu.fb.market.fragment.MarketFragment;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.news.fragment.NewsFragment;
import com.baidu.fb.personal.fragment.PersonalFragment;
import com.baidu.fb.portfolio.stocklist.base.PortfolioFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the app's requests go to the stand-in, until the condition holds (10 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Tab clicks closer together than 200 ms are taken back (ClickThrottle), so each waits. */
    private static Fragment tab(MainActivity main, int buttonId, String tag) throws InterruptedException {
        Thread.sleep(250);
        main.findViewById(buttonId).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void firstInstallGoesFromWelcomeThroughTheGuideToTheMainScreenAndItsFiveTabs()
            throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashsActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        SplashsActivity splash = Robolectric.buildActivity(SplashsActivity.class, guide).setup().get();
        ViewPager pager = splash.findViewById(R.id.splashsViewPager);
        // Not signed in: the guide has a fourth page that offers the login.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        idle();
        splash.findViewById(R.id.splashsButton).performClick();
        // The next start reads the settings again and skips the guide.
        CommonEnv.init(splash.getApplication());
        assertFalse(CommonEnv.isFirstInstallStateSplash());
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        MainActivity main = controller.get();
        idle();
        // The start's own checks, answered by the stand-in from its data files: the campaign check
        // (campaigns.txt holds one newer than none seen) marks the "me" tab, and the daily version
        // check is answered (versions.txt).
        View tip = main.findViewById(R.id.personTipImg);
        assertTrue(waitFor(() -> tip.getVisibility() == View.VISIBLE && LoginHelper.getHasNewActivity() == 1));
        // UpgradePrefs' last check time, kept once the version check is answered.
        assertTrue(waitFor(() -> main.getSharedPreferences("preference_upgrade", 0).getLong("last_update_cfgs_time", 0) > 0));
        // The main screen's data: hot's first page, led by concepts.txt's most followed concept.
        assertTrue(waitFor(() -> shows(main.getWindow().getDecorView(), "数字金融")));
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("mHot") instanceof HotFragmentNew);
        assertTrue(fm.findFragmentByTag("mHot").isVisible());
        assertTrue(tab(main, R.id.rBtnPortfolio, "TAG_PORTFOLIO") instanceof PortfolioFragment);
        assertTrue(tab(main, R.id.rBtnNews, "TAG_NEWS") instanceof NewsFragment);
        assertTrue(tab(main, R.id.rBtnMarket, "TAG_MARKET") instanceof MarketFragment);
        Fragment me = tab(main, R.id.rBtnMe, "TAG_ME");
        assertTrue(me instanceof PersonalFragment);
        assertTrue(me.isVisible());
        assertFalse(fm.findFragmentByTag("TAG_MARKET").isVisible());
        assertTrue(FbApplication.initialized);

        controller.pause().stop().destroy();
        assertFalse(FbApplication.initialized);
    }

    @Test
    public void theNextStartShowsTheStartPageAdThatTheMainScreenFetched() throws Exception {
        CommonEnv.setFirstInstallStateSplash(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The ad list and the ad's picture come from the stand-in (ads.txt; the ended ad is left out).
        assertTrue(waitFor(() -> AdvertisementUtil.pickBestAdvertisement() != null));
        assertEquals(1, AdvertisementCacheEntry.loadList().size());
        assertEquals("理财节", AdvertisementUtil.pickBestAdvertisement().advertisement.title);
        controller.pause().stop().destroy();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.jumpIv).getVisibility());
        // The skip shows a skip mark on its box.
        assertNotNull(((ImageView) welcome.findViewById(R.id.jumpIv)).getDrawable());
        assertTrue(welcome.findViewById(R.id.guideIv).getBackground() instanceof BitmapDrawable);
        // An ad stays 3000 ms (a plain start 1500 ms), then the main screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadMessagesShowTheTipOnTheMainScreenUntilTheCountFallsToZero() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tip = controller.get().findViewById(R.id.personTipImg);

        UnreadMsgManager.getInstance().setUnreadCount(3);
        assertEquals(View.VISIBLE, tip.getVisibility());
        UnreadMsgManager.getInstance().setUnreadCount(0);
        assertEquals(View.GONE, tip.getVisibility());

        controller.pause().stop().destroy();
    }
}
