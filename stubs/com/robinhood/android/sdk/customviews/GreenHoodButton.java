// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the SDK's green button.
package com.robinhood.android.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GreenHoodButton extends Button {
    public GreenHoodButton(Context context) {
        super(context);
    }

    public GreenHoodButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenHoodButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
