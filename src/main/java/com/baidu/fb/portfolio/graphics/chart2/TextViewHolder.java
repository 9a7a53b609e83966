/*
 * Keeps four Android TextView references named title, subtitle, value and unit, each fixed at
 * construction. It only stores the views and does not set their text or change them in any other
 * way.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import android.widget.TextView;

/**
 *
 * <pre>
 * Holds references to four text views.
 *
 * </pre>
 *
 */
public final class TextViewHolder {

    private final TextView title;
    private final TextView subtitle;
    private final TextView value;
    private final TextView unit;

    public TextViewHolder(final TextView title, final TextView subtitle, final TextView value, final TextView unit) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.unit = unit;
    }

    public final TextView getTitle() {
        return title;
    }

    public final TextView getSubtitle() {
        return subtitle;
    }

    public final TextView getValue() {
        return value;
    }

    public final TextView getUnit() {
        return unit;
    }
}
