/*
 * Picks between two color values by a theme flag, applying dayId when it is true and nightId
 * otherwise.
 */
package com.baidu.fb.share;

import android.view.View;
import android.widget.TextView;

public final class ShareColorHelper{
    static void applyTextColor(TextView text, boolean isTheme, int nightId, int dayId) {
        if (isTheme) {
            // The arguments are ARGB color values, not resource ids, since setTextColor(int) takes
            // a color int.
            text.setTextColor(dayId);
        } else {
            text.setTextColor(nightId);
        }
    }
    
    static void applyBackgroundColor(View view, boolean isTheme, int nightId, int dayId) {
        if (isTheme) {
            view.setBackgroundColor(dayId);
        } else {
            view.setBackgroundColor(nightId);
        }
    }
}
