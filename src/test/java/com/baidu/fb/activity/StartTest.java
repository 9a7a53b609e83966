package com.baidu.fb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.hot.fragment.HotFragmentNew;
import com.baidu.fb.market.fragment.MarketFragment;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.news.fragment.NewsFragment;
import com.baidu.fb.personal.fragment.PersonalFragment;
import com.baidu.fb.portfolio.stocklist.base.PortfolioFragment;

import java.time.Duration;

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
