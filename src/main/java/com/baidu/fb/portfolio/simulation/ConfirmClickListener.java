/*
 * Passes a confirm click to AddTransactionActivity's static validateAndSave, with the activity as
 * argument; this listener adds no logic of its own.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private AddTransactionActivity activity;

    ConfirmClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddTransactionActivity.validateAndSave(activity);
    }

}
