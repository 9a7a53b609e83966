/*
 * Enables the action bar's right text zone only while the feedback text is non-empty, and switches
 * its colour to match. It reacts in onTextChanged alone, and the other two callbacks are empty.
 */
package com.baidu.fb.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.R;
import com.baidu.fb.util.UiUtil;

final class FeedBackTextWatcher implements TextWatcher {
    private FeedBackActivityDeprecated activity;

    FeedBackTextWatcher(FeedBackActivityDeprecated activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked after every change, so the state follows the current length. For example, typing
        // "a" enables the zone and deleting it disables the zone again.
        if (s.toString().length() > 0) {
            // The main_brand_1 colour marks the enabled state, and text_2 is used for the disabled
            // look.
            activity.actionBar.setRightTextZoneTextColor(UiUtil
                    .getColorById(activity, R.color.main_brand_1));
            activity.actionBar.setRightTextZoneEnabled(true);
        } else {
            activity.actionBar.setRightTextZoneTextColor(UiUtil
                    .getColorById(activity, R.color.text_2));
            activity.actionBar.setRightTextZoneEnabled(false);
        }
    }
}
