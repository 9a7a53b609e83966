/*
 * Tests the K-line moving-average page inside SettingActivity. Values are stored through CommonEnv
 * before the activity starts. The page is then opened by clicking its entry, and each row is read
 * for its value and unit label. A stored 0 shows the "not set" label instead of the unit.
 * Resetting to defaults goes through a confirm dialog. A separate test checks that typing over the
 * whole value replaces it.
 */
package com.baidu.fb.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KlineSettingTest {

    static String unit(View screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.settingMaUnitLabel)).getText().toString();
    }

    /** Opens the settings' K-line page and gives its view. */
    static View maPage(SettingActivity settings) {
        // Clicking the entry and running the looper commits the page's fragment so its view
        // exists. The loop keeps the view of the last FQSettingFragment, or null if none is shown.
        settings.findViewById(R.id.rehabilitSettingView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            page = f instanceof FQSettingFragment ? f.getView() : page;
        }
        return page;
    }

    @Test
    public void resetToDefaultsGivesEachMaItsValueAndItsUnitLabel() {
        // The third row is stored as 0, so it starts with the "not set" label, and the fourth row
        // is stored as 30.
        CommonEnv.setKlineMaValue(3, 0);
        CommonEnv.setKlineMaValue(4, 30);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = maPage(settings);
        assertEquals(settings.getString(R.string.ma_not_set), unit(page, R.id.rehabilitEditLayout3));

        // The header's right-hand button asks to reset and btnOk confirms. Afterwards the third
        // row reads 20 with the unit label, and the fourth row is expected to read "not set".
        page.findViewById(R.id.right_text_zone_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("20", ((TextView) page.findViewById(R.id.rehabilitEditLayout3)
                .findViewById(R.id.settingMaEditText)).getText().toString());
        assertEquals(settings.getString(R.string.ma_unit_label), unit(page, R.id.rehabilitEditLayout3));
        assertEquals(settings.getString(R.string.ma_not_set), unit(page, R.id.rehabilitEditLayout4));
    }

    @Test
    public void typingOverASelectedMaValueReplacesIt() {
        CommonEnv.setKlineMaValue(4, 30);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText ma = (EditText) maPage(settings).findViewById(R.id.rehabilitEditLayout4).findViewById(R.id.settingMaEditText);
        assertEquals("30", ma.getText().toString());

        // The user selects the whole value and types 60 over it.
        ma.getText().replace(0, ma.length(), "60");
        assertEquals("60", ma.getText().toString());
    }
}
