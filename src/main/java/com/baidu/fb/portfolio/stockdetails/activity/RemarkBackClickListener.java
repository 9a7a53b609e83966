/*
 * Back handler for the remark editor: it compares the edited text with originalRemark and then
 * shows the save-fail dialog, hides the keyboard, or shows the discard dialog.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.text.TextUtils;
import android.view.View;

final class RemarkBackClickListener implements View.OnClickListener {

    /**
     * activity
     */
    private StockDetailsRemarkActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    RemarkBackClickListener(StockDetailsRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String remarkData = activity.contentEdit.getText().toString();
        if (!TextUtils.isEmpty(remarkData)) {
            // The length check comes before any comparison, so text of 501 characters gets the
            // save-fail dialog even if it matches originalRemark.
            if (remarkData.length() > 500) {
                activity.showSaveFailDialog();
            }
            else if (remarkData.equals(activity.originalRemark)) {
                activity.hideInputMethod();
            }
            else {
                activity.showDiscardDialog();
            }
        }
        else {
            // Here the text is empty, so the keyboard is hidden only when originalRemark is also
            // empty; originalRemark must be non-null for equals to run.
            if (activity.originalRemark.equals(remarkData)) {
                activity.hideInputMethod();
            }
            else {
                activity.showDiscardDialog();
            }
        }
    }
}
