// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the SDK's text field.
package com.robinhood.android.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HoodEditText extends EditText {
    public HoodEditText(Context context) {
        super(context);
    }

    public HoodEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoodEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
