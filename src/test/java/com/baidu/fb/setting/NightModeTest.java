/*
 * Tests that picking the dark skin in settings turns on night mode, finishes the settings screen
 * and starts MainActivity. Reading the settings again through CommonEnv shows the choice was
 * saved. MainActivity built from the captured restart intent shows the TAG_ME fragment and opens
 * SettingActivity again on top. The main activity is taken through its whole lifecycle at the end.
 */
package com.baidu.fb.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.common.CommonEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    @Test
    public void choosingTheDarkSkinIsKeptAndReopensTheMainScreenOnItsSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The skin row opens the skin choices; running the looper shows them before skinDark is
        // clicked.
        settings.findViewById(R.id.skinSettingView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.skinDark).performClick();

        // Read back as the next start reads the settings.
        CommonEnv.init(RuntimeEnvironment.getApplication());
        assertTrue(CommonEnv.getNightMode());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // Building MainActivity from the captured intent, rather than a plain one, is what makes
        // it reopen settings.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, restart).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("TAG_ME"));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing, stopping and destroying MainActivity ends its lifecycle before the test
        // returns.
        main.pause().stop().destroy();
    }
}
