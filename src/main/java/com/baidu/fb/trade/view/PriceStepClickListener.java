package com.baidu.fb.trade.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * Price + and - buttons of the order forms: step the typed price by one unit of its two decimals.
 */
final class PriceStepClickListener implements View.OnClickListener {
    private final EditText priceEdit;
    private final float step;

    PriceStepClickListener(EditText priceEdit, float step) {
        this.priceEdit = priceEdit;
        this.step = step;
    }

    @Override
    public final void onClick(View v) {
        String text = priceEdit.getText().toString();
        String price = LoginHelper.formatTwoDecimals((TextUtils.isEmpty(text) ? 0f : Float.parseFloat(text)) + step);
        priceEdit.setText(price);
        priceEdit.setSelection(price.length());
    }
}
